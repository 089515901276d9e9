/*
 * Lists special recharge plans with their amount, validity and details, and sends the one picked
 * with a row's select button back to PrepaidMobileRecharge. The pick travels two ways: as the
 * SpecialModel in the "balance" extra, and as its amount in the static selectAmount, which is also
 * copied into PrepaidMobileRecharge.RecAmount before the activity starts. The intent flags bring
 * an existing PrepaidMobileRecharge to the front instead of stacking a new copy.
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
import com.drabenia.lifeindia.app.Model.SpecialModel;
import com.drabenia.lifeindia.app.R;

import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.ViewHolder>{
    Context context;
    List<SpecialModel> SpecialList;
    /**
     * Shared by all SpecialAdapter instances; it is empty until a plan is picked and afterwards
     * keeps the most recent amount.
     */
    public static String selectAmount = "";
    public SpecialAdapter(Context context, List<SpecialModel> SpecialList){
        this.context = context;
        this.SpecialList = SpecialList;
    }

    @NonNull
    @Override
    public SpecialAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_design_view_plans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialAdapter.ViewHolder holder, final int position) {
        SpecialModel sList = SpecialList.get(position);

        holder.mPriceDisplay.setText(sList.getAmount());
        holder.mValidityDispaly.setText(sList.getValidity());
        holder.mPlanViewDetails.setText(sList.getDetails());

        // Only the row's select button starts the hand-off; tapping elsewhere on the row does
        // nothing.
        holder.mSelected_Display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrepaidMobileRecharge.class);
                // Uses the position captured at bind time to fetch the plan at that index when the
                // tap occurs.
                intent.putExtra("balance", SpecialList.get(position));
                // The amount comes back from the extra just put, so it equals that plan's
                // getAmount.
                selectAmount = ((SpecialModel)intent.getExtras().getSerializable("balance")).getAmount();
                // Written before startActivity, so the static amount is already set when
                // PrepaidMobileRecharge comes forward.
                PrepaidMobileRecharge.RecAmount = selectAmount;
                // With CLEAR_TOP and SINGLE_TOP together, an existing PrepaidMobileRecharge has
                // the activities above it closed and gets this intent in onNewIntent rather than
                // being recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return SpecialList.size();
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
