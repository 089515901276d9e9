/*
 * Lists recharge plans whose PlanType is "Popular", read from the plan array on
 * PrepaidMobileRecharge. onCreateView binds the RecyclerView and a fresh list, and then
 * getViewPlans copies the amount, validity and details of each match into a PlanModel row.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.drabenia.lifeindia.app.Activities.MobileRecharge.PrepaidMobileRecharge;
import com.drabenia.lifeindia.app.Adapter.ViewPlanAdapter;
import com.drabenia.lifeindia.app.Model.PlanModel;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularFragment extends Fragment {
    RecyclerView mViewPlans_Recycler;
    List<PlanModel> ViewPlanList;
    ViewPlanAdapter viewPlanAdapter;
    ProgressBar mprogress_bar;
    RequestQueue requestQueue;
    public static JSONArray jsonObject1;

    public PopularFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        mViewPlans_Recycler = view.findViewById(R.id.ViewPlans_Recycler);
        mprogress_bar = view.findViewById(R.id.progress_bar);
        // A new list per view, filled only by getViewPlans below.
        ViewPlanList = new ArrayList<>();
        mViewPlans_Recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        getViewPlans();

        return view;
    }

    private void getViewPlans() {

        try {
            // This is a static, shared array, so its contents are whatever PrepaidMobileRecharge
            // last stored there.
            JSONArray Popular_Plan = PrepaidMobileRecharge.RechargePlanArray;
            // A null array makes length() throw; the outer catch logs it and no rows appear.
            for (int i = 0; i < Popular_Plan.length(); i++) {
                // The try is per entry, so an entry with a missing field is skipped while the loop
                // goes on.
                try {
                JSONObject obj = Popular_Plan.getJSONObject(i);
                // For example, types "Popular", "Roaming", "Popular" produce two rows, in array
                // order.
                if (obj.getString("PlanType").equals("Popular")) {
                    String amount = obj.getString("PlanAmount");
                    String validity = obj.getString("PlanValidity");
                    String desc = obj.getString("PlanDetails");
                    // Set on each match, so when nothing matches the RecyclerView has no adapter.
                    viewPlanAdapter = new ViewPlanAdapter(getContext(), ViewPlanList);
                    mViewPlans_Recycler.setAdapter(viewPlanAdapter);
                    mViewPlans_Recycler.setHasFixedSize(true);
                    PlanModel planModel = new PlanModel(amount, validity, desc);
                    ViewPlanList.add(planModel);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void init() {
        ViewPlanList = new ArrayList<>();
        mViewPlans_Recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mViewPlans_Recycler.setHasFixedSize(true);
        viewPlanAdapter = new ViewPlanAdapter(getContext(), ViewPlanList);
        mViewPlans_Recycler.setAdapter(viewPlanAdapter);
    }

}
