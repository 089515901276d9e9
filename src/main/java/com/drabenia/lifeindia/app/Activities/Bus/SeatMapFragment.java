/*
 * Shows a bus seat map as a ListView in which each run of seats of one seat type is preceded by a
 * fare row for that type. newInstance stores the seat list in the fragment arguments. onCreateView
 * reads the list back, sorts it by seat type id and then by index, and flattens it into Parent
 * items for SeatMapAdapter. Item clicks come back through this fragment's onClick and are
 * forwarded to the listener set with setSeatClickListener, if there is one.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabenia.lifeindia.app.Adapter.BusMapAdapter.FareImplementation;
import com.drabenia.lifeindia.app.Adapter.BusMapAdapter.SeatImplementation;
import com.drabenia.lifeindia.app.Adapter.BusMapAdapter.SeatMapAdapter;
import com.drabenia.lifeindia.app.Adapter.Parent;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.Fares;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.Seats;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SeatMapFragment extends Fragment implements RecyclerViewClickListener{

    View view;
    LayoutInflater inflater;

   ArrayList<Seats> allSeats;
    private RecyclerViewClickListener listener;
  ListView list;
    /**
     * Can be set at any time. onClick checks for null when a click happens, so with no listener
     * the clicks are ignored.
     */
    public void setSeatClickListener(RecyclerViewClickListener listener){
        this.listener=listener;
    }
    ArrayList<Parent> allItems=new ArrayList<>();

    public SeatMapFragment() {
        // Required empty public constructor
    }


    /**
     * onCreateView reads the list back from the "list" argument, so a fragment created without
     * these arguments cannot build its view.
     */
    public static SeatMapFragment newInstance(ArrayList<Seats> allSeats) {
        SeatMapFragment fragment = new SeatMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("list",allSeats);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_seat_map, container, false);
        init();
        allSeats= (ArrayList<Seats>) getArguments().getSerializable("list");

        // Sorting must come before mapping. A fare row is inserted only when the type id changes,
        // so unsorted seats would produce repeated fare rows for the same type.
        sortSeats();
        mapSeats();
        return view;
    }


    private void init() {
        list= (ListView) view.findViewById(R.id.list);

    }

    private void sortSeats(){
        Collections.sort(allSeats,new seatComparator());
    }

    /**
     * Orders seats by type id ascending, then by index ascending. Example: (type 2, index 1),
     * (type 1, index 5), (type 1, index 3) sort to (1,3), (1,5), (2,1).
     */
    private class seatComparator implements Comparator<Seats>{

        @Override
        public int compare(Seats o1, Seats o2) {
            if ( o1.getSeatTypeId()>o2.getSeatTypeId() ){
                return 1;
            }else if (o1.getSeatTypeId() < o2.getSeatTypeId()){
                return -1;
            }
            if (o1.getIndex()>o2.getIndex()){
                return 1;
            }else if (o1.getIndex() < o2.getIndex()){
                return -1;
            }
            return 0;
        }
    }

    private void mapSeats(){
        // Clearing first keeps rows from doubling when the view is created again.
        allItems.clear();
        // Starting at -1 makes the first non-null seat get a fare row, unless that seat's type id
        // is itself -1.
        int previousCode=-1;
        for (int i=0;i<allSeats.size();i++){
            Seats seats=allSeats.get(i);
            // A null entry is skipped and leaves previousCode unchanged.
            if (seats==null) continue;
            int currentCode=seats.getSeatTypeId();
            if (previousCode==currentCode){
                // Seat type is same as previous one so no need to show fare section
            }else{
                // seat tyoe is different from previous one, therefore fare section needs to inserted too
                Fares fares=new Fares();
                String type=seats.getSeatType();
                float fare=seats.getFare();
                float tax=seats.getServiceTax();
                float convenience=seats.getConvenienceFee();
                fares.setSeatTypeId(currentCode+"");
                fares.setSeatType(type);
                fares.setServiceTax(tax+"");
                fares.setConvenienceFee(convenience+"");
                fares.setFare(fare+"");


                FareImplementation fareImplementation=new FareImplementation();
                fareImplementation.setFare(fares);
                allItems.add(fareImplementation);

                previousCode=currentCode;

            }
            SeatImplementation seatImplementation=new SeatImplementation();
            seatImplementation.setSeat(seats);
            allItems.add(seatImplementation);
        }

        SeatMapAdapter adapter=new SeatMapAdapter(getContext(),allItems);
        list.setAdapter(adapter);
        // The adapter reports clicks to this fragment, which passes them on through onClick.
        adapter.setListener(this);
    }

    @Override
    public void onClick(View v, int position) {
        // The view and position are forwarded unchanged.
        if (listener!=null){
            listener.onClick(v,position);
        }
    }
}
