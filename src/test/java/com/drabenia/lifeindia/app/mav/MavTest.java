/*
 * Exercises the MAV unit screens and the related account screens against the test backend,
 * reaching each screen from the home menu the way a user would and checking both the views and the
 * records held in MavApi and Store. Static helpers chain the screens: home signs in and drains the
 * intents started during setup, menu and next follow the next started activity, and buy and pay
 * drive the purchase and payment screens. Backend state persists across test methods, so most
 * tests read a balance or a list size first and then assert on the difference. Payment outcomes
 * depend on the config: without the PaidCheckout shadow the payment screen answers with a failure.
 */
package com.drabenia.lifeindia.app.mav;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.DownlineList;
import com.drabenia.lifeindia.app.Activities.MAV.MavCreditActivity;
import com.drabenia.lifeindia.app.Activities.MAV.MavHistoryDetailActivity;
import com.drabenia.lifeindia.app.Activities.MAV.MavPurchaseList;
import com.drabenia.lifeindia.app.Activities.MAV.MavPurchaseSuccess;
import com.drabenia.lifeindia.app.Activities.MAV.MavTransfer;
import com.drabenia.lifeindia.app.Activities.MAV.MavTransferSuccess;
import com.drabenia.lifeindia.app.Activities.MAV.mavActivity;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.Activities.ReferEarnActivity;
import com.drabenia.lifeindia.app.Activities.SalesActivity;
import com.drabenia.lifeindia.app.Activities.Survey;
import com.drabenia.lifeindia.app.Adapter.MavHistoryAdapter;
import com.drabenia.lifeindia.app.Model.mavHistory.MavItem;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.TestSupport;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.MavApi;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MAV units, commission, downline, referral, sales report and survey. */
@RunWith(TestSupport.Runner.class)
public class MavTest {
    /**
     * Seed accounts: the second appears in the first's downline, and the third serves as a
     * transfer target and as the profile template for extra users.
     */
    static final String RAHUL = "9876543210", PRIYA = "9123456780", NEW_USER = "9000000001";

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    /** The home screen of the signed-in seed user, with the screens the sign-in started forgotten. */
    static MainActivity home(String mobile) {
        TestSupport.signIn(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards every intent queued by sign-in and by MainActivity's setup, so that a later
        // next() finds only the screen the test itself opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
        return main;
    }

    static <T extends Activity> T menu(MainActivity main, int item) {
        // Fires the options-item handler for item, then builds the screen that the handler
        // started.
        shadowOf(main).clickMenuItem(item);
        return next(main);
    }

    /** Home, My Account, MAV. */
    static mavActivity mav(String mobile) {
        // Reaches the MAV screen through My Account, as the menu does on a phone.
        Activity account = menu(home(mobile), R.id.action_account);
        account.findViewById(R.id.mav).performClick();
        return next(account);
    }

    static <T extends Activity> T next(Activity from) {
        // Some screens start the next one only after a backend reply, so this waits until an
        // intent is queued; peeking leaves the intent in place for TestSupport.next to consume.
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return TestSupport.next(from);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog was shown or the latest one was dismissed, so a wait for a
        // message never matches a stale dialog.
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    static void ok(String message) {
        // Waits for exactly this message, presses the positive button, then idles the looper so
        // work posted by the button, such as finishing the screen, runs before the test asserts.
        TestSupport.await(() -> message.equals(dialog()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The last row of a list once its reply has arrived. */
    static View lastRow(Activity a) {
        ListView lv = a.findViewById(R.id.list);
        TestSupport.await(() -> lv.getAdapter() != null);
        // Builds the last row straight from the adapter; the list must hold at least one row,
        // otherwise getView is asked for position -1.
        return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
    }

    /** Opens the buy screen from the MAV screen and asks for qty units. */
    static MavCreditActivity buy(mavActivity mav, int qty) {
        mav.findViewById(R.id.investmav).performClick();
        MavCreditActivity credit = next(mav);
        // Both the wallet amount and today's unit value load from the backend, and the cost shown
        // for a quantity depends on them, so both must be filled in before typing.
        TestSupport.await(() -> !text(credit, R.id.walletamount).isEmpty() && !text(credit, R.id.todaysmav).isEmpty());
        type(credit, R.id.quantity, String.valueOf(qty));
        credit.findViewById(R.id.buymav).performClick();
        return credit;
    }

    /** Goes through the payment screen that credit opened and hands its answer back. */
    static void pay(MavCreditActivity credit) {
        // When the wallet is short, the buy button opens the payment screen from the credit
        // screen.
        Payment pay = next(credit);
        pay.findViewById(R.id.submit).performClick();
        TestSupport.await(pay::isFinishing);
        // The finished payment screen's result code and intent are handed back to the credit
        // screen by hand, in the way onActivityResult would deliver them.
        shadowOf(credit).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    @Test
    public void valueAndCommissionShownUnitsBoughtFromTheWalletAndListed() {
        mavActivity mav = mav(PRIYA);
        // Each unit is worth 12.50, and this user starts with no commission.
        TestSupport.await(() -> text(mav, R.id.todaysmav).equals("12.50") && text(mav, R.id.totalCommission).equals("0.00"));
        double before = Store.balance(PRIYA);
        int purchases = MavApi.purchases.size();

        // Asks for one unit more than the wallet covers: a balance of 100 gives 100 / 12.5 = 8,
        // plus 1 makes 9 units costing 112.50, so the payment screen opens and fails.
        MavCreditActivity credit = buy(mav, (int) (before / 12.5) + 1);
        pay(credit);
        assertEquals("Payment Failed", dialog());
        // A failed payment must leave both the balance and the purchase list unchanged.
        assertEquals(before, Store.balance(PRIYA), 1e-9);
        assertEquals(purchases, MavApi.purchases.size());

        // 2 units at 12.50 cost 25, which the wallet covers, so the next tap goes straight to the
        // success screen.
        type(credit, R.id.quantity, "2");
        assertEquals("Rs.25.0", text(credit, R.id.mavamount));
        credit.findViewById(R.id.buymav).performClick();
        MavPurchaseSuccess success = next(credit);
        // transactionsOf lists the newest transaction first, and the success screen shows its id.
        assertEquals(Store.transactionsOf(PRIYA).get(0).getAsJsonObject().get("TransactionId").getAsString(), text(success, R.id.operatorrefid));
        assertEquals(before - 25, Store.balance(PRIYA), 1e-9);

        mav.findViewById(R.id.mavpurchaselist).performClick();
        // The last row of the purchase list is the purchase just made.
        View row = lastRow(next(mav));
        assertEquals("25.00", text(row, R.id.purchese_amount));
        assertEquals("2", text(row, R.id.purchese_quantity));
    }

    @Test
    public void unitsTransferToAnotherUserUpToTheQuantityHeld() {
        mavActivity mav = mav(RAHUL);
        // next() consumes the success screen, so the later next(mav) gets the purchase list and
        // not this screen.
        next(buy(mav, 3));
        mav.findViewById(R.id.mavpurchaselist).performClick();
        MavPurchaseList list = next(mav);
        lastRow(list).findViewById(R.id.click).performClick();
        MavHistoryDetailActivity detail = next(list);
        assertEquals("3", text(detail, R.id.remainingQuantity));
        // Reads the stored record by treating the static MavPurchaseId as a 1-based position in
        // MavApi.purchases.
        JsonObject held = MavApi.purchases.get(Integer.parseInt(MavHistoryDetailActivity.MavPurchaseId) - 1);

        detail.findViewById(R.id.transfermav).performClick();
        MavTransfer transfer = next(detail);
        type(transfer, R.id.mobileNumber, NEW_USER);
        // Next checks the receiver, and the quantity section only becomes visible after the reply.
        transfer.findViewById(R.id.next).performClick();
        TestSupport.await(() -> transfer.findViewById(R.id.transfermavlayout).getVisibility() == View.VISIBLE);
        // 4 is more than the 3 units held, so the field is refused.
        type(transfer, R.id.quantity, "4");
        transfer.findViewById(R.id.transfer).performClick();
        assertEquals("Invalid Mav Qty", ((TextInputLayout) transfer.findViewById(R.id.quantiylayout)).getError().toString());

        type(transfer, R.id.quantity, "2");
        transfer.findViewById(R.id.transfer).performClick();
        // Confirms the transfer in the dialog that the transfer button opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MavTransferSuccess done = next(transfer);
        assertEquals("MAV Successfully Transferred.", text(done, R.id.status));
        assertEquals(NEW_USER, text(done, R.id.TransferredTo));
        // The sender's purchase now records the 2 units that were moved in UsesQuantity.
        assertEquals("2", held.get("UsesQuantity").getAsString());
        // The receiver gets a new purchase record, appended at the end of the list.
        JsonObject received = MavApi.purchases.get(MavApi.purchases.size() - 1);
        assertEquals(NEW_USER, received.get("UserMobile").getAsString());
        assertEquals(text(done, R.id.TransferredID), received.get("TransactionId").getAsString());
        assertEquals("2", received.get("PurchaseQuantity").getAsString());
    }

    @Test
    public void downlineListsTheReferredUsersAndTheirDownline() {
        // Two extra users are cloned from the seed profile: one referred by the second seed's
        // code, so it joins that user's downline, and one with an empty mobile number referred by
        // the first seed.
        JsonObject joined = Store.user(NEW_USER).deepCopy();
        joined.addProperty("UserMobile", "9000000077");
        joined.addProperty("UserFullName", "JOINED BY PRIYA");
        joined.addProperty("ReferCode", "CLI9000000077");
        joined.addProperty("ReferenceBy", "CLI9123456780");
        JsonObject noNumber = Store.user(NEW_USER).deepCopy();
        noNumber.addProperty("UserMobile", "");
        noNumber.addProperty("UserFullName", "NO NUMBER YET");
        noNumber.addProperty("ReferCode", "CLI0000000000");
        noNumber.addProperty("ReferenceBy", "CLI9876543210");
        // The users map is shared with the running backend, so it is changed under the Store.class
        // lock.
        synchronized (Store.class) {
            Store.users.put("9000000077", joined);
            Store.users.put("no-number", noNumber);
        }
        mavActivity mav = mav(RAHUL);
        mav.findViewById(R.id.myreferal).performClick();
        DownlineList rahuls = next(mav);
        ListView lv = rahuls.findViewById(R.id.list);
        TestSupport.await(() -> lv.getAdapter() != null);
        View priya = null;
        // Scans every row and keeps the last one whose name matches; if none matches, the row
        // stays null and the next text call throws.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            priya = text(row, R.id.name).equals("PRIYA DAS") ? row : priya;
        }
        // The number is masked: its first six digits are kept and the rest shown as XXXX.
        assertEquals("912345XXXX", text(priya, R.id.number));
        assertEquals("Kamrup", text(priya, R.id.state));
        // a member without a mobile number is listed too
        assertEquals("XXXX", text(lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv), R.id.number));
        synchronized (Store.class) {
            // The user is removed so it does not appear in later tests' lists.
            Store.users.remove("no-number");
        }

        priya.findViewById(R.id.click).performClick();
        // Tapping a member opens a new DownlineList for that member, titled with the member's
        // name.
        DownlineList priyas = next(rahuls);
        assertEquals("PRIYA DAS", priyas.getSupportActionBar().getTitle());
        assertEquals("JOINED BY PRIYA", text(lastRow(priyas), R.id.name));
        // Only the one user referred by the second seed is listed.
        assertEquals(1, ((ListView) priyas.findViewById(R.id.list)).getAdapter().getCount());

        // Up goes back to the MAV screen alone, and the next visit starts from the user's own downline.
        priyas.onSupportNavigateUp();
        assertEquals(mavActivity.class.getName(), TestSupport.nextIntent(priyas).getComponent().getClassName());
        assertEquals(null, TestSupport.nextIntent(priyas));
        assertTrue(priyas.isFinishing());
        // Going up clears the static NewReferCode, so the next visit starts from the signed-in
        // user's own downline.
        assertEquals("", mavActivity.NewReferCode);
    }

    @Test
    public void referAndEarnSharesTheLinkWithTheUsersReferCode() {
        ReferEarnActivity refer = menu(home(PRIYA), R.id.action_refer);
        refer.findViewById(R.id.refernow).performClick();
        Intent share = TestSupport.nextIntent(refer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the referral path followed by the user's own refer code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/referral/registration/new/CLI9123456780"));
    }

    @Test
    public void salesReportAndSurveyAreSentAndAcknowledgedAndEmptyRequiredFieldsRefused() {
        MainActivity main = home(RAHUL);
        SalesActivity sales = menu(main, R.id.action_sales);
        int reports = MavApi.installReports.size();
        sales.findViewById(R.id.salesReport).performClick();
        // An empty sales count is refused with a generic error, and nothing is sent.
        assertEquals("Error !", ((TextInputLayout) sales.findViewById(R.id.salesinputLayout)).getError().toString());
        type(sales, R.id.noofSales, "12");
        type(sales, R.id.description, "Market day");
        sales.findViewById(R.id.salesReport).performClick();
        ok("Report successfully Submitted");
        assertTrue(sales.isFinishing());
        assertEquals(reports + 1, MavApi.installReports.size());
        JsonObject report = MavApi.installReports.get(reports);
        // The employee and center codes come from the signed-in user's profile, not from anything
        // typed.
        assertEquals("EMP1001", report.get("EmployeeCode").getAsString());
        assertEquals("CC101", report.get("CenterCode").getAsString());
        assertEquals("12", report.get("TotalInstall").getAsString());
        // The description is stored with a trailing "-" appended.
        assertEquals("Market day-", report.get("Details").getAsString());

        Survey survey = menu(main, R.id.action_survey);
        int surveys = MavApi.surveys.size();
        // Clears the name so that the refusal of an empty required field can be checked.
        type(survey, R.id.name, "");
        survey.findViewById(R.id.submit).performClick();
        assertEquals("Enter Name", ((EditText) survey.findViewById(R.id.name)).getError().toString());
        type(survey, R.id.name, "ANIL KUMAR");
        type(survey, R.id.phoneNo, "9000000055");
        survey.findViewById(R.id.submit).performClick();
        ok("New survey successfully added");
        assertTrue(survey.isFinishing());
        JsonObject saved = MavApi.surveys.get(surveys);
        assertEquals("ANIL KUMAR", saved.get("SurveyName").getAsString());
        assertEquals(RAHUL, saved.get("UserMobile").getAsString());
        // The cashless answer is "Yes" although the test never sets it.
        assertEquals("Yes", saved.get("AreYouCashless").getAsString());
    }

    @Test
    @Config(shadows = TestSupport.PaidCheckout.class, instrumentedPackages = "com.razorpay")
    public void aShortWalletIsToppedUpThenTheUnitsAreBought() {
        mavActivity mav = mav(PRIYA);
        double before = Store.balance(PRIYA);
        // Three units beyond what the wallet covers: a balance of 100 gives 8 + 3 = 11 units
        // costing 137.50.
        int units = (int) (before / 12.5) + 3;
        MavCreditActivity credit = buy(mav, units);
        pay(credit);
        // With the checkout shadow, the payment succeeds and the purchase completes on the same
        // screen.
        MavPurchaseSuccess success = next(credit);
        assertEquals(Store.transactionsOf(PRIYA).get(0).getAsJsonObject().get("TransactionId").getAsString(), text(success, R.id.operatorrefid));
        // The top-up is the shortfall rounded up to a whole amount: 137.50 - 100 = 37.50 becomes
        // 38, leaving 100 + 38 - 137.50 = 0.50.
        double topUp = Math.ceil(units * 12.5 - before);
        assertEquals(before + topUp - units * 12.5, Store.balance(PRIYA), 1e-9);
    }

    @Test
    public void commissionCountsTheUnitsBoughtByReferredUsersOnly() {
        mavActivity rahuls = mav(RAHUL);
        // Commission loads asynchronously, so it is awaited before being read as the baseline.
        TestSupport.await(() -> !text(rahuls, R.id.totalCommission).isEmpty());
        double before = Double.parseDouble(text(rahuls, R.id.totalCommission));
        // The first user's own 2 units add nothing to the first user's commission.
        next(buy(rahuls, 2));
        // 4 units bought by the downline user cost 4 × 12.50 = 50, and 5% of that adds 2.50 to the
        // first user's commission.
        next(buy(mav(PRIYA), 4));

        // A fresh MAV screen reloads the commission from the backend.
        mavActivity again = mav(RAHUL);
        TestSupport.await(() -> !text(again, R.id.totalCommission).isEmpty());
        assertEquals(before + 50 * 0.05, Double.parseDouble(text(again, R.id.totalCommission)), 1e-9);
        assertTrue(text(again, R.id.remark).startsWith("To get reward a valuable gift voucher you have to reach total comission Rs."));
    }

    @Test
    public void aPurchaseHandedOnAsMavItemOpensItsDetails() {
        // The item is given an id, a date and an amount but no quantity.
        MavItem item = new MavItem();
        item.setId("77");
        item.setBuydate("2024-01-05");
        item.setAmount("125.00");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is driven directly, creating and binding its only holder without any list
        // view.
        MavHistoryAdapter adapter = new MavHistoryAdapter(host, Collections.singletonList(item));
        android.widget.FrameLayout parent = new android.widget.FrameLayout(host);
        MavHistoryAdapter.MavViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        // Clicking the row starts the detail screen from the host activity.
        MavHistoryDetailActivity detail = TestSupport.next(host);
        assertEquals("2024-01-05", text(detail, R.id.purchaseDate));
        assertEquals("125.00", text(detail, R.id.purchaseamount));
        assertEquals("77", MavHistoryDetailActivity.MavPurchaseId);
        // The click copies the item's fields into static members of the detail screen, and the
        // unset quantity stays null.
        assertEquals(null, MavHistoryDetailActivity.PurchaseQuantity);
    }
}
