/*
 * Drives the newer flight flow through its real screens against the backend replacement: search,
 * pick a fare, add passengers, pay from the wallet, list the ticket, cancel it and top up through
 * the gateway. Each test signs in first, and most of them credit the wallet through Store. They
 * then move from screen to screen with TestSupport.next and wait on replies with
 * TestSupport.await. Started-activity intents are held in one list that the application shares, so
 * drain clears them after sign-in and after the first hop. Otherwise a later lookup would pick up
 * a stale screen. The static helpers are also used by OlderFlightTest.
 */
package com.drabenia.lifeindia.app.flight;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.MyBookings;
import com.drabenia.lifeindia.app.Activities.NewFlight.AddPassengerDetailsNewFlight;
import com.drabenia.lifeindia.app.Activities.NewFlight.FLightPaymentDetails;
import com.drabenia.lifeindia.app.Activities.NewFlight.FlightTicketList;
import com.drabenia.lifeindia.app.Activities.NewFlight.PassengerDetailsClass;
import com.drabenia.lifeindia.app.Activities.NewFlight.Passenger_DetailsNewFlight;
import com.drabenia.lifeindia.app.Activities.NewFlight.ResultDetailsNewFlight;
import com.drabenia.lifeindia.app.Activities.NewFlight.SearchResultNewFlight;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.TestSupport;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;


import backend.FlightApi;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Flights (newer flow), tickets and cancellation, through the app's screens and the replacement. */
@RunWith(TestSupport.Runner.class)
public class FlightTest {
    /**
     * All tests here share this number, so wallet amounts are checked as differences from a
     * balance read just before the action, never as absolutes.
     */
    static final String MOBILE = "9876543210";

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    /** Signs in, leaving no screen that sign-in started behind. */
    static void signIn(String mobile) {
        TestSupport.signIn(mobile);
        drain();
    }

