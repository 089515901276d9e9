/*
 * Fetches the circle list from the server and shows the circle names in a ListView, with a spinner
 * image until the data arrives. When a row is tapped, the circle's code and name go into public
 * static fields. The activity then opens the bill or recharge screen that matches
 * Bottomnavi.OperatorType and finishes itself. Those static fields are the only hand-off, because
 * the next activity is started with an intent that carries no extras.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.drabenia.lifeindia.app.Activities.MobileRecharge.PrepaidMobileRecharge;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.appFragments.Bottomnavi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CircleListActivity extends AppCompatActivity {
    /**
     * Set only when a row is tapped. They keep the last chosen circle for the whole process until
     * the next tap overwrites them.
     */
    public static String CircleCode;
    public static String CircleName;
    ListView circle_list;
    /**
     * Kept as two parallel lists: index i in both always comes from the same CIRCLEDETAILS entry,
     * because they are appended together in one loop.
     */
    ArrayList<String> circle_name_list_string = new ArrayList<>();
    ArrayList<String> circle_code_list_string = new ArrayList<>();

    ImageView ivcircle_waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Select Your Circle");

        ivcircle_waiting = findViewById(R.id.circle_waiting);
        circle_list = findViewById(R.id.new_circle_list);

        ivcircle_waiting.setVisibility(View.VISIBLE);
        // The animated spinner stays on screen until a response is handled or the request fails.
        Glide.with(this).load(R.drawable.spinner).into(ivcircle_waiting);

        getcircle();
    }

    private void getcircle() {

        // Sends a POST with no form parameters; there is no getParams override.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CircleList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // The response is expected to be an array whose first object holds
                            // CIRCLEDETAILS, an array of objects with CircleName and CircleCode.
                            // For example, two entries give two rows, and the codes sit at indices
                            // 0 and 1.
                            JSONArray CircleArray = jsonArray.getJSONObject(0).getJSONArray("CIRCLEDETAILS");
                            // Appends without clearing, so the lists hold exactly one response's
                            // data only because getcircle runs once, from onCreate.
                            for (int i = 0; i < CircleArray.length(); i++) {
                                circle_name_list_string.add(CircleArray.getJSONObject(i).getString("CircleName"));
                                circle_code_list_string.add(CircleArray.getJSONObject(i).getString("CircleCode"));
                            }
                            // Reached only after parsing fully succeeds. If a JSONException
                            // occurs, no adapter is set and a message is shown.
                            ivcircle_waiting.setVisibility(View.GONE);
                            circle_list.setAdapter(new CustomListAdapter());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ivcircle_waiting.setVisibility(View.GONE);
                            Toast.makeText(CircleListActivity.this, "Unable to load circle list. Please try again.", Toast.LENGTH_LONG).show();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ivcircle_waiting.setVisibility(View.GONE);
                        Toast.makeText(CircleListActivity.this, "Unable to load circle list. Please try again.", Toast.LENGTH_LONG).show();
                    }
                });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Reads the activity's lists directly. getItem and getItemId return null and 0, so only
     * getCount and getView carry data.
     */
    public class CustomListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return circle_name_list_string.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call rather than reusing convertView.
            convertView = getLayoutInflater().inflate(R.layout.circle_list, parent, false);
            TextView circle_list = convertView.findViewById(R.id.circle_list);
            circle_list.setText(circle_name_list_string.get(position));
            circle_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped position picks the same index from both lists, so the code and
                    // name always match.
                    CircleCode = circle_code_list_string.get(position);
                    CircleName = circle_name_list_string.get(position);
                    // Compares OperatorType with fixed strings. For example, "DTH" opens
                    // DthActivity and "Water" opens WatterBill. A value that matches none of them
                    // does nothing, and this screen stays open.
                    if (Bottomnavi.OperatorType.equals("Prepaid-Mobile")) {
                        Intent intent = new Intent(CircleListActivity.this, PrepaidMobileRecharge.class);
                        startActivity(intent);
                        // Finishing removes the circle list from the back stack, so back from the
                        // next screen skips it.
                        finish();
                    } else if (Bottomnavi.OperatorType.equals("DTH")) {
                        Intent intent = new Intent(CircleListActivity.this, DthActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (Bottomnavi.OperatorType.equals("Electricity")) {
                        Intent intent = new Intent(CircleListActivity.this, Electricity.class);
                        startActivity(intent);
                        finish();
                    } else if (Bottomnavi.OperatorType.equals("GAS")) {
                        Intent intent = new Intent(CircleListActivity.this, GasActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (Bottomnavi.OperatorType.equals("Water")) {
                        Intent intent = new Intent(CircleListActivity.this, WatterBill.class);
                        startActivity(intent);
                        finish();
                    } else if (Bottomnavi.OperatorType.equals("Landline")) {
                        Intent intent = new Intent(CircleListActivity.this, LandlineActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (Bottomnavi.OperatorType.equals("Broadband")) {
                        Intent intent = new Intent(CircleListActivity.this, Broadband.class);
                        startActivity(intent);
                        finish();
                    } else if (Bottomnavi.OperatorType.equals("Postpaid-Mobile")) {
                        Intent intent = new Intent(CircleListActivity.this, PostPaidActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            return convertView;
        }
    }

}
