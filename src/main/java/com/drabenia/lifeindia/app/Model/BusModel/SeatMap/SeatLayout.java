/*
 * Holds the seat grid as a list of SeatColumns, each wrapping its own list of Seats, so a seat is
 * reached by column and then by position.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

import java.util.ArrayList;

public class SeatLayout {
    private ArrayList<SeatColumns> SeatColumns;

    public ArrayList<SeatColumns> getSeatColumns() {
        return SeatColumns;
    }

    public void setSeatColumns(ArrayList<SeatColumns> SeatColumns) {
        this.SeatColumns = SeatColumns;
    }

    @Override
    public String toString() {
        return "ClassPojo [SeatColumns = " + SeatColumns + "]";
    }
}
