/*
 * Completes a booking in the older flight flow by filling two hooks of FLightPaymentDetails.
 * setAmounts sets the inherited ticketAmount and conveninceFee. bookFlight gathers the chosen
 * flight, passenger counts, customer form fields and fare figures from static fields of
 * FlightDetailsActivity and PassengerDetails into one JSON object and posts it to the
 * flightBooking endpoint. bookFlight sends ticketAmount and conveninceFee as they stand, so
 * setAmounts has to run before it. The reply either shows the transaction id and restarts at
 * MainActivity, or shows an error dialog.
 */
package com.drabenia.lifeindia.app.Activities.Flight;

import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.NewFlight.FLightPaymentDetails;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment of the older flight flow. It pays like FLightPaymentDetails, for the total that
 * FlightDetailsActivity saved as "gross" plus its convenience charge, and books the flight and
 * passengers that FlightDetailsActivity and PassengerDetails left in their static fields (on a
 * round trip, the return leg too).
 */
public class FlightPayment extends FLightPaymentDetails {

    @Override
    protected void setAmounts() {
        // Reads the "gross" string from the "pref" preferences file; the default "0" makes a
        // missing value parse to 0.0.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("pref", MODE_PRIVATE);
        ticketAmount = Double.parseDouble(sharedPref.getString("gross", "0"));
        // The convenience charge is taken straight from the static field of FlightDetailsActivity,
        // not from preferences.
        conveninceFee = FlightDetailsActivity.convenioius_price;
    }

    @Override
    protected void bookFlight() {
        // Final so that the anonymous request's getParams can still read it when Volley builds the
        // body later.
        final JSONObject booking = new JSONObject();
        try {
            booking.put("bookingtype", FlightActivity.oneWayValue);
            booking.put("flightid", FlightDetailsActivity.FlightCode);
            booking.put("flightnumber", FlightDetailsActivity.flightnumber);
            booking.put("airlinecode", FlightDetailsActivity.airlinecode);
            booking.put("classcode", FlightDetailsActivity.classCode);
            booking.put("origin", FlightDetailsActivity.origin);
            booking.put("destination", FlightDetailsActivity.destination);
            booking.put("departuredate", FlightDetailsActivity.departuredate);
            // The return-leg fields are put on every booking, so on a one-way search they carry
            // whatever FlightDetailsActivity holds in them.
            booking.put("returnflightid", FlightDetailsActivity.returnFlightCode);
            booking.put("returndate", FlightDetailsActivity.returndeparturedate);
            booking.put("adultcount", PassengerDetails.adult);
            booking.put("childcount", PassengerDetails.child);
            booking.put("infantcount", PassengerDetails.infant);
            // The customer block is read live from PassengerDetails' static views, so those views
            // must still hold the text the user entered.
            JSONObject customer = new JSONObject();
            customer.put("title", PassengerDetails.title.getSelectedItem().toString());
            customer.put("name", PassengerDetails.name.getText().toString());
            customer.put("address", PassengerDetails.address.getText().toString());
            customer.put("city", PassengerDetails.city.getText().toString());
            customer.put("countryid", "91");
            customer.put("contactnumber", PassengerDetails.contact_number.getText().toString());
            customer.put("emailid", PassengerDetails.email_address.getText().toString());
            customer.put("pincode", PassengerDetails.pincode.getText().toString());
            booking.put("customerdetails", customer);
            booking.put("passengerdetails", PassengerDetails.json_adult);
            booking.put("taxdetails", FlightDetailsActivity.tax_details);
            booking.put("totalamount", FlightDetailsActivity.totalamount);
            booking.put("totalreturnamount", FlightDetailsActivity.totalReturnAmount);
            booking.put("totaltaxamount", FlightDetailsActivity.totalTaxAmount);
            // These two values come from setAmounts through the inherited fields.
            booking.put("grossamount", ticketAmount);
            booking.put("conveniencecharge", conveninceFee);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Form-encoded POST to BASE_URL plus "flightBooking", carrying two fields built in
        // getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.BASE_URL + "flightBooking",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first on every outcome, because the dialog was shown right
                        // after the request was queued.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status 1 counts as booked; any other status shows the server's
                            // "msg" text.
                            if (jsonObject.getInt("status") == 1) {
                                HelperFunction.showInformationDialog(FlightPayment.this, "Booked",
                                        "Flight booked. Transaction Id: " + jsonObject.getString("id"), new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent intent = new Intent(FlightPayment.this, MainActivity.class);
                                                // CLEAR_TASK with NEW_TASK empties the back stack,
                                                // so Back from MainActivity cannot return to this
                                                // payment screen.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                            } else {
                                HelperFunction.showErrorDialog(FlightPayment.this, "Failed", jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or lacks "status", "id" or "msg", ends
                            // here with the same message as a network failure.
                            e.printStackTrace();
                            HelperFunction.showErrorDialog(FlightPayment.this, "Failed", "Could not confirm the booking. Please contact support.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        HelperFunction.showErrorDialog(FlightPayment.this, "Failed", "Could not confirm the booking. Please contact support.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // "" + booking calls JSONObject.toString, so the field holds the booking as
                // compact JSON text.
                Map<String, String> map = new HashMap<>();
                map.put("jsonValueData", "" + booking);
                // JsonData carries the inherited orderDetails result for the "Flight Ticket
                // Booking" tag.
                map.put("JsonData", "" + orderDetails("Flight Ticket Booking"));
                return map;
            }
        };
        // Volley delivers its callbacks on the main thread only after this method returns, so
        // show() always runs before either listener's dismiss().
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
        dialog.setTitle("Please wait");
        dialog.setMessage("Booking");
        dialog.show();
    }
}
