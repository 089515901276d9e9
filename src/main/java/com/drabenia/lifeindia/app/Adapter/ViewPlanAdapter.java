/*
 * Lists the general recharge plans, one PlanModel per row with its amount, validity and details,
 * and hands a plan picked with the select button to PrepaidMobileRecharge. The hand-off puts the
 * PlanModel in the "balance" extra, copies its amount into the static selectAmount and into
 * PrepaidMobileRecharge.RecAmount, and starts the activity with flags that return to an existing
 * instance.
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
import com.drabenia.lifeindia.app.Model.PlanModel;
import com.drabenia.lifeindia.app.R;

import java.util.List;

public class ViewPlanAdapter extends RecyclerView.Adapter<ViewPlanAdapter.ViewHolder> {
    Context context;
    List<PlanModel> ViewPlanList;
    /**
     * A single static value for all ViewPlanAdapter instances; it is empty before any pick and
     * then holds the latest chosen amount.
     */
    public static String selectAmount = "";

    public ViewPlanAdapter(Context context, List<PlanModel> ViewPlanList){
        this.context = context;
        this.ViewPlanList = ViewPlanList;
    }

    @NonNull
    @Override
    public ViewPlanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout and view ids as the roaming, special and top-up plan lists.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_design_view_plans, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewPlanAdapter.ViewHolder holder, final int position) {
        PlanModel sList = ViewPlanList.get(position);

        holder.mPriceDisplay.setText(sList.getAmount());
        holder.mValidityDispaly.setText(sList.getValidity());
        holder.mPlanViewDetails.setText(sList.getDetails());

        // Only the select button is wired; tapping the rest of the row has no effect.
        holder.mSelected_Display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrepaidMobileRecharge.class);
                // Fetches the plan at the position captured when the row was bound, as the list
                // holds it at tap time.
                intent.putExtra("balance", ViewPlanList.get(position));
                // The amount is read back from the extra just stored, so it is the chosen plan's
                // getAmount.
                selectAmount = ((PlanModel)intent.getExtras().getSerializable("balance")).getAmount();
                // Set ahead of startActivity, so the static amount is ready before
                // PrepaidMobileRecharge comes forward.
                PrepaidMobileRecharge.RecAmount = selectAmount;
                // An existing PrepaidMobileRecharge has everything above it closed (CLEAR_TOP) and
                // takes this intent in onNewIntent (SINGLE_TOP) instead of being recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });




    }

    @Override
    public int getItemCount() {
        return ViewPlanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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
