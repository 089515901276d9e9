/*
 * Lists downline members with their user name, referral code and total commission. A row tap is
 * forwarded as a position to an optional OnDownlineListner set through bindListener, and taps are
 * ignored while none is set.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Model.Downline;
import com.drabenia.lifeindia.app.R;

import java.util.List;

public class DownLineAdapter extends RecyclerView.Adapter<DownLineAdapter.DownViewHolder> {

    Context context;
    List<Downline> downlineitems;
    OnDownlineListner listner;

    /**
     * Can be called after construction, because the click handler reads the listener only when the
     * tap happens.
     */
    public void bindListener(OnDownlineListner listner) {
        this.listner = listner;
    }

    public DownLineAdapter(Context context, List<Downline> downlineitems) {
        this.context = context;
        this.downlineitems = downlineitems;
    }

    @Override
    public DownViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.downline_recyclerdesign, viewGroup, false);
        return new DownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownViewHolder viewHolder, final int i) {
        Downline downlineitem = downlineitems.get(i);
        viewHolder.userName.setText(downlineitem.getUser_name());
        viewHolder.referCode.setText(downlineitem.getReferal_code());
        viewHolder.earn.setText(downlineitem.getTotalcommision());
        viewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time.
                if (listner != null)
                    listner.onDownlineClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return downlineitems.size();
    }

    public class DownViewHolder extends RecyclerView.ViewHolder {

        TextView userName, userMobile, referCode, earn;
        ImageView Arrow;
        RelativeLayout parent;
        OnDownlineListner onDownlineListner;
        TextView mobile;
        TextView userid;

        public DownViewHolder(final View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            userMobile = itemView.findViewById(R.id.user_mobile);
            referCode = itemView.findViewById(R.id.user_refercode);
            earn = itemView.findViewById(R.id.user_earning);
            Arrow = itemView.findViewById(R.id.arrow);
            parent = itemView.findViewById(R.id.parent);


        }
    }

    /**
     * Callback for a downline row tap; it receives the tapped row's adapter position.
     */
    public interface OnDownlineListner {
        void onDownlineClick(int position);
    }
}
