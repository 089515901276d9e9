/*
 * Android screen that posts a refer code to the downline endpoint and lists the returned members
 * in a ListView. onCreate picks the code and then calls getdownline, whose response handler fills
 * ndata and attaches CustomListAdapter to show it. The static fields mavActivity.NewReferCode and
 * NewReferName are shared state: a row tap writes them and restarts this activity, and onCreate
 * reads them to choose whose downline to load. Back or up clears them and returns to mavActivity.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.Activities.MAV.mavActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DownlineList extends AppCompatActivity {
    ListView list;
    /**
     * Read once when the instance is created; every request from this screen posts to this
     * endpoint.
     */
    String url = Constant.DownlineList;
    CustomListAdapter adapter;
    /**
     * The response handler fills this list and the adapter reads it by position. It is only
     * appended to, but each restart creates a new instance, so every screen starts empty.
     */
    ArrayList<Data> ndata = new ArrayList<>();
    String XReferCode;
    Toolbar mtoolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_list);
        list = (ListView) findViewById(R.id.list);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        String puReferCodePref = sharedPreferences.getString("ReferCode", "");
        String puUserFullName = sharedPreferences.getString("UserFullName","");

        // An empty static code means no row has been tapped, so the logged-in user's own code and
        // name from preferences are used. Otherwise the tapped member's code and name are used.
        if (mavActivity.NewReferCode.isEmpty()){
            getSupportActionBar().setTitle(puUserFullName);
            XReferCode = puReferCodePref;
            getdownline();
        }else {
            getSupportActionBar().setTitle(mavActivity.NewReferName);
            XReferCode = mavActivity.NewReferCode;
            getdownline();
        }
    }

    private void getdownline() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The response is expected to be an array whose first object holds a STATUS
                    // array, with Status in its first entry, and a USERDETAILS array. Any status
                    // other than 200 adds nothing and leaves the list without an adapter.
                    int status = jsonArray.getJSONObject(0).getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                    if (status==200){
                        for (int i = 0; i < jsonArray.getJSONObject(0).getJSONArray("USERDETAILS").length(); i++) {
                            Data data = new Data();
                            data.setName(jsonArray.getJSONObject(0).getJSONArray("USERDETAILS").getJSONObject(i).getString("UserFullName"));
                            // Show only the first six digits of the mobile number
                            String mobile = jsonArray.getJSONObject(0).getJSONArray("USERDETAILS").getJSONObject(i).getString("UserMobile");
                            // Math.min keeps substring in range for short numbers. For example,
                            // "0123456789" becomes "012345XXXX" and "1234" becomes "1234XXXX".
                            data.setNumber(mobile.substring(0, Math.min(6, mobile.length())) + "XXXX");
                            data.setState(jsonArray.getJSONObject(0).getJSONArray("USERDETAILS").getJSONObject(i).getString("DistrictName"));
                            data.setImage(jsonArray.getJSONObject(0).getJSONArray("USERDETAILS").getJSONObject(i).getString("ProfileImageUrl"));
                            data.setReferCode(jsonArray.getJSONObject(0).getJSONArray("USERDETAILS").getJSONObject(i).getString("ReferCode"));
                            ndata.add(data);
                        }
                        // The adapter is set only after the loop, so its first getCount already
                        // sees every parsed member.
                        adapter = new CustomListAdapter();
                        list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A missing key or bad JSON ends parsing here. Members added before the
                    // failure stay in ndata, but no adapter is set, so nothing is shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("ReferenceBy", XReferCode);
                return params;
            }
        };

        // The request goes through the app's shared queue. Volley delivers the listener callbacks
        // on the main thread, so they can touch the ListView directly.
        RequestHandler.getInstance(DownlineList.this).addToRequestQueue(stringRequest);
    }
    /**
     * Rows come straight from ndata by position. getItem and getItemId return fixed values and are
     * not used by getView.
     */
    public class CustomListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ndata.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and the passed convertView is not reused.
            convertView = getLayoutInflater().inflate(R.layout.downlinelist, parent, false);
            LinearLayout click = (LinearLayout)convertView.findViewById(R.id.click);
            TextView name = (TextView)convertView.findViewById(R.id.name);
            TextView number = (TextView)convertView.findViewById(R.id.number);
            TextView state = (TextView)convertView.findViewById(R.id.state);
            ImageView image = (ImageView)convertView.findViewById(R.id.profile_image);

            final Data item = ndata.get(position);

            name.setText(item.getName());
            number.setText(item.getNumber());
            state.setText(item.getState());
            // Glide loads the profile URL asynchronously and shows the default picture if loading
            // fails.
            Glide.with(DownlineList.this).load(ndata.get(position).getImage())
                    .error(R.drawable.defaultuserprofilepic)
                    .into(image);

            // Reopen this screen showing the downline of the tapped member
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These statics are what the next onCreate reads. Relaunching with this
                    // activity's own intent and then finishing replaces the screen, so drilling
                    // down does not stack one activity per level.
                    mavActivity.NewReferCode = item.getReferCode();
                    mavActivity.NewReferName = item.getName();
                    startActivity(getIntent());
                    finish();
                }
            });
            return convertView;
        }
    }
    /**
     * Holds one member as parsed from the response. number already holds the masked form, not the
     * full mobile number.
     */
    public class Data {
        String name, number, state, image, ReferCode;

        public String getReferCode() {
            return ReferCode;
        }

        public void setReferCode(String referCode) {
            ReferCode = referCode;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    @Override
    public void onBackPressed() {
        // The statics are cleared so the next opening of this screen shows the logged-in user's
        // downline again. Back always goes to mavActivity, not to the previous downline level.
        mavActivity.NewReferCode="";
        mavActivity.NewReferName="";
        startActivity(new Intent(getApplicationContext(), mavActivity.class));
        finish();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // This call clears the statics, starts mavActivity and finishes this screen. Returning true
        // marks the up action as handled.
        onBackPressed();
        return true;
    }
}
