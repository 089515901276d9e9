/*
 * Lists top-up plans on the shared plan row layout, showing amount, validity and details for each.
 * Tapping a row's select button returns the plan to PrepaidMobileRecharge: the TopUpModel goes in
 * the "balance" extra, and its amount is stored in the static selectAmount and in
 * PrepaidMobileRecharge.RecAmount. The activity is then started with flags that reuse an instance
 * already on the back stack.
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
import com.drabenia.lifeindia.app.Model.TopUpModel;
import com.drabenia.lifeindia.app.R;

import java.util.List;

public class TopUpAdapter extends RecyclerView.Adapter<TopUpAdapter.ViewHolder>{
    Context context;
    List<TopUpModel> TopUpList;
    /**
     * Static and shared by every TopUpAdapter; it is empty until the first selection and then
     * holds the last amount picked.
     */
    public static String selectAmount = "";

    public TopUpAdapter(Context context, List<TopUpModel> TopUpList){
        this.context = context;
        this.TopUpList = TopUpList;
    }
    @NonNull
    @Override
    public TopUpAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recycler_design_view_plans, viewGroup, false);
        return new TopUpAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopUpAdapter.ViewHolder viewHolder, final int i) {
        TopUpModel sList = TopUpList.get(i);
        viewHolder.mPriceDisplay.setText(sList.getAmount());
        viewHolder.mValidityDispaly.setText(sList.getValidity());
        viewHolder.mPlanViewDetails.setText(sList.getDetails());

        // The select button is the only tap target; the rest of the row has no listener.
        viewHolder.mSelected_Display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, PrepaidMobileRecharge.class);
                // i is the position captured at bind time; the plan read is the list entry at that
                // index when the button is tapped.
                intent.putExtra("balance", TopUpList.get(i));
                // Reads the amount back from the extra just added, so it is that plan's getAmount.
                selectAmount = ((TopUpModel)intent.getExtras().getSerializable("balance")).getAmount();
                // Done before startActivity, so the static amount is set by the time
                // PrepaidMobileRecharge comes forward.
                PrepaidMobileRecharge.RecAmount = selectAmount;
                // CLEAR_TOP closes activities sitting above an existing PrepaidMobileRecharge, and
                // SINGLE_TOP delivers this intent to it through onNewIntent instead of creating a
                // new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TopUpList.size();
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
