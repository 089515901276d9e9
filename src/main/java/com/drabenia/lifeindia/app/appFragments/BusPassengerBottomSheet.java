/*
 * Shows a bottom sheet with one row per bus passenger, and each row offers a cancel button for
 * tickets not yet cancelled. newInstance stores the passenger list in the fragment arguments,
 * onCreateView reads it back, and init builds the rows into the parent layout. A cancel tap goes
 * to the listener registered through setUpPassengerTicketCancelListener, along with that row's
 * passenger.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.CustomViews.BusPassengerDetailView;
import com.drabenia.lifeindia.app.Interfaces.CancelTicketClick;
import com.drabenia.lifeindia.app.Model.BusModel.BusPassenger;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;

public class BusPassengerBottomSheet extends BottomSheetDialogFragment {


    CancelTicketClick listener;
    ArrayList<BusPassenger> allPassenger;
    /**
     * Row views in passenger order; each init run refills it.
     */
    ArrayList<BusPassengerDetailView> allPassengerView = new ArrayList<>();
    LinearLayout parent;

    /**
     * Only this setter assigns the listener, and cancel taps do nothing while it is null.
     */
    public void setUpPassengerTicketCancelListener(CancelTicketClick listener) {
        this.listener = listener;
    }

    public static BusPassengerBottomSheet newInstance(ArrayList<BusPassenger> allPassenger) {
        Bundle args = new Bundle();
        // The key "details" must match the one read back in onCreateView; the list travels as a
        // Serializable.
        args.putSerializable("details", allPassenger);


        BusPassengerBottomSheet fragment = new BusPassengerBottomSheet();

        fragment.setArguments(args);
        return fragment;
    }

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_passenger_view, null);

        // The arguments are read here rather than in newInstance, so init always works from the
        // list stored in the bundle.
        allPassenger = (ArrayList<BusPassenger>) getArguments().getSerializable("details");

        init();

        return view;
    }

    private void init() {
        parent = view.findViewById(R.id.parent);

        // Reset before rebuilding, so the list holds exactly the rows built in this pass.
        allPassengerView.clear();
        for (int i = 0; i < allPassenger.size(); i++) {
            // A fresh row view is built per passenger and then looked up for its child text views
            // and button.
            BusPassengerDetailView busDetailPassengerView = new BusPassengerDetailView(getContext(), "");
            TextView ticketNumber = busDetailPassengerView.findViewById(R.id.ticketNo);
            TextView seatNo = busDetailPassengerView.findViewById(R.id.seatNumber);
            TextView seatType = busDetailPassengerView.findViewById(R.id.seatType);
            TextView fare = busDetailPassengerView.findViewById(R.id.fare);
            Button cancelTicket = busDetailPassengerView.findViewById(R.id.cancelTicket);
            TextView passengerName = busDetailPassengerView.findViewById(R.id.passengerName);
            final TextView status = busDetailPassengerView.findViewById(R.id.status);


            // Declared final so each click listener keeps its own row's passenger rather than a
            // later one.
            final BusPassenger passenger = allPassenger.get(i);

            ticketNumber.setText(passenger.getTicketNumber());
            seatNo.setText(passenger.getSeatNo());
            seatType.setText(passenger.getSeatType());
            fare.setText(passenger.getFare());
            passengerName.setText(passenger.getPassengerName());


            // Only the exact string "1" counts as cancelled. Any other value shows the button and
            // hides the status text, so "0" gives a visible cancel button.
            if (passenger.getIsCancelled().equals("1")) {

                cancelTicket.setVisibility(View.GONE);
                status.setText("Cancelled");
            } else {
                cancelTicket.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
            }


            cancelTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.cancelTicket(passenger);
                }
            });


            // Each row is recorded and attached to the parent in the same order as the passenger
            // list.
            allPassengerView.add(busDetailPassengerView);
            parent.addView(busDetailPassengerView);
        }


    }

}
