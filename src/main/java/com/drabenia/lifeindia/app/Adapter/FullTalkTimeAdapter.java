/*
 * Shows a list of prepaid plans as cards with amount, validity and details, each with a select
 * button. Tapping the button takes the tapped plan's amount and stores it in two static fields:
 * this class's selectAmount and PrepaidMobileRecharge.RecAmount. It then starts
 * PrepaidMobileRecharge with the plan attached as the "balance" extra.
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
import com.drabenia.lifeindia.app.Model.FullModel;
import com.drabenia.lifeindia.app.R;

import java.util.List;

public class FullTalkTimeAdapter extends RecyclerView.Adapter<FullTalkTimeAdapter.ViewHolder> {

    Context context;
    /**
     * Static, so every adapter instance shares it. It starts as "" and holds the amount of the
     * plan selected most recently.
     */
    public static String selectAmount="";

    List<FullModel> FullList;
    public FullTalkTimeAdapter(Context context, List <FullModel> fullList)
    {
        this.context=context;
        this.FullList=fullList;
    }

    @Override
    public FullTalkTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_design_view_plans, parent, false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FullTalkTimeAdapter.ViewHolder holder, final int position) {


        final FullModel price_list=FullList.get(position);
        holder.mPriceDisplay.setText(price_list.getAmount());
        holder.mValidityDispaly.setText(price_list.getValidity());

        holder.mPlanViewDetails.setText(price_list.getDetails());


         holder.mSelected_Display.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 Intent intent = new Intent(context, PrepaidMobileRecharge.class);
                 // Uses the position captured when the row was bound, so the extra is the plan
                 // shown on this card at that time.
                 intent.putExtra("balance",FullList.get(position));
                 // Reads the plan back from the intent's own extras under the same "balance" key
                 // to get the amount.
                 final FullModel mDetails=(FullModel)intent.getExtras().getSerializable("balance");
                 selectAmount=mDetails.getAmount();
                 // Written before startActivity, so the activity can read the amount from the
                 // static field whether it is created fresh or reused.
                 PrepaidMobileRecharge.RecAmount=selectAmount;
                 // With CLEAR_TOP and SINGLE_TOP, an existing PrepaidMobileRecharge in the task is
                 // brought forward and activities above it are removed, so no second copy is
                 // stacked.
                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                 context.startActivity(intent);

             }        });







    }

    @Override
    public int getItemCount() {

        return FullList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mPriceDisplay,mValidityDispaly,mPlanViewDetails;
        Button mSelected_Display;

        public ViewHolder(View itemView) {
            super(itemView);

            mPriceDisplay = itemView.findViewById(R.id.PriceDisplay);
            mValidityDispaly = itemView.findViewById(R.id.ValidityDispaly);
            mPlanViewDetails = itemView.findViewById(R.id.PlanViewDetails);
            mSelected_Display = itemView.findViewById(R.id.Selected_Display);
        }
    }
}
