/*
 * Callback passing a clicked OrderHistoryModel with its list position to a listener.
 */
package com.drabenia.lifeindia.app.Interfaces;

import com.drabenia.lifeindia.app.Model.OrderHistoryModel;

public interface ViewTicketListener {
    public void onViewTicketClickListener(OrderHistoryModel orderHistoryModel, int pos);
}
