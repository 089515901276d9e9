/*
 * Lists the "Special Recharge" plans in a vertical RecyclerView. When the view is created,
 * SpecialPlan reads the plan array held in PrepaidMobileRecharge.RechargePlanArray. It keeps only
 * the entries whose PlanType is exactly "Special Recharge" and turns each of them into a
 * SpecialModel in SpecialList.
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
import com.drabenia.lifeindia.app.Adapter.SpecialAdapter;
import com.drabenia.lifeindia.app.Model.SpecialModel;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialRechargeFragment extends Fragment {


    RecyclerView mSpeical_Recharge_RecyclerView;
    SpecialAdapter specialAdapter;
    List<SpecialModel> SpecialList;

    public SpecialRechargeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_special_recharge, container, false);



            mSpeical_Recharge_RecyclerView=view.findViewById(R.id.Speical_Recharge_RecyclerView);

            // A new list is made on every view creation, so plans from an earlier view are not
            // carried over into this one.
            SpecialList=new ArrayList<>();

            mSpeical_Recharge_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

            // Runs only after the RecyclerView and list exist, because SpecialPlan uses both.
            SpecialPlan();




        return view;
    }

    private void SpecialPlan() {
        // If RechargePlanArray is still null, the length() call throws and this outer catch ends
        // the method, leaving the list empty with no adapter set.
        try {
            JSONArray rechargePlan = PrepaidMobileRecharge.RechargePlanArray;
            for (int i = 0; i < rechargePlan.length(); i++) {
                // The inner catch skips only the current entry. For example, an entry without a
                // PlanDetails key makes getString throw, and the loop then moves on to the next
                // index.
                try {
                JSONObject jsonObject = rechargePlan.getJSONObject(i);
                String datatype = jsonObject.getString("PlanType");
                // The match is exact and case-sensitive, so "special recharge" or a trailing space
                // is not listed. If no entry matches, no adapter is ever attached.
                if (datatype.equals("Special Recharge")) {
                    String amt = jsonObject.getString("PlanAmount");
                    String validity = jsonObject.getString("PlanValidity");
                    String desc = jsonObject.getString("PlanDetails");

                    // An adapter is built and attached on each matching entry, always over the
                    // same SpecialList, and the new model is appended right after.
                    specialAdapter=new SpecialAdapter(getContext(),SpecialList);
                    mSpeical_Recharge_RecyclerView.setAdapter(specialAdapter);
                    mSpeical_Recharge_RecyclerView.setHasFixedSize(true);

                   SpecialModel specialModel=new SpecialModel(amt,validity,desc);
                   SpecialList.add(specialModel);

                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();

        }
    }
}
