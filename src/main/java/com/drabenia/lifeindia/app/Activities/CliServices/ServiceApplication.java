/*
 * Fetches the signed-in user's applications once in onCreate and shows them through an inner
 * BaseAdapter. The POST carries the stored mobile number. The reply's APPLICATIONS array replaces
 * the empty array the adapter reads, and the adapter is attached only then. Failures are only
 * logged, so the list stays empty with no message.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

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
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the service applications of the signed-in user (PAN, GST, food license, franchise, ...):
 * number, purpose, date, amount and status, one row each, newest first as the server sends them.
 */
public class ServiceApplication extends AppCompatActivity {
    /**
     * The endpoint is built from Constant.hostUrl, not taken from a Constant entry like the other
     * requests.
     */
    String ApplicationList = Constant.hostUrl + "service/application-list";
    ListView lv;
    Toolbar mtoolbar;
    String userMobile;
    /**
     * Starts as an empty array, so the field is never null. It is replaced wholesale by the
     * server's array on a 200 reply.
     */
    JSONArray applications = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_application);
        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("MY APPLICATIONS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv = findViewById(R.id.listview);
        // An empty string is used when no mobile number is stored; the request is still sent.
        userMobile = getSharedPreferences("UserDataSP", MODE_PRIVATE).getString("UserMobile", "");
        getApplications();
    }

    private void getApplications() {
        StringRequest request = new StringRequest(Request.Method.POST, ApplicationList, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONArray(s).getJSONObject(0);
                    // Only status 200 attaches an adapter. Any other status leaves the list blank
                    // and shows no dialog.
                    if (object.getJSONArray("STATUS").getJSONObject(0).getInt("Status") == 200) {
                        applications = object.getJSONArray("APPLICATIONS");
                        lv.setAdapter(new CustomListAdapter());
                    }
                } catch (JSONException e) {
                    // Parse failures are printed to the log only; the screen stays empty.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("Error", String.valueOf(volleyError));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // Unlike the bus ticket list, the mobile number is sent untrimmed.
                map.put("UserMobile", userMobile);
                return map;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public class CustomListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return applications.length();
        }

        @Override
        public Object getItem(int i) {
            // optJSONObject returns null when the entry is not a JSON object, instead of throwing.
            return applications.optJSONObject(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused when the ListView offers one. The order-history row layout
            // is shared, so its orderid, orderpurpose and other views hold application fields.
            View row = view != null ? view : getLayoutInflater().inflate(R.layout.orderhistorylist, viewGroup, false);
            // optString yields "" for a missing key, so an absent field leaves its cell blank.
            JSONObject application = applications.optJSONObject(i);
            ((TextView) row.findViewById(R.id.orderid)).setText(application.optString("ApplicationNumber"));
            ((TextView) row.findViewById(R.id.orderpurpose)).setText(application.optString("ApplicationPurpose"));
            ((TextView) row.findViewById(R.id.orderdate)).setText(application.optString("ApplicationDate"));
            ((TextView) row.findViewById(R.id.orderamount)).setText(application.optString("OrderAmount"));
            ((TextView) row.findViewById(R.id.orderstatus)).setText(application.optString("ApplicationStatus"));
            return row;
        }
    }
}
