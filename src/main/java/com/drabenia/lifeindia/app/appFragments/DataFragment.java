/*
 * Lists data-pack recharge plans. It reads the plan array held in a static field of
 * PrepaidMobileRecharge, keeps the entries whose PlanType is "2G/3G/4G Data", and shows their
 * amount, validity and details in a vertical RecyclerView.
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
import com.drabenia.lifeindia.app.Adapter.DataAdapter;
import com.drabenia.lifeindia.app.Model.DataModel;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataFragment extends Fragment{
    RecyclerView mData_RecyclerView;
    DataAdapter dataAdapter;
    List<DataModel> DataList;

    public DataFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_data,container,false);
        mData_RecyclerView = view.findViewById(R.id.Data_RecyclerView);
        // A new list per view creation, so rows from an earlier view are not carried over.
        DataList = new ArrayList<>();
        mData_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        Data_Plan();
        return view;

    }

    private void Data_Plan() {


        try {
            JSONArray Data_Plan=PrepaidMobileRecharge.RechargePlanArray;
            // Because of the null check in the condition, an unset plan array gives zero rows
            // instead of an exception.
            for(int i = 0; Data_Plan != null && i<Data_Plan.length(); i++)
            {
                // The try is per entry: an entry missing one of the keys makes getString throw
                // JSONException, and only that entry is skipped.
                try {
                JSONObject obj = Data_Plan.getJSONObject(i);
                // The match is exact and case-sensitive, so "2g/3g/4g data" would not be listed.
                if(obj.getString("PlanType").equals("2G/3G/4G Data"))
                {
                    String amount=obj.getString("PlanAmount");
                    String validity=obj.getString("PlanValidity");
                    String desc=obj.getString("PlanDetails");

                    // The adapter is attached only inside a match, so when there is no data plan
                    // the RecyclerView has no adapter.
                    dataAdapter=new DataAdapter(getContext(),DataList);
                    mData_RecyclerView.setAdapter(dataAdapter);
                    mData_RecyclerView.setHasFixedSize(true);
                    DataModel dataModel=new DataModel(amount,validity,desc);
                    DataList.add(dataModel);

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
