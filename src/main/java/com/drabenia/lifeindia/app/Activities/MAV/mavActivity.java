/*
 * Shows the user's MAV screen. It reads the stored referral code and mobile number, then fires two
 * Volley POSTs whose responses fill in today's MAV value, the total commission and a remark on the
 * gap to the next level. Both requests go through one queue that is created in onCreate and
 * stopped in onDestroy. Their listeners run after onCreate returns and update the views it looked
 * up. The rest is navigation: several text views, the image and a menu item open other activities,
 * and Back returns to MainActivity.
 */
package com.drabenia.lifeindia.app.Activities.MAV;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Activities.DownlineList;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.RoyaltyBonusActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mavActivity extends AppCompatActivity {

    Toolbar mtoolbar;
    TextView mmyreferal,minvestmav,mtodaysmav,mdetailsofmav,mtotalCommission,mmavpurchaselist;
    /**
     * ReferCode is static, so it belongs to the class rather than this instance; each onCreate
     * overwrites it with the stored code, or "" when none is saved.
     */
    public static String ReferCode,NewReferName="",NewReferCode="";
    ImageView minvestmavimage;
    TextView mremark;
    /**
     * This is read from preferences in onCreate and sent as the only form field of the commission
     * request.
     */
    String userMobile;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mav);

        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("MAV");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mtoolbar.inflateMenu(R.menu.mavmenu);

        mmyreferal=(TextView)findViewById(R.id.myreferal);
        minvestmav=(TextView)findViewById(R.id.investmav);
        minvestmavimage=(ImageView) findViewById(R.id.investmavimage);
        mtodaysmav=(TextView)findViewById(R.id.todaysmav);
        mdetailsofmav=(TextView)findViewById(R.id.detailsofmav);
        mmavpurchaselist=(TextView)findViewById(R.id.mavpurchaselist);
        mtotalCommission=(TextView)findViewById(R.id.totalCommission);
        mremark=(TextView)findViewById(R.id.remark);

        // Both values come from the same private preferences file, and a missing key yields ""
        // rather than null.
        SharedPreferences pref = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        ReferCode = pref.getString("ReferCode", "");
        userMobile = pref.getString("UserMobile", "");

        // The queue must exist before the two calls below, because each adds its request to it.
        // The calls only enqueue, so the views fill in later as responses arrive, in whatever
        // order they return.
        requestQueue = Volley.newRequestQueue(this);
        GetMavValue();
        TotalComission();

        mmyreferal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mavActivity.this, DownlineList.class);
                startActivity(intent);
            }
        });

        minvestmav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mavActivity.this, MavCreditActivity.class);
                startActivity(intent);
            }
        });


        minvestmavimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mavActivity.this, MavCreditActivity.class);
                startActivity(intent);
            }
        });

        mdetailsofmav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mavActivity.this, RoyaltyBonusActivity.class);
                startActivity(intent);
            }
        });

        mmavpurchaselist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mavActivity.this, MavPurchaseList.class);
                startActivity(intent);
            }
        });


        mtoolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the purchase-list item is handled here; it opens the same screen as the
                // purchase-list text view.
                if (item.getItemId() == R.id.mavpurchaselist) {
                    Intent intent = new Intent(mavActivity.this, MavPurchaseList.class);
                    startActivity(intent);
                }
                // Returning false reports the click as not consumed, for this item as for any
                // other.
                return false;
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed here already starts MainActivity and finishes this screen.
        onBackPressed();

        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mavmenu, menu);
        return true;
    }




    /**
     * Sends a POST with no form fields and expects a JSON array whose first object holds a STATUS
     * array and a MAVDETAILS array, e.g.
     * [{"STATUS":[{"Status":200}],"MAVDETAILS":[{"MavValue":"..."}]}]. Only Status 200 updates the
     * today's-MAV text. Any other status, a parse error or a network error leaves the text as it
     * was.
     */
    private void GetMavValue() {
        StringRequest strReq = new StringRequest(Request.Method.POST,Constant.GetMAVValue,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);
                            JSONArray jsonArrayStatus = object.getJSONArray("STATUS");
                            JSONObject objectStatus = jsonArrayStatus.getJSONObject(0);
                            if(objectStatus.getInt("Status")==200)
                            {
                                JSONArray jsonArrayMavDetails = object.getJSONArray("MAVDETAILS");
                                JSONObject Maindetails = jsonArrayMavDetails.getJSONObject(0);
                                String MavValue=Maindetails.getString("MavValue");
                                mtodaysmav.setText(MavValue);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Adding request to request queue
        requestQueue.add(strReq);
    }



    /**
     * Posts the user's mobile number and expects a flatter reply than GetMavValue: the first
     * object of the array carries Status and TotalCommission directly. On 200 it shows the
     * commission and the remark. On any other status it shows "0.00" and leaves the remark
     * untouched.
     */
    private void TotalComission() {
        StringRequest strReq = new StringRequest(Request.Method.POST,Constant.TotalComission,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);
                            if(object.getInt("Status")==200)
                            {
                                String TotalComission=object.getString("TotalCommission");
                                mtotalCommission.setText(TotalComission);

                                // Both the next-level lookup and the remark work on the commission
                                // parsed as a double. For example, 1250.50 with a next level of
                                // 2000 shows "Rs.749.5". A non-numeric value throws
                                // NumberFormatException, which is caught below.
                                double NextLevelAmount = HelperFunction.getNextLevelAmount(Double.parseDouble(TotalComission));
                                mremark.setText("To get reward a valuable gift voucher you have to reach total comission Rs."+( NextLevelAmount-Double.parseDouble(TotalComission)));
                            }
                            else
                            {
                                mtotalCommission.setText("0.00");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            // This is reached after the commission text has already been set, so a
                            // non-numeric value is still shown while the remark stays unchanged.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so this reads userMobile
                // as set in onCreate.
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("UserMobile", userMobile);
                return params;
            }
        };
        requestQueue.add(strReq);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of the queue this activity created with
        // Volley.newRequestQueue, since each instance makes its own queue.
        requestQueue.stop();
    }

    @Override
    public void onBackPressed() {

        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and removes the
        // activities above it instead of stacking a new copy. super.onBackPressed then finishes
        // this screen, and onSupportNavigateUp reuses this path.
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        super.onBackPressed();
    }
}
