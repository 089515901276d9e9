/*
 * Builds shortcut tiles from three parallel inputs: a label array plus two typed arrays of icon
 * and colour resources, with one tile per label. Each tile shows its icon tinted with the matching
 * colour and handles a tap by its position. Positions 0 and 1 open PrepaidMobileRecharge with a
 * "selected" value of 1 or 4. Positions 2, 3, 4, 10 and 11 store an operator type in the static
 * Bottomnavi.OperatorType and open Operator, 7 and 9 open the flight and bus screens, and 8 opens
 * a web page. Positions 5, 6 and anything above 11 do nothing when tapped.
 */
package com.drabenia.lifeindia.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.Broadband;
import com.drabenia.lifeindia.app.Activities.Bus.BusActivity;
import com.drabenia.lifeindia.app.Activities.DthActivity;
import com.drabenia.lifeindia.app.Activities.Electricity;
import com.drabenia.lifeindia.app.Activities.Flight.FlightActivity;
import com.drabenia.lifeindia.app.Activities.GasActivity;
import com.drabenia.lifeindia.app.Activities.MobileRecharge.PrepaidMobileRecharge;
import com.drabenia.lifeindia.app.Activities.Operator;
import com.drabenia.lifeindia.app.Activities.WatterBill;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.appFragments.Bottomnavi;

public class RecylerViewBottomnavi extends RecyclerView.Adapter<RecylerViewBottomnavi.MyviewHolder> {

    /**
     * Sets the tile count, so the two typed arrays need an entry at every index of this array.
     */
    private String[] text;
    private TypedArray image;
    TypedArray imagecolor;
    private Context context;
    private LayoutInflater inflater;

    public RecylerViewBottomnavi(String[] text, TypedArray image, TypedArray imagecolor,Context context) {
        this.text = text;
        this.image = image;
        this.imagecolor = imagecolor;
        this.context = context;
        this.inflater = inflater.from(context);
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, layout_ attributes on the row's root element are not applied, and
        // RecyclerView gives the view its default layout params when it adds it.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottonavirecyler_lyout, null, false);
        return new MyviewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int i) {
        // getResourceId returns the fallback -1 when index i holds no resource.
        holder.imageView.setImageResource(image.getResourceId(i, -1));
        // SRC_IN keeps the icon's shape, its alpha, and paints every visible pixel with the colour
        // resource at the same index, so a multicoloured icon becomes one solid colour.
        holder.imageView.setColorFilter(ContextCompat.getColor(context, imagecolor.getResourceId(i, -1)), android.graphics.PorterDuff.Mode.SRC_IN);


        holder.textView.setText(text[i]);

        // The whole tile is clickable, and the listener captures i, the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case has to line up with the order of the text, image and imagecolor
                // arrays; reordering those arrays without changing these cases sends taps to the
                // wrong screen.
                switch (i) {
                    case 0: {
                        Intent intent = new Intent(context, PrepaidMobileRecharge.class);
                        // Both mobile tiles open the same activity and differ only in this
                        // "selected" number.
                        intent.putExtra("selected", 1);
                        context.startActivity(intent);
                        break;
                    }

                    case 1: {
                        Intent intent = new Intent(context, PrepaidMobileRecharge.class);
                        intent.putExtra("selected", 4);
                        context.startActivity(intent);

                        break;
                    }
                    case 2: {
                        // The operator type goes through a static field, not an intent extra, so
                        // it is set before startActivity and keeps its value until another tile
                        // overwrites it.
                        Bottomnavi.OperatorType = "Electricity";
                        Intent intent = new Intent(context, Operator.class);
                        context.startActivity(intent);
                        break;
                    }
                    case 3: {
                        Bottomnavi.OperatorType = "DTH";
                        Intent intent = new Intent(context, Operator.class);
                        context.startActivity(intent);
                        break;
                    }
                    case 4: {
                        Bottomnavi.OperatorType = "GAS";
                        Intent intent = new Intent(context, Operator.class);
                        context.startActivity(intent);
                        break;
                    }
                    case 7: {

                        Intent intent = new Intent(context, FlightActivity.class);
                        context.startActivity(intent);
                        break;
                    }
                    case 8: {

                        String url = "https://www.booking.com/?aid=YOUR_AFFILIATE_ID";
                        // An implicit ACTION_VIEW intent with an https URI goes to whichever app
                        // on the device opens web links; if there is none, startActivity throws
                        // ActivityNotFoundException.
                        Intent intentb = new Intent(Intent.ACTION_VIEW);
                        intentb.setData(Uri.parse(url));
                        context.startActivity(intentb);
                        break;
                    }
                    case 9: {
                        Intent intent = new Intent(context, BusActivity.class);
                        context.startActivity(intent);
                        break;
                    }
                    case 10: {
                        Bottomnavi.OperatorType = "Water";
                        Intent intent = new Intent(context, Operator.class);
                        context.startActivity(intent);
                        break;
                    }
                    case 11: {

                        Bottomnavi.OperatorType = "Broadband";
                        Intent intent = new Intent(context, Operator.class);
                        context.startActivity(intent);
                        break;
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The label array length sets the count; for example, three labels give three tiles even
        // if the typed arrays hold more entries.
        return text.length;
    }

    /**
     * Caches the icon and label views, each looked up once per inflated tile.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;
        private LinearLayout linearLayout;

        public MyviewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_bottomnavi);

            textView = itemView.findViewById(R.id.textBottomnavi);

        }
    }
}
