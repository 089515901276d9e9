/*
 * Displays wallet transaction history, one row per WalletTransactionModel, filling six text views
 * with the transaction's id, amount, date, status, purpose and type. Rows are display-only, since
 * binding attaches no click listener.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Model.WalletTransactionModel;
import com.drabenia.lifeindia.app.R;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyviewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List list;

    /**
     * Held by reference; the row count and bound data follow this list, so changes made by the
     * caller appear only after a notify call.
     */
    private List<WalletTransactionModel> walletTransactionModels;

    public WalletAdapter(Context context, List<WalletTransactionModel> walletTransactionModels) {
        this.context = context;

        this.layoutInflater = layoutInflater.from(context);
        this.walletTransactionModels = walletTransactionModels;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the row's layout params while
        // RecyclerView does the attaching.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallet_transaction, parent, false);
        return new MyviewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {
        WalletTransactionModel walletTransactionModel = walletTransactionModels.get(position);
        // Concatenating with "" turns any field type into text; for example, a number 250 shows as
        // "250" and a null field shows as the word "null".
        holder.transactionId.setText(walletTransactionModel.getTransactionId() + "");
        holder.amount.setText(walletTransactionModel.getAmount() + "");
        holder.transactionDate.setText(walletTransactionModel.getDate() + "");
        holder.transactionStatus.setText(walletTransactionModel.getTransactionStatus() + "");
        holder.transactionPurpose.setText(walletTransactionModel.getTransactionPurpose() + "");
        holder.transactionType.setText(walletTransactionModel.getType() + "");
    }

    @Override
    public int getItemCount() {
        // An empty transaction list gives zero rows.
        return walletTransactionModels.size();
    }

    /**
     * Holds the six text views, each looked up by id once when the row is inflated.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView transactionId, amount, transactionDate, transactionStatus, transactionPurpose, transactionType;
        private ImageView icon;

        public MyviewHolder(View itemView) {
            super(itemView);

            transactionId = itemView.findViewById(R.id.transactionId);
            amount = itemView.findViewById(R.id.amount);
            transactionDate = itemView.findViewById(R.id.transactionDate);
            transactionStatus = itemView.findViewById(R.id.transactionStatus);
            transactionPurpose = itemView.findViewById(R.id.transactionPurpose);
            transactionType = itemView.findViewById(R.id.transactionType);
            icon = (ImageView) itemView.findViewById(R.id.order_image);
        }
    }
}
