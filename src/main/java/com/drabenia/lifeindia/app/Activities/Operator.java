/*
 * Lets the user pick an operator for the service type set in Bottomnavi.OperatorType. onCreate
 * shows a spinner and calls getoperator, which fetches every operator and keeps those whose
 * ServiceType matches. Each match adds its name, image URL and code to three parallel lists that
 * the CustomListAdapter reads by index. Tapping a name copies that operator's values into the
 * static fields, starts CircleListActivity and finishes this screen.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.drabenia.lifeindia.app.appFragments.Bottomnavi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Operator extends AppCompatActivity {
    ListView operator_list;

    /**
     * The three lists stay in step because each matching operator adds to all three in the same
     * order, so index i means the same operator in each.
     */
    ArrayList<String> operator_name_list_string=new ArrayList<String>();
    ArrayList<String> operator_image_list_string=new ArrayList<String>();
    ArrayList<String> operator_code_list_string=new ArrayList<String>();
    ImageView ivoperator_waiting;

    /**
     * Static, so the chosen values remain readable after this activity finishes. A name tap is the
     * only thing that sets them, and they keep the previous choice until one happens.
     */
    public static String OperatorName;
    public static String OperatorImage;
    public static String OperatorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator);

        operator_list=findViewById(R.id.new_operator_list);
        ivoperator_waiting=findViewById(R.id.operator_waiting);
        ivoperator_waiting.setVisibility(View.VISIBLE);
        // The spinner stays visible until a response or an error arrives.
        Glide.with(Operator.this).load(R.drawable.spinner).into(ivoperator_waiting);

        getoperator();
    }

    /**
     * Unlike the notification, support and offers screens, this one does not check the STATUS
     * entry. Rows come from OPERATORDETAILS alone.
     */
    private void getoperator() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, Constant.OperatorList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The spinner is hidden before parsing begins, so it is gone even when
                        // parsing then fails.
                        ivoperator_waiting.setVisibility(View.GONE);

                        try {
                            JSONArray array = new JSONArray(response);

                            // An empty top-level array or a missing OPERATORDETAILS key throws. It
                            // is reported with a short message, leaving the list empty with the
                            // spinner already hidden.
                            JSONObject mainobj = array.getJSONObject(0);
                            JSONArray jsonArray=mainobj.getJSONArray("OPERATORDETAILS");
                            // keep only operators of the service type chosen in the bottom navigation
                            for(int i=0;i<jsonArray.length();i++){
                                // String.equals returns false for a null argument, so an unset
                                // OperatorType gives an empty list rather than an exception.
                                if(jsonArray.getJSONObject(i).getString("ServiceType").equals(Bottomnavi.OperatorType)){
                                    operator_name_list_string.add(jsonArray.getJSONObject(i).getString("OperatorName"));
                                    operator_image_list_string.add(jsonArray.getJSONObject(i).getString("OperatorImageUrl"));
                                    operator_code_list_string.add(jsonArray.getJSONObject(i).getString("OperatorCode"));
                                }

                            }
                            ivoperator_waiting.setVisibility(View.GONE);

                            CustomListAdapter customListAdapter=new CustomListAdapter();
                            operator_list.setAdapter(customListAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Operator.this, "No operators available", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ivoperator_waiting.setVisibility(View.GONE);
                        // Any network failure hides the spinner and shows this message, leaving
                        // the list without an adapter.
                        Toast.makeText(Operator.this, "Could not load operators", Toast.LENGTH_SHORT).show();


                    }
                });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


    public class CustomListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return operator_name_list_string.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the passed-in view is not reused.
            view = getLayoutInflater().inflate(R.layout.operator_list, viewGroup, false);
            final TextView operator_name=view.findViewById(R.id.operator_list);
            final ImageView operator_pic=view.findViewById(R.id.operator_image);

            operator_name.setText(operator_name_list_string.get(i));

            // Rows whose image field holds this exact text show the bundled noimage drawable
            // instead of loading the text as a URL.
            if(operator_image_list_string.get(i).equals("Image Not Provide")){
                Glide.with(getApplicationContext()).load(R.drawable.noimage).into(operator_pic);
            }else {
                Glide.with(getApplicationContext()).load(operator_image_list_string.get(i)).into(operator_pic);
            }
            // Only the name text responds to taps, not the image or the rest of the row.
            operator_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i is final, so the listener reads the position this row was built for, even
                    // after other rows are drawn.
                    OperatorName=operator_name_list_string.get(i);
                    OperatorCode=operator_code_list_string.get(i);
                    OperatorImage=operator_image_list_string.get(i);
                    Intent intent=new Intent(Operator.this,CircleListActivity.class);
                    startActivity(intent);
                    // finish removes this picker from the back stack, so pressing back in
                    // CircleListActivity does not return here.
                    finish();
                }
            });

            return view;
        }
    }

}
