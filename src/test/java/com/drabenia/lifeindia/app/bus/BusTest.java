/*
 * Drives the bus flow end to end through the real activities under Robolectric, against the
 * backend replacement. The helpers chain screens by waiting for each started activity, then tap
 * through search, seat map, boarding and dropping steps, passenger form and payment. The tests
 * check what the screens show against the tickets the replacement keeps in BusApi.tickets and the
 * wallet balances in Store. All tests share one replacement and its state, so they read the newest
 * ticket and compare balances before and after, rather than fixed values.
 */
package com.drabenia.lifeindia.app.bus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.Bus.BusActivity;
import com.drabenia.lifeindia.app.Activities.Bus.BusBoardingPoint;
import com.drabenia.lifeindia.app.Activities.Bus.BusBookingSuccess;
import com.drabenia.lifeindia.app.Activities.Bus.BusList;
import com.drabenia.lifeindia.app.Activities.Bus.BusPassengerDetails;
import com.drabenia.lifeindia.app.Activities.Bus.BusPayment;
import com.drabenia.lifeindia.app.Activities.Bus.BusSeatMap;
import com.drabenia.lifeindia.app.Activities.Bus.BusTicketDetails;
import com.drabenia.lifeindia.app.Activities.Bus.BusTicketList;
import com.drabenia.lifeindia.app.Activities.Bus.CancelBusTicket;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.MyBookings;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.TestSupport;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.BusApi;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bus search, seats, booking, tickets and cancellation, through the app's screens and the replacement. */
@RunWith(TestSupport.Runner.class)
public class BusTest {
    /**
     * Seed users of the replacement. LOW is the one whose wallet does not cover a fare, as the
     * short-wallet test relies on.
     */
    static final String RAHUL = "9876543210", PRIYA = "9123456780", LOW = "9000000001";

    @BeforeClass
    public static void backend() throws Exception {
        // Started once per class; the Runner keeps the replacement out of the sandbox, so earlier
        // bookings by other tests stay in Store and BusApi.
        TestSupport.startBackend();
    }

    // ---- steps through the screens ----

