/*
 * Shows a list of notifications fetched from the server. onCreate sets up the toolbar and the
 * ListView, then calls getnotification, which posts one request with no parameters. The response
 * listener parses each NOTIFICATION entry into a NotificationDataClass and appends it to
 * notificationdata. Only then does it attach a CustomListAdapter, which reads that same list by
 * position and shows each notification's title, body and Glide-loaded image. Up navigation leaves
 * this screen and brings MainActivity to the front.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNotification extends AppCompatActivity {

    ListView list;

    Toolbar mToolbar;

    String url = Constant.AllNotification;
    /**
     * Shared by the response listener, which fills it, and the adapter, which reads it by index.
     * It is never cleared, but getnotification runs only once from onCreate, so each new instance
     * of this screen starts from an empty list.
     */
    ArrayList<NotificationDataClass> notificationdata=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notification);


        mToolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mToolbar);

        // Must come after setSupportActionBar, which installs the toolbar that getSupportActionBar
        // returns here.
        getSupportActionBar().setTitle("NOTIFICATION");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list=findViewById(R.id.notification_list);

        // The request is asynchronous, so onCreate returns with a ListView that has no adapter
        // until a successful response arrives.
        getnotification();
    }
    private void getnotification() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Expects a top-level array whose first element holds both STATUS and
                            // NOTIFICATION. An empty array throws JSONException, which is reported
                            // with a short message, and the screen stays blank.
                            JSONArray array = new JSONArray(response);

                            JSONObject mainobj = array.getJSONObject(0);

                            // Rows are built only when the first STATUS entry reports 200. Any
                            // other status leaves the list without an adapter and shows no
                            // message.
                            if (mainobj.getJSONArray("STATUS").getJSONObject(0).getInt("Status") == 200) {

                                // A missing key in any entry throws JSONException part way through
                                // the loop. Entries before it stay in notificationdata, but the
                                // adapter line is never reached, so none of them is shown.
                                for (int i = 0; i < mainobj.getJSONArray("NOTIFICATION").length(); i++) {
                                    NotificationDataClass ndc=new NotificationDataClass();

                                    ndc.setId(mainobj.getJSONArray("NOTIFICATION").getJSONObject(i).getString("Id"));
                                    ndc.setNotificationCode(mainobj.getJSONArray("NOTIFICATION").getJSONObject(i).getString("NotificationCode"));
                                    ndc.setNotificationDate(mainobj.getJSONArray("NOTIFICATION").getJSONObject(i).getString("NotificationDate"));
                                    ndc.setNotificationImage(mainobj.getJSONArray("NOTIFICATION").getJSONObject(i).getString("NotificationImage"));
                                    ndc.setNotificationStatus(mainobj.getJSONArray("NOTIFICATION").getJSONObject(i).getString("NotificationStatus"));
                                    ndc.setNotificationTime(mainobj.getJSONArray("NOTIFICATION").getJSONObject(i).getString("NotificationTime"));
                                    ndc.setNotificationTitle(mainobj.getJSONArray("NOTIFICATION").getJSONObject(i).getString("NotificationTitle"));
                                    ndc.setNotifiedBody(mainobj.getJSONArray("NOTIFICATION").getJSONObject(i).getString("NotifiedBody"));

                                    notificationdata.add(ndc);
                                }
                               // The adapter is attached only after the loop ends, so its first
                               // getCount already sees every parsed entry.
                               CustomListAdapter ofa=new CustomListAdapter();
                                list.setAdapter(ofa);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MyNotification.this, "Unable to load notifications", Toast.LENGTH_SHORT).show();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network failure is logged; the user sees an empty list and a short
                        // message.
                        Log.d("login-error", error.toString());
                        Toast.makeText(MyNotification.this, "Unable to load notifications", Toast.LENGTH_SHORT).show();
                    }
                });

        // Nothing is sent until the request joins the queue obtained from RequestHandler. Either
        // the response listener or the error listener runs later.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Pops this screen, then returns to the MainActivity beneath it, or starts one if none is there.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // CLEAR_TOP removes any activities above an existing MainActivity, and SINGLE_TOP lets
        // that instance receive this Intent instead of being recreated.
        startActivity(new Intent(getApplicationContext(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return true;
    }

    /**
     * Rows come straight from notificationdata by position. getItem returns null and getItemId
     * returns 0 for every row, so nothing can look up rows through the adapter.
     */
    public class CustomListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notificationdata.size();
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

            // A new row is inflated on every call and the passed-in view is not reused. Passing
            // viewGroup with false sizes the row by the list's layout parameters without attaching
            // it.
            view = getLayoutInflater().inflate(R.layout.notificationlist, viewGroup, false);

            TextView notification_heading = view.findViewById(R.id.noti_head);
            TextView notification_body = view.findViewById(R.id.noti_body);
            ImageView notification_image = view.findViewById(R.id.noti_image);

            NotificationDataClass ndc=notificationdata.get(i);

            notification_heading.setText(ndc.getNotificationTitle());
            notification_body.setText(ndc.getNotifiedBody());

            // Glide receives the stored image string unchanged and, being started with this
            // activity, ties the load to the activity's lifecycle.
            Glide.with(MyNotification.this)
                    .load(notificationdata.get(i).getNotificationImage())
                    .into(notification_image);
            return view;
        }
    }
}