    /** Drops the screens started so far (the list is shared by all activities). */
    static void drain() {
        // Pops started intents until the list is empty; each pop removes one, so the loop ends.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    static <T extends View> T v(Activity a, int id) {
        return a.findViewById(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Row pos of a RecyclerView, bound by its own adapter. */
    static View boundRow(RecyclerView rv, int pos) {
        // Makes a fresh holder and binds it, so a row can be read or tapped whether or not the
        // RecyclerView has laid out any children; the returned view is not attached to rv.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(pos));
        rv.getAdapter().bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Taps row pos of a RecyclerView, bound by its own adapter. */
    static void tapRow(RecyclerView rv, int pos) {
        boundRow(rv, pos).performClick();
    }

    static View listRow(Activity a, int listId, int pos) {
        AdapterView<?> list = v(a, listId);
        // Waits until the adapter exists and holds more than pos items, because the rows come from
        // an asynchronous reply.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > pos);
        // Passes no view to recycle, so the adapter inflates a new row.
        return list.getAdapter().getView(pos, null, list);
    }

    static String dialogText(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks a date daysAhead from today in the date dialog just opened. */
    static void pickDate(int daysAhead) {
        // Expects the latest dialog to be a date picker; any other dialog throws
        // ClassCastException. A negative daysAhead goes back in time: -12000 days is about 32.9
        // years.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysAhead);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ok(d);
    }

    /** Presses the positive button of the dialog; its handler runs on the main looper. */
    static void ok(Dialog d) {
        ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ok also serves the date dialog, since DatePickerDialog is an android.app.AlertDialog;
        // support-library dialogs are not, so they need their button pressed directly.
        ShadowLooper.idleMainLooper();
    }

    static void pickAirport(Activity form, String city) {
        // Idles first so the click that opened the picker has been handled before the next screen
        // is fetched.
        ShadowLooper.idleMainLooper();
        Activity picker = TestSupport.next(form);
        RecyclerView rv = v(picker, R.id.airport_listview);
        TestSupport.await(() -> rv.getAdapter() != null);
        ((TextView) v(picker, R.id.search)).setText(city);
        // Row 0 is taken to be the match for the city typed into the search field.
        tapRow(rv, 0);
    }

    /** Fills and adds one passenger card of the passenger screen. */
    static void addPassenger(View card, int type, String name) {
        // Title, passenger type and gender are picked by clicks, which run the card's own
        // listeners.
        for (int id : new int[]{R.id.mr, type, R.id.rbmale}) {
            card.findViewById(id).performClick();
        }
        ((TextView) card.findViewById(R.id.name)).setText(name);
        ((TextView) card.findViewById(R.id.surname)).setText("Roy");
        ((TextView) card.findViewById(R.id.age2)).setText(type == R.id.rbadult ? "34" : "1");
        card.findViewById(R.id.passdob).performClick();
        // the birth date picker opens on this month
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMonth());
        // A birth date about 400 days back, which fits the age of 1 given to infants.
        pickDate(-400);
        card.findViewById(R.id.btnaddpass).performClick();
    }

    /** The booking request for the adults on the first direct flight from origin to destination a week ahead; its fare is in TotalAmount. */
    static JSONObject bookingRequest(String from, String to, int adults) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 7);
        // Asks for availability a week ahead with this many adults and no children or infants; the
        // reply is an array whose first element holds the result and its UserTrackId.
        JSONObject found = TestSupport.post("domestic-flight-booking/get-availability-request", "jsonValueData",
                "{\"AvailabilityInput\":{\"BookingType\":\"O\",\"ClassType\":\"ECONOMY\",\"AirlineCode\":\"\",\"AdultCount\":" + adults
                        + ",\"ChildCount\":0,\"InfantCount\":0,\"JourneyDetails\":[{\"Origin\":\"" + from + "\",\"Destination\":\"" + to
                        + "\",\"TravelDate\":\"" + new SimpleDateFormat("MM/dd/yyyy").format(c.getTime()) + "\"}]}}").getJSONObject(0);
        JSONArray flights = found.getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights");
        JSONObject segment = null;
        // Walks the flights from last to first and keeps each one-segment flight it meets, so the
        // one left is the lowest-indexed direct flight. If none is direct, segment stays null and
        // the FlightId lookup below throws.
        for (int i = flights.length() - 1; i >= 0; i--) {
            JSONArray segments = flights.getJSONObject(i).getJSONArray("AvailSegments");
            segment = segments.length() == 1 ? segments.getJSONObject(0) : segment;
        }
        JSONArray passengers = new JSONArray();
        for (int i = 0; i < adults; i++) {
            passengers.put(new JSONObject().put("PassengerType", "ADULT")
                    .put("BookingSegments", new JSONArray().put(new JSONObject().put("FlightId", segment.getString("FlightId")))));
        }
        // The adult GrossAmount of the first fare times the adult count, e.g. 3150 for 2 adults
        // gives 6300.
        int amount = segment.getJSONArray("AvailPaxFareDetails").getJSONObject(0).getJSONObject("Adult").getInt("GrossAmount") * adults;
        JSONObject input = new JSONObject().put("AdultCount", adults).put("ChildCount", 0).put("InfantCount", 0).put("TotalAmount", amount)
                .put("FlightBookingDetails", new JSONArray().put(new JSONObject().put("PassengerDetails", passengers)));
        return new JSONObject().put("UserTrackId", found.getString("UserTrackId")).put("BookInput", input);
    }

    static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives "" when there is no dialog or it is not a framework AlertDialog, so awaits that
        // compare titles keep polling instead of throwing.
        return d instanceof android.app.AlertDialog ? String.valueOf(shadowOf((android.app.AlertDialog) d).getTitle()) : "";
    }

    @Test
    public void searchPickPayThenTicketIsListed() {
        signIn(MOBILE);
        // Credits 10000, enough for the 8000 fare checked below.
        Store.credit(MOBILE, 10000, "Flight test funds");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.Flight);
        Activity form = TestSupport.next(main);
        // Drains what opening the form left behind, so the assertion that the search started
        // nothing is not misled by it.
        drain();

        click(form, R.id.btn_searchflight);
        // An empty origin marks the field with an error and starts no results screen.
        assertNotNull(((TextView) v(form, R.id.from)).getError());
        assertNull(TestSupport.nextIntent(form));

        click(form, R.id.from);
        pickAirport(form, "Delhi");
        click(form, R.id.to);
        // Choosing the origin's city as the destination raises the same-place dialog; Goa is
        // picked after dismissing it.
        pickAirport(form, "Delhi");
        android.support.v7.app.AlertDialog same = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Origin and Destination can't be same", dialogText(same));
        // This is a support-library dialog, so it is dismissed through its own button rather than
        // with ok.
        same.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickAirport(form, "Goa");
        assertEquals("Goa (GOI)", text(form, R.id.to));
        click(form, R.id.travel_date);
        pickDate(7);
        // Adds one infant to the search, which is why the passenger screen has an infant card.
        click(form, R.id.infrantplus);
        click(form, R.id.btn_searchflight);

