/*
 * Records a user's attendance check-in or check-out. It posts the saved mobile number and
 * MainActivity's static location, address and employee fields to the attendance endpoint. Both
 * buttons send the same form with a different AttandanceType. The Status in the first object of
 * the reply picks the dialog: 200 means success, 201 means already done, and anything else shows
 * the code. Closing any of these dialogs finishes the screen. A parse failure or network error
 * only shows a toast and leaves the screen open for another try. An offline check at start shows a
 * non-cancelable dialog whose Retry button re-checks the connection.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceActivity extends AppCompatActivity{

    Button mCheckIn, mCheckOut;
    /**
     * A single dialog, created on first use and reused by every showSnack call.
     */
    private AlertDialog alertDialog;

    Location location;
    float lat, lon;
    String mobile_Number;

    String id;

    private boolean networkFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        // Reads the mobile number before init wires the buttons, so it is set before any request
        // can be built.
        getUserDetailFromPreference();
        checkConnection();
        init();
    }

    private void getUserDetailFromPreference() {
        SharedPreferences pp = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        mobile_Number = pp.getString("UserMobile", "");
    }

    private void init() {
        mCheckIn = (Button)findViewById(R.id.checkIn);
        mCheckOut = (Button)findViewById(R.id.checkOut);

        // Each tap queues a new request; nothing stops a second tap while an earlier one is still
        // pending.
        mCheckIn.setOnClickListener(item -> {
            uploadAttendanceCheckIn();
        });

        mCheckOut.setOnClickListener(item -> {
            uploadAttendanceCheckout();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Check-in request. Its listener and error listener run on the main thread once the reply
     * arrives.
     */
    private void uploadAttendanceCheckIn(){
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, Constant.Attandance,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response.toString());//response is the json response
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            int Status = jsonObject.getInt("Status");

                            // For example, a reply of [{"Status":201}] shows the
                            // already-checked-in dialog, and [{"Status":500}] shows "(500)".
                            if (Status == 200){
                                HelperFunction.showInformationDialog(AttendanceActivity.this, "Successful",
                                        "Check in successfully done", new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Finishing on dismiss returns to the previous
                                                // screen only after the user closes the dialog.
                                                finish();
                                            }
                                        });
                            } else if (Status == 201){
                                HelperFunction.showInformationDialog(AttendanceActivity.this, "Already Checked In Done",
                                        "Already Checked In", new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                finish();
                                            }
                                        });
                            } else {
                                HelperFunction.showInformationDialog(AttendanceActivity.this, "Error Check in",
                                        "(" + Status + ")", new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                finish();
                                            }
                                        });
                            }

                        } catch (JSONException e) {
                            // Reached when the body is not a JSON array, is empty, or has no
                            // integer Status; the screen stays open.
                            e.printStackTrace();
                            Toast.makeText(AttendanceActivity.this, "Check in could not be confirmed, please try again", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Logs the full stack trace under the tag "error" before telling the user.
                        Log.e("error", Log.getStackTraceString(error));
                        Toast.makeText(AttendanceActivity.this, "Check in was not recorded, please try again", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Called when Volley builds the body, so MainActivity's statics are read at send time
            // rather than at tap time, and +"" turns a null into the text "null".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", mobile_Number);
                params.put("EmployeeCode", MainActivity.EmployeeCode+"");
                params.put("AttandanceType", "Check In");
                params.put("Latitude", MainActivity.latitude+ "");
                params.put("Longitude", MainActivity.longitude+ "");
                params.put("City", MainActivity.city+"");
                params.put("Country", MainActivity.Country+"");
                params.put("State", MainActivity.State+"");
                params.put("Address", MainActivity.address+"");
                // trim() is called on Ip itself, so Ip must be non-null here.
                params.put("IPAddress", MainActivity.Ip.trim()+"");
                params.put("CenterCode", MainActivity.CenterCode+"");


                return params;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Check-out counterpart of the check-in request, with "Check Out" as the type and check-out
     * messages; the status rules are the same.
     */
    private void uploadAttendanceCheckout(){
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,Constant.Attandance,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response.toString());//response is the json response
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            int Status = jsonObject.getInt("Status");

                            if (Status == 200){
                                HelperFunction.showInformationDialog(AttendanceActivity.this, "Successful",
                                        "Check Out successfully done", new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                finish();
                                            }
                                        });
                            } else if (Status == 201){
                                HelperFunction.showInformationDialog(AttendanceActivity.this, "Already Checked Out Done",
                                        "Already Checked Out", new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                finish();
                                            }
                                        });
                            } else {
                                HelperFunction.showInformationDialog(AttendanceActivity.this, "Error Check Out",
                                        "(" + Status + ")", new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                finish();
                                            }
                                        });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AttendanceActivity.this, "Check out could not be confirmed, please try again", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error", Log.getStackTraceString(error));
                        Toast.makeText(AttendanceActivity.this, "Check out was not recorded, please try again", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", mobile_Number);
                // EmployeeCode, IPAddress and CenterCode go in as stored, without the +"" used by
                // check-in.
                params.put("EmployeeCode", MainActivity.EmployeeCode);
                params.put("AttandanceType", "Check Out");
                params.put("Latitude", MainActivity.latitude+ "");
                params.put("Longitude", MainActivity.longitude+ "");
                params.put("City", MainActivity.city+"");
                params.put("Country", MainActivity.Country+"");
                params.put("State", MainActivity.State+"");
                params.put("Address", MainActivity.address+"");
                params.put("IPAddress", MainActivity.Ip.trim());
                params.put("CenterCode", MainActivity.CenterCode);


                return params;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private void checkConnection() {
        // Saves the result in networkFlag, then passes it on to show or hide the dialog.
        showSnack(networkFlag = Conectivitybrodcst.isConnected());
    }

    public void showSnack(boolean flag) {

        // One dialog is kept and reused, so the dismiss branch closes the one shown earlier.
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(AttendanceActivity.this).create();

        if(flag){
            alertDialog.dismiss();
        }
        else {
            // Setting Dialog Title
            alertDialog.setTitle("No Internet");

            // Setting Dialog Message
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");



            // Not cancelable, so Retry, which calls checkConnection again, is the way out; each
            // retry sets the button again on the same dialog.
            alertDialog.setCancelable(false);
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });

            alertDialog.show();
        }



    }

}
