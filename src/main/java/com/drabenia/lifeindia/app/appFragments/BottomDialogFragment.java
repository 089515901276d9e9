/*
 * A bottom sheet for choosing adult, child and infant counts from three lists and economy or
 * business class from a radio group. getInstance stores the starting values in the fragment
 * arguments; onCreateView reads them, looks up the views, sets labels, lists and listeners, and
 * opens the sheet at full height. Each list tap updates its count field and reports it to the
 * listener registered through the matching setter, if any; a class change is only reported. The
 * getters return the latest counts, and Done only dismisses.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Adapter.RecylerAdapter;
import com.drabenia.lifeindia.app.R;

public class BottomDialogFragment extends BottomSheetDialogFragment {
    /**
     * HTML labels: the category name is drawn in black, and the age range keeps the view's default
     * colour.
     */
    private String text="<font color=#000000>Adults</font> (12+yrs)";
    private String text1="<font color=#000000>Children</font> (2-12yrs)";
    private String text2="<font color=#000000>Infants</font> (0-2yrs)";
    private TextView adults,children,infants;
    private RecyclerView recyclerView,recyclerViewChildren,recyclerViewInfants;
    RecylerAdapter recylerAdapter,recylerAdapter1,recylerAdapter2;
    private LinearLayout linearLayout;
    /**
     * Defaults that onCreateView replaces with the argument values; list taps then overwrite them.
     */
    private  int adult=1,child=0,infant=0;

    /**
     * Optional callbacks; each may stay null, and every use checks it first.
     */
    AdultCountChanged adultCountChanged;
    ChildCountChanged childCountChanged;
    InfantCountChanged infantCountChanged;
    FlightClassChanged flightClassChanged;
    /**
     * 0 selects economy and 1 business, the same codes that flightClassChanged receives.
     */
    int flightClass;
    RadioButton mEconomyClass,mBusinessClass;
    RadioGroup mFlightClass;
    TextView mDone;


    public void setAdultCountChangedListener(AdultCountChanged a){
        adultCountChanged=a;
    }
    public void setChildCountChangedListener(ChildCountChanged a){
        childCountChanged=a;
    }
    public void setInfantCountChangedListener(InfantCountChanged a){
        infantCountChanged=a;
    }
    public void setFlightClassChangedListener(FlightClassChanged a){
        flightClassChanged=a;
    }

    /**
     * Use this instead of the constructor: onCreateView reads all four values from the arguments
     * and fails if none were set.
     */
    public static BottomDialogFragment getInstance(int adultCount,int childCount,int infantCount,int mflightClass){
        BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("adult",adultCount);
        args.putInt("child",childCount);
        args.putInt("infant",infantCount);
        args.putInt("mFlightClass",mflightClass);
        bottomDialogFragment.setArguments(args);
        return bottomDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_dialog, container, false);
        // getArguments returns null unless setArguments was called, as getInstance does.
        Bundle args = getArguments();
        adult = args.getInt("adult");
        child = args.getInt("child");
        infant = args.getInt("infant");
        flightClass=args.getInt("mFlightClass");
       // getIds must run first, because every later step uses the views it looks up.
       getIds(view);
       setText();
       setRecylers();
       setUpDoneListener();
       setUpFlightClassListener();
        // Any other class value leaves both buttons as the layout sets them.
        if(flightClass==0){
            mEconomyClass.setChecked(true);
            mBusinessClass.setChecked(false);
        }else if(flightClass==1){
            mBusinessClass.setChecked(true);
            mEconomyClass.setChecked(false);
        }
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The cast holds because a BottomSheetDialogFragment creates a BottomSheetDialog
                // by default.
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                // Expand the sheet to its full height once shown
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(android.support.design.R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                // Setting the peek height to the measured sheet height makes the collapsed state
                // show all of the content; this runs in onShow because the height is only known
                // once the sheet is laid out.
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(bottomSheet.getHeight());
                // The relayout makes the new peek height take effect.
                coordinatorLayout.getParent().requestLayout();

            }
        });
