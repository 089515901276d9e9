package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

/**
 * One entry in the booked-seat list; like AvailableSeats it holds only the seat number.
 */
public class BookedSeats {
    private String SeatNo;

    @Override
    public String toString() {
        return "ClassPojo [SeatNo = " + SeatNo + "]";
    }
}
