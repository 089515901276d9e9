/*
 * Wraps one list of Seats, stored and returned by reference with no copy; SeatLayout holds a list
 * of these wrappers.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

import java.util.ArrayList;

public class SeatColumns {
    private ArrayList<Seats> Seats;

    public ArrayList<Seats> getSeats() {
        return Seats;
    }

    public void setSeats(ArrayList<Seats> Seats) {
        this.Seats = Seats;
    }

    @Override
    public String toString() {
        return "ClassPojo [Seats = " + Seats + "]";
    }
}
