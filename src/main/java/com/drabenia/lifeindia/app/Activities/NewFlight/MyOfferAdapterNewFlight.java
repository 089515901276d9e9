package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;

public  class MyOfferAdapterNewFlight extends RecyclerView.Adapter<MyOfferAdapterNewFlight.MyViewHolder> {
    ArrayList<ResultDetailsNewFlight.multifare> data=new ArrayList<>();
    Context context;
    public MyOfferAdapterNewFlight(ArrayList<ResultDetailsNewFlight.multifare> data, Context context)
    {
        this.data=data;
        this.context=context;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public MyOfferAdapterNewFlight.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offerlistcli, parent, false);

        return new MyOfferAdapterNewFlight.MyViewHolder(itemLayoutView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public  void onBindViewHolder(final MyOfferAdapterNewFlight.MyViewHolder holder , final int position) {
        holder.amount.setText(data.get(position).getGrossAmount());
        holder.desc.setText(data.get(position).getClassCodeDesc());
        holder.offerSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                ResultDetailsNewFlight.instance.mlibutton.setVisibility(View.VISIBLE);
                ResultDetailsNewFlight.SelectedBasic = data.get(position).getBasicAmount();

                if(ResultDetailsNewFlight.instance.childheadcount>0){
                    ResultDetailsNewFlight.instance.mtotalamount.setText(Integer.parseInt(data.get(position).getGrossAmount())*(ResultDetailsNewFlight.instance.adultheadcount+ResultDetailsNewFlight.instance.childheadcount)+" ₹");

                }else {
                    ResultDetailsNewFlight.instance.mtotalamount.setText(Integer.parseInt(data.get(position).getGrossAmount())*(ResultDetailsNewFlight.instance.adultheadcount)+" ₹");

                }

            }
        });
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return data.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        //initialization
        TextView amount,desc;
        LinearLayout offerSelect;
        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            //finding the view
            amount =itemLayoutView.findViewById(R.id.pprice);
            desc= itemLayoutView.findViewById(R.id.packgedesc);
            offerSelect=itemLayoutView.findViewById(R.id.offerselect);

        }

    }

}
