/*
 * Fetches the bank list from Constant.BankList and shows one tappable name per bank. A loading
 * animation is shown until the response arrives. A "TXN" status fills the static allBank list from
 * the response's "data" array and attaches the adapter. Tapping a name stores its index in the
 * static bankPosition, opens BeneficiaryActivity and closes this screen. Both static fields
 * outlive this activity.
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBankName extends AppCompatActivity {
    ListView mbank_listview;
    Toolbar toolbar1;
    ImageView mloading_selectbank;
    /**
     * Row index of the tapped bank as a string, for example "3" for the fourth entry of allBank.
     */
    public static String bankPosition;
    /**
     * Static, so it is shared across instances of this activity and kept between visits. Indexes
     * in bankPosition refer to this list.
     */
    public static ArrayList<BankListClass> allBank = new ArrayList<>();
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank_name);

        toolbar1 = findViewById(R.id.mytoolbar);
        mbank_listview = findViewById(R.id.bank_listview);
        mloading_selectbank = findViewById(R.id.loading_selectbank);
        mloading_selectbank.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mloading_selectbank);
        setSupportActionBar(toolbar1);
        getSupportActionBar().setTitle("CHOOSE YOUR BANK");

        BankList();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void BankList() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest;

        stringRequest = new StringRequest(Request.Method.POST, Constant.BankList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loading image is hidden as soon as any response arrives, before
                        // parsing.
                        mloading_selectbank.setVisibility(View.GONE);
                        try {
                            JSONArray arrayResponse = new JSONArray(response);
                            JSONObject jsonObject = arrayResponse.getJSONObject(0);
                            // The status is read from the first object of the top-level array, and
                            // the bank entries sit in that same object's "data" array.
                            String statuscode = jsonObject.getString("statuscode");
                            if ( statuscode.equals("TXN")) {
                                JSONArray jsonArray = arrayResponse.getJSONObject(0).getJSONArray("data");
                                // the list is static, so drop entries from an earlier load
                                allBank.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                     jsonObject = jsonArray.getJSONObject(i);
                                    BankListClass blc = new BankListClass();
                                    // Every key is read with getString. If one is missing, a
                                    // JSONException jumps to the catch block with allBank cleared
                                    // and only partly filled, and no adapter is set.
                                    blc.setBankid(jsonObject.getString("id"));
                                    blc.setBank_name(jsonObject.getString("bank_name"));
                                    blc.setImps_enabled(jsonObject.getString("imps_enabled"));
                                    blc.setAeps_enabled(jsonObject.getString("aeps_enabled"));
                                    blc.setBank_sort_name(jsonObject.getString("bank_sort_name"));
                                    blc.setBranch_ifsc(jsonObject.getString("branch_ifsc"));
                                    blc.setIfsc_alias(jsonObject.getString("ifsc_alias"));
                                    blc.setBank_iin(jsonObject.getString("bank_iin"));
                                    blc.setIs_down(jsonObject.getString("is_down"));
                                    allBank.add(blc);

                                }
                                    mloading_selectbank.setVisibility(View.GONE);
                                    mbank_listview.setAdapter(new adapter());

                            } else {
                                // The dialog shows the received status code. Its dismiss callback
                                // does nothing, so the screen stays without a list.
                                HelperFunction.showInformationDialog(SelectBankName.this, "Failed !", "Failed to load beneficiary list. (" + statuscode + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SelectBankName.this, "Failed to load bank list.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError volleyError) {
               // A network or HTTP failure only shows a toast, and the list stays empty.
               Toast.makeText(SelectBankName.this, "Volley Error", Toast.LENGTH_SHORT).show();
           }
       });
        requestQueue.add(stringRequest);
    }



    /**
     * Reads allBank directly. getCount follows its size, and selection relies on the position
     * captured in getView instead of getItem or getItemId.
     */
    public class adapter extends BaseAdapter{
        @Override
        public int getCount() {
            return allBank.size();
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
        public View getView(int position, View view, ViewGroup viewGroup) {

            // Inflates a new row on every call and does not reuse the recycled view that is passed
            // in.
            view = getLayoutInflater().inflate(R.layout.banklistname, viewGroup, false);
            TextView bank_name = view.findViewById(R.id.id_bank_name);
            bank_name.setText(allBank.get(position).getBank_name());
            // The click listener is on the name text, not the whole row, and it captures this
            // row's position.
            bank_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                            bankPosition = String.valueOf(position);
                            Intent intent = new Intent(SelectBankName.this,BeneficiaryActivity.class);
                            startActivity(intent);
                            finish();

                }
            });
            return view;
        }
    }


    }
