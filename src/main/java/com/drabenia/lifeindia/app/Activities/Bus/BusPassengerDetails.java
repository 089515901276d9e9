/*
 * Collects the booking customer's details and one set of details per selected seat, checks them,
 * builds the seat-blocking request and, when the server confirms the block, opens BusPayment with
 * the same booking JSON. The seat list, chosen bus, boarding and dropping points, travel date and
 * track id are all read from Session, so those values must already be in place before this
 * activity starts. Control runs from the submit button through validate, which fills
 * passengerModels, to formatRequest, which builds bookInput, to blockSeats, whose getParams reads
 * bookInput when Volley sends the request.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.CustomViews.PassengerView;
import com.drabenia.lifeindia.app.Model.PassengerModel;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.drabenia.lifeindia.app.Utils.Session;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    Contains details of passengers and submit button to proceed booking
    After successful validation, it sends request to server to lock the seat
 */

public class BusPassengerDetails extends AppCompatActivity {

    /**
     * Receives one PassengerView per seat in init.
     */
    LinearLayout mPassengerLayout;

    /**
     * Kept in the same order as Session.selectedBusSeats; formatRequest relies on index i meaning
     * the same seat in both lists.
     */
    ArrayList<PassengerView> allPassengerView = new ArrayList<>();
    ArrayList<PassengerModel> passengerModels = new ArrayList<>();
    ArrayList<String> allSeatsNumber = new ArrayList<>();

    Spinner mTitle, mProofType;
    EditText mName, mAddress, mContact, mCity, mEmailId, mProofNumber;
    Button mSubmit;
    String title, name, address, contact, city, emailId, proofType, proofNumber;

    int count;

    /**
     * Static, so it is shared by every instance of this screen; init resets it and it ends equal
     * to count.
     */
    public static int NoOfPassenger = 0;

    ProgressDialog dialog;

    Context mContext;

