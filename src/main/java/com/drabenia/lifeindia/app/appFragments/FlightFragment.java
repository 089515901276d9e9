/*
 * Drives a flight search form. The trip-type radio buttons change the return-date label and icon,
 * the date rows open a calendar dialog, and the traveller and class rows open a bottom dialog.
 * onCreateView looks up the views first and only then adds the click and check listeners, because
 * both steps use the fields it fills. A chosen date comes back through onDateSet, which reads
 * dateField, set just before the calendar opens, to pick the text view it fills. The search button
 * only shows a toast.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.lifeindia.app.CalendarDialogBuilder;
import com.drabenia.lifeindia.app.R;

import java.util.Date;

/**
 * Flight search form. One date picker is used for both dates, and dateField records which date it
 * is filling.
 */
public class FlightFragment extends Fragment implements View.OnClickListener, CalendarDialogBuilder.OnDateSetListener {

    private LinearLayout departure_date, return_date;
    private LinearLayout travlers, econmy;
    private TextView from_place, where_to_go;
    private TextView departure_date_text, return_date_text, travlers_text, econmy_text;
    private TextView button;
    private CheckBox checkBox;
    private RadioButton oneWay, round_trip;
    private TextView return_view;
    private BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
    /**
     * 0 until a date row is tapped, then 1 for departure and 2 for return.
     */
    private int dateField = 0;
    private ImageView imageView;
    /**
     * Set once when the fragment is built and not reassigned here, so the picker opens at that
     * moment.
     */
    private Date initialDate = new Date();

    public FlightFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_flight, container, false);
        // Must run before setClick and ifChecked, which dereference the fields it fills.
        findId(view);
        setClick();
        ifChecked();


        return view;
    }

    private void setClick() {
        departure_date.setOnClickListener(this);
        return_date.setOnClickListener(this);
        travlers.setOnClickListener(this);
        econmy.setOnClickListener(this);
        button.setOnClickListener(this);


    }


    private void ifChecked() {
        // Fires on every state change of this button, both checked and unchecked, because
        // isChecked is not read.
        oneWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                return_view.setText("Return date");
                imageView.setBackgroundResource(R.drawable.twoway);
            }
        });

        // Like the listener above, this runs when the round-trip button is checked and when it is
        // unchecked.
        round_trip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                return_view.setText("Add Return date");
                imageView.setBackgroundResource(R.drawable.oneway);
            }
        });
    }

    private void findId(View view) {
        departure_date = (LinearLayout) view.findViewById(R.id.departure_date);
        return_date = (LinearLayout) view.findViewById(R.id.return_date);
        travlers = (LinearLayout) view.findViewById(R.id.trewlers);
        econmy = (LinearLayout) view.findViewById(R.id.class_of_flight);
        from_place = (TextView) view.findViewById(R.id.from_to_go);
        where_to_go = (TextView) view.findViewById(R.id.where_to_go);
        departure_date_text = (TextView) view.findViewById(R.id.depature_date_show);
        return_date_text = (TextView) view.findViewById(R.id.return_date_show);
        travlers_text = (TextView) view.findViewById(R.id.trewalers_show);
        econmy_text = (TextView) view.findViewById(R.id.class_show);
        button = (TextView) view.findViewById(R.id.seach_flights);

        oneWay = (RadioButton) view.findViewById(R.id.oneway);
        round_trip = (RadioButton) view.findViewById(R.id.roundtrip);
        return_view = (TextView) view.findViewById(R.id.return_date_view);
        imageView = (ImageView) view.findViewById(R.id.image_trip);


    }

    @Override
    public void onClick(View v) {


        // Only the views registered in setClick reach this switch.
        switch (v.getId()) {
            case R.id.departure_date:

                // dateField is set before the dialog opens so that the later onDateSet call writes
                // the departure text.
                dateField = 1;
                selectDate(v);
                // The text is shown right away, before any date is picked.
                departure_date_text.setVisibility(View.VISIBLE);


                break;


            case R.id.return_date:

                // Setting 2 here sends the next picked date to the return text.
                dateField = 2;
                selectDate(v);
                return_date_text.setVisibility(View.VISIBLE);


                break;

            case R.id.trewlers:

                travlers_text.setVisibility(View.VISIBLE);
                // The traveller row and the class row open the same dialog with the same arguments
                // and tag; only the traveller row also reveals its text.
                BottomDialogFragment.getInstance(0, 0, 0, 0).show(getFragmentManager(), "hi");

                break;
            case R.id.class_of_flight:

                BottomDialogFragment.getInstance(0, 0, 0, 0).show(getFragmentManager(), "hi");

                break;
            case R.id.seach_flights:

                Toast.makeText(getContext(), "submit", Toast.LENGTH_SHORT).show();
                break;


        }


    }

    public void selectDate(View view) {
        CalendarDialogBuilder calendarDialogBuilder;
        // The calendar gets this fragment as its OnDateSetListener, so the picked date lands in
        // onDateSet. It starts at initialDate in milliseconds.
        if (initialDate != null)
            calendarDialogBuilder = new CalendarDialogBuilder(getContext(), FlightFragment.this, initialDate.getTime());
        else
            calendarDialogBuilder = new CalendarDialogBuilder(getContext(), FlightFragment.this);

        calendarDialogBuilder.showCalendar();
    }

    @Override
    public void onDateSet(String date) {


        // Any dateField other than 1 writes to the return field, including 0 before any date row
        // has been tapped.
        if (dateField == 1) {
            // For example, tapping the departure row sets dateField to 1, so a picked date lands
            // here.
            departure_date_text.setText(date);


        } else {

            return_date_text.setText(date);

        }

    }
}
