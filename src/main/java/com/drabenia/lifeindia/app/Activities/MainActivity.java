package com.drabenia.lifeindia.app.Activities;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.Profile.ApplicationProfileActivity;
import com.drabenia.lifeindia.app.Adapter.RecylerViewBottomnavi;
import com.drabenia.lifeindia.app.Cashback;
import com.drabenia.lifeindia.app.ProfileBarcodeActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.appFragments.Bottomnavi;
import com.drabenia.lifeindia.app.appFragments.Inbox_Fragment;
import com.drabenia.lifeindia.app.appFragments.Mall_Fragment;
import com.drabenia.lifeindia.app.appFragments.PagerAdapter;
import com.drabenia.lifeindia.app.appFragments.ScanFragment;
import com.drabenia.lifeindia.app.appFragments.ViewPagerFRagement1;
import com.drabenia.lifeindia.app.appFragments.ViewPagerFragment2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: the toolbar, the pay/wallet pager, the home fragments on a bottom navigation of
 * four, and a menu to the account screens. It sends a user who is not signed in to loginActivity,
 * and keeps the device's location, address and public IP in the statics that the order requests
 * of every screen read.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {

    /**
     * The last location fix; 0 means no fix yet.
     */
    public static double latitude, longitude;
    /**
     * Never null: callers put them into request maps and call trim() on Ip.
     */
    public static String address = "", city = "", Country = "", State = "", postalCode = "", Ip = "";
    /**
     * The signed-in user's employee and centre codes (see loginActivity.loadSession).
     */
    public static String EmployeeCode = "", CenterCode = "";
    /**
     * Answers the device's public IP as plain text. The Java system property "lifeindia.checkip"
     * points it elsewhere; a run pointed at another host by "lifeindia.host" asks that host.
     */
    public static String CheckIpUrl = System.getProperty("lifeindia.checkip", System.getProperty("lifeindia.host") == null
            ? "http://checkip.amazonaws.com/" : "https://" + Constant.ip + "/checkip");
    public static final String CHANNEL_ID = "MyNotification";

    Toolbar toolbar;
    ViewPager viewPager;
    RecyclerView recyclerView;
    BottomNavigationView navigation;
    LocationManager locationManager;
    String userMobile;
    /**
     * The last UserWallet answered, shown again when the home tab is rebuilt.
     */
    String walletAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createNotificationChannel();

        SharedPreferences userData = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile = userData.getString("UserMobile", "");
        int run = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getInt("run", 0);
        if (run != 3 || userMobile.isEmpty()) {
            startActivity(new Intent(this, loginActivity.class));
            finish();
            return;
        }
        loginActivity.loadSession(this);

        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewpager);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new ViewPagerFRagement1());
        pagerAdapter.addFragment(new ViewPagerFragment2());
        viewPager.setAdapter(pagerAdapter);

        // The grid of all services starts hidden; the menu's "All Services" shows it.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecylerViewBottomnavi(getResources().getStringArray(R.array.home_services),
                getResources().obtainTypedArray(R.array.home_services_icons),
                getResources().obtainTypedArray(R.array.home_services_colors), this));
        recyclerView.setVisibility(View.GONE);

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        loadFragment(new Bottomnavi());
                        return true;
                    case R.id.navigation_inbox:
                        loadFragment(new Inbox_Fragment());
                        return true;
                    case R.id.navigation_scan:
                        loadFragment(new ScanFragment());
                        return true;
                    case R.id.navigation_mall:
                        loadFragment(new Mall_Fragment());
                        return true;
                }
                return false;
            }
        });
        if (savedInstanceState == null) {
            loadFragment(new Bottomnavi());
        }

        CheckGPS();
        getLocalIpAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing()) {
            getUserDetails();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * The pager and the services grid belong to the home tab only.
     */
    private void loadFragment(Fragment fragment) {
        boolean home = fragment instanceof Bottomnavi;
        viewPager.setVisibility(home ? View.VISIBLE : View.GONE);
        if (!home) {
            recyclerView.setVisibility(View.GONE);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitNow();
        showHomeData();
    }

    /**
     * Fills the home fragment's wallet amount and shows the e-mail, profile and KYC banners from
     * the flags that sign-in, the onboarding screens and the user-details reply store.
     */
    private void showHomeData() {
        if (Bottomnavi.WalletAmount == null || Bottomnavi.memailVerificationLayout == null) {
            return;
        }
        Bottomnavi.WalletAmount.setText(walletAmount.isEmpty() ? "" : "₹ " + walletAmount);
        SharedPreferences userData = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        boolean verified = userData.getString("UserEmailverification", "").equals(Bottomnavi.emailVerificationStatus);
        Bottomnavi.memailVerificationLayout.setVisibility(verified ? View.GONE : View.VISIBLE);
        String name = userData.getString("UserFullName", "");
        Bottomnavi.mpersonalProfileLayout.setVisibility(name.isEmpty() || name.equals("null") ? View.VISIBLE : View.GONE);
        String kyc = userData.getString("KYCStatus", "");
        Bottomnavi.mkycUpdateLayout.setVisibility(View.VISIBLE);
        if (kyc.equals("Pending")) {
            Bottomnavi.mkycmessage.setText("KYC waiting for approval");
        } else if (kyc.equals("Rejected")) {
            Bottomnavi.mkycmessage.setText("KYC Rejected. Update your KYC");
        } else if (kyc.isEmpty() || kyc.equals("null") || kyc.equalsIgnoreCase("Block")) {
            Bottomnavi.mkycmessage.setText("Complete your KYC");
        } else {
            Bottomnavi.mkycUpdateLayout.setVisibility(View.GONE);
        }
    }

    private void getUserDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    int status = jsonObject.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        JSONObject user = jsonObject.getJSONArray("USERDETAILS").getJSONObject(0);
                        walletAmount = user.getString("UserWallet");
                        loginActivity.saveSession(MainActivity.this, user);
                        showHomeData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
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
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen = null;
        switch (item.getItemId()) {
            case R.id.action_notification:
                screen = MyNotification.class;
                break;
            case R.id.action_qrcode:
                screen = ProfileBarcodeActivity.class;
                break;
            case R.id.action_account:
                screen = ApplicationProfileActivity.class;
                break;
            case R.id.action_services:
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return true;
            case R.id.action_orders:
                screen = OrderActivity.class;
                break;
            case R.id.action_refer:
                screen = ReferEarnActivity.class;
                break;
            case R.id.action_cashback:
                screen = Cashback.class;
                break;
            case R.id.action_hotel:
                screen = HotelActivity.class;
                break;
            case R.id.action_train:
                screen = TrainActivity.class;
                break;
            case R.id.action_metro:
                screen = MetroActivity.class;
                break;
            case R.id.action_cabletv:
                screen = CableTvActivity.class;
                break;
            case R.id.action_attendance:
                screen = AttendanceActivity.class;
                break;
            case R.id.action_gps_attendance:
                screen = GpsActivity.class;
                break;
            case R.id.action_sales:
                screen = SalesActivity.class;
                break;
            case R.id.action_survey:
                screen = Survey.class;
                break;
            case R.id.action_more:
                screen = MoreActivity.class;
                break;
        }
        if (screen != null) {
            startActivity(new Intent(this, screen));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Asks for the location permission when it is not held, and on Android 13 and later for the
     * notification permission in the same request; with location, listens to GPS and starts from
     * the last known fix.
     */
    private void CheckGPS() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean location = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean notify = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        if (!location || !notify) {
            List<String> wanted = new ArrayList<>();
            if (!location) {
                wanted.add(Manifest.permission.ACCESS_FINE_LOCATION);
                wanted.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (!notify) {
                wanted.add(Manifest.permission.POST_NOTIFICATIONS);
            }
            ActivityCompat.requestPermissions(this, wanted.toArray(new String[0]), 1);
        }
        if (!location) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, this);
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location is asked as fine then coarse; either one granted (approximate only) is enough.
        if (grantResults.length > 1 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            CheckGPS();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        getaddress();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Fills the address statics from the first geocoder match; a part the geocoder lacks stays "".
     * The geocoder blocks on the network, so it runs off the main thread.
     */
    private void getaddress() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(MainActivity.this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        Address a = addresses.get(0);
                        address = text(a.getAddressLine(0));
                        city = text(a.getLocality());
                        State = text(a.getAdminArea());
                        Country = text(a.getCountryName());
                        postalCode = text(a.getPostalCode());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * The public IP as plain text into Ip; on error Ip stays as it was.
     */
    private void getLocalIpAddress() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, CheckIpUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Ip = response.trim();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