    /**
     * Set by formatRequest, then read by getParams and passed to BusPayment as the "bus" extra; it
     * stays empty until the first complete submit.
     */
    String bookInput = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_passenger_details);


        //Gets passed parameter containing number of passenger and seats
        Intent intent = getIntent();
        // A missing extra gives 0, which the check below treats as nothing to book.
        count = intent.getIntExtra("count", 0);
        allSeatsNumber = intent.getStringArrayListExtra("seats");

        if(count == 0)
        {
            finish();   //No passenger, so not booking
            return;
        }

        // init must run first because the listener is attached to mSubmit, which init looks up.
        init();
        setUpProceedListener();

        getSupportActionBar().setTitle("Passenger Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void init()
    {
        dialog = new ProgressDialog(this);

        mContext = this;
        mSubmit = findViewById(R.id.submit);
        mPassengerLayout = findViewById(R.id.passengerLayout);
        mTitle = findViewById(R.id.title);
        mName = findViewById(R.id.name);
        mAddress =findViewById(R.id.address);
        mContact =findViewById(R.id.contact);
        mCity =findViewById(R.id.city);
        mEmailId =findViewById(R.id.emailId);
        mProofNumber =findViewById(R.id.proofNumber);
        mProofType =findViewById(R.id.proofType);

        NoOfPassenger = 0;

        //Add present passenger
        for(int i=0; i<count; i++)
        {
            // count must not exceed Session.selectedBusSeats size or get(i) throws. validate later
            // splits this heading on ':' to recover the seat, so changing the label text changes
            // what is parsed.
            PassengerView view = new PassengerView(mContext, "Seat No. : "+Session.selectedBusSeats.get(i).getSeatNo());
            allPassengerView.add(view);
            mPassengerLayout.addView(view);

            NoOfPassenger++;
        }

        //Set first passenger details
        allPassengerView.get(0).setVisible();
    }

    private void setUpProceedListener()
    {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
    }

    private void validate()
    {
        // Values are captured into fields on each tap because formatRequest reads them after
        // validate returns.
        title = mTitle.getSelectedItem().toString();

        name = mName.getText().toString().trim();

        address = mAddress.getText().toString().trim();

        contact = mContact.getText().toString().trim();

        city = mCity.getText().toString().trim();

        emailId = mEmailId.getText().toString().trim();

        proofType = mProofType.getSelectedItem().toString();

        proofNumber = mProofNumber.getText().toString().trim();

        //Validate
        if(name.equals(""))
        {
            mName.setError("Enter name");
            return;
        }

        if(address.equals(""))
        {
            mAddress.setError("Enter address");
            return;
        }

        // Only the length is checked, so any 10 characters pass while 9 or 11 are rejected; each
        // check returns on its first failure, so one error shows at a time.
        if(contact.length()!=10)
        {
            mContact.setError("Enter 10 digit number");
            return;
        }

        if(city.equals(""))
        {
            mCity.setError("Enter City");
            return;
        }

        if(emailId.equals(""))
        {
            mEmailId.setError("Enter email id");
            return;
        }

        if(proofNumber.equals(""))
        {
            mProofNumber.setError("Enter selected proof number");
            return;
        }

        //Finally get passenger details
        passengerModels.clear();
        // passengerModels was cleared just above so repeated taps rebuild the list instead of
        // appending. A passenger with no first or last name stops the loop, leaving the list partial and
        // formatRequest not called.
        for(int pos=0; pos<allPassengerView.size(); pos++)
        {
            PassengerView currentPassenger = allPassengerView.get(pos);

            //Get details
            String currentTitle = currentPassenger.getTitle();
            String currentGender = currentPassenger.getGender();
            String currentAge = currentPassenger.getAge();
            String currentFirstName = currentPassenger.getFirstName();
            String currentLastName = currentPassenger.getLastName();
            String currentHeading = currentPassenger.getHeading();
            // For "Seat No. : 12" the tokens are "Seat No. " and " 12", so the stored seat keeps
            // its leading space; formatRequest takes the seat number from Session, not from this
            // model.
            StringTokenizer st = new StringTokenizer(currentHeading, ":");
            st.nextToken();
            String currentSeat = st.nextToken();

            if(currentFirstName.equals(""))
            {
                currentPassenger.setFirstNameError();
                return;
            }

            if(currentLastName.equals(""))
            {
                currentPassenger.setLastNameError();
                return;
            }

            //First name is there, so proceed
            PassengerModel model = new PassengerModel();
            model.setTitle(currentTitle);
            model.setGender(currentGender);
            model.setAge(currentAge);
            model.setFirstName(currentFirstName);
            model.setLastName(currentLastName);
            model.setSeatNumber(currentSeat);

            passengerModels.add(model);
        }

        formatRequest();
    }

    private void formatRequest()
    {
        HashMap map = new HashMap();

        int proofId = 0;

        // The spinner text must match these labels exactly, including case and spaces; any other
        // label leaves proofId at 0.
        switch (proofType)
        {
            case "Passport":
                proofId = 1;
                break;

            case "VoterId":
                proofId = 3;
                break;

            case "Driving License":
                proofId = 4;
                break;

            case "PAN Card":
                proofId = 5;
                break;
        }

        map.put("Title", title);
        map.put("Name", name);
        map.put("Address", address);
        map.put("ContactNumber", contact);
        map.put("City", city);
        // CountryId is the same fixed string for every booking, whatever the city entered.
        map.put("CountryId", "91");
        map.put("EmailId", emailId);
        map.put("IdProofId", ""+proofId);
        map.put("IdProofNumber", proofNumber);

        //Now edit passenger list
        ArrayList passenger = new ArrayList();
        // Bounded by the Session seat count while indexing passengerModels with the same i, so
        // both must hold one entry per seat in the same order, as init builds them.
        for(int i=0; i<Session.selectedBusSeats.size(); i++)
        {
            HashMap current = new HashMap();

            PassengerModel currentModel = passengerModels.get(i);

            String name = currentModel.getFirstName() +" "+currentModel.getLastName();
            // Sends only the first letter in upper case, so "male" becomes "M"; an empty gender
            // string would throw here.
            String gender = currentModel.getGender().substring(0,1).toUpperCase();
            String age = currentModel.getAge();
            String seatNo = Session.selectedBusSeats.get(i).getSeatNo();
            int seatTypeId = Session.selectedBusSeats.get(i).getSeatTypeId();
            float fare = Session.selectedBusSeats.get(i).getFare();

            current.put("PassengerName", name);
            current.put("Gender", gender);
            current.put("Age", age);
            current.put("SeatNo", seatNo);
            current.put("SeatTypeId", seatTypeId);
            current.put("Fare", fare);
            // Boarding and dropping ids are turned into strings by concatenation, while SeatTypeId
            // and Fare stay numeric in the JSON.
            current.put("BoardingId", ""+Session.boardingPoint);
            current.put("DroppingId", ""+Session.droppingPoint);

            passenger.add(current);
        }

        HashMap tempMap = new HashMap();
        tempMap.put("TotalTickets", Session.selectedBusSeats.size());
        // The total comes from Session.getBusBookingAmount and is not summed from the per-seat
        // fares above.
        tempMap.put("TotalAmount", Session.getBusBookingAmount());
        tempMap.put("TransportId", Session.selectedBus.getTransportId());
        tempMap.put("ScheduleId", Session.selectedBus.getScheduleId());
        tempMap.put("StationId", Session.selectedBus.getStationId());
        tempMap.put("TravelDate", Session.TravelDate);
        tempMap.put("PassengerList", passenger);

        //Now combine to make actual input object
        HashMap all = new HashMap();
        all.put("BookingCustomerDetails", map);
        all.put("BookingDetails", tempMap);

        //Now convert to json object and string
        JSONObject obj = new JSONObject(all);
        // Gson turns the nested HashMaps and ArrayList into one JSON object string, which serves
        // both the blocking request and the payment screen.
        bookInput = new Gson().toJson(all);

        //Now send to server for block seats
        blockSeats();
    }

    private void blockSeats()
    {
        // The response must be a JSON array whose first object holds ResponseStatus; an empty
        // array or any other shape raises JSONException and shows the parsing-error dialog.
        StringRequest request = new StringRequest(Request.Method.POST, Constant.BlockSeat, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();

                try
                {
                    JSONArray array = new JSONArray(response);
                    JSONObject mainObj = array.getJSONObject(0);

                    int status = mainObj.getInt("ResponseStatus");
                    if(status == 1) {
                        //Block seats
                        JSONObject mainObject = mainObj.getJSONObject("BlockingOutput");

                        int code = mainObject.getInt("BlockingStatus");

                        String message = mainObject.getString("Remarks");

                        // BlockingStatus 1 and 2 both count as blocked; any other code shows the
                        // server's Remarks text.
                        if(code == 1 || code == 2)
                        {
                            //Seat blocked
                            Intent intent = new Intent(BusPassengerDetails.this, BusPayment.class);
                            intent.putExtra("bus", bookInput);
                            startActivity(intent);
                        }
                        else
                        {
                            HelperFunction.showErrorDialog(BusPassengerDetails.this,"Error", message+". Please try with another seats");
                        }
                    }
                    else
                    {
                        HelperFunction.showErrorDialog(BusPassengerDetails.this,"Error", "Unable to process request. Please try after sometime");
                    }

                }catch (JSONException e)
                {
                    HelperFunction.showErrorDialog(BusPassengerDetails.this,"Parsing error", "Unable to parse server response. Please try after sometime");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure closes the progress dialog and shows an error message, and the
                // user can tap submit again.
                dialog.dismiss();
                HelperFunction.showErrorDialog(BusPassengerDetails.this,"Error", "Unable to process request. Please try after sometime");
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap map = new HashMap();

                JSONObject obj = new JSONObject();
                try
                {
                    JSONObject x = new JSONObject(bookInput);
                    obj.put("UserTrackId", Session.BUS_TRACK_ID);
                    obj.put("BlockingInput", x);
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
                map.put("JsonString", obj+"");
                return map;
            }
        };

        // The dialog is shown after queuing; Volley delivers results on the main thread, so the
        // dismiss calls in the callbacks run after this show.
        RequestHandler.getInstance(this).addToRequestQueue(request);

        dialog.setTitle("Please wait");
        dialog.setMessage("Checking Availability");
        dialog.show();
    }
}
