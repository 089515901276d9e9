/*
 * Shows bus search results in a RecyclerView, one row per AvailableBuses, with times, names, type,
 * seat count and a fare. A row tap calls the optional RecyclerClickListener with the row's adapter
 * position, and nothing happens while no listener is set.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Interfaces.RecyclerClickListener;
import com.drabenia.lifeindia.app.Model.BusModel.SearchBus.AvailableBuses;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;

public class BusSearchAdapter extends RecyclerView.Adapter<BusSearchAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    RecyclerClickListener listener;
    ArrayList<AvailableBuses> allBuses;

    /**
     * Can be called at any time, because the null check in the click handler reads the listener
     * when the tap happens.
     */
    public void setRecyclerClickListener(RecyclerClickListener listener) {
        this.listener = listener;
    }
    public BusSearchAdapter(Context context, ArrayList<AvailableBuses> allBuses) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.allBuses = allBuses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_bus_search,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AvailableBuses buses = allBuses.get(position);
        holder.mDepartureTime.setText(buses.getDepartureTime());
        holder.mArrivalTime.setText(buses.getArrivalTime());
        // Shows only the first fare entry, so every bus needs at least one fare or get(0) throws.
        holder.mFare.setText(""+buses.getFares().get(0).getFare());
        holder.mTransportName.setText(buses.getTransportName());
        holder.mBusName.setText(buses.getBusName());
        holder.mBusType.setText(buses.getBusType());
        holder.mAvailSeats.setText(""+buses.getAvailableSeatCount());
        holder.mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound.
                if (listener!=null)
                    listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allBuses.size();
    }

    /**
     * Caches the row's views once, so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mParent;
        TextView mDepartureTime, mArrivalTime, mFare, mTransportName, mBusName, mBusType, mAvailSeats;
        public ViewHolder(View itemView) {
            super(itemView);
            mParent = itemView.findViewById(R.id.parent);
            mDepartureTime = itemView.findViewById(R.id.departureTime);
            mArrivalTime = itemView.findViewById(R.id.arrivalTime);
            mFare = itemView.findViewById(R.id.fare);
            mTransportName = itemView.findViewById(R.id.transportName);
            mBusName = itemView.findViewById(R.id.busName);
            mBusType = itemView.findViewById(R.id.busType);
            mAvailSeats = itemView.findViewById(R.id.availSeats);
        }
    }
}
