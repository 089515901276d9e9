/*
 * Tests the older flight flow reached from the home grid, plus the hotel, train and metro forms
 * opened from the home menu. The tests share this class's mobile number and reuse FlightTest's
 * sign-in, drain, click and dialog helpers. results and toPayment are reusable steps that each
 * later test builds on. results goes from the home grid to the results screen, and toPayment
 * continues from there through details and passengers to a loaded payment screen. Fares and wallet
 * debits are compared with the price the details screen shows plus a fixed 150 charge.
 */
package com.drabenia.lifeindia.app.flight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.Flight.FlightPayment;
import com.drabenia.lifeindia.app.Activities.Flight.PassengerDetails;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Model.flightData.ONGOINGFLIGHTSItem;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.TestSupport;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.FlightApi;
import backend.Store;

import static com.drabenia.lifeindia.app.flight.FlightTest.boundRow;
import static com.drabenia.lifeindia.app.flight.FlightTest.click;
import static com.drabenia.lifeindia.app.flight.FlightTest.dialogTitle;
import static com.drabenia.lifeindia.app.flight.FlightTest.ok;
import static com.drabenia.lifeindia.app.flight.FlightTest.pickDate;
import static com.drabenia.lifeindia.app.flight.FlightTest.tapRow;
import static com.drabenia.lifeindia.app.flight.FlightTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older flight flow from the home grid, and the hotel, train and metro forms from the home menu. */
@RunWith(TestSupport.Runner.class)
public class OlderFlightTest {
    static final String MOBILE = "9123456780";

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    /**
     * Sets the text and then fires the field's item-click listener for position 0 with no parent
     * view, imitating a pick from the dropdown; this works only if that listener does not use the
     * parent.
     */
    static void pickCode(Activity a, int field, String title) {
        AutoCompleteTextView view = a.findViewById(field);
        view.setText(title);
        view.getOnItemClickListener().onItemClick(null, view, 0, 0);
    }

