/*
 * Shows one booked bus passenger as a row for cancellation, filling seat, name, seat type, fare,
 * penalty and ticket number from the BusPassenger given to the constructor. Ticking the checkbox
 * marks the passenger through setHasToCancel, so code holding the same BusPassenger can read which
 * passengers to cancel after the user is done.
 */
package com.drabenia.lifeindia.app.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Model.BusModel.BusPassenger;
import com.drabenia.lifeindia.app.R;

public class BusCancellationView extends LinearLayout {

    Context mContext;
    BusPassenger passenger;

    /**
     * Only this constructor sets passenger, which init reads to fill the row.
     */
    public BusCancellationView(Context context, BusPassenger passenger) {
        super(context);
        mContext = context;
        this.passenger = passenger;
        init();
    }

    public BusCancellationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BusCancellationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.bus_cancellation_view, this);

        // In the layout editor the method stops after inflating, so the preview shows the bare
        // layout without passenger data.
        if (isInEditMode()) {
            return;
        }

        TextView seatNo = (TextView) findViewById(R.id.seatNo);
        TextView passengerName = (TextView) findViewById(R.id.passengerName);
        TextView seatType = (TextView) findViewById(R.id.seatType);
        TextView amount = (TextView) findViewById(R.id.fare);
        TextView panelty = (TextView) findViewById(R.id.panelty);
        TextView status = (TextView) findViewById(R.id.status);
        final CheckBox cancel = (CheckBox) findViewById(R.id.check);
        TextView ticketNumber = (TextView) findViewById(R.id.ticketNo);

        seatNo.setText(passenger.getSeatNo());
        passengerName.setText(passenger.getPassengerName());
        seatType.setText(passenger.getSeatType());
        amount.setText(passenger.getFare());

        // The cancelled flag is a string: "1" shows the Cancelled label and hides the checkbox so
        // the seat cannot be picked again, while any other value hides the label and leaves the
        // checkbox in place.
        if (passenger.getIsCancelled().equals("1")) {
            status.setText("Cancelled");
            cancel.setVisibility(GONE);
        } else {
            status.setVisibility(GONE);
        }

        ticketNumber.setText(passenger.getTicketNumber());
        // Concatenation converts the penalty value to text, whatever its type.
        panelty.setText(passenger.getPaneltyAmount() + "");

        cancel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passenger.setHasToCancel(true);
                } else {
                    passenger.setHasToCancel(false);
                }
            }
        });
    }
}
