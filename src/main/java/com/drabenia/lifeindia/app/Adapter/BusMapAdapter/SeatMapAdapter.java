/*
 * Shows a mixed list of fare headers and seats. getView reads each Parent item's getType and sends
 * 0 to getFareView and any other value to getSeatView. The list given to the constructor is kept
 * by reference and getCount reads its size, so the caller owns that list. Ticking a seat's
 * checkbox writes the booked flag back into that Seats object and then notifies the optional
 * listener set through setListener.
 */
package com.drabenia.lifeindia.app.Adapter.BusMapAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Adapter.Parent;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.Seats;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.RecyclerViewClickListener;

import java.util.ArrayList;

public class SeatMapAdapter extends ArrayAdapter {

    LayoutInflater inflater;
    Context context;
    ArrayList<Parent> allseats;
    RecyclerViewClickListener listener;

    public void setListener(RecyclerViewClickListener listener) {
        this.listener = listener;
    }

    public SeatMapAdapter(Context context, ArrayList<Parent> allseats) {
        // The layout id passed to super is not what rows use, because getView here inflates its
        // own layouts and getCount is overridden.
        super(context, R.layout.bus_seater_layout);
        this.allseats = allseats;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return allseats.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (allseats.get(position).getType() == 0) {
            convertView = getFareView(position, convertView, parent);
        } else {
            convertView = getSeatView(position, convertView, parent);
        }

        return convertView;
    }

    public View getFareView(int position, View convertView, ViewGroup parent) {

        // The cast relies on type 0 items being FareImplementation, and each call inflates a new
        // header row rather than reusing convertView.
        final FareImplementation child = (FareImplementation) allseats.get(position);
        convertView = inflater.inflate(R.layout.adapter_seat_header, parent, false);

        TextView seatTypeName = (TextView) convertView.findViewById(R.id.seatTypeName);
        TextView amount = (TextView) convertView.findViewById(R.id.amount);

        seatTypeName.setText("" + child.getFare().getSeatType());
        amount.setText("" + child.getFare().getFare());
        return convertView;
    }


    public View getSeatView(final int position, View convertView, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.adapter_seat_item, parent, false);

        TextView seatNumber = (TextView) convertView.findViewById(R.id.seatNumber);
        final TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView seatType = (TextView) convertView.findViewById(R.id.seatType);
        TextView amount = (TextView) convertView.findViewById(R.id.amount);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.check);

        final Seats child = ((SeatImplementation) allseats.get(position)).getSeat();

        seatNumber.setText(child.getSeatNo());
        amount.setText("" + child.getFare());
        seatType.setText("" + child.getSeatType());


        // Unavailable seats get a disabled checkbox, so only available seats can be ticked by the
        // user.
        if (child.getIsAvaiable()) {
            check.setEnabled(true);
        } else {
            check.setEnabled(false);
        }

        status.setText("" + child.getStatus());

        // The booked state is set before the listener is attached, so restoring a ticked seat here
        // does not fire the callback.
        if (child.isBooked()) {
            check.setChecked(true);
        }

        final View v = convertView;
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // child and position are captured from this call, so the flag lands on the Seats
                // object behind this row.
                child.setBooked(isChecked);
                if (listener != null) {
                    listener.onClick(v, position);
                }
            }
        });

        return convertView;
    }
}
