/*
 * Shows the device's GPS position and lets the user post a check-in or check-out attendance record
 * for it. onCreate copies MainActivity's coordinates when it already has a fix. CheckGPS then
 * registers this activity for GPS updates, and getLocalIpAddress fetches the public IP in the
 * background. Each location update stores the coordinates, starts a background geocoder lookup
 * that fills the address fields, and shows the two buttons. Either button posts the coordinates,
 * address fields, IP and user identifiers through the shared Volley queue. The server's Status
 * code then picks the notification and dialog shown.
 */
package com.drabenia.lifeindia.app.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GpsActivity extends AppCompatActivity implements LocationListener {
    TextView mgpslocation;
    private AlertDialog alertDialog;
    /**
     * Static, so the last fix stays in the class after the screen closes and is shared by every
     * instance. 0 means no fix yet, and both the check-in guards and the button visibility test
     * for it.
     */
    public static double longitude, latitude;
    Button mCheckIn, mCheckOut;
    String mobile_Number;
    /**
     * The address fields start empty and are overwritten by the geocoder thread, and Ip is
     * overwritten by the IP request. Either write can land after a request has already read the
     * old value.
     */
    String postalCode = "", city = "", address = "", Ip = "", Country = "", State = "";
    /**
     * Holds the result of the last checkConnection call.
     */
    private boolean networkFlag = false;
    protected boolean gps_enabled;
    protected boolean network_enabled;
    protected LocationListener locationListener;
    /**
     * Kept so onDestroy can unregister the updates that CheckGPS registers. It stays null when GPS
     * is off or no location permission is granted.
     */
    protected LocationManager locationManager;

    /**
     * Channel ID used on Android O and later. NOTIFICATION_ID is fixed, so each attendance
     * notification replaces the previous one.
     */
    private final String CHANNEL_ID = "personal_notification";
    private final int NOTIFICATION_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);

        mgpslocation = (TextView) findViewById(R.id.gpslocation);
        mCheckIn = findViewById(R.id.checkIn);
        mCheckOut = findViewById(R.id.checkOut);
        // Empty when no mobile number is stored; check in then stops at the login dialog.
        mobile_Number = getSharedPreferences("UserDataSP", MODE_PRIVATE).getString("UserMobile", "");
        mgpslocation.setText("Searching for GPS.");

        // Only longitude is tested here. A non-zero value counts as a fix: it copies
        // MainActivity's coordinates, shows the buttons and starts the address lookup at once
        // instead of waiting for an update.
        if (MainActivity.longitude == 0) {
            mgpslocation.setText("Searching for GPS.");
            mCheckIn.setVisibility(View.GONE);
            mCheckOut.setVisibility(View.GONE);
        } else {
            longitude = MainActivity.longitude;
            latitude = MainActivity.latitude;
            mCheckIn.setVisibility(View.VISIBLE);
            mCheckOut.setVisibility(View.VISIBLE);
            mgpslocation.setText(latitude + " | " + longitude);
            getaddress();
        }

        // Both calls start asynchronous work. Fixes arrive later through onLocationChanged, and
        // the IP arrives through a Volley callback, so Ip may still be empty when a button is
        // tapped.
        CheckGPS();
        getLocalIpAddress();

        mCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAttendanceCheckIn();
            }
        });

        mCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAttendanceCheckout();
            }
        });
    }

    /**
     * The guards check this screen's own fix, the one the request sends.
     */
    private void uploadAttendanceCheckIn() {

        // Placeholder address when no IP has been detected
        if (Ip.isEmpty() || Ip.equals("")) {
            Ip = "100.100.100.100";
        }
        // The guards run in order: missing number, then zero latitude, then zero longitude, and
        // each failure shows a dialog that closes the screen. For example, latitude 12.9 with
        // longitude 0 passes the second guard and fails the third.
        if (mobile_Number.equals("") || mobile_Number.isEmpty()) {
            HelperFunction.showInformationDialog(GpsActivity.this, "Sorry !", "Login again and try again", new HelperFunction.DismissListener() {
                @Override
                public void onDismiss() {
                    GpsActivity.this.finish();
                }
            });
        } else if (latitude == 0) {
            HelperFunction.showInformationDialog(GpsActivity.this, "Sorry !", "Something Wrong. Try again after sometime. Check your GPS and Internet connection also", new HelperFunction.DismissListener() {
                @Override
                public void onDismiss() {
                    GpsActivity.this.finish();
                }
            });
        } else if (longitude == 0) {
            HelperFunction.showInformationDialog(GpsActivity.this, "Sorry !", "Something Wrong. Try again after sometime. Check your GPS and Internet connection also", new HelperFunction.DismissListener() {
                @Override
                public void onDismiss() {
                    GpsActivity.this.finish();
                }
            });
        } else {
            // checkConnection only shows a blocking dialog when offline; the request below is
            // queued either way.
            checkConnection();
            attandance();
        }
    }

    /**
     * Posts a "Check In" record. The response must be a JSON array whose first object has an int
     * "Status": 200 means done, 201 means already checked in, and anything else is shown as a
     * code. Every outcome closes the screen when its dialog is dismissed. A JSON parse failure or
     * a network error shows a dialog and leaves the screen open.
     */
    private void attandance() {

        StringRequest attendanceRequest = new StringRequest(Request.Method.POST, Constant.Attandance,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the first array element is read. An empty array, a non-array
                            // body or a missing Status throws JSONException and lands in the
                            // catch.
                            JSONArray jsArray = new JSONArray(response);
                            JSONObject rec = jsArray.getJSONObject(0);
                            int status = rec.getInt("Status");
                            if (status == 200) {
                                // The system notification is posted first, so it stays after the
                                // dialog and screen close.
                                addNotification("Attendance Successfully Done", "Thanks for check in from Cashless Life. Wish you All The Best");
                                HelperFunction.showInformationDialog(GpsActivity.this, "Successful", "Check in successfully done", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        GpsActivity.this.finish();
                                    }
                                });
                            } else if (status == 201) {
                                addNotification("Check In Already Done", "Thank You");
                                HelperFunction.showInformationDialog(GpsActivity.this, "Already Done", "Already Checked In", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        GpsActivity.this.finish();
                                    }
                                });
                            } else {
                                HelperFunction.showInformationDialog(GpsActivity.this, "Error Check in", "(" + status + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        GpsActivity.this.finish();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            // Dismissing this dialog does nothing, so the screen stays open for
                            // the user to verify the attendance before tapping again.
                            e.printStackTrace();
                            HelperFunction.showInformationDialog(GpsActivity.this, "Sorry !", "Check in status unknown. Please verify your attendance before trying again", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        HelperFunction.showInformationDialog(GpsActivity.this, "Sorry !", "Check in could not be sent. Check your Internet connection and try again", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the form body, so the values sent are
                // whatever the fields hold then, including address data the geocoder thread wrote
                // after the tap. Adding "" turns each value into a string, so a null is sent as
                // the text "null".
                Map<String, String> param = new HashMap<>();
                param.put("UserMobile", mobile_Number);
                param.put("EmployeeCode", MainActivity.EmployeeCode + "");
                param.put("AttandanceType", "Check In");
                param.put("Latitude", "" + latitude);
                param.put("Longitude", String.valueOf(longitude));
                param.put("City", city + "");
                param.put("Country", Country + "");
                param.put("State", State + "");
                param.put("Address", address + "");
                param.put("IPAddress", Ip + "");
                param.put("CenterCode", MainActivity.CenterCode + "");
                return param;
            }
        };

        // RequestHandler supplies a shared queue through this activity's context. Volley delivers
        // both callbacks on the main thread, which lets them show dialogs.
        RequestHandler.getInstance(GpsActivity.this).addToRequestQueue(attendanceRequest);
    }

    /**
     * Same flow as check in, with type "Check Out". This path skips the mobile number and
     * coordinate checks and the connectivity dialog, and also logs network errors.
     */
    private void uploadAttendanceCheckout() {
        if (Ip.isEmpty() || Ip.equals("")) {
            Ip = "100.100.100.100";
        }

        StringRequest attendanceRequest = new StringRequest(Request.Method.POST, Constant.Attandance,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Same parsing as check in: only the first element's int "Status" is
                            // read, and any parse failure goes to the catch.
                            JSONArray jsArray = new JSONArray(response);
                            JSONObject rec = jsArray.getJSONObject(0);
                            int status = rec.getInt("Status");

                            if (status == 200) {
                                addNotification("Check Out Successfully Done", "Thanks for check out from Cashless Life. Hope today is one of the memorable day in your life");

                                HelperFunction.showInformationDialog(GpsActivity.this, "Successful", "Check Out successfully done", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        GpsActivity.this.finish();
                                    }
                                });
                            } else if (status == 201) {
                                addNotification("Check Out Already Done", "Thank You");
                                HelperFunction.showInformationDialog(GpsActivity.this, "Already Done", "Already Checked Out", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        GpsActivity.this.finish();
                                    }
                                });
                            } else {
                                HelperFunction.showInformationDialog(GpsActivity.this, "Error Check Out", "(" + status + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        GpsActivity.this.finish();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            HelperFunction.showInformationDialog(GpsActivity.this, "Sorry !", "Check out status unknown. Please verify your attendance before trying again", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Logs the full Volley error before telling the user the check out was not
                        // sent.
                        Log.e("error", Log.getStackTraceString(volleyError));
                        HelperFunction.showInformationDialog(GpsActivity.this, "Sorry !", "Check out could not be sent. Check your Internet connection and try again", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("UserMobile", mobile_Number);
                // EmployeeCode and CenterCode go in as they are here, while check in appends "" to
                // them first.
                param.put("EmployeeCode", MainActivity.EmployeeCode);
                param.put("AttandanceType", "Check Out");
                param.put("Latitude", "" + latitude);
                param.put("Longitude", String.valueOf(longitude));
                param.put("City", city + "");
                param.put("Country", Country + "");
                param.put("State", State + "");
                param.put("Address", address + "");
                param.put("IPAddress", Ip + "");
                param.put("CenterCode", MainActivity.CenterCode);
                return param;
            }
        };

        RequestHandler.getInstance(GpsActivity.this).addToRequestQueue(attendanceRequest);
    }


    private void checkConnection() {

        // Reads connectivity through Conectivitybrodcst at the moment of the call; it doesn't wait
        // for a change.
        networkFlag = Conectivitybrodcst.isConnected();
        showSnack(networkFlag);
    }


    /**
     * Only the disconnected branch shows anything. Its non-cancelable Retry re-runs the check and
     * shows the dialog again each time it is still offline.
     */
    public void showSnack(boolean isConnected) {
        if (isConnected) {
            // Closes an offline dialog left open by an earlier check.
            if (alertDialog != null) alertDialog.dismiss();

        } else {
            // The dialog is built once and reused. Each offline check sets its title, message and
            // Retry button again before showing it.
            if (alertDialog == null) alertDialog = new AlertDialog.Builder(GpsActivity.this).create();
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
    public void onLocationChanged(Location location) {
        // Overwrites the static fix that onCreate may have copied from MainActivity; later uploads
        // send these values.
        longitude = location.getLongitude();
        latitude = location.getLatitude();

        // Shown as "latitude | longitude", the same format onCreate and onProviderEnabled use.
        mgpslocation.setText(location.getLatitude() + " | " + location.getLongitude());

        // Runs for every update, because updates were requested with a 0 ms interval and 0 m
        // distance; the blocking geocoder call itself runs off the main thread.
        getaddress();
        mCheckIn.setVisibility(View.VISIBLE);
        mCheckOut.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
        // Needs both coordinates non-zero, while onCreate tests only longitude.
        if (longitude != 0 && latitude != 0) {
            mgpslocation.setText(latitude + " | " + longitude);
            mCheckIn.setVisibility(View.VISIBLE);
            mCheckOut.setVisibility(View.VISIBLE);
        } else {
            mgpslocation.setText("Searching for GPS");
            mCheckIn.setVisibility(View.GONE);
            mCheckOut.setVisibility(View.GONE);
        }

    }

    @Override
    public void onProviderDisabled(String s) {
        // Hides the buttons so no attendance can be posted while GPS is off. The stored
        // coordinates are kept for when the provider comes back.
        mgpslocation.setText("GPS in not Active");
        mCheckIn.setVisibility(View.GONE);
        mCheckOut.setVisibility(View.GONE);
    }

    /**
     * If GPS is off, "Refresh Now" restarts this activity so the check runs again. If neither
     * location permission is granted, it asks for one, and updates start once it is granted. Any
     * exception is swallowed.
     */
    public void CheckGPS() {
        try {
            // This local manager only tests the provider; the field assigned below is the one that
            // registers and later removes updates.
            LocationManager manager = (LocationManager) getSystemService(getApplicationContext().LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GpsActivity.this);
                builder.setMessage("Your GPS is Disable. Please Activate your Location Service/GPS and refresh")
                        .setPositiveButton("Refresh Now", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // finish then startActivity replaces this screen with a fresh one,
                                // whose onCreate runs CheckGPS again.
                                finish();
                                startActivity(new Intent(GpsActivity.this, GpsActivity.class));
                            }
                        })
                        .setCancelable(false);
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Updates start if either fine or coarse permission is already granted; only fine
                // permission is requested here, with request code 1.
                if (ActivityCompat.checkSelfPermission(GpsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(GpsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Its result is handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    return;
                }
                // 0 ms and 0 m ask for every GPS update. This activity receives them as its own
                // LocationListener.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in CheckGPS. A denial or an empty result does nothing
        // further, so the screen keeps its searching text.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CheckGPS();
        }
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            // Unregisters this activity as the listener so a closed screen stops receiving fixes.
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Fills the address fields from the first geocoder match. With no match or an IOException, the
     * previous values remain. getLocality and the other getters can return null, which the request
     * then sends as "null". The geocoder blocks on the network, so it runs off the main thread.
     */
    private void getaddress() {

        // The geocoder uses the device's default locale for the address text it returns.
        final Geocoder gcd = new Geocoder(this, Locale.getDefault());
        new Thread(new Runnable() {
            public void run() {
                List<Address> addresses = null;
                try {
                    // Reads the static coordinates when the thread runs, which may be newer than
                    // the fix that started it; at most one result is requested.
                    addresses = gcd.getFromLocation(latitude, longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        address = addresses.get(0).getAddressLine(0);
                        Log.d("ADDRESS11111111", address);
                        city = addresses.get(0).getLocality();
                        State = addresses.get(0).getAdminArea();
                        Country = addresses.get(0).getCountryName();
                        postalCode = addresses.get(0).getPostalCode();
                        addresses.get(0).getFeatureName();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Fetches the public IP as plain text and trims it into Ip. On error Ip becomes "". The request
     * goes through RequestHandler's shared queue.
     */
    public void getLocalIpAddress() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                MainActivity.CheckIpUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // trim strips surrounding whitespace, such as a trailing newline in the
                        // plain-text reply.
                        Ip = response.toString().trim();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // An empty Ip makes both upload methods use their placeholder address
                        // instead.
                        Ip = "";
                    }
                });

        RequestHandler.getInstance(GpsActivity.this).addToRequestQueue(stringRequest);
    }

    private void addNotification(String title, String txt) {
        // Built with channel "default". On Android O and later the ID is switched to CHANNEL_ID
        // below, to match the channel created there.
        android.support.v4.app.NotificationCompat.Builder builder =
                new android.support.v4.app.NotificationCompat.Builder(this, "default")
                        .setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setContentTitle(title)
                        .setContentText(txt)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this on every notification is allowed; creating a channel whose ID already
            // exists leaves the existing channel in place.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "CASHLESS LIFE", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // The fixed ID replaces any earlier attendance notification instead of stacking a new one.
        notificationManager.notify(NOTIFICATION_ID, builder.build());

    }

}
