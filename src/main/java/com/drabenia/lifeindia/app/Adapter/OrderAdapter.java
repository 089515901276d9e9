/*
 * Binds order history entries into rows showing id, amount, date, status, service, provider and an
 * icon loaded with Picasso. Orders whose service id is "-10" show a view-ticket button. The button
 * passes the order and its position to the ViewTicketListener set through setUpViewTicketListener.
 * The row count is the size of the list given to the constructor.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Interfaces.ViewTicketListener;
import com.drabenia.lifeindia.app.Model.OrderHistoryModel;
import com.drabenia.lifeindia.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyviewHolder> {

    private Context context;
    private List<OrderHistoryModel> transHistoryList;
    private List list;
    private List<OrderHistoryModel> transHistoryList1;
    private LayoutInflater layoutInflater;
    boolean dualViewPager;
 ViewTicketListener listener;
    public OrderAdapter(Context context, List<OrderHistoryModel> transHistoryList) {
        dualViewPager = false;
        this.context = context;
        this.transHistoryList = transHistoryList;
        layoutInflater = LayoutInflater.from(context);
        dualViewPager = true;

    }


  /**
   * Clicks read this field when they happen; with no listener set, ticket taps are ignored.
   */
  public  void setUpViewTicketListener(ViewTicketListener listener){
        this.listener = listener;
  }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderlayout, parent, false);
        return new MyviewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyviewHolder myviewHolder, final int position) {

        final OrderHistoryModel model = transHistoryList.get(position);
        // The "" prefix turns each value into text; a null value shows as the word "null".
        myviewHolder.orderNo.setText("" + model.getUniqeId());
        myviewHolder.price1.setText("" + model.getAmount());
        myviewHolder.date.setText("" + model.getCreatedOn());
        myviewHolder.status.setText("" + model.getPay2TxstatusDesc());
        myviewHolder.servicetype.setText("" + model.getService());
        myviewHolder.productname.setText("" + model.getProviderName());

        if(model.getImageUrl() != null && !model.getImageUrl().trim().equals("")) {
            // Images load only for a non-blank URL; otherwise the icon is cleared.
            Picasso.get().load("" + model.getImageUrl()).into(myviewHolder.icon);
        } else {
            // The pending load is cancelled because holders are recycled: a load started for an
            // earlier row would otherwise finish later and put that row's image back into this
            // icon.
            Picasso.get().cancelRequest(myviewHolder.icon);
            myviewHolder.icon.setImageDrawable(null);
        }

        // Only service id "-10" shows the ticket button; other orders hide it.
        if(model.getServiceId() != null && model.getServiceId().equals("-10")){
          myviewHolder.viewTicket.setVisibility(View.VISIBLE);
        } else {
          // Visibility is set in both branches because a recycled holder may keep the button
          // visible from a "-10" order.
          myviewHolder.viewTicket.setVisibility(View.GONE);
        }
        // The listener is attached on every row, including hidden buttons, and keeps the model and
        // position from this bind.
        myviewHolder.viewTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onViewTicketClickListener(model,position);
                }
            }
        });






    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so dualViewPager does not change the count.
        if (dualViewPager) {
            return transHistoryList.size();
        } else {
            return transHistoryList.size();
        }

    }

    public class MyviewHolder extends RecyclerView.ViewHolder {

        private TextView orderNo, price1, price2, date, status,productname,servicetype, viewTicket;
        private ImageView icon;

        public MyviewHolder(View itemView) {
            super(itemView);
            orderNo = (TextView) itemView.findViewById(R.id.order_no);
            price1 = (TextView) itemView.findViewById(R.id.order_price);
            price2 = (TextView) itemView.findViewById(R.id.price_order);
            date = (TextView) itemView.findViewById(R.id.order_date);
            status = (TextView) itemView.findViewById(R.id.order_status);
            productname = (TextView) itemView.findViewById(R.id.productname);
            servicetype = (TextView) itemView.findViewById(R.id.ordertype);
            icon = (ImageView) itemView.findViewById(R.id.order_image);
            viewTicket = itemView.findViewById(R.id.viewTicket);

        }
    }

}
