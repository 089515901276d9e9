/*
 * Lets the user pick an image, preview it in the round profile view and send it to the server as a
 * Base64 JPEG inside a JSON array in a Volley POST. The chooser result arrives in
 * onActivityResult, which stores filePath and bitmap and shows the upload button. The upload click
 * fills jsonNewArray, and uploadPhoto queues the request. The request's getParams reads
 * jsonNewArray only when Volley sends it. A second path, uploadMultipart, resolves a file path
 * through getPath, starts a background multipart upload, then calls CheckProfile to re-read the
 * stored ProfileImageUrl. userMobile is loaded once in onCreate and used by every request.
 */
package com.drabenia.lifeindia.app.Activities;

import android.Manifest;
import android.app.AlertDialog;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class ProfilePhotoActivity extends AppCompatActivity {
    Toolbar mtoolbar;
    private AlertDialog alertDialog;
    /**
     * Set only in onActivityResult; the upload button stays GONE until then, so the upload handler
     * normally finds a decoded image here.
     */
    private Bitmap bitmap;
    /**
     * Content URI returned by the chooser; getPath turns it into a file path for uploadMultipart.
     */
    private Uri filePath;
    Button mchooseimage,muploadimage;
    CircleImageView muserprofileimage;
    /**
     * Request codes let onRequestPermissionsResult and onActivityResult tell their own callbacks
     * apart from others.
     */
    private final static int STORAGE_PERMISSION_CODE = 2342;
    private static final int PICK_IMAGE_REQUEST = 22;
    String userMobile,path,ProfileImageUrl;
    /**
     * Built on each upload click and read by getParams when the request is sent, so it must be
     * filled before uploadPhoto queues the request.
     */
    JSONArray jsonNewArray;
    private ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_photo);
        setSupportActionBar(mtoolbar);
        mchooseimage=findViewById(R.id.chooseimage);
        muploadimage=findViewById(R.id.uploadimage);
        // Hidden until an image has been picked, so an upload cannot start without a bitmap.
        muploadimage.setVisibility(View.GONE);
        muserprofileimage=findViewById(R.id.userprofileimage);
        checkConnection();
        requestPersmission();
        // Falls back to an empty string when no mobile number was saved, and that empty value is
        // then sent with the requests.
        userMobile = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).getString("UserMobile","");
        mchooseimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select KYC Image"), PICK_IMAGE_REQUEST);

            }
        });
        muploadimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds {UserMobile, ProfileImage}, with the image compressed and Base64-encoded
                // by ImageToString.
                JSONObject jsonValueData = new JSONObject();
                try {
                    jsonValueData.put("UserMobile",userMobile);
                    jsonValueData.put("ProfileImage",ImageToString(bitmap));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The object is wrapped in a one-element array because the request sends the
                // array's string form as a single parameter.
                jsonNewArray = new JSONArray();
                jsonNewArray.put(jsonValueData);
                try {
                    // uploadPhoto only queues the request, so this catch covers failures while
                    // building or queueing it; network failures go to the Volley error listener
                    // instead.
                    uploadPhoto();
                }
                catch (Exception e)
                {
                    HelperFunction.showErrorDialog(ProfilePhotoActivity.this,"Exception","Something wrong ! Please try after some time");
                }

            }
        });
    }
    private void uploadPhoto()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.ProfilePicUpdateNew, new Response.Listener <String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The reply must be a JSON array whose first object holds an integer Status. A
                    // non-array body or a missing key goes to the JSONException branch.
                    JSONArray jsonResponseArray = new JSONArray(response);
                    int mStatus=jsonResponseArray.getJSONObject(0).getInt("Status");
                    if (mStatus == 200) {
                        // The progress dialog is dismissed before the success dialog opens.
                        // MainActivity starts only when that dialog is dismissed.
                        progressBar.dismiss();
                        HelperFunction.showInformationDialog(ProfilePhotoActivity.this, "Success..", "Profile Photo Uploaded", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                // Finishing after starting MainActivity keeps Back from returning
                                // to this screen.
                                finish();
                            }
                        });

                    } else {
                        progressBar.dismiss();
                        HelperFunction.showErrorDialog(ProfilePhotoActivity.this,"Exception","Something wrong ! Please try after some time");
                    }
                } catch (JSONException e) {
                    progressBar.dismiss();
                    HelperFunction.showErrorDialog(ProfilePhotoActivity.this,"Exception","Something wrong ! Please try after some time");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Network errors are logged and an error dialog is shown to the user.
                Log.e("Error", String.valueOf(volleyError)
                );
                progressBar.dismiss();
                HelperFunction.showErrorDialog(ProfilePhotoActivity.this,"Exception","Something wrong ! Please try after some time");
            }
        })
        {
            @Override
            protected Map <String, String> getParams() throws AuthFailureError {
                Calendar cal = Calendar.getInstance();
                cal.getTime();
                // The single parameter jsonValueData carries the array text, for example
                // [{"UserMobile":"…","ProfileImage":"…"}].
                Map <String, String> params = new HashMap <>();
                params.put("jsonValueData", jsonNewArray + "");
                return params;
            }
        };
        // Volley delivers the response on the main thread, which is still running this method. So
        // progressBar is assigned below before onResponse can read it.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please Wait......");
        progressBar.show();
    }

    /**
     * Reads the current connectivity flag and lets showSnack decide whether to block the screen.
     */
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }

    /**
     * When offline, shows a dialog whose Retry button runs checkConnection again, which shows the
     * same dialog again if still offline. When online, dismiss closes it.
     */
    public void showSnack(boolean isConnected) {
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(this).create();
        if (isConnected) {
            alertDialog.dismiss();

        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            alertDialog.show();
            // Not cancelable, so Back or an outside touch cannot close it; only Retry does.
            alertDialog.setCancelable(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Fetches user details. It expects an array whose first object has STATUS[0].Status and
     * USERDETAILS[0].ProfileImageUrl, and only acts on Status 200.
     */
    private void CheckProfile() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonResponseArray=new JSONArray(response);
                    JSONObject jsonObject=jsonResponseArray.getJSONObject(0);
                    JSONArray jsonArrayStatus=jsonObject.getJSONArray("STATUS");
                    int mStatus=jsonArrayStatus.getJSONObject(0).getInt("Status");
                    if(mStatus==200)
                    {
                        JSONArray jsonArrayUserDetails=jsonObject.getJSONArray("USERDETAILS");
                        String profileUrl=jsonArrayUserDetails.getJSONObject(0).getString("ProfileImageUrl");
                        // The server may send the literal text "null". Both that and an empty
                        // string skip loading, but the value is still saved to preferences below.
                        if (!profileUrl.equals("null") && !profileUrl.isEmpty())
                        {
                            // Disk and memory caching are both off, so the image is always fetched
                            // from the server rather than from an earlier cached copy of that URL.
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true);
                            Glide.with(ProfilePhotoActivity.this).load(profileUrl).apply(options).into(muserprofileimage);
                        }

                        SharedPreferences.Editor editor = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).edit();
                        editor.putString("ProfileImageUrl", profileUrl);
                        // commit writes synchronously, so the new URL is stored before this
                        // callback returns.
                        editor.commit();

                    }
                }
                catch (JSONException e)
                {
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
                HashMap<String, String> params = new HashMap<>();
                params.put("UserMobile",userMobile);
                return params;
            }
        };
        // Uses a new request queue here instead of the shared RequestHandler queue used by
        // uploadPhoto.
        Volley.newRequestQueue(ProfilePhotoActivity.this).add(stringRequest);
    }

    private void requestPersmission()
    {
        // Returns at once when access is already granted. Otherwise the system asks the user and
        // the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE)
        {
            // grantResults is empty when the permission dialog is interrupted, so the length is
            // checked before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(this, "Permission not Granted", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser gives a non-OK result or no data URI; in that case the previous
        // image and button state stay as they were.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null)
        {
            filePath = data.getData();
            try
            {
                // Decodes the full-size image. On IOException nothing changes and the upload
                // button keeps its earlier visibility.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                muserprofileimage.setImageBitmap(bitmap);
                muploadimage.setVisibility(View.VISIBLE);
            }
            catch (IOException e)
            {
                Toast.makeText(this, "This image not supported", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String ImageToString(Bitmap bitmap)
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG quality 30 on the 0–100 scale keeps the payload small. Base64.DEFAULT inserts a
        // line break every 76 output characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
        byte[] imgbyte = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imgbyte, Base64.DEFAULT);
    }

    /**
     * Two queries are run. The first reads column 0 of the picked URI and keeps the text after its
     * last colon, so "image:1234" becomes "1234". The second looks that ID up in the external
     * images table and returns its DATA path. A null cursor or an empty result throws, and that is
     * caught by uploadMultipart.
     */
    private String getPath(Uri uri) {

        String document_id;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null, null);
        cursor.moveToFirst();
        document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " =? ", new String[]{document_id}, null);
        String path;
        try {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }

        return path;
    }

    /**
     * Starts a multipart upload of the file under the field ImageUrl with UserMobile, retrying up
     * to 2 times. A random UUID serves as the upload id.
     */
    public void uploadMultipart()
    {
        try
        {
            path = getPath(filePath);
            String uploadId = UUID.randomUUID().toString();
            new MultipartUploadRequest(this, uploadId, Constant.ProfilePicUpdate)
                    .addFileToUpload(path, "ImageUrl")
                    .addParameter("UserMobile",userMobile)
                    .setNotificationConfig(new UploadNotificationConfig())
                    .setMaxRetries(2)
                    .startUpload();
            // The success dialog opens as soon as the upload is started, not when it finishes.
            // Dismissing it restarts this activity with its original intent.
            HelperFunction.showInformationDialog(this, "Successful", "Profile photo uploaded. Logout and login again to display new photo", new HelperFunction.DismissListener() {
                @Override
                public void onDismiss() {

                    finish();
                    startActivity(getIntent());
                }
            });
            muploadimage.setVisibility(View.GONE);
            // CheckProfile is queued right away, so it may read the profile before the new upload
            // has reached the server.
            CheckProfile();
        }
        catch (Exception ex)
        {
            // Any failure from path lookup or starting the upload ends here as a short toast.
            Toast.makeText(this, "This image not supported", Toast.LENGTH_SHORT).show();
        }
    }
}
