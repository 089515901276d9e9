/*
 * Collects the user's country, state and district through three cascading spinners and sends them
 * to the server. The screen is skipped when a country is already saved. Choosing a country fetches
 * the full country/state/district tree. That response fills the state spinner, and the district
 * spinner is then filled from the same data without another request. Three 0/1 flags record which
 * levels have a real selection, and they gate the submit button. On a "200" status the choices are
 * saved to preferences and MainActivity opens. Any other status wipes the stored session and
 * returns to login.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CountryActivity extends AppCompatActivity {

    Spinner countryspin, statespin, districtspin;
    Button btn_to_referal;
    /**
     * Each flag holds 0 or 1. onCreate sets them to 0. A flag is set to 1 when a non-prompt entry
     * is picked at that level, and back to 0 when that level or a level above it changes.
     */
    int bcountry, bstate, bdist;
    String userMobile;

    /**
     * Index 0 is a prompt. Positions 1 and 2 map to COUNTRY entries 0 and 1 of the server
     * response, so the server's country order must match this array.
     */
    String countryNames[] = {"Select Country", "Bangladesh", "India"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        countryspin = findViewById(R.id.select_country);
        statespin = findViewById(R.id.select_state);
        districtspin = findViewById(R.id.select_district);
        btn_to_referal = findViewById(R.id.btn_to_referal);
        bdist = 0;
        bstate = 0;
        bcountry = 0;
        // If a country is already stored, this starts ReferActivity and finishes. finish does not
        // end onCreate, though, so the rest of the setup below still runs.
        checklogin();
        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        // Falls back to an empty string when no mobile number is stored; this value is later sent
        // with the update request.
        userMobile = sharedPreferences.getString("UserMobile", "");
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, countryNames);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countryspin.setAdapter(stringArrayAdapter);
        countryspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The prompt entry hides the state spinner. The district spinner is left as it is.
                if (position == 0) {
                    bcountry = 0;
                    bstate = 0;
                    bdist = 0;
                    statespin.setVisibility(View.INVISIBLE);
                }
                if (position != 0) {
                    statespin.setVisibility(View.VISIBLE);
                    // Each country change fetches the whole list again and replaces the state
                    // adapter and its listener.
                    getstate(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_to_referal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the levels in order, so only the first missing selection is reported. The
                // request is sent only when all three flags are 1.
                if (bcountry == 0) {
                    Toast.makeText(CountryActivity.this, "Select Country", Toast.LENGTH_SHORT).show();
                } else if (bstate == 0) {
                    Toast.makeText(CountryActivity.this, "Select State", Toast.LENGTH_SHORT).show();
                } else if (bdist == 0) {
                    Toast.makeText(CountryActivity.this, "Select District", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateCountry();
                }
            }
        });
    }

    private void getstate(final int a) {
        // Set before the request is sent, so the country counts as chosen even if the fetch fails.
        bcountry = 1;
        bstate = 0;
        bdist = 0;
        // Converts spinner position to response index. For example, India at position 2 gives pos
        // 1.
        final int pos = a - 1;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CountryList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // The expected shape is an array whose first object holds COUNTRY.
                            // Each country holds STATE, and each state has StateName and a
                            // DISTRICT array of DisctrictName entries. The key spellings must
                            // match the response exactly.
                            JSONArray STATE = jsonArray.getJSONObject(0).getJSONArray("COUNTRY").getJSONObject(pos).getJSONArray("STATE");
                            ArrayList<String> states = new ArrayList<String>();
                            // The prompt pushes every state one place down, which is why the
                            // listener below subtracts 1.
                            states.add("Select State");
                            for (int j = 0; j < STATE.length(); j++) {
                                states.add(STATE.getJSONObject(j).getString("StateName"));
                            }
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(CountryActivity.this, android.R.layout.simple_spinner_item, states);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            statespin.setAdapter(spinnerArrayAdapter);
                            // This listener captures the STATE array from this response, so
                            // picking a state reads districts locally.
                            statespin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                                    // Only used when i is not 0. For example, the first real state
                                    // at i=1 reads STATE index 0.
                                    final int dist = i - 1;
                                    ArrayList<String> districts = new ArrayList<>();
                                    // Rebuilt on every state change, so districts never accumulate
                                    // across selections.
                                    districts.add("Select District");
                                    bdist = 0;
                                    if (i == 0) {
                                        bstate = 0;
                                        districtspin.setVisibility(View.INVISIBLE);
                                    }
                                    if (i != 0) {
                                        districtspin.setVisibility(View.VISIBLE);
                                        // Set before parsing, so the state counts as chosen even
                                        // if its DISTRICT data fails to parse.
                                        bstate = 1;
                                        try {
                                            JSONArray DISTRICT = STATE.getJSONObject(dist).getJSONArray("DISTRICT");
                                            for (int k = 0; k < DISTRICT.length(); k++) {
                                                districts.add(DISTRICT.getJSONObject(k).getString("DisctrictName"));
                                            }
                                            ArrayAdapter<String> stringArrayAdapter1 = new ArrayAdapter<>(CountryActivity.this, android.R.layout.simple_spinner_item, districts);
                                            stringArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            districtspin.setAdapter(stringArrayAdapter1);
                                            districtspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                                                    // Only a real district, not the prompt at index 0,
                                                    // marks the district level as chosen.
                                                    if (i != 0) {
                                                        bdist = 1;
                                                    }
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> parent) {

                                                }
                                            });
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are logged and reported, and the country goes back to its
                        // prompt, so no stale state list can be picked; picking it again retries.
                        Log.e("Error", error.toString());
                        Toast.makeText(CountryActivity.this, "Failed to load states. Please try again", Toast.LENGTH_SHORT).show();
                        countryspin.setSelection(0);
                    }
                });
        RequestHandler.getInstance(CountryActivity.this).addToRequestQueue(stringRequest);
    }

    private void UpdateCountry() {
        // Uses the shared RequestHandler queue for this call.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.udateCountry, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The first object's Status is compared as a string, so only the exact text
                    // "200" counts as success.
                    String Status = jsonArray.getJSONObject(0).getString("Status");
                    // Success (Status:200)
                    if (Status.equals("200")) {
                        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
                        SharedPreferences.Editor spEditor = sharedPreferences.edit();
                        // Saves the same spinner texts that were posted. CountryName is also the
                        // key checklogin reads, so the next launch skips this screen.
                        spEditor.putString("CountryName", countryspin.getSelectedItem().toString());
                        spEditor.putString("StateName", statespin.getSelectedItem().toString());
                        spEditor.putString("DistrictName", districtspin.getSelectedItem().toString());
                        spEditor.commit();
                        Intent intent = new Intent(CountryActivity.this, ReferActivity.class);
                        startActivity(intent);

                    } else {
                        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
                        SharedPreferences.Editor spEditor = sharedPreferences.edit();
                        // Any non-"200" status clears both UserDataSP and PREFERENCE, so the
                        // stored user data is gone and the user must sign in again.
                        spEditor.clear();
                        spEditor.commit();
                        SharedPreferences sharedPref = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                        SharedPreferences.Editor sEditor = sharedPref.edit();
                        sEditor.clear();
                        sEditor.commit();
                        Intent intent = new Intent(CountryActivity.this, loginActivity.class);
                        // CLEAR_TASK with NEW_TASK empties the back stack, so back from the login
                        // screen cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                        Toast.makeText(CountryActivity.this, "Failed to update Country. Error Code-" + Status, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CountryActivity.this, "Failed to update Country", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The mobile number is trimmed before sending, and it is an empty string if none
                // was saved.
                params.put("UserMobile", userMobile.trim());
                params.put("CountryName", countryspin.getSelectedItem().toString());
                params.put("StateName", statespin.getSelectedItem().toString());
                params.put("DistrictName", districtspin.getSelectedItem().toString());
                return params;
            }
        };

        RequestHandler.getInstance(CountryActivity.this).addToRequestQueue(stringRequest);


    }

    private void checklogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        String checkcountry = sharedPreferences.getString("CountryName", "");
        // Both an empty value and the literal text "null" count as no saved country.
        if (!(checkcountry.isEmpty() || checkcountry.equals("null"))) {
            Intent intent = new Intent(this, ReferActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

}
