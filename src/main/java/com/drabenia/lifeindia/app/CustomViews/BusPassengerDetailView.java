/*
 * Inflates the bus_passenger_view layout into this LinearLayout. Each of the three constructors
 * stores the context and calls init, and the code binds no data or listeners to the inflated
 * views.
 */
package com.drabenia.lifeindia.app.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.drabenia.lifeindia.app.R;

public class BusPassengerDetailView extends LinearLayout {

    Context mContext;

    public BusPassengerDetailView(Context context, String heading) {
        super(context);
        mContext = context;
        init();
    }

    public BusPassengerDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BusPassengerDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.bus_passenger_view, this);

        if (isInEditMode()) {
            return;
        }
    }


}
