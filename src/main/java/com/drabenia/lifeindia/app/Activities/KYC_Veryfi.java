/*
 * Collects a user's identity-document details for KYC (ID type, ID number, name on the document,
 * date of birth and a photo from the gallery) and sends them to a server endpoint. The update
 * button checks the fields in a fixed order and builds a one-element JSON array whose image is a
 * Base64 JPEG. uploadKYC then posts that array through Volley and reads it lazily when the request
 * body is built. On a Status 200 reply the details are saved to the "UserDataSP" preferences and
 * the user moves to MainActivity. Opening the screen can itself redirect there: checklogin does so
 * when a KYC ID number is already stored and the static KycOp is "0", and the skip link leaves
 * after setting KYCStatusSkip to "YES".
 */
package com.drabenia.lifeindia.app.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KYC_Veryfi extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to tell the gallery pick apart from other
     * results.
     */
    private static final int PICK_IMAGE_REQUEST = 22;
    private AlertDialog alertDialog;
    String path = "";
    private Bitmap bitmap;
    private Uri filePath;
    Spinner spin;
    /**
     * Index 0 is the prompt; submit validation compares the selected text with "Select Identity",
     * and the selected text is sent and stored as KYCIdType.
     */
    String[] Inditity = {
            "Select Identity",
            "Voter ID Card",
            "PAN Card",
            "Aadhar Card",
            "Passport"};
    /**
     * Date of birth as dd-MM-yyyy, set only by the date picker; stays empty until a date is chosen
     * and is both sent and saved to preferences.
     */
    String finaldate = "";
    TextView mtext1, mtext2, mskip_to_personaldetails, mupdateKyc;
    EditText identification_no, midentification_Name;
    Toolbar mtoolbar;
    TextView identification_dob;
    ImageView mkycimage, select_date_image, msuccessID;
    Button mchooseimage;
    private static final int STORAGE_PERMISSION_CODE = 2342;
    DatePickerDialog.OnDateSetListener dob_picker;
    /**
     * Filled by the update button just before uploadKYC runs; getParams reads it only when Volley
     * builds the request body.
     */
    JSONArray jsonNewArray;
    String mobile_Number;
    TextInputLayout mtextinputlayoutIdentification,mtextinputlayoutIdentificationName;

    private ProgressDialog progressBar;
    /**
     * Original label of the update button, kept so the failure paths in uploadKYC can put it back
     * after it was changed to "Please Wait...".
     */
    private CharSequence updateKycText;
/**
 * Static, so its value is shared by every instance; checklogin redirects only while it is "0", and
 * the skip link sets it back to "0".
 */