return view;
    }

    private void setUpFlightClassListener() {
        mFlightClass.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reports 1 for business and 0 for economy; the flightClass field keeps its
                // starting value.
                switch (checkedId){
                    case R.id.business:
                        if(flightClassChanged!=null){
                            flightClassChanged.onFlightClassChanged(1);
                        }
                        Log.e("flight class","business");
                        break;
                    case R.id.economy:
                        if(flightClassChanged!=null){
                            flightClassChanged.onFlightClassChanged(0);
                        }

                        break;
                }
            }
        });
    }

    private void setUpDoneListener() {
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses with no extra callback: counts were already reported on each tap, and
                // the getters still return them.
                getDialog().dismiss();
            }
        });
    }

    private void setRecylers() {
        // The adult list is given adult-1 and its taps report position+1, so position 0 stands for
        // one adult; the child and infant lists get their counts unchanged and use the position
        // itself as the count.
        recylerAdapter= new RecylerAdapter(getContext(),9,1,adult-1);
        recylerAdapter1=new RecylerAdapter(getContext(),9,0,child);
        recylerAdapter2 = new RecylerAdapter(getContext(),5,0,infant);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recylerAdapter);
        recyclerViewChildren.setItemAnimator(new DefaultItemAnimator());
        recyclerViewChildren.setAdapter(recylerAdapter1);
        recyclerViewInfants.setItemAnimator(new DefaultItemAnimator());
        recyclerViewInfants.setAdapter(recylerAdapter2);
        setUpListListener();
    }

    private void setUpListListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if(adultCountChanged!=null){
                    // Because of the +1, a tap can never set fewer than one adult.
                    adultCountChanged.onAdultCountChanged(position+1);
                }
                Log.e("adult count", String.valueOf(position+1));
                adult=position+1;

            }
            @Override public void onItemLongClick(View view, int position) {
            }
        }));
        recyclerViewChildren.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerViewChildren, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if(childCountChanged!=null){
                    // The position itself is the count, so the first item means none.
                    childCountChanged.onChildCountChanged(position);
                }
                Log.e("child count", String.valueOf(position+1));
                child=position;
            }
            @Override public void onItemLongClick(View view, int position) {
            }
        }));
        recyclerViewInfants.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerViewInfants, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
               if(infantCountChanged!=null){
                   infantCountChanged.onInfantCountChanged(position);
               }
                infant=position;
                Log.e("infant count", String.valueOf(position+1));

            }
            @Override public void onItemLongClick(View view, int position) {
            }
        }));
    }

    private void setText() {
        adults.setText(Html.fromHtml(text));
        children.setText(Html.fromHtml(text1));
        infants.setText(Html.fromHtml(text2));
    }

    private void getIds(View view) {
        adults=(TextView)view.findViewById(R.id.adults_flight);
        children=(TextView)view.findViewById(R.id.children_flight);
        infants=(TextView)view.findViewById(R.id.infants);
        recyclerView=(RecyclerView)view.findViewById(R.id.recylerview);
        recyclerViewChildren=(RecyclerView)view.findViewById(R.id.recylerview_childran);
        recyclerViewInfants=(RecyclerView)view.findViewById(R.id.recylerview_infants);
        mDone=(TextView)view.findViewById(R.id.done);
        mFlightClass = (RadioGroup)view.findViewById(R.id.flightClass);
        mEconomyClass = (RadioButton)view.findViewById(R.id.economy);
        mBusinessClass = (RadioButton)view.findViewById(R.id.business);
    }

    public LinearLayout findViewById(int bottom_sheet) {
        // Looks up a child of the fragment's root view and keeps it in linearLayout; getView is
        // null before onCreateView and after the view is destroyed, so calls outside that span
        // throw, as does a view that is not a LinearLayout.
        return linearLayout = (LinearLayout) getView().findViewById(bottom_sheet);
    }

    /**
     * One callback interface per selection; each receives the newly chosen value.
     */
    public interface AdultCountChanged{
        void onAdultCountChanged(int adultCount);
    }
    public interface ChildCountChanged{
        void onChildCountChanged(int childCount);
    }
    public interface InfantCountChanged{
        void onInfantCountChanged(int infantCount);
    }
    public interface FlightClassChanged{
        void onFlightClassChanged(int flightClass);
    }

    public int getAdultCount() {
        // The getters return the last tapped values, or the argument values if a list was never
        // tapped; before onCreateView they are 1, 0 and 0.
        return adult;
    }

    public int getChildCount() {
        return child;
    }

    public int getInfantCount() {
        return infant;
    }



}
