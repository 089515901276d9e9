/*
 * Payload of a seat map response that links the bus number, the boarding and dropping stop lists,
 * the per-seat-type fares and the SeatLayoutDetails. Each getter returns the stored reference as
 * is, so a field that was never set returns null and callers must check before they iterate.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

import java.util.ArrayList;

public class SeatMapOutput {
    private String BusNumber;

    private ArrayList<BoardingPoints> BoardingPoints;

    /**
     * Typed with BoardingPoints rather than DroppingPoints. That type has its own DroppingId
     * field, and code that reads this list receives BoardingPoints objects.
     */
    private ArrayList<BoardingPoints> DroppingPoints;

    private SeatLayoutDetails SeatLayoutDetails;

    private ArrayList<Fares> Fares;

    public String getBusNumber() {
        return BusNumber;
    }

    public void setBusNumber(String busNumber) {
        BusNumber = busNumber;
    }

    public ArrayList<BoardingPoints> getBoardingPoints() {
        return BoardingPoints;
    }

    public void setBoardingPoints(ArrayList<BoardingPoints> BoardingPoints) {
        this.BoardingPoints = BoardingPoints;
    }

    public ArrayList<BoardingPoints> getDroppingPoints() {
        return DroppingPoints;
    }

    public void setDroppingPoints(ArrayList<BoardingPoints> DroppingPoints) {
        this.DroppingPoints = DroppingPoints;
    }

    public SeatLayoutDetails getSeatLayoutDetails() {
        return SeatLayoutDetails;
    }

    public void setSeatLayoutDetails(SeatLayoutDetails SeatLayoutDetails) {
        this.SeatLayoutDetails = SeatLayoutDetails;
    }

    public ArrayList<Fares> getFares() {
        return Fares;
    }

    public void setFares(ArrayList<Fares> Fares) {
        this.Fares = Fares;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so the output spells out each stop,
        // fare and the seat layout in full.
        return "ClassPojo [BusNumber = " + BusNumber + ", BoardingPoints = " + BoardingPoints + ", DroppingPoints = " + DroppingPoints + ", SeatLayoutDetails = " + SeatLayoutDetails + ", Fares = " + Fares + "]";
    }
}