        Activity results = TestSupport.next(form);
        View row = listRow(results, R.id.flight_list, 0);
        // 06:00 Delhi - Mumbai, 11:00 Mumbai - 12:10 Goa
        assertEquals("6 H:10 M", ((TextView) row.findViewById(R.id.duration)).getText().toString());
        row.performClick();
        Activity details = TestSupport.next(results);
        // Waits for at least two detail rows before a fare is chosen.
        listRow(details, R.id.resultdetails_list, 1);
        tapRow(v(details, R.id.recycler), 0);
        assertEquals("8000 ₹", text(details, R.id.totalamount));
        click(details, R.id.btn_passdetails);

        Activity passengers = TestSupport.next(details);
        View adult = ((LinearLayout) v(passengers, R.id.adultLayout)).getChildAt(0);
        View infant = ((LinearLayout) v(passengers, R.id.infantLayout)).getChildAt(0);
        // Mrs and female picked on the adult card only, then Add on the infant card: nothing is added
        for (int id : new int[]{R.id.mrs, R.id.rbadult, R.id.rbfemale}) {
            adult.findViewById(id).performClick();
        }
        ((TextView) infant.findViewById(R.id.name)).setText("Mini");
        ((TextView) infant.findViewById(R.id.surname)).setText("Roy");
        ((TextView) infant.findViewById(R.id.age2)).setText("1");
        infant.findViewById(R.id.btnaddpass).performClick();
        // The infant card's added-passenger section stays hidden, showing that the incomplete add
        // was refused.
        assertEquals(View.GONE, infant.findViewById(R.id.addedpassenger).getVisibility());
        // the adult card then switches to Mr and male, which are booked
        addPassenger(adult, R.id.rbadult, "Amit");
        addPassenger(infant, R.id.rbinfrant, "Mini");
        click(passengers, R.id.btntonext);
        // Reads the static request the passenger screen left for payment, so title and gender can
        // be checked as they would be sent.
        com.google.gson.JsonObject booked = Passenger_DetailsNewFlight.FinalBookingRequest.getAsJsonObject("BookInput")
                .getAsJsonArray("FlightBookingDetails").get(0).getAsJsonObject().getAsJsonArray("PassengerDetails").get(0).getAsJsonObject();
        assertEquals("Mr", booked.get("Title").getAsString());
        assertEquals("M", booked.get("Gender").getAsString());

        Activity pay = TestSupport.next(passengers);
        // The wallet balance shows "0" until the balance reply arrives, so the payment is not
        // pressed before then.
        TestSupport.await(() -> !text(pay, R.id.wallet_availablr_bal).equals("0"));
        double before = Store.balance(MOBILE);
        click(pay, R.id.payment_button);
        // Payment finishes asynchronously, so the test waits for the confirmation screen to be
        // started.
        TestSupport.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity done = TestSupport.next(pay);
        assertEquals(FLightPaymentDetails.TransactionID, text(done, R.id.PaymentID));
        // The debit equals the 8000 total shown on the details screen.
        assertEquals(before - 8000, Store.balance(MOBILE), 0.001);

