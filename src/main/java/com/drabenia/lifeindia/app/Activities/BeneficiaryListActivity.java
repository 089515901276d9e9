/*
 * Fetches the signed-in user's sender record and beneficiaries from the server and shows each
 * beneficiary as a row in a list. onCreate reads the user's mobile number from shared preferences,
 * checks connectivity, starts a loading image and calls BeneficiaryList, which posts the number
 * with Volley and handles the reply on the main thread. A successful reply for a verified sender
 * fills all_ben_list with benData records and attaches a ben_adapter that reads that list. Other
 * replies send the user to another screen or show a message. Tapping a row's icon passes that
 * beneficiary's fields to a details screen, and the add icon opens the screen for adding a
 * beneficiary.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.Activities.MoneyTransfer.SenderCreateOTPValidate;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.Model.BeneficiaryModel;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryListActivity extends AppCompatActivity {

    RequestQueue requestQueue;
    private AlertDialog alertDialog;
    RecyclerView mRecyclerview;

    JSONArray jsonNewArray;
    List<BeneficiaryModel> BeneficiaryList;
    ListView mBeneficiary_list;
    ImageView mAdd_Beneficiary,mloadingGif;
    TextView mbeneficiarystatus;

    /**
     * Static and public so other screens can read them: onCreate stores the mobile number read
     * from preferences, and BeneficiaryList stores the remitter id only for a verified sender.
     */
    public static String remitter_ID,mobile_Number,RECIPIENTID;
    private static JSONObject JSONObject;
    SharedPreferences pref;
    JSONObject jsonObject = null;
    /**
     * Backing list for ben_adapter; each successful reply for a verified sender appends to it, and
     * nothing in this class clears it.
     */
    ArrayList<benData> all_ben_list = new ArrayList<>();
    Toolbar Toolbar;
    /**
     * Holds the last connectivity result read by checkConnection.
     */
    private boolean networkFlag = false;
    private ProgressDialog progressBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);
        mloadingGif = (ImageView) findViewById(R.id.loadingGif);
        mbeneficiarystatus=(TextView)findViewById(R.id.beneficiarystatus);
        mBeneficiary_list=(ListView)findViewById(R.id.Beneficiary_list);
        mAdd_Beneficiary=(ImageView)findViewById(R.id.Add_Beneficiary);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("BENEFICIARY LIST");

        checkConnection();

        // A missing preference yields an empty string, so mobile_Number is not null when getParams
        // trims it later.
        pref=getSharedPreferences("UserDataSP",MODE_PRIVATE);
        mobile_Number=pref.getString("UserMobile","");
        mloadingGif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mloadingGif);

            // This only queues the request. Volley delivers the reply later on the main thread, so
            // the assignment and click listener below are set up before any response handler runs.
            BeneficiaryList();
        BeneficiaryList = new ArrayList<>();


        mAdd_Beneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BeneficiaryListActivity.this,BeneficiaryActivity.class));
            }
        });

    }

    private void BeneficiaryList() {
        // A new queue is made on each call and kept in requestQueue so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.GetSenderInfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsnArrayRemitter = new JSONArray(response);
                    // Only the first element of the response array is read; an empty array throws
                    // JSONException, which is caught below, hides the loading image and shows a message.
                    String status = jsnArrayRemitter.getJSONObject(0).getString("statuscode");
                    // "TXN" marks success; "404" and every other status code take the two branches
                    // below.
                    if (status.equals("TXN")) {
                        JSONObject datadao=jsnArrayRemitter.getJSONObject(0).getJSONObject("data");
                        JSONObject remitterobj=datadao.getJSONObject("remitter");
                        // The id is published to MyAccountActivity before the verification check,
                        // so it is set even when the user is sent to OTP validation.
                        MyAccountActivity.RemitterId=remitterobj.getString("id");
                        // An unverified sender is sent to OTP validation; the loading image stays
                        // visible and no list is built in that case.
                        if (remitterobj.getInt("is_verified")==0) {
                            startActivity(new Intent(BeneficiaryListActivity.this, SenderCreateOTPValidate.class));
                        }
                        else
                        {
                            remitter_ID=remitterobj.getString("id");
                            // Each element must carry account, bank, id, ifsc and name keys, and a
                            // missing one jumps to the catch. The mobile number is never set here,
                            // so ben_mobile_no stays null.
                            JSONArray jsnArrayBen=datadao.getJSONArray("beneficiary");
                            // count ends equal to the number of array elements: three
                            // beneficiaries give "3 Beneficiary Account found !", and an empty
                            // array gives 0 with an empty list.
                            int count=0;
                            for (int i = 0; i < jsnArrayBen.length(); i++) {


                                benData ttemp=new benData();
                                ttemp.setBen_account_no(jsnArrayBen.getJSONObject(i).getString("account"));
                                ttemp.setBen_bank_name(jsnArrayBen.getJSONObject(i).getString("bank"));
                                ttemp.setBen_rId(jsnArrayBen.getJSONObject(i).getString("id"));
                                ttemp.setBen_bank_ifsc(jsnArrayBen.getJSONObject(i).getString("ifsc"));
                                ttemp.setBen_name(jsnArrayBen.getJSONObject(i).getString("name"));
                                all_ben_list.add(ttemp);
                                count++;
                            }

                            // The adapter is attached only after every element has parsed, so a
                            // reply that fails partway shows no rows.
                            mBeneficiary_list.setAdapter(new ben_adapter());
                            mloadingGif.setVisibility(View.GONE);
                            mbeneficiarystatus.setText(count+" Beneficiary Account found !");

                        }
                    }
                    else if (status.equals("404"))
                    {
                        // A 404 status opens MyAccountActivity without hiding the loading image.
                        startActivity(new Intent(BeneficiaryListActivity.this, MyAccountActivity.class));

                    }
                    else
                    {
                        // Any other status is shown in a dialog with its code, so a status of XYZ
                        // reads "Failed to load beneficiary list. (XYZ)"; the loading image is
                        // left visible.
                        HelperFunction.showInformationDialog(BeneficiaryListActivity.this,"Failed !", "Failed to load beneficiary list. ("+status+")", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                    }
                } catch (JSONException e) {
                    // Any missing key or wrong type in the response ends up here, leaving the list
                    // as built so far unshown; the loading image is hidden and a message shown.
                    e.printStackTrace();
                    mloadingGif.setVisibility(View.GONE);
                    Toast.makeText(BeneficiaryListActivity.this, "Failed to load beneficiary list.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures reported by Volley land here instead of in onResponse.
                mloadingGif.setVisibility(View.GONE);
                Toast.makeText(BeneficiaryListActivity.this, "Something Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when building the POST body. The form field jsonValueData
                // carries a one-element JSON array, so a stored number " 12345 " is sent as
                // [{"UserMobile":"12345"}].
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("UserMobile", mobile_Number.trim());
                    jsonNewArray = new JSONArray();
                    jsonNewArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", jsonNewArray + "");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Reads connectivity once; the Retry button calls this again, which shows the dialog again while
     * still offline.
     */
    private void checkConnection() {
        networkFlag = Conectivitybrodcst.isConnected();
        showSnack(networkFlag);
    }

    /**
     * An offline result leaves a non-cancelable dialog on screen until a Retry finds a connection.
     * The fetch in onCreate is started whatever this finds.
     */
    public void showSnack(boolean isConnected) {
        // One dialog is kept and reused, so the connected branch closes the one shown earlier.
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(this).create();
        if (isConnected) {
            alertDialog.dismiss();

        } else {

            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setCancelable(false);
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            alertDialog.show();

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the queue made by BeneficiaryList so its dispatchers end with the activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Detaches the adapter before the activity finishes.
        mBeneficiary_list.setAdapter(null);
        super.onBackPressed();
    }

    /**
     * Rows are read straight from all_ben_list by position. getItem returns null and getItemId
     * returns 0 for every row, so callers cannot use them to identify a beneficiary.
     */
    public class ben_adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return all_ben_list.size();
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
            // A fresh row is inflated on every call; convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.benlist, parent,false);
            TextView mBenName=(TextView)view.findViewById(R.id.bank_name_benlist);
            TextView mbenac=(TextView)view.findViewById(R.id.account_no_benlist);
            ImageView mdelben=(ImageView)view.findViewById(R.id.remitter_del);

            // ttemp is captured by the click listener below, so each row's icon opens the
            // beneficiary shown in that same row.
            benData ttemp=all_ben_list.get(position);
            mBenName.setText(ttemp.getBen_bank_name());
            mbenac.setText(ttemp.getBen_account_no());


            mdelben.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All six fields are sent as string extras; "mobile" is null because
                    // BeneficiaryList never fills it.
                    Intent attemp=new Intent(BeneficiaryListActivity.this, BeneficiaryDetailsActicity.class);
                    attemp.putExtra("ac_no",ttemp.getBen_account_no());
                    attemp.putExtra("ac_holdre_name",ttemp.getBen_name());
                    attemp.putExtra("rid",ttemp.getBen_rId());
                    attemp.putExtra("bank_name",ttemp.getBen_bank_name());
                    attemp.putExtra("ifsc",ttemp.getBen_bank_ifsc());
                    attemp.putExtra("mobile",ttemp.getBen_mobile_no());
                    startActivity(attemp);
                }
            });
            return view;
        }
    }
    /**
     * Inner, non-static holder for one beneficiary parsed from the server reply. BeneficiaryList
     * fills it through the setters, and ben_adapter reads it for display and for the details
     * screen.
     */
    public class benData
    {
        String ben_account_no,ben_bank_name,ben_rId,ben_name,ben_mobile_no,ben_bank_ifsc;

        public String getBen_account_no() {
            return ben_account_no;
        }

        public void setBen_account_no(String ben_account_no) {
            this.ben_account_no = ben_account_no;
        }

        public String getBen_bank_name() {
            return ben_bank_name;
        }

        public void setBen_bank_name(String ben_bank_name) {
            this.ben_bank_name = ben_bank_name;
        }

        public String getBen_rId() {
            return ben_rId;
        }

        public void setBen_rId(String ben_rId) {
            this.ben_rId = ben_rId;
        }

        public String getBen_name() {
            return ben_name;
        }

        public void setBen_name(String ben_name) {
            this.ben_name = ben_name;
        }

        public String getBen_mobile_no() {
            return ben_mobile_no;
        }

        public void setBen_mobile_no(String ben_mobile_no) {
            this.ben_mobile_no = ben_mobile_no;
        }

        public String getBen_bank_ifsc() {
            return ben_bank_ifsc;
        }

        public void setBen_bank_ifsc(String ben_bank_ifsc) {
            this.ben_bank_ifsc = ben_bank_ifsc;
        }
    }
}
