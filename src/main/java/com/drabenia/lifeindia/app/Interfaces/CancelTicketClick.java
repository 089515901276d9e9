/*
 * Callback contract letting a caller cancel one BusPassenger's ticket.
 */
package com.drabenia.lifeindia.app.Interfaces;

import com.drabenia.lifeindia.app.Model.BusModel.BusPassenger;

public interface CancelTicketClick {

    void cancelTicket(BusPassenger passengers);

}
