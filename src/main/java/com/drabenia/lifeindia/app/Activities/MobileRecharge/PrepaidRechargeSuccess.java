/*
 * Shows the result of a prepaid recharge from values in the launching intent, plus the local time
 * the screen opened. A status of "300" marks the recharge as pending and starts a once-per-second
 * timer. The timer counts down on screen and, on its fourteenth tick, asks the server for the
 * transaction's status. Any reply, or a parse error, then replaces the pending state with a final
 * message and hides the countdown. Any other starting status shows success at once. onDestroy
 * cancels the timer, and Back clears the task and restarts MainActivity.
 */
package com.drabenia.lifeindia.app.Activities.MobileRecharge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidRechargeSuccess extends AppCompatActivity {

    TextView moperatorrefid,mtransactionid,mrechargeramount,mrechargedate,mrechargeMoileNumber;
    Button mSubmit;
    TextView mStatusmessage;
    ImageView mStatusIcon;
    LinearLayout mprogressbardiv;
    TextView mtimeStatus;
    /**
     * Counts ticks on the timer thread; it is used only to fire the status check once, when it
     * reaches 14.
     */
    int i=0;
     String MyTransactionID;
    String userMobile;
    /* Variable to store JSONArray */
    JSONArray jsonNewArray;
    /**
     * Seconds left on the countdown, decremented on the UI thread each tick. Starting from 15, the
     * first tick shows 14 and the fifteenth hides the progress area.
     */
    int j=15;
    Timer myTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid_recharge_success);
        mStatusmessage=(TextView)findViewById(R.id.Statusmessage);
        mStatusIcon=(ImageView)findViewById(R.id.StatusIcon);
        mprogressbardiv=(LinearLayout)findViewById(R.id.progressbardiv);
        mtimeStatus=(TextView)findViewById(R.id.timeStatus);
        mrechargeMoileNumber=(TextView)findViewById(R.id.rechargeMoileNumber);

        SharedPreferences pref = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile=  pref.getString("UserMobile","");

        init();

        Intent intent = getIntent();
        // The launching intent must carry extras with RechargeStatus and MyTransactionID.
        // RechargeStatus has equals called on it below and getstatus trims MyTransactionID, so a
        // missing one throws NullPointerException.
        String RechargeStatus = intent.getExtras().getString("RechargeStatus");
        String MyOperatorRef = intent.getExtras().getString("MyOperatorRef");
         MyTransactionID = intent.getExtras().getString("MyTransactionID");
        String RechargeMobileNumber = intent.getExtras().getString("RechargeMobileNumber");
        mrechargeMoileNumber.setText(RechargeMobileNumber);
        String MyAmount = intent.getExtras().getString("MyAmount");

        moperatorrefid.setText(MyOperatorRef);
        mtransactionid.setText(MyTransactionID);
        mrechargeramount.setText(MyAmount);

        // Formats the moment this screen opens, in the device's default time zone and locale, not
        // a time reported by the server.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy  'at' HH:mm:ss z");

        String formatedDate = formatter.format(new Date());

        mrechargedate.setText(formatedDate);

        // Only the exact string "300" means pending; any other value takes the success branch.
        if(RechargeStatus.equals("300"))
        {
            mStatusIcon.setImageResource(R.drawable.pending_icon_white);
            mStatusmessage.setText("Pending");


            // The timer keeps ticking after the countdown ends until the activity is destroyed,
            // and j keeps decreasing past zero.
            myTimer = new Timer();
            myTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {


                    i++;
                    // The first tick runs at once and the rest follow every 1000 ms. The 14th
                    // tick, and so the one status check, comes about 13 seconds after the screen
                    // opens, while the countdown shows 1 second left.
                    if(i==14)
                    {
                        // Called on the timer's thread. It only builds and enqueues the request,
                        // and Volley delivers the response on the main thread, where views may be
                        // changed.
                        getstatus();
                    }


                    // Views may only be touched on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            j=j-1;
                            if (j > 0){
                                mtimeStatus.setText(j + " Sec Remaining");
                            }else{
                                mprogressbardiv.setVisibility(View.GONE);
                            }
                        }
                    });


                }
            }, 0, 1000);// 0 sec delay and every 1  sec


        }
        else
        {

            mStatusIcon.setImageResource(R.drawable.righticon_white);
            mStatusmessage.setText("Success");
            mprogressbardiv.setVisibility(View.GONE);
        }

    }

    private void getstatus(){

        // Builds a one-element array, [{UserMobile, TransactionId, IpAddress, UtmSource}], which
        // getParams later sends in string form as the single form field jsonValueData.
        JSONObject mainobject = new JSONObject();
        /* Putting the request items to the jsonobject */
        try {

            mainobject.put("UserMobile",userMobile.trim());
            mainobject.put("TransactionId",MyTransactionID.trim());
            // Concatenating with "" turns whatever MainActivity.Ip holds into text, giving "null"
            // if it is null.
            mainobject.put("IpAddress", "" + MainActivity.Ip);
            mainobject.put("UtmSource", "App");


            /* Making final json array */
            jsonNewArray = new JSONArray();
            jsonNewArray.put(mainobject);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.RechargeStatusCheck,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("STATUSRESPONSE1",""+response);

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);

                            // Maps the code to a final state: 200 is Success, 300 is Pending, and
                            // 458 or any other code is Failed. Every branch hides the countdown,
                            // so it can vanish before j reaches zero, and failures reuse the
                            // pending icon.
                            int Status=object.getInt("Status");
                            if(Status==200){

                                mStatusmessage.setText("Success");
                                mprogressbardiv.setVisibility(View.GONE);
                                mStatusIcon.setImageResource(R.drawable.righticon_white);
                            }
                            else if(Status==458){
                                mStatusmessage.setText("Failed");
                                mprogressbardiv.setVisibility(View.GONE);
                                mStatusIcon.setImageResource(R.drawable.pending_icon_white);
                            }
                            else if(Status==300||Status==300){
                                mStatusmessage.setText("Pending");
                                mprogressbardiv.setVisibility(View.GONE);
                                mStatusIcon.setImageResource(R.drawable.pending_icon_white);
                            }
                            else{

                                mStatusmessage.setText("Failed");
                                mprogressbardiv.setVisibility(View.GONE);
                                mStatusIcon.setImageResource(R.drawable.pending_icon_white);
                            }

                        } catch (JSONException e) {

                            mStatusmessage.setText("Failed");
                            mprogressbardiv.setVisibility(View.GONE);
                            mStatusIcon.setImageResource(R.drawable.pending_icon_white);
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
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                HashMap<String,String> params = new HashMap<String,String>();
                // jsonNewArray was set earlier in getstatus, before the request was queued, and is
                // read here only when Volley builds the body.
                params.put("jsonValueData", "" + jsonNewArray);
                return params;
            }
        };

        // The request goes through RequestHandler's queue rather than one owned by this activity,
        // so onDestroy stops only the timer.
        RequestHandler.getInstance(PrepaidRechargeSuccess.this).addToRequestQueue(strReq);

    }








    private void init(){

        moperatorrefid=(TextView)findViewById(R.id.operatorrefid);
        mtransactionid=(TextView)findViewById(R.id.transactionid);
        mrechargeramount=(TextView)findViewById(R.id.rechargeramount);

        mSubmit=(Button) findViewById(R.id.backtohome);
        mrechargedate=(TextView)findViewById(R.id.rechargedate);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts MainActivity without flags and does not finish, so this screen stays
                // below it on the back stack, unlike onBackPressed.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myTimer is created only on the pending path, so it is null after a success.
        if (myTimer != null) {
            myTimer.cancel();
        }
    }

    public void onBackPressed() {

        Intent intent = new Intent(PrepaidRechargeSuccess.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task and starts MainActivity as
        // its new root. super.onBackPressed is not called.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
