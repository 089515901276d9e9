/*
 * Runs a two-step transfer of MAV quantity from the signed-in user to another mobile number. On
 * creation it checks connectivity, fetches the current MAV value into TransferTimeRate and the
 * sender's profile in the background, and shows only the account-check panel. A valid recipient
 * number triggers a user-details lookup that stores the recipient's name and switches to the
 * quantity panel. A confirmed quantity is posted as one JSON record holding sender, recipient,
 * purchase ids, the fetched rate and MainActivity's location fields; status 200 or 201 opens
 * MavTransferSuccess. Every request goes through RequestHandler.getInstance's queue, and its
 * callbacks update the shared fields and panels.
 */
package com.drabenia.lifeindia.app.Activities.MAV;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Activities.MainActivity;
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

public class MavTransfer extends AppCompatActivity {
Toolbar mtoolbar;
LinearLayout mcheckaccuntLayout,mtransfermavlayout,msuccesslayout;
TextInputLayout mmobilelayout,mquantiylayout;
EditText mmobileNumber,mquantity;
Button mnext,mtransfer,mconfirm;
TextView mtransferToname;
/**
 * Set by the Next click; read later by the recipient lookup's params and by the transfer payload
 * and success extras.
 */
String TransferToMobile;
private boolean networkFlag = false;
String userMobile;
/**
 * Filled only by a status-200 recipient lookup, then used in the confirmation dialog text.
 */
String userClientName;
/**
 * PurchaseQty is the upper bound for the transfer quantity; TransferTimeRate stays null until
 * GetMavValue gets a status-200 reply.
 */
String  PurchaseQty,MavPurchaseId,TransferTimeRate,MavId;
/**
 * Shared by checkAaaaccount and TransferMav, and each call replaces it with a new dialog.
 */
private ProgressDialog progressDialog;
    /**
     * Built by TransferMav and read later by that request's getParams when Volley builds the body.
     */
    JSONArray jsonmantArray ;
    /**
     * Created lazily by showSnack and then reused, so repeated offline checks show the same
     * dialog.
     */
    private AlertDialog dialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mav_transfer);
    mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
    setSupportActionBar(mtoolbar);
    getSupportActionBar().setTitle("MAV TRANSFER");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // When offline this shows the blocking dialog, but the requests queued below are still sent.
    checkConnection();
    // Asynchronous: TransferTimeRate is only set once the response arrives.
    GetMavValue();
    mcheckaccuntLayout=(LinearLayout)findViewById(R.id.checkaccuntLayout);
    mtransfermavlayout=(LinearLayout)findViewById(R.id.transfermavlayout);
    msuccesslayout=(LinearLayout)findViewById(R.id.successlayout);
    // The three panels act as steps: account check, quantity entry, success; only the first starts
    // visible.
    mcheckaccuntLayout.setVisibility(View.VISIBLE);
    mtransfermavlayout.setVisibility(View.GONE);
    msuccesslayout.setVisibility(View.GONE);
    mmobilelayout=(TextInputLayout)findViewById(R.id.mobilelayout);
    mmobileNumber=(EditText)findViewById(R.id.mobileNumber);
    mnext=(Button) findViewById(R.id.next);
    mtransferToname=(TextView) findViewById(R.id.transferToname);
    mtransfer=(Button)findViewById(R.id.transfer);
    mquantity=(EditText)findViewById(R.id.quantity);
    mquantiylayout=(TextInputLayout)findViewById(R.id.quantiylayout);
    mconfirm=(Button)findViewById(R.id.confirm);

      // Defaults to an empty string when no mobile number has been saved.
      SharedPreferences sp = getSharedPreferences("UserDataSP", MODE_PRIVATE);
      userMobile = sp.getString("UserMobile","");

      // Runs in the background; a "Block" reply hides all three panels whenever it arrives, even
      // after the user has moved past the first step.
      Checkprofile();
      // Read from MavHistoryDetailActivity's static fields when the screen is created, so they
      // hold whatever that class last stored.
      PurchaseQty = MavHistoryDetailActivity.PurchaseQuantity;
      MavPurchaseId = MavHistoryDetailActivity.MavPurchaseId;
      MavId = MavHistoryDetailActivity.MavId;

      // Prefills the full purchased quantity, so by default everything is transferred.
      mquantity.setText(PurchaseQty);

      mnext.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              TransferToMobile = mmobileNumber.getText().toString().trim();
              // Only the trimmed length is checked: "98765432101" (11 characters) is rejected, and
              // any 10-character text passes this test.
              if (TransferToMobile.length()==10)
              {
                  mmobilelayout.setError("");
                  // Blocks transferring to the signed-in user's own stored number.
                  if (TransferToMobile.equals(userMobile)) {
                         mmobilelayout.setError("You can't transfer your own account");
                  }
                  else { mmobilelayout.setError("");
                      checkAaaaccount(); }
              }
              else
              {
                  mmobilelayout.setError("Invalid mobile number");
              }
          }
      });
