/*
 * Shows the available coupon offers fetched from the server. onCreate sets up the toolbar, checks
 * connectivity and shows a non-cancelable dialog when offline, then calls getoffer. getoffer posts
 * a request with no parameters and rebuilds ndata from the COUPONDETAILS array as Data holders. It
 * then attaches a CustomListAdapter that shows each coupon's heading, code and expiry date. Retry
 * in the dialog checks the network again and fetches, and up navigation brings MainActivity to the
 * front.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersActivity extends AppCompatActivity {
    ListView list;
    private AlertDialog alertDialog;
    Toolbar mtoolbar;
    String url= Constant.AllCouponCode;
    /**
     * Shared by the response listener, which refills it, and the adapter, which reads it by
     * position.
     */
    ArrayList<Data> ndata=new ArrayList<Data>();

    /**
     * Holds the last checkConnection result so the Retry handler can decide whether to fetch.
     */
    private boolean networkFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        list=findViewById(R.id.list);
        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);

        getSupportActionBar().setTitle("COUPON | OFFERS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Does not block the fetch. getoffer runs right after this even while offline, and the
        // dialog only covers the screen.
        checkConnection();

        getoffer();
    }
        private void getoffer() {
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONArray array = new JSONArray(response);

                                JSONObject mainobj = array.getJSONObject(0);
                                // Only a first STATUS entry of 200 rebuilds the list. Any other
                                // status keeps the previous rows and adapter as they were.
                                if (mainobj.getJSONArray("STATUS").getJSONObject(0).getInt("Status") == 200) {




                                    // Clearing here keeps a Retry fetch from duplicating rows that
                                    // an earlier successful call already added.
                                    ndata.clear();
                                    for (int i = 0; i < mainobj.getJSONArray("COUPONDETAILS").length(); i++) {
                                        Data data=new Data();

                                        data.setHeadline(mainobj.getJSONArray("COUPONDETAILS").getJSONObject(i).getString("CouponHeading"));
                                        data.setCode(mainobj.getJSONArray("COUPONDETAILS").getJSONObject(i).getString("CouponCode"));
                                        // The expiry date is stored as the raw server string and
                                        // later shown without formatting.
                                        data.setDate(mainobj.getJSONArray("COUPONDETAILS").getJSONObject(i).getString("ExpiryDate"));

                                        ndata.add(data);
                                    }

                                    // Each successful response installs a new adapter in place of
                                    // any earlier one.
                                    CustomListAdapter ofa=new CustomListAdapter();
                                    list.setAdapter(ofa);
                                }
                            } catch (JSONException e) {
                                // Parse failures are only printed to the log, and no message
                                // reaches the user.
                                e.printStackTrace();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Network errors are only logged. The user gets no message and keeps
                            // whatever list was shown before.
                            Log.d("login-error", error.toString());
                        }
                    });

            RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
        }

    /**
     * Pops this screen, then returns to the MainActivity beneath it, or starts one if none is there.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // The flags move back to an existing MainActivity, dropping anything above it, and hand it
        // this Intent instead of creating a second copy.
        startActivity(new Intent(getApplicationContext(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return true;
    }

    private void checkConnection() {
        networkFlag = Conectivitybrodcst.isConnected();

        showSnack(networkFlag);

    }

    /**
     * Keeps one dialog and reuses it. Retry re-checks the connection and shows it again while
     * still offline.
     */
    public void showSnack(boolean isConnected) {

        // Built with this activity as its context the first time this method runs.
        if (alertDialog == null) alertDialog = new AlertDialog.Builder( this).create();
        if (isConnected) {

            alertDialog.dismiss();
        } else {

            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            // Because it cannot be cancelled, the Retry button is the only way to close it. The
            // dialog reopens right away if checkConnection still finds no network.
            alertDialog.setCancelable(false);
            alertDialog.setButton("Retry",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            checkConnection();
                            // The list is fetched only when the check just made reports a
                            // connection.
                            if (networkFlag) {
                                getoffer();
                            }
                        }
                    });
            alertDialog.show();
        }
    }


    /**
     * Rows are read from ndata by position. getItem and getItemId return placeholders, null and 0,
     * for every row.
     */
    public class CustomListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ndata.size();
        }
        @Override
        public Object getItem(int i) {
            return null;
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call, and the passed-in view is not reused.
            view = getLayoutInflater().inflate(R.layout.offerlist, viewGroup, false);


            TextView headline = view.findViewById(R.id.rec_headline);
            TextView code = view.findViewById(R.id.rec_code);
            TextView exp_date = view.findViewById(R.id.rec_expdate);

            headline.setText(ndata.get(i).getHeadline());
            code.setText(ndata.get(i).getCode());
            exp_date.setText(ndata.get(i).getDate());


            return view;
        }
    }


    /**
     * An inner, non-static class, so each Data holds a reference to this activity. It carries one
     * coupon's heading, code and expiry date as plain strings.
     */
    public class Data {
        String headline,code,date;

        public String getHeadline() {
            return headline;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
