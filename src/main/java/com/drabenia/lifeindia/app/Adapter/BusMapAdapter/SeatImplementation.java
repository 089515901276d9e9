/*
 * Wraps a Seats entry as a list item whose getType returns 1, so SeatMapAdapter draws it as a
 * selectable seat row.
 */
package com.drabenia.lifeindia.app.Adapter.BusMapAdapter;

import com.drabenia.lifeindia.app.Adapter.Parent;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.Seats;

public class SeatImplementation implements Parent {

    Seats seat;

    public Seats getSeat() {
        return seat;
    }

    public void setSeat(Seats seat) {
        this.seat = seat;
    }

    @Override
    public int getType() {
        return 1;
    }
}