    /** From the home grid, Delhi -> the destination (and back the same day on a round trip), to the results screen. */
    static Activity results(String destination, boolean roundTrip) {
        FlightTest.signIn(MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Position 7 of the home grid opens the older flight search screen.
        tapRow(grid, 7);
        Activity search = TestSupport.next(main);
        FlightTest.drain();
        // Waits until the place suggestions have loaded into the field's adapter before picking
        // from it.
        TestSupport.await(() -> ((AutoCompleteTextView) search.findViewById(R.id.from_to_go)).getAdapter() != null);
        pickCode(search, R.id.from_to_go, "Delhi (DEL)");
        pickCode(search, R.id.where_to_go, destination);
        click(search, R.id.departure_date);
        // Accepts the picker's initial date, so departure is today; the return date, taken the
        // same way, is the same day.
        ok(ShadowDialog.getLatestDialog());
        if (roundTrip) {
            click(search, R.id.roundtrip);
            click(search, R.id.return_date);
            ok(ShadowDialog.getLatestDialog());
        }
        // a place typed over the picked one is refused, not searched with the picked code
        ((AutoCompleteTextView) search.findViewById(R.id.from_to_go)).setText("Goa");
        click(search, R.id.seach_flights);
        // Typing over a picked place makes the search refuse with this message instead of
        // searching.
        assertEquals("Please select starting location from the dropdown list", FlightTest.dialogText(ShadowDialog.getLatestDialog()));
        pickCode(search, R.id.from_to_go, "Delhi (DEL)");
        click(search, R.id.seach_flights);
        // The search reply is asynchronous, so the test waits for the results screen to be
        // started.
        TestSupport.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        return TestSupport.next(search);
    }

    /** Delhi -> Mumbai (and back the same day on a round trip), to the payment screen; price is the fare shown. */
    static Activity toPayment(boolean roundTrip, String[] price) {
        // Credits 6000, enough for the 5000 one-way total checked in
        // searchPickPassengersPayBooked.
        Store.credit(MOBILE, 6000, "Flight test funds");
        Activity results = results("Mumbai (BOM)", roundTrip);
        RecyclerView rows = results.findViewById(R.id.ongoing_recycler);
        if (roundTrip) {
            // the way back shows its own duration, minutes carried into hours
            String back = ((TextView) boundRow(rows, 0).findViewById(R.id.r_arr_duration)).getText().toString();
            // The pattern allows 0 to 59 minutes, so a 70-minute leg must read "1hrs 10 mins", and
            // the value must not be all zeros.
            assertTrue(back, back.matches("\\d+hrs [0-5]?\\d mins") && !back.equals("0hrs 0 mins"));
        }
        // a second look at another flight must not add to the fare of the one booked
        tapRow(rows, 1);
        // Opens and discards the details for row 1, then books row 0, to check that the first look
        // leaves no extra charge.
        TestSupport.next(results);
        tapRow(rows, 0);
        Activity details = TestSupport.next(results);
        // The convenience charge arrives asynchronously; the price is read only after it reads
        // 150.0.
        TestSupport.await(() -> text(details, R.id.conveienceCharge).equals("150.0"));
        price[0] = text(details, R.id.flight_price);
        click(details, R.id.flight_proceed);

        Activity passengers = TestSupport.next(details);
        View row = contactAndAdult(passengers, 0);
        click(passengers, R.id.submit);
        // Submitting without a first name is stopped with a toast.
        assertEquals("Select First Name", ShadowToast.getTextOfLatestToast());
        ((TextView) row.findViewById(R.id.firstName)).setText("Priya");
        click(passengers, R.id.submit);
        // back from payment, a cleared first name stops the next submit
        assertNotNull(TestSupport.nextIntent(passengers));
        ((TextView) row.findViewById(R.id.firstName)).setText("");
        click(passengers, R.id.submit);
        assertNull(TestSupport.nextIntent(passengers));
        ((TextView) row.findViewById(R.id.firstName)).setText("Priya");
        click(passengers, R.id.submit);

        Activity pay = TestSupport.next(passengers);
        // The payment screen is returned only after its wallet balance has loaded.
        TestSupport.await(() -> !text(pay, R.id.wallet_availablr_bal).equals("0"));
        return pay;
    }

    /** Fills the contact fields and adult row pos, all but its first name; returns the row. */
    static View contactAndAdult(Activity passengers, int pos) {
        String[] contact = {"Priya Das", "4 Lake Road", "Guwahati", MOBILE, "priya.das@example.com", "781001"};
        int[] fields = {R.id.name, R.id.address, R.id.city, R.id.contact_number, R.id.email, R.id.pincode};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) passengers.findViewById(fields[i])).setText(contact[i]);
        }
        View row = ((LinearLayout) passengers.findViewById(R.id.adultLayout)).getChildAt(pos);
        ((Spinner) row.findViewById(R.id.age)).setSelection(33);
        ((TextView) row.findViewById(R.id.lastName)).setText("Das");
        row.findViewById(R.id.img_dob).performClick();
        // A birth date about 32.9 years back.
        pickDate(-12000);
        return row;
    }

    @Test
    public void searchPickPassengersPayBooked() {
        String[] price = new String[1];
        Activity pay = toPayment(false, price);
        assertEquals("4850", price[0]);
        // 4850 shown plus the 150 convenience charge gives the 5000 to pay.
        assertEquals("5000.0", text(pay, R.id.pay_amunt));
        double before = Store.balance(MOBILE);
        int tickets = FlightApi.tickets.size();
        click(pay, R.id.payment_button);
        // The booking finishes asynchronously; the "Booked" dialog marks it as done.
        TestSupport.await(() -> dialogTitle().equals("Booked"));
        assertEquals(before - 5000, Store.balance(MOBILE), 0.001);
        assertEquals("6E", FlightApi.tickets.get(tickets).get("AirlineCode").getAsString());
    }

    @Test
    public void connectingFlightShowsItsFirstDeparture() {
        Activity results = results("Goa (GOI)", false);
        // Reads the flights handed to the results screen, so the row can be checked against the
        // first leg's data.
        List<ONGOINGFLIGHTSItem> flights = (List<ONGOINGFLIGHTSItem>) results.getIntent().getSerializableExtra(ONGOINGFLIGHTSItem.class.getSimpleName());
        View row = boundRow(results.findViewById(R.id.ongoing_recycler), 0);
        assertEquals(2, flights.get(0).getAVAILSEGMENTS().size());
        // The row's departure time is the first segment's departure date-time from its eleventh
        // character on, not that of the later leg.
        assertEquals(flights.get(0).getAVAILSEGMENTS().get(0).getDEPARTUREDATETIME().substring(10),
                ((TextView) row.findViewById(R.id.dep_time)).getText().toString());
    }

    @Test
    public void everyAdultRowMustBeValidBeforePayment() {
        FlightTest.signIn(MOBILE);
        Intent two = new Intent(RuntimeEnvironment.getApplication(), PassengerDetails.class).putExtra("adult", 2);
        // Starts the passenger screen with two adult rows, skipping search.
        Activity passengers = Robolectric.buildActivity(PassengerDetails.class, two).setup().get();
        ((TextView) contactAndAdult(passengers, 0).findViewById(R.id.firstName)).setText("Priya");
        click(passengers, R.id.submit);
        // With only the first row complete, submit starts nothing.
        assertNull(TestSupport.nextIntent(passengers));
        ((TextView) contactAndAdult(passengers, 1).findViewById(R.id.firstName)).setText("Ravi");
        click(passengers, R.id.submit);
        assertEquals(FlightPayment.class.getName(), TestSupport.nextIntent(passengers).getComponent().getClassName());
        // Both adults end up in the static adult array that payment reads.
        assertEquals(2, PassengerDetails.json_adult.length());
    }

    @Test
    public void roundTripDebitsBothLegsAndBooksBoth() {
        String[] price = new String[1];
        // Together with toPayment's own credit, 12000 is added, enough for both legs.
        Store.credit(MOBILE, 6000, "Flight test funds");
        Activity pay = toPayment(true, price);
        double gross = Double.parseDouble(price[0]);
        // The 150 charge is added once for the whole round trip, not per leg.
        assertEquals(gross + 150, Double.parseDouble(text(pay, R.id.pay_amunt)), 0.001);
        double before = Store.balance(MOBILE);
        int tickets = FlightApi.tickets.size();
        click(pay, R.id.payment_button);
        TestSupport.await(() -> dialogTitle().equals("Booked"));
        assertEquals(before - gross - 150, Store.balance(MOBILE), 0.001);
        assertEquals(tickets + 2, FlightApi.tickets.size());
        assertEquals("DEL", FlightApi.tickets.get(tickets).get("Origin").getAsString());
        assertEquals("BOM", FlightApi.tickets.get(tickets + 1).get("Origin").getAsString());
        // The two tickets' amounts add up to the total debited, so the charge is split between the
        // legs rather than added twice.
        assertEquals(gross + 150, FlightApi.tickets.get(tickets).get("Amount").getAsDouble() + FlightApi.tickets.get(tickets + 1).get("Amount").getAsDouble(), 0.001);
    }

    @Test
    public void hotelTrainAndMetroFormsRevealTheirFields() {
        FlightTest.signIn(MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(main).clickMenuItem(R.id.action_hotel);
        Activity hotel = TestSupport.next(main);
        click(hotel, R.id.checkinDate);
        // Cancel leaves the date unset
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", text(hotel, R.id.checkin_date_show));
        click(hotel, R.id.checkinDate);
        ok(ShadowDialog.getLatestDialog());
        // Accepting the picker writes the date as two digits, two digits and four digits,
        // separated by slashes.
        assertTrue(text(hotel, R.id.checkin_date_show).matches("\\d\\d/\\d\\d/\\d{4}"));
        click(hotel, R.id.seachHotel);
        // The hotel search only shows a toast reading "submit".
        assertEquals("submit", ShadowToast.getTextOfLatestToast());

        shadowOf(main).clickMenuItem(R.id.action_train);
        Activity train = TestSupport.next(main);
        click(train, R.id.checkpnrStatus);
        // PNR mode shows the PNR field and hides the place fields; booking mode hides it again.
        assertEquals(View.VISIBLE, train.findViewById(R.id.pnrNumber).getVisibility());
        assertEquals(View.GONE, train.findViewById(R.id.placesTrain).getVisibility());
        click(train, R.id.bookTicket);
        assertEquals(View.GONE, train.findViewById(R.id.pnrNumber).getVisibility());
        click(train, R.id.from_train);
        click(train, R.id.tommarow_train);
        // Choosing "from" and "tomorrow" reveals the date display and the origin field.
        assertEquals(View.VISIBLE, train.findViewById(R.id.depature_date_show_train).getVisibility());
        assertEquals(View.VISIBLE, train.findViewById(R.id.from_to_go_train).getVisibility());

        shadowOf(main).clickMenuItem(R.id.action_metro);
        Activity metro = TestSupport.next(main);
        click(metro, R.id.metro);
        assertEquals(View.VISIBLE, metro.findViewById(R.id.metroCard_no).getVisibility());
        click(metro, R.id.m200);
        // The 200 button fills 200 into the amount field.
        assertEquals("200", text(metro, R.id.mtro_ammount));
    }
}
