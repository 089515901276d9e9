/*
 * Shows the signed-in user's profile. On creation it checks connectivity, binds the views, and
 * posts the mobile number saved under UserMobile in the UserDataSP preferences to the user-details
 * endpoint. The response callback fills the text fields and loads the photo. It also switches
 * paired success/block icons for the account, transaction, money-transfer and KYC states, writes
 * the photo URL back to preferences, and writes a KYC flag into the static KYC_Veryfi.KycOp. Edit
 * and change-photo controls open other screens, the share icon sends the location held in
 * MainActivity's static fields, and going back always starts MainActivity.
 */
package com.drabenia.lifeindia.app.Activities.Profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drabenia.lifeindia.app.Activities.KYC_Veryfi;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.PersonalDetails;
import com.drabenia.lifeindia.app.Activities.ProfilePhotoActivity;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {
    TextView museremail;
    /**
     * Created lazily by showSnack on first use, and the same instance is reused by every retry.
     */
    private AlertDialog dialog;
    TextView musermobile;
    TextView musername;
    TextView mfathersname;
    TextView mmothersname;
    TextView mgender;
    TextView mprofession;
    TextView mmaritalstatus;
    TextView mdistrict;
    TextView mstate;
    TextView mcountry;
    TextView mfulladdress;
    TextView mcurrentaddress;
    TextView mpersonaledit;
    TextView mkycedit;
    TextView mkycstatustext;
    TextView mkycType;
    TextView mdocumentNumber;
    TextView mdocumentName;
    TextView mdob;
    TextView mchangeimage;
    /**
     * Read from preferences in onCreate, with an empty string when nothing is saved. It is the
     * only request parameter and is also the mobile number shown on screen.
     */
    String userMobile;
    CircleImageView musersuccess;
    CircleImageView muserblock;
    CircleImageView muserprofileimage;
    CircleImageView mkycsuccessicon;
    CircleImageView mkycpendingicon;
    CircleImageView mtransactionsuccess;
    CircleImageView mtransactionblock;
    CircleImageView mdmtsuccess;
    CircleImageView mdmtblock;


    ImageView mshareMap;

    String ProfileImageUrl;

    /**
     * Built by CheckProfile and stopped in onDestroy, so its dispatcher threads end with the
     * activity.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle("PROFILE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only shows or hides the offline dialog. The view setup and the profile request below run
        // whether or not a connection exists.
        checkConnection();

        SharedPreferences sharedPreferences=getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile=sharedPreferences.getString("UserMobile","");



        musersuccess=findViewById(R.id.usersuccess);
        muserblock=findViewById(R.id.userblock);
        mtransactionsuccess=findViewById(R.id.transactionsuccess);
        mtransactionblock=findViewById(R.id.transactionblock);
        // All four icons start hidden, and the response handler later shows one icon of each pair.
        // If no 200 response is parsed, they stay hidden.
        musersuccess.setVisibility(View.GONE);
        muserblock.setVisibility(View.GONE);
        mtransactionsuccess.setVisibility(View.GONE);
        mtransactionblock.setVisibility(View.GONE);




        musername=findViewById(R.id.username);
        musermobile=findViewById(R.id.usermobile);
        museremail=findViewById(R.id.useremail);

        mfathersname=findViewById(R.id.fathersname);
        mmothersname=findViewById(R.id.mothersname);
        mgender=findViewById(R.id.gender);
        mprofession=findViewById(R.id.profession);
        mmaritalstatus=findViewById(R.id.maritalstatus);
        muserprofileimage=findViewById(R.id.userprofileimage);


        mdistrict=findViewById(R.id.district);
        mstate=findViewById(R.id.state);
        mcountry=findViewById(R.id.country);
        mfulladdress=findViewById(R.id.fulladdress);
        mcurrentaddress=findViewById(R.id.currentaddress);

        mpersonaledit=findViewById(R.id.personaledit);
        mkycedit=findViewById(R.id.kycedit);
        mkycsuccessicon=findViewById(R.id.kycsuccessicon);
        mkycpendingicon=findViewById(R.id.kycpendingicon);
        mkycstatustext=findViewById(R.id.kycstatustext);


        mdmtsuccess=findViewById(R.id.dmtsuccess);
        mdmtblock=findViewById(R.id.dmtblock);

        mkycType=findViewById(R.id.kycType);
        mdocumentNumber=findViewById(R.id.documentNumber);
        mdocumentName=findViewById(R.id.documentName);
        mdob=findViewById(R.id.dob);


        mshareMap=findViewById(R.id.shareMap);

        mshareMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These are static fields on MainActivity, so the shared point is whatever
                // MainActivity last stored there, or 0.0 if it never set them.
                double latitude = MainActivity.latitude;
                double longitude= MainActivity.longitude;
                String uri = String.format("geo:0,0?q="+latitude+","+longitude);

                // The point is used both as the query and as the map center. For example, latitude
                // 12.9 and longitude 77.6 give "...?q=12.9,77.6&center=12.9,77.6".
                String uri2 ="http://maps.google.com/maps?q="+latitude+","+longitude+"&center=" + latitude + "," + longitude;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Here is my location");
                sendIntent.putExtra(Intent.EXTRA_TEXT, uri2);
                // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
                ProfileActivity.this.startActivity(Intent.createChooser(sendIntent, "Share via"));

            }
        });

        // Asynchronous: Volley queues the request and the listener runs later on the main thread,
        // after the remaining click listeners below have been bound.
        CheckProfile();






        mchangeimage=findViewById(R.id.changeimage);
        mchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent= new Intent(ProfileActivity.this, ProfilePhotoActivity.class);
             startActivity(intent);


            }
        });

        mpersonaledit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets UserFullNameSkip to "NO" and blanks UserFullName in the same preferences
                // file before opening PersonalDetails. commit writes synchronously, so both values
                // are stored before the next screen starts.
                SharedPreferences  sharedPreferences=getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("UserFullNameSkip","NO");
                editor.putString("UserFullName","");

                editor.commit();

                Intent intent= new Intent(ProfileActivity.this, PersonalDetails.class);
               startActivity(intent);
            }
        });

        mkycedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(ProfileActivity.this, KYC_Veryfi.class);
                startActivity(intent);

            }
        });



    }

    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }
    // Shows a non-cancelable "No Internet" dialog with a retry button when offline
    public void showSnack(boolean isConnected) {
        // Creating the dialog only when it is null means repeated checks update one dialog rather
        // than stacking new ones.
        if (dialog == null) dialog = new AlertDialog.Builder(this).create();
        if (isConnected) {
            dialog.dismiss();
        } else {
            dialog.setTitle("No Internet");
            dialog.setMessage("you need to have mobile data or wifi connection to  access this");
            dialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clicking the button closes the dialog first. If the device is still offline,
                    // checkConnection sets it up and shows it again.
                    checkConnection();
                }
            });
            dialog.show();
            // This is applied after show on the same instance, so back presses and outside touches
            // cannot dismiss the dialog while offline.
            dialog.setCancelable(false);
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Routing the toolbar up arrow through onBackPressed gives both exits the same path to
        // MainActivity.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The queue exists only once CheckProfile has run, hence the null check.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Starts MainActivity first; super.onBackPressed then finishes this activity.
        Intent intent=new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);

        super.onBackPressed();
    }

    private void CheckProfile() {
        // POST to Constant.UserDetails. The body is form-encoded from getParams, and UserMobile is
        // the only field.
        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expected shape: an array whose first object holds a STATUS array
                            // (first entry has an int Status) and a USERDETAILS array (first entry
                            // has the fields). Any missing key or wrong type throws JSONException,
                            // which skips every step after it.
                            JSONArray jsonArray=new JSONArray(response);
                            JSONObject jsonObject=jsonArray.getJSONObject(0);

                            JSONArray jsonArray1=jsonObject.getJSONArray("STATUS");
                            JSONObject jsonObjectStatus=jsonArray1.getJSONObject(0);
                            int status=jsonObjectStatus.getInt("Status");
                            // Any status other than 200 leaves all views as onCreate left them.
                            if(status==200){
                                JSONArray jsonArray2=jsonObject.getJSONArray("USERDETAILS");
                                String  UserWallet=jsonArray2.getJSONObject(0).getString("UserWallet");
                                String  EmployeeCode=jsonArray2.getJSONObject(0).getString("EmployeeCode");
                                String  UserFullName=jsonArray2.getJSONObject(0).getString("UserFullName");
                                String  UserEmailId=jsonArray2.getJSONObject(0).getString("UserEmailId");
                                String  UserType=jsonArray2.getJSONObject(0).getString("UserType");
                                String  profileImageUrl=jsonArray2.getJSONObject(0).getString("ProfileImageUrl");
                                String  UserFatherName=jsonArray2.getJSONObject(0).getString("UserFatherName");
                                String  UserMotherName=jsonArray2.getJSONObject(0).getString("UserMotherName");
                                String  UserGender=jsonArray2.getJSONObject(0).getString("UserGender");
                                String  UserMaritalStatus=jsonArray2.getJSONObject(0).getString("UserMaritalStatus");
                                String  UserProfession=jsonArray2.getJSONObject(0).getString("UserProfession");


                                String  DistrictName=jsonArray2.getJSONObject(0).getString("DistrictName");
                                String  StateName=jsonArray2.getJSONObject(0).getString("StateName");
                                String  CountryName=jsonArray2.getJSONObject(0).getString("CountryName");
                                String  UserAddress=jsonArray2.getJSONObject(0).getString("UserAddress");
                                String  KYCStatus=jsonArray2.getJSONObject(0).getString("KYCStatus");
                                String  MoneyTransferStatus=jsonArray2.getJSONObject(0).getString("MoneyTransferStatus");

                                String  KYCIdType=jsonArray2.getJSONObject(0).getString("KYCIdType");
                                String  KYCIdNumber=jsonArray2.getJSONObject(0).getString("KYCIdNumber");
                                String  KYCDocumentName=jsonArray2.getJSONObject(0).getString("KYCDocumentName");
                                String  UserDateOfBirth=jsonArray2.getJSONObject(0).getString("UserDateOfBirth");


                                mkycType.setText(KYCIdType);
                                mdocumentNumber.setText(KYCIdNumber);
                                mdocumentName.setText(KYCDocumentName);
                                mdob.setText(UserDateOfBirth);


                                // With org.json, getString on a JSON null returns the text "null",
                                // hence the string comparison. The edit control appears only when
                                // no name is known.
                                if(UserFullName.equals("null")||UserFullName.isEmpty()){
                                    mpersonaledit.setVisibility(View.VISIBLE);
                                }
                                else{
                                    mpersonaledit.setVisibility(View.GONE);

                                }

                                // Maps KYCStatus to the KYC views. "null", empty, "Block" and
                                // "block" all count as not submitted: they show the pending icon
                                // and edit control and clear the status text. Every branch that
                                // keeps editing available stores "1" in the static
                                // KYC_Veryfi.KycOp.
                                if(KYCStatus.equals("null")||KYCStatus.equals("")||KYCStatus.equals("Block")||KYCStatus.equals("block")){
                                    mkycedit.setVisibility(View.VISIBLE);
                                    mkycsuccessicon.setVisibility(View.GONE);
                                    mkycpendingicon.setVisibility(View.VISIBLE);
                                    KYC_Veryfi.KycOp="1";
                                    mkycstatustext.setText("");
                                    Log.d("KYCSTATUS",KYCStatus);

                                }
                                else if(KYCStatus.equals("Rejected")) {
                                    mkycedit.setVisibility(View.VISIBLE);
                                    mkycsuccessicon.setVisibility(View.GONE);
                                    mkycpendingicon.setVisibility(View.VISIBLE);
                                    KYC_Veryfi.KycOp="1";
                                    mkycstatustext.setText("KYC Rejected");
                                    mkycstatustext.setTextColor(Color.parseColor("#f21111"));


                                }
                                else if (KYCStatus.equals("Pending")){
                                    mkycedit.setVisibility(View.VISIBLE);
                                    mkycsuccessicon.setVisibility(View.GONE);
                                    mkycpendingicon.setVisibility(View.VISIBLE);

                                    KYC_Veryfi.KycOp="1";
                                    mkycstatustext.setText("KYC waiting for approval");


                                }
                                else{
                                    KYC_Veryfi.KycOp="0";
                                    mkycedit.setVisibility(View.GONE);
                                    mkycsuccessicon.setVisibility(View.VISIBLE);
                                    mkycpendingicon.setVisibility(View.GONE);
                                    mkycstatustext.setVisibility(View.GONE);

                                }



                                // Case-sensitive: only "Block" shows the blocked icon. For
                                // example, "block" or "null" fall to the else branch and show the
                                // success icon.
                                if(MoneyTransferStatus.equals("Block")){
                                    mdmtsuccess.setVisibility(View.GONE);
                                    mdmtblock.setVisibility(View.VISIBLE);

                                }
                                else{
                                    mdmtsuccess.setVisibility(View.VISIBLE);
                                    mdmtblock.setVisibility(View.GONE);

                                }




                                musername.setText(UserFullName);
                                // The mobile number comes from preferences, not from the response.
                                musermobile.setText(userMobile);
                                museremail.setText(UserEmailId);

                                mfathersname.setText(UserFatherName);
                                mmothersname.setText(UserMotherName);
                                mgender.setText(UserGender);
                                mprofession.setText(UserProfession);
                                mmaritalstatus.setText(UserMaritalStatus);

                                // A "null" or empty URL skips loading and leaves the image view as
                                // the layout defines it.
                                if(!profileImageUrl.equals("null")&&!profileImageUrl.isEmpty()){
                                    // With both the disk cache and the memory cache turned off,
                                    // each load fetches the image from the URL again instead of
                                    // reusing an earlier copy.
                                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache( true );
                                    // Glide is given the application context, so the load is bound
                                    // to the application's lifetime rather than this activity's.
                                    Glide.with(getApplicationContext())

                                            .load(profileImageUrl)
                                            .apply(options)
                                            .into(muserprofileimage);




                                }





                                mdistrict.setText(DistrictName);
                                mstate.setText(StateName);
                                mcountry.setText(CountryName);
                                mfulladdress.setText(UserAddress);
                                // String concatenation turns a null static address into the text
                                // "null" rather than throwing.
                                mcurrentaddress.setText(""+MainActivity.address);


                                SharedPreferences sharedPreferences=getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor=sharedPreferences.edit();
                                // Saves the URL as returned, including "null" or an empty string.
                                // commit writes it synchronously.
                                editor.putString("ProfileImageUrl",profileImageUrl);
                                editor.commit();


                                // Read after all the text fields are set, so a missing key here
                                // throws with the earlier fields already shown and the status
                                // icons still hidden.
                                String  UserStatus=jsonArray2.getJSONObject(0).getString("UserStatus");

                                if(UserStatus.equals("Block")){
                                    musersuccess.setVisibility(View.GONE);
                                    muserblock.setVisibility(View.VISIBLE);
                                }
                                else{
                                    musersuccess.setVisibility(View.VISIBLE);
                                    muserblock.setVisibility(View.GONE);


                                }


                                // Same exact "Block" match as the other status pairs. A missing
                                // key throws after the user-status icons are already set.
                                String  TransactionStatus=jsonArray2.getJSONObject(0).getString("TransactionStatus");

                                if(TransactionStatus.equals("Block")){
                                    mtransactionsuccess.setVisibility(View.GONE);
                                    mtransactionblock.setVisibility(View.VISIBLE);
                                }
                                else{
                                    mtransactionsuccess.setVisibility(View.VISIBLE);
                                    mtransactionblock.setVisibility(View.GONE);


                                }




                            }


                        } catch (JSONException e) {
                            // Only logs. Views updated before the failing key keep their new
                            // values, and later ones keep their old values.
                            e.printStackTrace();
                        }

                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                }

        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes these pairs as the POST form body. userMobile is an empty string
                // if nothing was saved.
                HashMap<String ,String> Params=new HashMap<String, String>();
                Params.put("UserMobile",userMobile);
                return Params;
            }
        };
        // Each call builds a new queue and replaces the field. Only the queue from the last call
        // is stopped in onDestroy.
        requestQueue= Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


    }


}
