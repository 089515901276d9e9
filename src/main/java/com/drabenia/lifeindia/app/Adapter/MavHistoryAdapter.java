/*
 * Lists past MAV purchases, one row per MavItem, showing buy date, amount, duration and MAV
 * amount. Tapping a row opens MavHistoryDetailActivity with that item passed under the "mav" extra
 * key. The list reference given to the constructor is kept and read on each bind and click. Row
 * count is that list's size.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.MAV.MavHistoryDetailActivity;
import com.drabenia.lifeindia.app.Model.mavHistory.MavItem;
import com.drabenia.lifeindia.app.R;

import java.util.List;

public class MavHistoryAdapter extends RecyclerView.Adapter<MavHistoryAdapter.MavViewHolder> {

    private List<MavItem>mavItems;
    Context context;
    public MavHistoryAdapter(Context context , List<MavItem> mavItems){
     this.context=context;
     this.mavItems = mavItems;
    }

    @Override
    public MavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mav_history,parent,false);
        return new MavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MavViewHolder holder, final int position) {

        final MavItem item = mavItems.get(position);
        holder.purchaseDate.setText(item.getBuydate());
        holder.parchaseAmount.setText(item.getAmount());
        // The field named for the expiry date is filled from getMavDuration.
        holder.expiryDate.setText(item.getMavDuration());
        // Appending "" turns the value into text, so setText receives a string whatever type
        // getMavAmount returns.
        holder.disburstmentAmount.setText(item.getMavAmount()+"");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MavHistoryDetailActivity.class);
                // Reads the item again at the bound position when clicked, so a change to the list
                // after binding changes what is sent.
                intent.putExtra("mav", mavItems.get(position));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mavItems.size();
    }

    public  class MavViewHolder extends RecyclerView.ViewHolder{

        TextView parchaseAmount;
        TextView purchaseDate;
        TextView expiryDate;
        TextView disburstmentAmount;
        RelativeLayout parent_mav;
        public MavViewHolder(View itemView) {
            super(itemView);
            parchaseAmount = itemView.findViewById(R.id.purchaseamount);
            purchaseDate = itemView.findViewById(R.id.purchaseDate);
            expiryDate = itemView.findViewById(R.id.expDate);
            disburstmentAmount = itemView.findViewById(R.id.disBurstmentAmount);
            parent_mav = itemView.findViewById(R.id.parent_mav);
        }
    }
}