mtransfer.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // parseInt throws NumberFormatException for text such as "5a" or a null PurchaseQty, and
        // the catch below reports that as an invalid quantity.
        try {
            if (mquantity.getText().toString().isEmpty() ) {
                mquantiylayout.setError("Invalid Mav Qty");
            } else {
                mquantiylayout.setError("");
                int Quantity = Integer.parseInt(mquantity.getText().toString().trim());
                // Zero and negative values are rejected, e.g. "0" or "-3".
                if (Quantity==0 || Quantity<0)
                {
                    mquantiylayout.setError("Invalid Mav Qty");
                }
                else
                {
                    mquantiylayout.setError("");
                    // With PurchaseQty "10", a quantity of 10 passes and 11 is rejected.
                    if(Quantity>Integer.parseInt(PurchaseQty))
                    {
                        mquantiylayout.setError("Invalid Mav Qty");
                    }
                    else
                        {
                            mquantiylayout.setError("");
                            /*ask for confirmation, then call transfer method*/
                            new AlertDialog.Builder(MavTransfer.this)
                                    .setTitle("Confirm MAV Transfer")
                                    .setMessage("Do you really want to transfer " +mquantity.getText().toString().trim()+" MAV quantity to " + userClientName + " ?")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // TransferMav reads the quantity field's text again
                                            // rather than using the parsed Quantity.
                                            TransferMav();
                                        }})
                                    .setNegativeButton("NO",null).show();
                        }
                }
            }
        } catch (Exception e) {
            // Any parse failure in either field ends up here.
            mquantiylayout.setError("Invalid Mav Qty");
        }
    }
});
mconfirm.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View v) {

  }
});




  }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen and then explicitly opens MavPurchaseList.
        onBackPressed();
        startActivity(new Intent(getApplicationContext(), MavPurchaseList.class));
        return true;
    }
    /*check conectivitiy*/
    private void checkConnection() {
        // The result is stored in networkFlag and passed to showSnack, which shows or hides the
        // offline dialog.
        boolean isConnected = Conectivitybrodcst.isConnected();
        networkFlag = isConnected;
        showSnack(isConnected);
    }
    public void showSnack(boolean isConnected) {

        if (isConnected) {
            // When back online, a dialog left from an earlier offline check is dismissed.
            if (dialog != null) dialog.dismiss();
        } else {
            if (dialog == null) dialog = new AlertDialog.Builder(MavTransfer.this).create();

            dialog.setTitle("No Internet");
            dialog.setMessage("you need to have mobile data or wifi connection to  access this");
            // Not cancelable, so only Retry closes it; Retry calls checkConnection again, which
            // shows the dialog again while still offline.
            dialog.setCancelable(false);
            dialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            dialog.show();
        }

    }

    /*check account*/
    private void checkAaaaccount() {
        // Cancelable: back dismisses the spinner, but the request keeps running and its callback
        // still updates the panels.
        progressDialog = new ProgressDialog(MavTransfer.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Same endpoint as Checkprofile, but posted with the recipient's number so it resolves the
        // recipient.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // Expected reply: an array whose first object holds a STATUS array
                            // with Status and a USERDETAILS array with UserFullName.
                            JSONArray Jarray = new JSONArray(response);

                            JSONObject Jobject = Jarray.getJSONObject(0);
                            JSONArray Jarray1 = Jobject.getJSONArray("STATUS");
                            JSONObject Jobject1 = Jarray1.getJSONObject(0);
                            int Status = Jobject1.getInt("Status");
                            // 200 moves to the quantity step, 400 reports an unknown user, and any
                            // other code is shown in the message, e.g. "(500)".
                            if (Status == 200) {
                                JSONArray Jarray2 = Jobject.getJSONArray("USERDETAILS");
                                JSONObject Jobject2 = Jarray2.getJSONObject(0);
                                userClientName = Jobject2.getString("UserFullName");
                                mtransferToname.setText("You are transfering your MAV to "+userClientName + " Mobile Number : "+TransferToMobile);
                                mcheckaccuntLayout.setVisibility(View.GONE);
                                mtransfermavlayout.setVisibility(View.VISIBLE);
                                msuccesslayout.setVisibility(View.GONE);
                            } else {
                                if (Status == 400) {
                                  HelperFunction.showErrorDialog(MavTransfer.this,"Sorry !..","Invalid User..");
                                } else {
                                    HelperFunction.showErrorDialog(MavTransfer.this,"Sorry !..","You can not transfer this MAV now..("+Status+")");
                                }

                            }
                        } catch (JSONException e) {
                            // A malformed reply leaves the user on the account-check panel with no
                            // message.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only hides the spinner; the user stays on the
                        // account-check step.
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it sends the request, so this reads TransferToMobile
                // at that moment.
                params.put("UserMobile", TransferToMobile);

                return params;
            }
        };
        RequestHandler.getInstance(MavTransfer.this).addToRequestQueue(stringRequest);
    }

    /*To check profile*/
    private void Checkprofile() {
        // No progress dialog here; the profile check runs silently alongside the user's input.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray Jarray = new JSONArray(response);
                            JSONObject Jobject = Jarray.getJSONObject(0);
                            JSONArray Jarray1 = Jobject.getJSONArray("STATUS");
                            JSONObject Jobject2 = Jarray1.getJSONObject(0);
                            int status = Jobject2.getInt("Status");
                            // The flow stops only on status 200 with TransactionStatus exactly
                            // "Block" (case-sensitive); other statuses, parse errors and network
                            // errors leave the panels as they are.
                            if (status == 200) {
                                JSONArray Jarray2 = Jobject.getJSONArray("USERDETAILS");
                                JSONObject Jobject3 = Jarray2.getJSONObject(0);
                                String FromUserTransactionStatus = Jobject3.getString("TransactionStatus");

                                if (FromUserTransactionStatus.equals("Block")) {
                                    mcheckaccuntLayout.setVisibility(View.GONE);
                                    mtransfermavlayout.setVisibility(View.GONE);
                                    msuccesslayout.setVisibility(View.GONE);
                                    HelperFunction.showErrorDialog(MavTransfer.this,"Sorry !..","You are not eligible to transfer your MAV");

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored, so the transfer stays available when the profile check
                    // fails.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", userMobile);

                return params;
            }
        };
        RequestHandler.getInstance(MavTransfer.this).addToRequestQueue(stringRequest);
    }


    /*Method for tranfering mav */
    private void TransferMav(){
        progressDialog = new ProgressDialog(MavTransfer.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // One record is built and then wrapped in an array, which is sent as a single form field.
        JSONObject manageObject = new JSONObject();
        try {
            manageObject.put("TransferFrom",userMobile);
            manageObject.put("TransferTo",TransferToMobile);
            manageObject.put("MavPurchaseId",MavPurchaseId);
            manageObject.put("MavId",MavId);
            // Null if the MAV value reply has not arrived yet or did not return status 200.
            manageObject.put("TransferTimeRate",TransferTimeRate);
            manageObject.put("TransferQuantity",mquantity.getText().toString().trim());

            // The ""+ prefix turns each MainActivity static into text, with null becoming "null";
            // Ip is trimmed, so it must be non-null here.
            manageObject.put("IpAddress",""+ MainActivity.Ip.trim());
            manageObject.put("City",""+ MainActivity.city);
            manageObject.put("Country",""+ MainActivity.Country);
            manageObject.put("Address",""+ MainActivity.address);
            manageObject.put("Longitude",""+ MainActivity.longitude);
            manageObject.put("Latitude",""+ MainActivity.latitude);
            manageObject.put("UtmSource","APP");

             jsonmantArray = new JSONArray();
            jsonmantArray.put(manageObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the array serialized under jsonValueData, not as a raw JSON body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.TransferMav,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            JSONArray Jarray = new JSONArray(response);
                            // Unlike the user-details replies, Status sits directly in the first
                            // object of this reply's array.
                            int myStatus = Jarray.getJSONObject(0).getInt("Status");
                            // Both 200 and 201 open the success screen with the same extras and
                            // differ only in the status message; any other code shows a failure
                            // dialog.
                            if (myStatus== 200)
                            {
                                String transferID = Jarray.getJSONObject(0).getString("TransferId");
                                Intent intent = new Intent(MavTransfer.this,MavTransferSuccess.class);
                                intent.putExtra("MyStatus","MAV Successfully Transferred.");
                                intent.putExtra("TransferTo",""+TransferToMobile);
                                intent.putExtra("TransferId",""+transferID);
                                // The quantity is taken from the field's text at reply time.
                                intent.putExtra("TransferQty",""+mquantity.getText().toString().trim());
                                startActivity(intent);
                            }
                            else if (myStatus== 201)
                            {
                                String transferID = Jarray.getJSONObject(0).getString("TransferId");
                                Intent intent = new Intent(MavTransfer.this,MavTransferSuccess.class);
                                intent.putExtra("MyStatus","MAV Successfully Transferred. Not Credited to Transferred User");
                                intent.putExtra("TransferTo",""+TransferToMobile);
                                intent.putExtra("TransferId",""+transferID);
                                intent.putExtra("TransferQty",""+mquantity.getText().toString().trim());
                                startActivity(intent);
                            }
                            else
                            {
                                // Closing the failure dialog also finishes this activity.
                                HelperFunction.showInformationDialog(MavTransfer.this,"MAV Transfer Failed","MAV Transfer Failed due to("+myStatus+")",new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The server may already have applied the transfer, so the message
                            // points to the history instead of suggesting a retry.
                            HelperFunction.showErrorDialog(MavTransfer.this,"Sorry !..","Unable to read MAV transfer result. Please check your MAV history before retrying.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // A network error leaves the result unknown for the same reason, so the
                        // user is told to check history first.
                        HelperFunction.showErrorDialog(MavTransfer.this,"Sorry !..","MAV transfer status unknown. Please check your MAV history before retrying.");
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // ""+ calls JSONArray.toString, producing compact JSON such as
                // [{"TransferFrom":"...",...}], or "null" if the array was never built.
                params.put("jsonValueData", "" +jsonmantArray);
                return params;
            }
        };

        /* Add your Requests to the RequestQueue to execute */
        RequestHandler.getInstance(MavTransfer.this).addToRequestQueue(stringRequest);

    }
    /*Method to get mav value*/
    private void GetMavValue() {
        // No params are overridden, so this request posts an empty form.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.GetMAVValue,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray Jarray = new JSONArray(response);
                            JSONObject Jobject = Jarray.getJSONObject(0);
                            JSONArray Jarray1 = Jobject.getJSONArray("STATUS");
                            JSONObject Jobject2 = Jarray1.getJSONObject(0);
                            int status = Jobject2.getInt("Status");
                            // Only a status-200 reply sets the rate; other replies and errors
                            // leave TransferTimeRate as it was.
                            if (status == 200) {
                                JSONArray Jarray2 = Jobject.getJSONArray("MAVDETAILS");
                                JSONObject Jobject3 = Jarray2.getJSONObject(0);
                                TransferTimeRate = Jobject3.getString("MavValue");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        RequestHandler.getInstance(MavTransfer.this).addToRequestQueue(stringRequest);
    }
}
