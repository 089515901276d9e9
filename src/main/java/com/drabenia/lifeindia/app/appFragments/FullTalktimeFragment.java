/*
 * Shows "Full Talktime" recharge plans. It scans the shared plan array on PrepaidMobileRecharge,
 * turns each matching entry into a FullModel of amount, validity and details, and lists them
 * vertically.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenia.lifeindia.app.Activities.MobileRecharge.PrepaidMobileRecharge;
import com.drabenia.lifeindia.app.Adapter.FullTalkTimeAdapter;
import com.drabenia.lifeindia.app.Model.FullModel;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullTalktimeFragment extends Fragment{

    RecyclerView mFulltalktime_RecyclerView;
    List<FullModel> FullList;
    FullTalkTimeAdapter fullTalkTimeAdapter;
    public FullTalktimeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_full_talktime,container,false);
        mFulltalktime_RecyclerView = view.findViewById(R.id.Fulltalktime_RecyclerView);
        // A fresh list each time the view is built, so earlier rows do not carry over.
        FullList = new ArrayList<>();
        mFulltalktime_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        Full_Recharge();

        return view;

    }

    /**
     * Fills FullList from the static plan array. It must run after onCreateView has set up the
     * RecyclerView and its layout manager.
     */
    private void Full_Recharge() {

        try {
            JSONArray FullTalktime_Plan=PrepaidMobileRecharge.RechargePlanArray;
            // There is no null guard. If the array is null, length() throws NullPointerException,
            // the outer catch logs it, and the list stays empty.
            for(int i = 0; i<FullTalktime_Plan.length(); i++)
            {
                // The inner catch stops one bad entry, such as one lacking PlanAmount, from ending
                // the scan of the rest.
                try {
                JSONObject obj = FullTalktime_Plan.getJSONObject(i);
                if(obj.getString("PlanType").equals("Full Talktime"))
                {
                    String amount=obj.getString("PlanAmount");
                    String validity=obj.getString("PlanValidity");
                    String desc=obj.getString("PlanDetails");
                    // The adapter is attached only on a match. For example, an array with types
                    // "Popular", "Full Talktime", "Full Talktime" gives two rows.
                    fullTalkTimeAdapter=new FullTalkTimeAdapter(getContext(),FullList);
                    mFulltalktime_RecyclerView.setAdapter(fullTalkTimeAdapter);
                    mFulltalktime_RecyclerView.setHasFixedSize(true);
                    FullModel fullModel=new FullModel(amount,validity,desc);
                    FullList.add(fullModel);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }







}
