package com.drabenia.lifeindia.app.Model.BusModel;

import java.io.Serializable;

/**
 * One passenger of a booked bus ticket, read by Gson from the ticket list. Serializable so a list
 * of them can travel in an intent or fragment arguments. The penalty and the to-cancel mark are
 * set on the phone while the user chooses what to cancel.
 */
public class BusPassenger implements Serializable {
    private String TicketNumber;
    private String SeatNo;
    private String PassengerName;
    private String SeatType;
    private String Fare;
    /**
     * "1" once this passenger's seat is cancelled.
     */
    private String IsCancelled;

    private double paneltyAmount;
    private boolean hasToCancel;

    public String getTicketNumber() {
        return TicketNumber;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public String getSeatType() {
        return SeatType;
    }

    public String getFare() {
        return Fare;
    }

    public String getIsCancelled() {
        return IsCancelled;
    }

    public double getPaneltyAmount() {
        return paneltyAmount;
    }

    public void setPaneltyAmount(double paneltyAmount) {
        this.paneltyAmount = paneltyAmount;
    }

    public boolean isHasToCancel() {
        return hasToCancel;
    }

    public void setHasToCancel(boolean hasToCancel) {
        this.hasToCancel = hasToCancel;
    }
}
