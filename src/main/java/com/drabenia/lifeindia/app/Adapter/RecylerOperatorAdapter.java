/*
 * Shows service providers as clickable cards, each with a name and a logo loaded by Picasso, and
 * opens a follow-up screen chosen by the provider's service string. Prepaid and postpaid mobile
 * providers first report the tapped position and view to the GetOnClickPosition callback, then
 * open CircleActivity with the provider's name and id. GAS, Electricity and DTH providers open
 * their own activities carrying the whole ProvidersItem. Insurance, Landline and any unmatched
 * service string make the tap do nothing.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.CircleActivity;
import com.drabenia.lifeindia.app.Activities.DthActivity;
import com.drabenia.lifeindia.app.Activities.Electricity;
import com.drabenia.lifeindia.app.Activities.GasActivity;
import com.drabenia.lifeindia.app.Model.ProvidersItem;
import com.drabenia.lifeindia.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecylerOperatorAdapter extends RecyclerView.Adapter<RecylerOperatorAdapter.MyViewHolder> {
    private Context context;
    private List<ProvidersItem> list;
    private LayoutInflater inflater;
    private GetOnClickPosition onClickPosition;


    public RecylerOperatorAdapter(Context context, List<ProvidersItem> list, GetOnClickPosition onClickPosition) {
        this.context = context;
        this.list = list;
        this.onClickPosition = onClickPosition;
        this.inflater = inflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView, while RecyclerView itself does the attaching.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.opratorlyout, parent, false);

        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Held in a final local so the click listener below keeps the item bound here.
        final ProvidersItem providersItem = list.get(position);

        holder.name.setText(providersItem.getProviderName());

        // The provider's logo; "Image Not Provide" or a failed load shows the placeholder.
        Picasso.get().load(providersItem.getProviderImage()).error(R.drawable.noimage).into(holder.opertorImage);


        // A new listener is set on every bind and replaces the one a recycled holder carried, so a
        // tap always acts on the item this bind showed.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matching is exact and case-sensitive, so a value such as "gas" or "DTH " with a
                // trailing space falls through every branch.
                if (providersItem.getService().equals("Prepaid-Mobile")) {

                    Intent intent = new Intent(context, CircleActivity.class);
                    // The callback runs before the activity starts and gets the position captured
                    // at bind time.
                    onClickPosition.getPostiton(position, v);
                    intent.putExtra("mobile", "mobile");
                    intent.putExtra("position", position);
                    intent.putExtra("productname",providersItem.getProviderName());
                    // The numeric id is sent as text; for example, an id of 12 arrives as the
                    // string "12".
                    intent.putExtra("productid", String.valueOf(providersItem.getProviderId()));

                    context.startActivity(intent);
                }else if (providersItem.getService().equals("Postpaid-Mobile")) {

                    Intent intent = new Intent(context, CircleActivity.class);
                    onClickPosition.getPostiton(position, v);
                    intent.putExtra("mobile", "mobile");
                    intent.putExtra("position", position);
                    intent.putExtra("productname",providersItem.getProviderName());
                    intent.putExtra("productid", String.valueOf(providersItem.getProviderId()));
                    context.startActivity(intent);


                } else if (providersItem.getService().equals("GAS")) {
                    // The item travels under the key "ProvidersItem", the class's simple name, and
                    // the Electricity and DTH branches below use the same key.
                    context.startActivity(new Intent(context, GasActivity.class).putExtra(ProvidersItem.class.getSimpleName(), providersItem));

                } else if (providersItem.getService().equals("Electricity")) {

                    context.startActivity(new Intent(context, Electricity.class).putExtra(ProvidersItem.class.getSimpleName(), providersItem));


                }
                else if (providersItem.getService().equals("DTH")) {
                    context.startActivity(new Intent(context, DthActivity.class).putExtra(ProvidersItem.class.getSimpleName(), providersItem));
                }
                else if (providersItem.getService().equals("Insurance")) {
                }else if (providersItem.getService().equals("Landline")) {

                }

            }



        });




    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows the caller's list, and changes to it
        // show only after a notify call.
        return list.size();
    }

    /**
     * Looks up the card, logo and name views once per inflated row, so binding does not search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        ImageView opertorImage;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.oprator_cardView);
            opertorImage = itemView.findViewById(R.id.operatorImage);
            name = itemView.findViewById(R.id.operatorName);
        }
    }

    /**
     * Callback to the adapter's owner with the tapped adapter position and the clicked card; only
     * the two mobile branches call it.
     */
    public interface GetOnClickPosition {
        public void getPostiton(int position, View view);
    }
}
