/*
 * Shows a fixed number of numbered buttons and highlights exactly one of them. The constructor's
 * selectedIndex is the starting highlight, and tapping a button moves the highlight to that
 * position. Each tap triggers a full rebind so every button recolors: the selected one gets the
 * primary background with white text, and the rest get white with black.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.RecyclerViewClickListener;

public class RecylerAdapter extends RecyclerView.Adapter <RecylerAdapter.MyviewHolder>{
    private int selectedIndex;
    /**
     * The highlighted position is overwritten by selectedIndex in the constructor. A value outside
     * 0 to size-1 highlights no button.
     */
    private int lastSelected = -1;
    private Context context;
    private int size;
    private int count;

    private RecyclerViewClickListener mListener;
    public RecylerAdapter(Context context,int size,int count,int selectedIndex) {
        this.size=size;
        this.count=count;
        this.context=context;
        this.selectedIndex = selectedIndex;
        lastSelected = selectedIndex;
    }
    @Override
    public RecylerAdapter.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.button,parent,false);
        return new RecylerAdapter.MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecylerAdapter.MyviewHolder holder, final int position) {
        // A count of exactly 1 labels buttons from 1; any other count labels them from 0. For
        // example, size 3 with count 2 shows "0", "1", "2".
        if(count==1)
        {
            holder.button.setText(Integer.toString(position+1));
        }else
        {
            holder.button.setText(Integer.toString(position));
        }

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastSelected = position;
                // Rebinding every row is what returns the previously highlighted button to white.
                notifyDataSetChanged();
            }
        });

        // Both colors are set in each branch because a recycled holder may carry the highlight
        // from another position.
        if (lastSelected == position) {
            holder.button.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.button.setTextColor(context.getResources().getColor(R.color.white));
        }
        else
        {
            holder.button.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.button.setTextColor(context.getResources().getColor(R.color.black));
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at construction; the adapter holds no data list.
        return size;
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        public Button button;
        public MyviewHolder(View itemView) {
            super(itemView);
            button=(Button)itemView.findViewById(R.id.children);
        }
    }
}
