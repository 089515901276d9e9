/*
 * One step of BusBoardingPoint: the list of boarding points, or of dropping points, each row with
 * a radio that writes the choice to Session through BusBoardingPointAdapter.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabenia.lifeindia.app.Adapter.BusBoardingPointAdapter;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.BoardingPoints;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;

public class BoardingPoint extends Fragment {

    View view;
    ListView list;

    public BoardingPoint() {
        // Required empty public constructor
    }

    /**
     * The list may be null (a bus without dropping points); the fragment then shows no rows.
     */
    public static BoardingPoint newInstance(ArrayList<BoardingPoints> allPoints, boolean isBoardingPoint) {
        BoardingPoint fragment = new BoardingPoint();
        Bundle args = new Bundle();
        args.putSerializable("list", allPoints);
        args.putBoolean("isBoardingPoint", isBoardingPoint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_boarding_point, container, false);
        list = (ListView) view.findViewById(R.id.list);

        ArrayList<BoardingPoints> allPoints = (ArrayList<BoardingPoints>) getArguments().getSerializable("list");
        if (allPoints == null) {
            allPoints = new ArrayList<>();
        }
        list.setAdapter(new BusBoardingPointAdapter(getContext(), allPoints, getArguments().getBoolean("isBoardingPoint")));
        return view;
    }
}
