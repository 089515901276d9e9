/*
 * Shows roaming recharge plans. Entries of the shared PrepaidMobileRecharge plan array with
 * PlanType "Roaming" become RoamingModel rows in a vertical list.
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
import com.drabenia.lifeindia.app.Adapter.RoamingAdapter;
import com.drabenia.lifeindia.app.Model.RoamingModel;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoamingFragment extends Fragment {
    RecyclerView mRoaming_Recharge_RecyclerView;
    List<RoamingModel> RoamingList;
    RoamingAdapter roamingAdapter;
    public RoamingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_roaming,container,false);
        mRoaming_Recharge_RecyclerView= view.findViewById(R.id.Roaming_Recharge_RecyclerView);
        mRoaming_Recharge_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // Created after the layout manager is set and before RoamingRecharage, which adds to it.
        RoamingList= new ArrayList<>();
        RoamingRecharage();
        return view;
    }

    private void RoamingRecharage() {
        try {
            // There is no null check: a null array throws on length(), the outer catch logs it,
            // and the list stays empty.
            JSONArray Roaming_Plan=PrepaidMobileRecharge.RechargePlanArray;
            for(int i = 0; i<Roaming_Plan.length(); i++)
            {
                // Catching per entry means a malformed entry, such as one with no PlanValidity, is
                // skipped rather than ending the scan.
                try {
                JSONObject obj = Roaming_Plan.getJSONObject(i);
                // The match is exact and case-sensitive.
                if(obj.getString("PlanType").equals("Roaming"))
                {
                    String amount=obj.getString("PlanAmount");
                    String validity=obj.getString("PlanValidity");
                    String desc=obj.getString("PlanDetails");
                    // With zero roaming entries this line never runs and the list has no adapter.
                    roamingAdapter=new RoamingAdapter(getContext(),RoamingList);
                    mRoaming_Recharge_RecyclerView.setAdapter(roamingAdapter);
                    RoamingModel roamingModel=new RoamingModel(amount,validity,desc);
                    RoamingList.add(roamingModel);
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