        MyBookings bookings = Robolectric.buildActivity(MyBookings.class).setup().get();
        click(bookings, R.id.flightticket);
        Activity list = TestSupport.next(bookings);
        View ticket = listRow(list, R.id.ticketlistlistview, 0);
        assertEquals("GOI", ((TextView) ticket.findViewById(R.id.ticketrlist_destination)).getText().toString());
        assertEquals("Confirmed", ((TextView) ticket.findViewById(R.id.ticketrlist_ticketstatus)).getText().toString());
    }

    @Test
    public void cancelConfirmedTicketRefundsOnce() throws Exception {
        signIn(MOBILE);
        Store.credit(MOBILE, 5000, "Flight test funds");
        // Books straight through the replacement's endpoint, bypassing the screens, with the
        // signed-in number as the ticket's owner.
        JSONObject booked = TestSupport.post("domestic-flight-booking/get-book-request", "jsonValueData", bookingRequest("BOM", "GOI", 1).toString(),
                "JsonData", "[{\"UserMobile\":\"" + MOBILE + "\"}]").getJSONObject(0);
        // The balance is read after booking, so only the refund is measured.
        double before = Store.balance(MOBILE);

        Activity list = Robolectric.buildActivity(FlightTicketList.class).setup().get();
        listRow(list, R.id.ticketlistlistview, 0).performClick();
        // Tapping the row stores the booking id in a static field that the details screen then
        // uses.
        assertEquals(booked.getString("BookingId"), FlightTicketList.BookingId);
        Activity details = TestSupport.next(list);
        // The first cancel is expected to succeed and the second to be refused with a warning;
        // each round waits for its own dialog title.
        for (String title : new String[]{"Success !", "Warning !"}) {
            click(details, R.id.cancelTicket);
            ok(ShadowDialog.getLatestDialog());
            TestSupport.await(() -> dialogTitle().equals(title));
        }
        // the Saver fare of 3150 less its fee of 1500 comes back, once
        assertEquals(before + 1650, Store.balance(MOBILE), 0.001);
    }

    @Test
    public void searchWithoutFlightsSaysSo() {
        // Seeds the preferences file that the results screen reads with a Delhi to IXB search,
        // then builds that screen alone without the form; the test expects no flights for that
        // route.
        RuntimeEnvironment.getApplication().getSharedPreferences("FlightBookingNewFlight", Context.MODE_PRIVATE).edit()
                .putString("FromCityCode", "DEL").putString("ToCityCode", "IXB").putString("TravelDate", "01/01/2030")
                .putString("Adult", "1").putString("Child", "0").putString("Infrant", "0").commit();
        Robolectric.buildActivity(SearchResultNewFlight.class).setup();
        // The no-flights dialog appears only after the asynchronous search, so the test waits for
        // it.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Oops! No flights are available. Kindly modify search and try again.", dialogText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void addedPassengerIsReturnedToTheCaller() {
        Activity add = Robolectric.buildActivity(AddPassengerDetailsNewFlight.class).setup().get();
        // Checks the choices directly instead of clicking them, so the screen's click listeners
        // for these buttons do not run.
        for (int id : new int[]{R.id.mr, R.id.rbadult, R.id.rbmale}) {
            ((CompoundButton) add.findViewById(id)).setChecked(true);
        }
        ((TextView) add.findViewById(R.id.name)).setText("Arjun");
        ((TextView) add.findViewById(R.id.surname)).setText("Rao");
        ((TextView) add.findViewById(R.id.age2)).setText("34");
        click(add, R.id.passdob);
        pickDate(-12000);
        click(add, R.id.btnaddpass);
        // The passenger comes back to the caller as a result, keyed by the simple name of its
        // class.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        PassengerDetailsClass passenger = (PassengerDetailsClass) shadowOf(add).getResultIntent()
                .getSerializableExtra(PassengerDetailsClass.class.getSimpleName());
        assertEquals("Arjun", passenger.getFirstName());
        assertEquals("Adult", passenger.getPassengerType());
    }

    @Test
    @Config(shadows = TestSupport.PaidCheckout.class, instrumentedPackages = "com.razorpay")
    public void shortWalletIsToppedUpThroughTheGatewayThenBooks() throws Exception {
        // A number that is never credited, so the wallet cannot cover the fare and the gateway has
        // to top it up.
        String mobile = "9000000001";
        signIn(mobile);
        JSONObject request = bookingRequest("HYD", "BOM", 1);
        // Sets the statics that earlier screens would normally fill, so the payment screen can be
        // started on its own.
        Passenger_DetailsNewFlight.FinalBookingRequest = JsonParser.parseString(request.toString()).getAsJsonObject();
        ResultDetailsNewFlight.ticketAmount = request.getJSONObject("BookInput").getDouble("TotalAmount");
        // Tickets are counted before paying, so the new ticket is found by index.
        int tickets = FlightApi.tickets.size();

        Activity pay = Robolectric.buildActivity(FLightPaymentDetails.class).setup().get();
        TestSupport.await(() -> !text(pay, R.id.wallet_availablr_bal).equals("0"));
        click(pay, R.id.payment_button);
        // The gateway intent is peeked before TestSupport.next, so the same intent can be handed
        // back with receiveResult below.
        Intent toGateway = shadowOf(pay).peekNextStartedActivity();
        Activity gateway = TestSupport.next(pay);
        click(gateway, R.id.submit);
        TestSupport.await(gateway::isFinishing);
        // Delivers the gateway's result to the payment screen as if the gateway had returned to
        // it.
        shadowOf(pay).receiveResult(toGateway, Activity.RESULT_OK, shadowOf(gateway).getResultIntent());
        TestSupport.await(() -> shadowOf(pay).peekNextStartedActivity() != null);

        assertEquals(tickets + 1, FlightApi.tickets.size());
        assertEquals(mobile, FlightApi.tickets.get(tickets).get("UserMobile").getAsString());
        // The balance ends at zero: the top-up was spent entirely on the booking.
        assertEquals(0, Store.balance(mobile), 0.001);
    }
}
