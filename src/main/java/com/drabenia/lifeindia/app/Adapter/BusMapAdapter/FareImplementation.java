/*
 * Wraps a Fares entry as a list item whose getType returns 0, which SeatMapAdapter reads to draw
 * it as a fare header row.
 */
package com.drabenia.lifeindia.app.Adapter.BusMapAdapter;

import com.drabenia.lifeindia.app.Adapter.Parent;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.Fares;

public class FareImplementation implements Parent {

    Fares fare;

    public Fares getFare() {
        return fare;
    }

    public void setFare(Fares fare) {
        this.fare = fare;
    }

    @Override
    public int getType() {
        return 0;
    }
}