    static void drain() {
        // This empties the application-wide queue of started screens, which sign-in and the home
        // screen fill. Without it, a later peek could find one of them instead of the screen a
        // test expects.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started by sign-in and home
        }
    }

    static <T extends Activity> T next(Activity from) {
        // Screens often start only after a Volley reply reaches the main looper, so this waits
        // until one is queued. If none ever comes, the wait fails after 15 s rather than
        // TestSupport.next failing at once.
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return TestSupport.next(from);
    }

    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog was shown or the latest one is closed, so tests can wait for a
        // dialog to appear or to go away.
        return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
    }

    static void ok(String message) {
        // Waits for the latest dialog to show exactly this message, then taps its positive button.
        // A wrong message ends in the timeout.
        TestSupport.await(() -> message.equals(dialog()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void type(View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }

    /** Signs in and taps the bus tile of the home screen; the origins are loaded. */
    static BusActivity openBus(String mobile) {
        // The session stored by sign-in is what the home screen and the bus screens use.
        TestSupport.signIn(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears whatever the home screen started on creation, so next(main) finds the bus screen.
        drain();
        main.findViewById(R.id.bus).performClick();
        BusActivity bus = next(main);
        AutoCompleteTextView to = bus.findViewById(R.id.toBus);
        // The adapter of the destination field appears only after the route data has loaded;
        // typing before that would race the load.
        TestSupport.await(() -> to.getAdapter() != null);
        return bus;
    }

    /** Picks the origin as its suggestion, types the destination, takes tomorrow and searches. */
    static void search(BusActivity bus, String from, String to) {
        AutoCompleteTextView fromView = bus.findViewById(R.id.fromBus), toView = bus.findViewById(R.id.toBus);
        fromView.setText(from);
        // Calls the origin's item listener as if its first suggestion were tapped, which makes the
        // screen load the destinations for that origin.
        fromView.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Waits until the destination list has loaded and its first entry is the wanted city.
        TestSupport.await(() -> toView.getAdapter().getCount() > 0 && to.equals(toView.getAdapter().getItem(0).toString()));
        toView.setText(to);
        bus.findViewById(R.id.tommarow_bus).performClick();
        bus.findViewById(R.id.seach_buses).performClick();
    }

    /**
     * Collects the view with that id from each laid-out child; rows without it are skipped. Only
     * rows currently laid out count, not every adapter item.
     */
    static <T extends View> List<T> rows(ViewGroup list, int id) {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            T v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                out.add(v);
            }
        }
        return out;
    }

    /** The seat rows of the lower deck, once the seat map is shown. */
    static ListView lowerDeck(BusSeatMap map) {
        TestSupport.await(() -> map.findViewById(R.id.bottomPanel).getVisibility() == View.VISIBLE);
        // The lower deck is the first fragment of the seat map.
        Fragment lower = map.getSupportFragmentManager().getFragments().get(0);
        ListView list = lower.getView().findViewById(R.id.list);
        TestSupport.await(() -> list.getChildCount() > 0);
        return list;
    }

    /** From the home tile to the passenger screen: route, tomorrow, the named bus, n free seats, points. */
    static BusPassengerDetails toPassengers(String mobile, String from, String to, String busName, int n, List<String> seats) {
        BusActivity bus = openBus(mobile);
        search(bus, from, to);
        BusList list = next(bus);
        RecyclerView buses = list.findViewById(R.id.list);
        TestSupport.await(() -> buses.getChildCount() > 0);
        // Every row with that bus name is tapped. If none matches, no screen starts and the
        // next(list) call below times out.
        for (int i = 0; i < buses.getChildCount(); i++) {
            if (text(buses.getChildAt(i), R.id.busName).equals(busName)) {
                buses.getChildAt(i).performClick();
            }
        }
        // The seat map opens with the bus chosen on the list screen.
        BusSeatMap map = next(list);
        for (CheckBox check : BusTest.<CheckBox>rows(lowerDeck(map), R.id.check)) {
            // Ticks free seats in list order until n are held. Seats already in the caller's list
            // count toward n, and the list is filled in place so the caller can check those seats
            // later.
            if (check.isEnabled() && seats.size() < n) {
                check.performClick();
                seats.add(text((View) check.getParent(), R.id.seatNumber));
            }
        }
        // The bottom panel lists the ticked seats joined by commas, in the order they were ticked.
        assertEquals(String.join(",", seats), text(map.getWindow().getDecorView(), R.id.seatNumbers));
        map.findViewById(R.id.submit).performClick();
        BusBoardingPoint points = next(map);
        ListView boarding = points.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        TestSupport.await(() -> boarding.getChildCount() > 0);
        List<View> radios = rows(boarding, R.id.selected);
        // Takes the last boarding point; for Pune to Mumbai that is the one the booking test
        // expects, Wakad.
        radios.get(radios.size() - 1).performClick();
        // The first submit leaves the boarding step for the dropping step; the second submits the
        // dropping step and opens the passenger screen.
        points.findViewById(R.id.submit).performClick();
        points.findViewById(R.id.submit).performClick();
        return next(points);
    }

    /** Fills the customer and one passenger per name, then submits. */
    static void fill(BusPassengerDetails details, String contact, String... names) {
        // One child per passenger, in the order the seats were ticked; names beyond the child
        // count would fail here.
        ViewGroup passengers = details.findViewById(R.id.passengerLayout);
        for (int i = 0; i < names.length; i++) {
            type(passengers.getChildAt(i), R.id.firstName, names[i]);
            type(passengers.getChildAt(i), R.id.lastName, "Kale");
        }
        type(passengers.getRootView(), R.id.name, "Rahul Sharma");
        type(passengers.getRootView(), R.id.address, "12 MG Road");
        // The contact goes through the screen's check for a 10-digit number, so a test can pass a
        // short one to see the error.
        type(passengers.getRootView(), R.id.contact, contact);
        type(passengers.getRootView(), R.id.city, "Pune");
        type(passengers.getRootView(), R.id.emailId, "rahul@example.com");
        type(passengers.getRootView(), R.id.proofNumber, "P1234567");
        details.findViewById(R.id.submit).performClick();
    }

    /** The payment screen once the fee and the wallet balance are shown. */
    static BusPayment payment(BusPassengerDetails details) {
        BusPayment pay = next(details);
        // The screen is ready only when the wallet balance is shown and a positive convenience fee
        // has arrived.
        TestSupport.await(() -> pay.findViewById(R.id.wallet_availablr_bal).isShown() && amount(pay, R.id.conveninceFee) > 0);
        return pay;
    }

    /** Books n seats for RAHUL and returns the ticket the replacement recorded. */
    static JsonObject book(String from, String to, String busName, String... names) {
        // Always books as RAHUL, whose wallet covers these fares, so the payment goes straight to
        // the success screen.
        BusPassengerDetails details = toPassengers(RAHUL, from, to, busName, names.length, new ArrayList<>());
        fill(details, "9876543210", names);
        BusPayment pay = payment(details);
        pay.findViewById(R.id.payment_button).performClick();
        next(pay);
        // The replacement appends each booking, so the newest ticket is the last entry.
        return BusApi.tickets.get(BusApi.tickets.size() - 1);
    }

    static double amount(Activity a, int id) {
        // Throws NumberFormatException when the view does not hold a plain number.
        return Double.parseDouble(((TextView) a.findViewById(id)).getText().toString());
    }

    // ---- the tests ----

    @Test
    public void searchListsTheRoutesBusesAndRefusesUnknownCityOrMissingDate() {
        BusActivity bus = openBus(RAHUL);
        View form = bus.getWindow().getDecorView();
        type(form, R.id.fromBus, "Pune");
        // A destination that is not in the loaded list is refused with a dialog before the date is
        // checked.
        type(form, R.id.toBus, "Atlantis");
        bus.findViewById(R.id.seach_buses).performClick();
        ok("Please select destination from the list");
        type(form, R.id.toBus, "Mumbai");
        bus.findViewById(R.id.seach_buses).performClick();
        // With a valid route but no date chosen, the date dialog comes next.
        ok("Please select valid date");
        // Neither refusal may start the list screen.
        assertNull(shadowOf(bus).peekNextStartedActivity());

        bus.findViewById(R.id.tommarow_bus).performClick();
        bus.findViewById(R.id.seach_buses).performClick();
        BusList list = next(bus);
        RecyclerView buses = list.findViewById(R.id.list);
        TestSupport.await(() -> buses.getChildCount() > 0);
        View first = buses.getChildAt(0);
        assertEquals("Volvo B11R", text(first, R.id.busName));
        assertEquals("21:30", text(first, R.id.departureTime));
        assertEquals("Sahyadri Travels", text(first, R.id.transportName));
    }

    @Test
    public void bookTwoSeatsFromTheWalletThenTheyShowBooked() throws Exception {
        List<String> seats = new ArrayList<>();
        BusPassengerDetails details = toPassengers(RAHUL, "Pune", "Mumbai", "Volvo B11R", 2, seats);
        // A 5-digit contact is refused with an error on the field, and no screen starts.
        fill(details, "98765", "Asha", "Ravi");
        assertEquals("Enter 10 digit number", String.valueOf(((EditText) details.findViewById(R.id.contact)).getError()));
        ViewGroup passengers = details.findViewById(R.id.passengerLayout);
        // Blanks the second passenger's first name to check the per-passenger errors one by one.
        type(passengers.getChildAt(1), R.id.firstName, "");
        type(details.getWindow().getDecorView(), R.id.contact, "9876543210");
        details.findViewById(R.id.submit).performClick();
        assertEquals("Please enter first name", String.valueOf(((EditText) passengers.getChildAt(1).findViewById(R.id.firstName)).getError()));
        assertNull(shadowOf(details).peekNextStartedActivity());
        type(passengers.getChildAt(1), R.id.firstName, "Ravi");
        type(passengers.getChildAt(1), R.id.lastName, "");
        details.findViewById(R.id.submit).performClick();
        assertEquals("Please enter last name", String.valueOf(((EditText) passengers.getChildAt(1).findViewById(R.id.lastName)).getError()));
        // Waits until no dialog is left open before checking that nothing started.
        TestSupport.await(() -> dialog() == null);
        assertNull(shadowOf(details).peekNextStartedActivity());

        fill(details, "9876543210", "Asha", "Ravi");
        BusPayment pay = payment(details);
        double before = Store.balance(RAHUL), total = amount(pay, R.id.pay_amunt);
        // The total is the ticket amount plus a fixed 40. A 1200 ticket, for example, shows 1240.
        assertEquals(amount(pay, R.id.ticketAmount) + 40, total, 0.001);
        pay.findViewById(R.id.payment_button).performClick();
        BusBookingSuccess success = next(pay);
        // With enough in the wallet, it is debited by exactly the total.
        assertEquals(before - total, Store.balance(RAHUL), 0.001);

        JsonObject ticket = BusApi.tickets.get(BusApi.tickets.size() - 1);
        assertEquals("Wakad", ticket.get("BoardingPlace").getAsString());
        assertEquals("Dadar", ticket.get("DroppingPlace").getAsString());
        assertEquals("Asha Kale", ticket.getAsJsonArray("Passengers").get(0).getAsJsonObject().get("PassengerName").getAsString());
        success.findViewById(R.id.viewTicket).performClick();
        Intent view = TestSupport.nextIntent(success);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Reads the whole ticket page: the \A delimiter makes next() return the stream in one
        // piece.
        String page = new Scanner(new URL(view.getDataString()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains(ticket.get("PNRTransportPNR").getAsString()) && page.contains("Ravi Kale"));

        // The seat map of the same bus and date now shows both seats booked, and they can't be ticked.
        BusSeatMap again = Robolectric.buildActivity(BusSeatMap.class, new Intent().putExtra("date", ticket.get("PNRTravelDate").getAsString())).setup().get();
        for (CheckBox check : BusTest.<CheckBox>rows(lowerDeck(again), R.id.check)) {
            View row = (View) check.getParent();
            if (seats.contains(text(row, R.id.seatNumber))) {
                assertEquals("Booked", text(row, R.id.status));
                assertFalse(check.isEnabled());
            }
        }
    }

    @Test
    public void shortWalletGoesToTheGatewayWhichAnswersUnpaidSoNothingIsBooked() {
        BusPassengerDetails details = toPassengers(LOW, "Mumbai", "Pune", "Volvo B11R", 1, new ArrayList<>());
        fill(details, "9000000001", "Meera");
        BusPayment pay = payment(details);
        // The difference total - before is the shortfall the gateway is asked to collect.
        double before = Store.balance(LOW), total = amount(pay, R.id.pay_amunt);
        int tickets = BusApi.tickets.size();
        pay.findViewById(R.id.payment_button).performClick();
        Payment gateway = next(pay);
        assertEquals("Bus booking", text(gateway.getWindow().getDecorView(), R.id.tag));
        // Only the shortfall goes to the gateway, not the full total.
        assertEquals(total - before, Double.parseDouble(text(gateway.getWindow().getDecorView(), R.id.amount)), 0.01);
        gateway.findViewById(R.id.submit).performClick();
        TestSupport.await(gateway::isFinishing);
        // Hands the gateway's result back to the booking screen by hand, as the system would on
        // return.
        shadowOf(pay).receiveResult(gateway.getIntent(), shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        // The gateway's default answer in these tests is unpaid, so no ticket is recorded and the
        // wallet is untouched.
        assertEquals("Payment Failed", dialog());
        assertEquals(tickets, BusApi.tickets.size());
        assertEquals(before, Store.balance(LOW), 0.001);

        // With exactly the total in the wallet the same booking goes through.
        Store.credit(LOW, total - before, "test top-up");
        // Reuses the payment screen's intent so the same booking is tried again.
        BusPayment again = Robolectric.buildActivity(BusPayment.class, pay.getIntent()).setup().get();
        TestSupport.await(() -> again.findViewById(R.id.wallet_availablr_bal).isShown());
        again.findViewById(R.id.payment_button).performClick();
        assertTrue(next(again) instanceof BusBookingSuccess);
        assertEquals(0, Store.balance(LOW), 0.001);
    }

    @Test
    public void ticketListShowsTheBookingAndCancellingTheWholeTicketRefunds() throws Exception {
        JsonObject ticket = book("Nagpur", "Pune", "Scania Multi-Axle", "Kiran");
        MyBookings bookings = Robolectric.buildActivity(MyBookings.class).setup().get();
        bookings.findViewById(R.id.busticket).performClick();
        BusTicketList list = next(bookings);
        ListView rows = list.findViewById(R.id.ticketlist);
        TestSupport.await(() -> rows.getChildCount() > 0);
        assertEquals(ticket.get("PNRTransportPNR").getAsString(), text(rows.getChildAt(0), R.id.ticketPnr));
        rows.getChildAt(0).findViewById(R.id.ticketlayout).performClick();
        BusTicketDetails details = next(list);
        assertEquals("Booked", text(details.getWindow().getDecorView(), R.id.TicketStatus));
        assertEquals(ticket.get("BookedDate").getAsString(), text(details.getWindow().getDecorView(), R.id.BookedDate));
        details.findViewById(R.id.viewTicket).performClick();
        String page = TestSupport.nextIntent(details).getDataString();
        // The view button opens the replacement's print page for this booking id, and the page
        // must contain the PNR.
        assertTrue(page.endsWith("/print-ticket/bus/" + ticket.get("BookingId").getAsString()));
        assertTrue(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains(ticket.get("PNRTransportPNR").getAsString()));

        details.findViewById(R.id.cancelTicket).performClick();
        // Confirming without a reason is refused with a toast, before any refund.
        details.findViewById(R.id.ConfirmcancelTicket).performClick();
        assertEquals("Enter reason to cancel your ticket", ShadowToast.getTextOfLatestToast());
        double before = Store.balance(RAHUL);
        type(details.getWindow().getDecorView(), R.id.reasondetails, "Plans changed");
        details.findViewById(R.id.ConfirmcancelTicket).performClick();
        ok("Your ticket has been canceled.");
        assertTrue(Store.balance(RAHUL) > before);
        // The replacement updates the ticket object in BusApi.tickets in place, so the ticket
        // returned by book sees the new status.
        assertEquals("Cancelled", ticket.get("TicketStatus").getAsString());

        // After the cancel, the details screen opens a fresh ticket list that shows the new
        // status.
        BusTicketList after = next(details);
        ListView again = after.findViewById(R.id.ticketlist);
        TestSupport.await(() -> again.getChildCount() > 0);
        assertEquals("Cancelled", text(again.getChildAt(0), R.id.ticketStatus));

        // A cancelled ticket can't be cancelled again, and Up goes back to one new ticket list.
        again.getChildAt(0).findViewById(R.id.ticketlayout).performClick();
        BusTicketDetails cancelled = next(after);
        assertFalse(cancelled.findViewById(R.id.cancelTicket).isShown());
        // Up from the details screen must start exactly one ticket list; the null check proves
        // there is no second screen.
        cancelled.onSupportNavigateUp();
        assertTrue(next(cancelled) instanceof BusTicketList);
        assertNull(TestSupport.nextIntent(cancelled));
    }

    @Test
    public void cancelOnePassengerShowsThePenaltyAndFreesThatSeat() {
        JsonObject ticket = book("Nagpur", "Pune", "Scania Multi-Axle", "Sunil", "Neha");
        BusTicketList list = Robolectric.buildActivity(BusTicketList.class).setup().get();
        ListView rows = list.findViewById(R.id.ticketlist);
        TestSupport.await(() -> rows.getChildCount() > 0);
        // The passengers button opens a sheet fragment tagged "passengers", with one row per
        // passenger of the ticket.
        rows.getChildAt(0).findViewById(R.id.passengers).performClick();
        TestSupport.await(() -> list.getSupportFragmentManager().findFragmentByTag("passengers") != null);
        ViewGroup sheet = list.getSupportFragmentManager().findFragmentByTag("passengers").getView().findViewById(R.id.parent);
        assertEquals(2, sheet.getChildCount());
        sheet.getChildAt(0).findViewById(R.id.cancelTicket).performClick();
        CancelBusTicket cancel = next(list);

        ViewGroup parent = cancel.findViewById(R.id.parent);
        // The cancel screen lists only the passenger chosen on the sheet.
        TestSupport.await(() -> parent.getChildCount() == 1);
        View row = parent.getChildAt(0);
        assertEquals("Sunil Kale", text(row, R.id.passengerName));
        double fare = Double.parseDouble(text(row, R.id.fare)), penalty = Double.parseDouble(text(row, R.id.panelty));
        // The penalty is kept back from the refund, so it must lie between zero and the fare.
        assertTrue(penalty > 0 && penalty < fare);

        cancel.findViewById(R.id.cancelTicket).performClick();
        // Submitting with no passenger ticked is refused with a dialog.
        TestSupport.await(() -> "Please select the passengers to cancel".equals(dialog()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        double before = Store.balance(RAHUL);
        row.findViewById(R.id.check).performClick();
        cancel.findViewById(R.id.cancelTicket).performClick();
        ok("Your money will be refuned within 5-7 business days. ");
        // The refund is fare minus penalty. A 500 fare with a 100 penalty, for example, adds 400
        // to the wallet.
        assertEquals(before + fare - penalty, Store.balance(RAHUL), 0.001);
        JsonObject sunil = ticket.getAsJsonArray("Passengers").get(0).getAsJsonObject();
        assertEquals("1", sunil.get("IsCancelled").getAsString());
        assertEquals("0", ticket.getAsJsonArray("Passengers").get(1).getAsJsonObject().get("IsCancelled").getAsString());
        // The ticket stays booked while any passenger on it is not cancelled.
        assertEquals("Booked", ticket.get("TicketStatus").getAsString());
    }

    @Test
    public void backFromTheDroppingStepReturnsToBoarding() {
        BusActivity bus = openBus(PRIYA);
        search(bus, "Pune", "Mumbai");
        BusList list = next(bus);
        RecyclerView buses = list.findViewById(R.id.list);
        TestSupport.await(() -> buses.getChildCount() > 0);
        buses.getChildAt(0).performClick();
        BusSeatMap map = next(list);
        BusTest.<CheckBox>rows(lowerDeck(map), R.id.check).stream().filter(View::isEnabled).findFirst().get().performClick();
        map.findViewById(R.id.submit).performClick();
        BusBoardingPoint points = next(map);
        // Submit with no boarding point ticked still moves to the dropping step; the title shows
        // the step.
        points.findViewById(R.id.submit).performClick();
        assertEquals("Dropping Point", points.getSupportActionBar().getTitle());
        // Back on the dropping step returns to the boarding step and keeps the screen open.
        points.onBackPressed();
        assertEquals("Boarding Point", points.getSupportActionBar().getTitle());
        assertFalse(points.isFinishing());
        points.findViewById(R.id.submit).performClick();
        // Submitting again only reaches the dropping step again; no screen starts.
        assertNull(shadowOf(points).peekNextStartedActivity());
        assertEquals("Dropping Point", points.getSupportActionBar().getTitle());
    }
}
