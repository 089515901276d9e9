/*
 * Lists telecom circles and opens either the prepaid mobile recharge screen or the electricity
 * screen when a circle is tapped. The constructor used picks the mode: the five-argument one keeps
 * the provider details for mobile recharge, and the flag constructor set to true sends taps to
 * Electricity. The tapped circle's name and list position go along as Intent extras.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.Electricity;
import com.drabenia.lifeindia.app.Activities.MobileRecharge.PrepaidMobileRecharge;
import com.drabenia.lifeindia.app.Model.Circle.CirclesItem;
import com.drabenia.lifeindia.app.R;

import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.CircleViewHolder>  {
    String providerId,providerName;
    Context context;
    int  operatarPosition;
    /**
     * Defaults to false, so the provider constructor gives mobile-recharge mode; in flag mode the
     * provider fields stay null.
     */
    boolean electricityFlag=false;
    private List<CirclesItem> circles;
    public CircleAdapter(Context mcontext, List<CirclesItem> circles, String providerName, String providerId, int operatarPosition) {
        context = mcontext;
        this.circles = circles;
        this.providerName = providerName;
        this.providerId = providerId;
        this.operatarPosition = operatarPosition;
    }
    public CircleAdapter(Context mcontext, List<CirclesItem> circles,boolean electricityFlag) {
        context = mcontext;
        this.circles = circles;
        this.electricityFlag = electricityFlag;
    }
    public static class CircleViewHolder extends RecyclerView.ViewHolder {

        TextView circle_Name;
        public CircleViewHolder(View itemView) {
            super(itemView);
            circle_Name = (TextView)itemView.findViewById(R.id.circle_recylerview_text);
        }
    }
    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_recyler_lyout, parent, false);
        return new CircleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, final int position) {

        final CirclesItem circlesItem = circles.get(position);
        holder.circle_Name.setText(circlesItem.getCircleName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mobile mode sends the provider name, id and position together with the circle,
                // so PrepaidMobileRecharge gets both selections.
                if (!electricityFlag){
                    Intent intent = new Intent(context,PrepaidMobileRecharge.class);
                    intent.putExtra("providerName",providerName);
                    intent.putExtra("providerCircleName",circlesItem.getCircleName());
                    intent.putExtra("providerId",providerId);
                    intent.putExtra("circlePosition",position);
                    intent.putExtra("providerPosition",operatarPosition);
                    context.startActivity(intent);
                }else if (electricityFlag){
                    // Electricity mode sends only the circle name and position.
                    Intent intent = new Intent(context,Electricity.class);
                    intent.putExtra("providerCircleName",circlesItem.getCircleName());
                    intent.putExtra("circlePosition",position);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return circles.size();
    }
}