public static String KycOp="0";
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kyc__veryfi);


        identification_no = (EditText) findViewById(R.id.identification_number);

        spin = (Spinner) findViewById(R.id.kyc_spinner);
        mupdateKyc = (TextView) findViewById(R.id.updateKyc);
        // Captured before any handler changes the label, so it holds the label as laid out.
        updateKycText = mupdateKyc.getText();

        mtextinputlayoutIdentification=(TextInputLayout)findViewById(R.id.textinputlayoutIdentification);
        midentification_Name = (EditText) findViewById(R.id.identification_Name);
        mtextinputlayoutIdentificationName=(TextInputLayout)findViewById(R.id.textinputlayoutIdentificationName);

        identification_dob = (TextView) findViewById(R.id.identification_dob);
        mskip_to_personaldetails = (TextView) findViewById(R.id.skip_to_personaldetails);

        mkycimage = (ImageView) findViewById(R.id.kycimage);
        mchooseimage = (Button) findViewById(R.id.chooseimage);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("VERIFY KYC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        select_date_image = (ImageView) findViewById(R.id.select_date_image);

        mtext2 = (TextView) findViewById(R.id.text2);

        // Asks for storage read access at start; onRequestPermissionsResult only reports the
        // outcome with a toast.
        requestPersmission();
        // finish() inside checklogin does not end onCreate, so the setup below still runs even
        // when the activity is leaving.
        checklogin();
        DatePicker simpleDatePicker = (DatePicker) findViewById(R.id.simpleDatePicker);
        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        // Empty string when no mobile number was saved; sent as UserMobile in both upload paths.
        mobile_Number = sharedPreferences.getString("UserMobile", "");
        ArrayAdapter identityAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Inditity);
        identityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spin.setAdapter(identityAdapter);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions 1 to 4 relabel the choose button with the selected ID name; position 0
                // is the "Select Identity" prompt.
                switch (position) {
                    case 0:

                        break;
                    case 1:
                        // For example, choosing "PAN Card" at position 2 gives the button text
                        // "CHOOSE YOUR PAN Card PHOTO".
                        mchooseimage.setText("CHOOSE YOUR " + spin.getSelectedItem().toString() + " PHOTO");
                        mchooseimage.setTextSize(15);
                        break;
                    case 2:
                        mchooseimage.setText("CHOOSE YOUR " + spin.getSelectedItem().toString() + " PHOTO");
                        mchooseimage.setTextSize(15);
                        break;
                    case 3:
                        mchooseimage.setText("CHOOSE YOUR " + spin.getSelectedItem().toString() + " PHOTO");
                        mchooseimage.setTextSize(15);
                        break;
                    case 4:
                        mchooseimage.setText("CHOOSE YOUR " + spin.getSelectedItem().toString() + " PHOTO");
                        mchooseimage.setTextSize(15);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        mchooseimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT returns the chosen image as a content Uri in onActivityResult
                // under PICK_IMAGE_REQUEST.
                Intent intent = new Intent();
                // Show only images, no videos or anything else
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Always show the chooser (if there are multiple options available)
                startActivityForResult(Intent.createChooser(intent, "Select KYC Image"), PICK_IMAGE_REQUEST);

            }

        });
        select_date_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog opens on today's date, taken from the device calendar.
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);


                DatePickerDialog datePickerDialog = new DatePickerDialog(KYC_Veryfi.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so 1 is added; picking 5 March 1990 gives
                        // monthOfYear 2 and the text "05-03-1990".
                        finaldate = String.format("%02d", dayOfMonth) + "-" + String.format("%02d", monthOfYear + 1) + "-" + year;
                        identification_dob.setText(finaldate);

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        mupdateKyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both errors first means only the field that fails this time shows an
                // error.
                mtextinputlayoutIdentification.setError(null);
                mtextinputlayoutIdentificationName.setError(null);
                // Checks run in order and only the first failing one is reported, so a later
                // problem shows only after the earlier ones are fixed.
                if (spin.getSelectedItem().toString().trim().equals("Select Identity") ) {
                    Toast.makeText(KYC_Veryfi.this, "Please select your Identity", Toast.LENGTH_SHORT).show();
                }
                else if (identification_no.getText().toString().trim().isEmpty()) {
                    mtextinputlayoutIdentification.setError("Enter Identification Number");
                }
                else if (midentification_Name.getText().toString().trim().isEmpty()) {
                    mtextinputlayoutIdentificationName.setError("Enter Identification Name ");
                }
                else if (finaldate == "") {
                    Toast.makeText(KYC_Veryfi.this, "Please select DOB", Toast.LENGTH_SHORT).show();
                }
                else if (bitmap == null) {
                    Toast.makeText(KYC_Veryfi.this, "Please choose your KYC image", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Failure paths in uploadKYC restore this label from updateKycText; success
                    // replaces it with "NEXT".
                    mupdateKyc.setText("Please Wait...");
                    JSONObject jObjP = new JSONObject();
                    try {
                        jObjP.put("UserMobile", mobile_Number);
                        jObjP.put("DateOfBirth", finaldate);
                        jObjP.put("KYCIdType", spin.getSelectedItem().toString());
                        jObjP.put("KYCIdNumber", identification_no.getText().toString());
                        jObjP.put("KYCDocumentName", midentification_Name.getText().toString());
                        // The chosen image is sent inline as Base64 text inside the JSON, not as a
                        // file upload.
                        jObjP.put("KYCDocumentUrl", ImageToString(bitmap));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A new array is built on each press, so a retry after failure sends one
                    // record rather than appending to the last one.
                    jsonNewArray = new JSONArray();
                    jsonNewArray.put(jObjP);



                    try {
                        // uploadKYC only queues the request; network and server failures arrive in
                        // its listeners, not in this catch.
                        uploadKYC();
                    }
                   catch (Exception e)
                   {
                       HelperFunction.showErrorDialog(KYC_Veryfi.this,"Exception","Something wrong ! Please try after some time");
                   }
                }


            }
        });
        mskip_to_personaldetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Records the skip in preferences with a synchronous commit before leaving;
              // KYCIdNumber stays unset, so checklogin will not redirect on a later visit.
              KycOp="0";
                SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("KYCStatusSkip", "YES");
                editor.commit();
                Intent intent = new Intent(KYC_Veryfi.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Without a call to super, the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Posts jsonNewArray as the form field "jsonValueData" to Constant.UpdateKYCNew and shows a
     * progress dialog while it waits. The reply must be a JSON array whose first object carries an
     * integer "Status".
     */
    private void uploadKYC() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UpdateKYCNew,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            // A reply that is not a JSON array, or an empty array, throws
                            // JSONException at these calls and ends in the same error dialog as a
                            // non-200 status.
                            JSONArray jArrM = new JSONArray(response);
                            JSONObject jObjM = jArrM.getJSONObject(0);

                            // Only Status 200 counts as success; any other value dismisses the
                            // dialog, restores the button label and shows an error.
                            if (jObjM.getInt("Status") == 200) {
                                // Volley delivers replies on the main thread after uploadKYC has
                                // returned, so progressBar has been created by then.
                                progressBar.dismiss();
                                SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Stores the submitted values with KYCStatus "Pending"; the stored
                                // non-empty KYCIdNumber is what makes checklogin skip this screen
                                // next time.
                                editor.putString("UserDateOfBirth", finaldate);
                                editor.putString("KYCIdType", spin.getSelectedItem().toString());
                                editor.putString("KYCIdNumber", identification_no.getText().toString());
                                editor.putString("KYCStatus", "Pending");
                                editor.putString("KYCStatusSkip", "NO");
                                editor.commit();
                                mupdateKyc.setText("NEXT");
                                Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent1);
                                finish();
                            }
                            else
                            {
                                progressBar.dismiss();
                                mupdateKyc.setText(updateKycText);
                                HelperFunction.showErrorDialog(KYC_Veryfi.this,"Exception","Something wrong ! Please try after some time");
                            }
                        } catch (JSONException e) {

                            progressBar.dismiss();
                            mupdateKyc.setText(updateKycText);
                            HelperFunction.showErrorDialog(KYC_Veryfi.this,"Exception","Something wrong ! Please try after some time");

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error",error.toString());
                        progressBar.dismiss();
                        mupdateKyc.setText(updateKycText);
                        HelperFunction.showErrorDialog(KYC_Veryfi.this,"Exception","Something wrong ! Please try after some time");

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();

                HashMap<String, String> params = new HashMap<>();
                // String concatenation calls JSONArray.toString, giving compact JSON text such as
                // [{"UserMobile":"...","DateOfBirth":"05-03-1990",...}].
                params.put("jsonValueData", ""+(jsonNewArray));


                return params;
            }
        };

        RequestHandler.getInstance(KYC_Veryfi.this).addToRequestQueue(stringRequest);
        // The dialog is created right after the request is queued; each listener path dismisses
        // it.
        progressBar = new ProgressDialog(KYC_Veryfi.this);
        progressBar.setMessage("Please Wait......");
        progressBar.show();
    }

    private void requestPersmission() {
        // When access is already granted, no system prompt is shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},STORAGE_PERMISSION_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == STORAGE_PERMISSION_CODE){
            // An empty grantResults, as happens when the request is interrupted, is treated as not
            // granted.
            if(grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,"Permission Granted", Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(this,"Permission not Granted", Toast.LENGTH_SHORT).show();            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri leaves any earlier bitmap and preview
        // unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                // The bitmap is decoded at full size; a non-null bitmap is the check the update
                // button uses for "image chosen".
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                mkycimage.setImageBitmap(bitmap);
            } catch (IOException e) {
                Toast.makeText(KYC_Veryfi.this, "This image not supported", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns a picked document Uri into a file path. It reads the first column of the first row as
     * the document id and keeps the text after its last ':', so "image:42" gives "42". It then
     * looks up that _ID in the external MediaStore images and returns the DATA column.
     */
    private String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        String file_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Images.Media._ID + " =? ",
                new String[]{file_id},
                null
        );
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }

    /**
     * JPEG at quality 30 shrinks the payload before encoding; Base64.DEFAULT wraps the output with
     * line breaks every 76 characters.
     */
    private String ImageToString(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
        byte[] imagebytearray = outputStream.toByteArray();
        return android.util.Base64.encodeToString(imagebytearray, Base64.DEFAULT);
    }


    /**
     * Shows a non-cancelable "No Internet" dialog when offline and closes it once connected; Retry
     * calls checkConnection, which calls back into this method.
     */
    public void showSnack(boolean isConnected) {
        // One dialog is kept and reused, so the connected branch closes the one shown earlier.
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(KYC_Veryfi.this).create();
        if (isConnected) {
            alertDialog.dismiss();
        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setCancelable(false);
            // setButton replaces the previous listener, so repeated offline calls do not stack
            // handlers.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkConnection();
                        }
                    });
            alertDialog.show();
        }
    }

    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
        // Keeps the result of the last check so other code in the class can read it.
        networkFlag = isConnected;
    }

    private boolean networkFlag = false;

    /**
     * Sends the chosen file as a multipart upload to Constant.UpdateKYC, with the form values as
     * parameters and up to 2 retries. It then saves the same preferences as uploadKYC and opens
     * MainActivity.
     */
    public void uploadMultipart() {

        try {
            // getPath needs the Uri stored by onActivityResult; any exception from it or from the
            // upload setup ends in the catch below.
            path = getPath(filePath);
            // A random id names this upload within the upload service.
            String uploadId = UUID.randomUUID().toString();
            new MultipartUploadRequest(this, uploadId, Constant.UpdateKYC)
                    .addFileToUpload(path, "DocumentUrl")
                    .addParameter("UserMobile", mobile_Number)
                    .addParameter("DateOfBirth", finaldate)
                    .addParameter("DocumentIdType", spin.getSelectedItem().toString())
                    .addParameter("DocumentIdNumber", identification_no.getText().toString())
                     .addParameter("DocumentName", midentification_Name.getText().toString())
                    .setNotificationConfig(new UploadNotificationConfig())
                    .setMaxRetries(2)
                    .startUpload();

            // These preferences are written once the upload has been started, without waiting for
            // it to finish.
            SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("UserDateOfBirth", finaldate);
            editor.putString("KYCIdType", spin.getSelectedItem().toString());
            editor.putString("KYCIdNumber", identification_no.getText().toString());
            editor.putString("KYCStatus", "Pending");
            editor.putString("KYCStatusSkip", "NO");
            editor.commit();
            Intent intent1 = new Intent(KYC_Veryfi.this, MainActivity.class);
            startActivity(intent1);
            mupdateKyc.setText("NEXT");


        } catch (Exception e) {
            //Showing toast if any error occurs
            Toast.makeText(KYC_Veryfi.this, "This image not supported", Toast.LENGTH_SHORT).show();
            mupdateKyc.setText("NEXT");
        }
    }
    /**
     * Sends the user straight to MainActivity when a KYC ID number is already stored, but only
     * while KycOp is "0".
     */
    private void checklogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        String number = sharedPreferences.getString("KYCIdNumber", "");
        String kycStatus = sharedPreferences.getString("KYCStatus", "");

        if (KycOp.equals("0")) {
            // An empty value or the text "null" means no KYC is on file, so the user stays on this
            // screen.
            if (number.isEmpty() || number.equals("null") || number.equals("") || number == "") {

            }
            else {
                Intent intent = new Intent(KYC_Veryfi.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }


    }

}
