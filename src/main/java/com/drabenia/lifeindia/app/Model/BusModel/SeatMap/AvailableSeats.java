/*
 * Holds one seat number string, read and written through a plain getter and setter pair.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

public class AvailableSeats {
    private String SeatNo;

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        this.SeatNo = seatNo;
    }

    @Override
    public String toString() {
        return "ClassPojo [SeatNo = " + SeatNo + "]";
    }
}
