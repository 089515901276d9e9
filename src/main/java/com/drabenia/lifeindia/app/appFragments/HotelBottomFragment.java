/*
 * Bottom sheet for choosing hotel rooms and guests. Two horizontal RecyclerViews are filled by
 * RecylerAdapter instances, and an add button counts rooms. When the dialog is shown, the sheet's
 * peek height is set to its full measured height so that it opens with all its content visible.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Adapter.RecylerAdapter;
import com.drabenia.lifeindia.app.R;

public class HotelBottomFragment extends BottomDialogFragment {
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewChildren;
    RecylerAdapter recylerAdapter;
    RecylerAdapter recylerAdapter1;
    private LinearLayout linearLayout;
    private TextView room;
    private TextView addrooms;
    /**
     * The room count shown in the label; it starts at 0 and only grows.
     */
    private int roomes = 0;

    public static HotelBottomFragment getInstance() {


        return new HotelBottomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        getIds(view);
        setRecylers();
        // Registered in onCreateView, before the dialog appears, so it runs on the first show.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the container id the support library's BottomSheetDialog
                // uses for its content.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // A peek height equal to the sheet's own height makes the collapsed state show the
                // whole sheet.
                behavior.setPeekHeight(bottomSheet.getHeight());
                // Requests a new layout so that the changed peek height takes effect.
                coordinatorLayout.getParent().requestLayout();
            }
        });

        addrooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, the first tap sets the count to 1 and shows "Rooms :1".
                roomes++;
                room.setText("Rooms :" + roomes);
            }
        });


        return view;


    }


    private void getIds(View view) {

        recyclerView = view.findViewById(R.id.recylerviewhotel);
        recyclerViewChildren = view.findViewById(R.id.recylerview_childran_hotel);
        room = view.findViewById(R.id.rooms);
        addrooms = view.findViewById(R.id.addrooms);

    }

    private void setRecylers() {

        // The two adapters differ only in the third argument: 1 for the upper list and 0 for the
        // children list.
        recylerAdapter = new RecylerAdapter(getContext(), 9, 1, -1);
        recylerAdapter1 = new RecylerAdapter(getContext(), 9, 0, -1);


        LinearLayoutManager sHorizontal = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager sHorizontal1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);


        recyclerView.setLayoutManager(sHorizontal);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recylerAdapter);


        recyclerViewChildren.setLayoutManager(sHorizontal1);
        recyclerViewChildren.setItemAnimator(new DefaultItemAnimator());
        recyclerViewChildren.setAdapter(recylerAdapter1);


    }

    @Override
    public LinearLayout findViewById(int parentid) {

        linearLayout = getView().findViewById(parentid);

        return linearLayout;
    }
}
