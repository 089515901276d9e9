/*
 * Shows recharge plans with price, validity and details, and each row has a select button.
 * Selecting a plan stores its amount in the static DataAdapter.selectAmount and
 * PrepaidMobileRecharge.RecAmount, then returns to PrepaidMobileRecharge with the plan attached as
 * the "balance" extra.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.MobileRecharge.PrepaidMobileRecharge;
import com.drabenia.lifeindia.app.Model.DataModel;
import com.drabenia.lifeindia.app.R;

import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
    List<DataModel> DataList;
    Context context;
    /**
     * Static, so it keeps the last chosen amount after this adapter is gone and can be read from
     * anywhere.
     */
    public static String selectAmount = "";

    public DataAdapter(Context context, List<DataModel> DataList) {
        this.context = context;
        this.DataList = DataList;

    }

    @Override
    public DataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_design_view_plans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataAdapter.ViewHolder holder, final int position) {
        DataModel dataPlan = DataList.get(position);
        holder.mPriceDisplay.setText(dataPlan.getAmount());
        holder.mValidityDispaly.setText(dataPlan.getValidity());
        holder.mPlanViewDetails.setText(dataPlan.getDetails());

        holder.mSelected_Display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrepaidMobileRecharge.class);
                // The plan is put in as a Serializable and read back from the same extras, so
                // selectAmount ends up as this plan's getAmount().
                intent.putExtra("balance", DataList.get(position));
                selectAmount = ((DataModel) intent.getExtras().getSerializable("balance")).getAmount();
                PrepaidMobileRecharge.RecAmount = selectAmount;

                // CLEAR_TOP together with SINGLE_TOP finishes any activities above an existing
                // PrepaidMobileRecharge in the task and hands it this Intent instead of starting a
                // second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mPriceDisplay, mValidityDispaly, mPlanViewDetails;
        Button mSelected_Display;

        public ViewHolder(View itemView) {
            super(itemView);

            mPriceDisplay = (TextView) itemView.findViewById(R.id.PriceDisplay);
            mValidityDispaly = (TextView) itemView.findViewById(R.id.ValidityDispaly);
            mPlanViewDetails = (TextView) itemView.findViewById(R.id.PlanViewDetails);
            mSelected_Display = (Button) itemView.findViewById(R.id.Selected_Display);

        }
    }
}
