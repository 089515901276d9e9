/*
 * Lists roaming recharge plans, each row showing amount, validity and details, and lets the user
 * pick one with the row's select button. A pick builds an intent to PrepaidMobileRecharge carrying
 * the chosen RoamingModel as "balance". It records the plan's amount in the static selectAmount
 * and in PrepaidMobileRecharge.RecAmount, then starts that activity so that an existing instance
 * is brought back instead of a new one being pushed.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.MobileRecharge.PrepaidMobileRecharge;
import com.drabenia.lifeindia.app.Model.RoamingModel;
import com.drabenia.lifeindia.app.R;

import java.util.List;

public class RoamingAdapter extends RecyclerView.Adapter<RoamingAdapter.ViewHolder>{
    Context context;
    List<RoamingModel> RoamingList;
    /**
     * Static, so it is shared by every RoamingAdapter instance; it stays empty until the first
     * pick and then holds the last amount chosen.
     */
    public static String selectAmount = "";

    public RoamingAdapter(Context context, List<RoamingModel> RoamingList){
        this.context = context;
        this.RoamingList = RoamingList;
    }

    @NonNull
    @Override
    public RoamingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_design_view_plans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoamingAdapter.ViewHolder holder, final int position) {
        RoamingModel sList = RoamingList.get(position);

        holder.mPriceDisplay.setText(sList.getAmount());
        holder.mValidityDispaly.setText(sList.getValidity());
        holder.mPlanViewDetails.setText(sList.getDetails());

        // Only the select button reacts to taps, not the whole row.
        holder.mSelected_Display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrepaidMobileRecharge.class);
                // Looks the plan up by the position captured at bind time, so it is whatever entry
                // sits at that index when the tap happens.
                intent.putExtra("balance", RoamingList.get(position));
                // Reads the amount back from the extra just stored, so it matches the chosen
                // plan's getAmount.
                selectAmount = ((RoamingModel)intent.getExtras().getSerializable("balance")).getAmount();
                // Assigned before startActivity, so the static value is in place before
                // PrepaidMobileRecharge comes forward.
                PrepaidMobileRecharge.RecAmount = selectAmount;
                // CLEAR_TOP closes any activities above an existing PrepaidMobileRecharge in the
                // task, and SINGLE_TOP makes that instance receive this intent through onNewIntent
                // instead of being recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return RoamingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView mPriceDisplay, mValidityDispaly, mPlanViewDetails;
        Button mSelected_Display;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mPriceDisplay = itemView.findViewById(R.id.PriceDisplay);
            mValidityDispaly = itemView.findViewById(R.id.ValidityDispaly);
            mPlanViewDetails = itemView.findViewById(R.id.PlanViewDetails);
            mSelected_Display = (Button) itemView.findViewById(R.id.Selected_Display);

        }
    }
}
