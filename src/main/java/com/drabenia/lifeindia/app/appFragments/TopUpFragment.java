/*
 * Lists the "Top Up" plans in a vertical RecyclerView. It follows the same flow as the
 * special-recharge screen: onCreateView prepares the RecyclerView and an empty TopUpList, then
 * getTop_Up scans PrepaidMobileRecharge.RechargePlanArray. Each entry whose PlanType is exactly
 * "Top Up" is turned into a TopUpModel.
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
import com.drabenia.lifeindia.app.Adapter.TopUpAdapter;
import com.drabenia.lifeindia.app.Model.TopUpModel;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUpFragment extends Fragment {


    RecyclerView mViewTop_UP_Recycler;
    TopUpAdapter topUpAdapter;
    List<TopUpModel> TopUpList;

    public TopUpFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_top_up, container, false);


        mViewTop_UP_Recycler=view.findViewById(R.id.ViewTop_UP_Recycler);

        // A fresh list on each view creation keeps entries from an earlier view out of this one.
        TopUpList=new ArrayList<>();

        mViewTop_UP_Recycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

                // Has to come after the layout manager and list are set up, since getTop_Up writes
                // to both the RecyclerView and TopUpList.
                getTop_Up();



        return view;
    }

    /**
     * Same filtering as the special plans.
     */
    private void getTop_Up() {
        // A null RechargePlanArray makes length() throw, and this catch then leaves TopUpList
        // empty and the RecyclerView without an adapter.
        try {
            JSONArray TopUpArray= PrepaidMobileRecharge.RechargePlanArray;
            for (int i=0;i<TopUpArray.length();i++){
                // A malformed entry, such as one missing PlanValidity, throws here and is skipped
                // on its own, so the remaining entries are still read.
                try {
                JSONObject object=TopUpArray.getJSONObject(i);
                String type=object.getString("PlanType");
                // The comparison is exact: "Top up" or "TopUp" does not match, and with no matches
                // no adapter is attached.
                if (type.equals("Top Up")){
                    String Amount=object.getString("PlanAmount");
                    String validity=object.getString("PlanValidity");
                    String desc=object.getString("PlanDetails");

                    // Each match attaches a new adapter over the shared TopUpList, and the
                    // matching model is then appended to that list.
                    topUpAdapter=new TopUpAdapter(getContext(),TopUpList);
                    mViewTop_UP_Recycler.setAdapter(topUpAdapter);
                    mViewTop_UP_Recycler.setHasFixedSize(true);

                     TopUpModel model=new TopUpModel(Amount,validity,desc);
                    TopUpList.add(model);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
