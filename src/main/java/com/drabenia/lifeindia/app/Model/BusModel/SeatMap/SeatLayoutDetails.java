/*
 * Groups the seat data of one seat map: the booked seats, the available seats, the SeatLayout grid
 * and a layout flag string. The lists are stored and handed back by reference, so changes made
 * through a getter's result show up in this object, and a field that was never set returns null.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

import java.util.ArrayList;

public class SeatLayoutDetails {
    private ArrayList<BookedSeats> BookedSeats;

    public ArrayList<BookedSeats> getBookedSeats() {
        return BookedSeats;
    }

    public void setBookedSeats(ArrayList<BookedSeats> BookedSeats) {
        this.BookedSeats = BookedSeats;
    }

    private SeatLayout SeatLayout;

    public SeatLayout getSeatLayout() {
        return SeatLayout;
    }

    public void setSeatLayout(SeatLayout SeatLayout) {
        this.SeatLayout = SeatLayout;
    }

    /**
     * Kept as the raw string; nothing in this class interprets its value.
     */
    private String LayoutFlag;

    public String getLayoutFlag() {
        return LayoutFlag;
    }

    public void setLayoutFlag(String LayoutFlag) {
        this.LayoutFlag = LayoutFlag;
    }

    /**
     * Each entry carries only a seat number string, with no fare or position data.
     */
    private ArrayList<AvailableSeats> AvailableSeats;

    public ArrayList<AvailableSeats> getAvailableSeats() {
        return AvailableSeats;
    }

    public void setAvailableSeats(ArrayList<AvailableSeats> AvailableSeats) {
        this.AvailableSeats = AvailableSeats;
    }

    @Override
    public String toString() {
        return "ClassPojo [BookedSeats = " + BookedSeats + ", SeatLayout = " + SeatLayout + ", LayoutFlag = " + LayoutFlag + ", AvailableSeats = " + AvailableSeats + "]";
    }
}
