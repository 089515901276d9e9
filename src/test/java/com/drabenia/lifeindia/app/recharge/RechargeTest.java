/*
 * Covers recharges and bill payments end to end against the test backend. Most tests enter from a
 * home tile, the recharge-and-bill-pay screen or the services grid, pick an operator and a circle
 * from list screens, fill in the payment screen and read the receipt. Navigation goes through
 * started(), which skips intents that have no component, and go(), which waits for the next screen
 * and builds it from its own intent. Results are checked on the screens, on the newest record in
 * WalletApi.orders and on the wallet balance in Store. Balances persist across tests, so each test
 * starts by topping the wallet up, and tests that drain it refill it.
 */
package com.drabenia.lifeindia.app.recharge;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.drabenia.lifeindia.app.Activities.BrowsePlansActivity;
import com.drabenia.lifeindia.app.Activities.CircleListActivity;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.MobileRecharge.PrepaidMobileRecharge;
import com.drabenia.lifeindia.app.Activities.Operator;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.GetOperator;
import com.drabenia.lifeindia.app.TestSupport;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Store;
import backend.WalletApi;

import static com.drabenia.lifeindia.app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharges and bill payments, from the home tiles through the app's screens and the replacement. */
@RunWith(TestSupport.Runner.class)
public class RechargeTest {
    /**
     * The account that every test signs in as.
     */
    static final String MOBILE = "9123456780";

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @Before
    public void signIn() {
        // Balances carry over between tests, so the wallet is refilled whenever it drops below
        // 4000, which keeps most orders within the wallet.
        if (Store.balance(MOBILE) < 4000) {
            Store.credit(MOBILE, 4000, "test funds");
        }
        TestSupport.signIn(MOBILE);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    static String dialog() {
        // Returns "" rather than null before any dialog exists, so a polled dialog().equals(...)
        // never throws; unlike MavTest's version, it ignores whether the dialog is still showing.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? "" : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static JsonObject lastOrder() {
        // The newest order; the list must be non-empty.
        return WalletApi.orders.get(WalletApi.orders.size() - 1);
    }

    static String order(String key) {
        return lastOrder().get(key).getAsString();
    }

    /** Binds row pos of a RecyclerView with its own adapter and returns the row. */
    static View row(RecyclerView rv, int pos) {
        // Creates a holder of the row's own view type and binds it through the adapter, so a row
        // can be read or clicked without the RecyclerView laying it out.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(pos));
        rv.getAdapter().bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Taps the row of a list screen whose text view (rowText) reads name, once the list has loaded. */
    static void tapListRow(Activity a, int list, int rowText, String name) {
        ListView lv = a.findViewById(list);
        await(() -> lv.getAdapter() != null);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row view is built fresh, and the click goes to its text view, not through the
            // list's item-click handling.
            TextView t = lv.getAdapter().getView(i, null, lv).findViewById(rowText);
            if (t.getText().toString().equals(name)) {
                t.performClick();
                return;
            }
        }
        // Fails the test when no loaded row shows the name.
        throw new AssertionError("no row " + name);
    }

    /** The next screen of the app that from started, past the permission requests of the home screen; or null. */
    static Intent started(Activity from) {
        Intent i;
        // Intents without a component, which the home screen's permission requests produce, are
        // skipped. The loop returns the first app screen, or null once the queue is empty, and it
        // consumes every intent it reads.
        while ((i = shadowOf(from).getNextStartedActivity()) != null && i.getComponent() == null) {
            // a system screen (permission request), not one of the app's
        }
        return i;
    }

    /** Waits for the next screen that from starts, and builds it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T go(Activity from) {
        // A one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] i = new Intent[1];
        await(() -> (i[0] = started(from)) != null);
        try {
            // Builds the activity class named in the intent's component with that same intent, so
            // it sees the extras the app passed, then runs it through setup.
            return Robolectric.buildActivity((Class<T>) Class.forName(i[0].getComponent().getClassName()), i[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** From the operator list, picks operator and circle; returns the payment screen with its wallet loaded. */
    static <T extends Activity> T pick(Operator op, String operator, String circle) {
        tapListRow(op, R.id.new_operator_list, R.id.operator_list, operator);
        CircleListActivity circles = go(op);
        tapListRow(circles, R.id.new_circle_list, R.id.circle_list, circle);
        T pay = go(circles);
        // The wallet loading indicator is hidden once the balance has arrived, and tests read or
        // spend the balance after this.
        await(() -> pay.findViewById(R.id.wallet_loading_gif).getVisibility() == View.GONE);
        return pay;
    }

    /** Taps a recharge tile of the home screen (the Bottomnavi fragment), then picks operator and circle. */
    static <T extends Activity> T tile(int tile, String operator, String circle) {
        MainActivity main = home();
        click(main, tile);
        // The tile opens the operator list, which pick then works through.
        return pick(go(main), operator, circle);
    }

    static String receipt(Activity pay) {
        return text(go(pay), R.id.status);
    }

    @Test
    public void prepaidRechargeWithAPlanFromThePlanScreen() {
        PrepaidMobileRecharge pay = tile(R.id.prepaid, "Airtel", "Delhi NCR");
        double before = Store.balance(MOBILE);
        type(pay, R.id.mobileNumber, "9811122233");
        click(pay, R.id.browseplans);
        BrowsePlansActivity plans = go(pay);
        // The plan tab's list attaches after the screen's setup, so it is awaited before being
        // read.
        await(() -> plans.findViewById(R.id.ViewPlans_Recycler) != null);
        RecyclerView popular = plans.findViewById(R.id.ViewPlans_Recycler);
        View plan = row(popular, 0);
        assertEquals("299", ((TextView) plan.findViewById(R.id.PriceDisplay)).getText().toString());
        // Selecting a plan starts the recharge screen again with CLEAR_TOP instead of returning a
        // result.
        plan.findViewById(R.id.Selected_Display).performClick();

        // The pick returns to the open recharge screen instead of stacking a new one.
        Intent back = started(plans);
        assertEquals(PrepaidMobileRecharge.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Delivers that intent to the open recharge screen through onNewIntent, which is what
        // CLEAR_TOP does on a phone to a screen that is already running.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(pay, back);
        assertEquals("299", text(pay, R.id.rechargeammount));

        click(pay, R.id.recharge);
        Activity receipt = go(pay);
        assertEquals("Success", text(receipt, R.id.Statusmessage));
        assertEquals("9811122233", text(receipt, R.id.rechargeMoileNumber));
        assertEquals(order("OperatorTransId"), text(receipt, R.id.transactionid));
        assertEquals("PREPAID RECHARGE", order("OrderPurpose"));
        assertEquals("DL", order("CircleCode"));
        // The whole plan price is taken from the wallet.
        assertEquals(before - 299, Store.balance(MOBILE), 0.001);
    }

    @Test
    public void pendingPrepaidRechargeIsResolvedByTheStatusCheck() {
        PrepaidMobileRecharge pay = tile(R.id.prepaid, "BSNL", "Kolkata");
        type(pay, R.id.mobileNumber, "9433300011");
        type(pay, R.id.rechargeammount, "187");
        click(pay, R.id.recharge);
        Activity receipt = go(pay);
        // The backend leaves this order pending, so the receipt first shows Pending, and the
        // stored order matches.
        assertEquals("Pending", text(receipt, R.id.Statusmessage));
        assertEquals("Pending", order("OrderStatus"));
        // The test waits for the receipt's time text to start with "5 ", then for the status check
        // to turn the screen and the stored order to Success.
        await(() -> text(receipt, R.id.timeStatus).startsWith("5 "));
        await(() -> text(receipt, R.id.Statusmessage).equals("Success"));
        assertEquals("Success", order("OrderStatus"));
    }

    @Test
    public void postpaidBill() {
        Activity pay = tile(R.id.postpaid, "Airtel Postpaid", "Mumbai");
        double before = Store.balance(MOBILE);
        type(pay, R.id.dthNumber, "9820011223");
        type(pay, R.id.rechargeammount, "450");
        click(pay, R.id.recharge);
        // The recharge button is disabled straight after the tap.
        assertFalse(pay.findViewById(R.id.recharge).isEnabled()); // a second tap sends no second order
        assertEquals("Post Paid Bill Payment Successful.", receipt(pay));
        assertEquals("POSTPAID RECHARGE", order("OrderPurpose"));
        assertEquals("9820011223", order("OrderFor"));
        assertEquals(before - 450, Store.balance(MOBILE), 0.001);
    }

    @Test
    public void dthRechargeWithAValidCouponSendsTheCouponAndGetsItsCashback() {
        Activity pay = tile(R.id.dth, "Tata Play", "Chennai");
        // The code is typed in lower case and is applied in upper case.
        type(pay, R.id.coupon_code, "dth50");
        click(pay, R.id.applynow);
        await(() -> text(pay, R.id.coupon_text).equals("Coupon code applied (DTH50)"));
        type(pay, R.id.dthNumber, "1122334455");
        type(pay, R.id.rechargeammount, "300");
        double before = Store.balance(MOBILE);
        click(pay, R.id.recharge);
        assertEquals(" DTH Recharge Successful.", receipt(pay));
        assertEquals("DTH RECHARGE", order("OrderPurpose"));
        assertEquals("DTH50", order("Coupon"));
        // The newest transaction is the cashback credit for the coupon.
        com.google.gson.JsonObject cashback = Store.transactionsOf(MOBILE).get(0).getAsJsonObject();
        assertEquals("Cashback (DTH50)", cashback.get("TransactionPurpose").getAsString());
        assertEquals(50, cashback.get("TransactionAmount").getAsDouble(), 0.001);
        // 300 is debited and 50 is credited back, for a net change of -250.
        assertEquals(before - 300 + 50, Store.balance(MOBILE), 0.001);
    }

    @Test
    public void aCommaDecimalLocaleStillPaysFromTheWallet() {
        // Makes the balance fractional, so that 4000 becomes 4000.25 and the decimal separator
        // matters once the German locale is set below.
        if (Store.balance(MOBILE) % 1 == 0) {
            Store.credit(MOBILE, 0.25, "test fraction");
        }
        Activity pay = tile(R.id.dth, "Dish TV", "Tamil Nadu");
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma; the finally block restores the default
        // so that later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            type(pay, R.id.dthNumber, "5566778800");
            type(pay, R.id.rechargeammount, "120");
            click(pay, R.id.recharge);
            assertEquals(" DTH Recharge Successful.", receipt(pay));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void electricityBillIsFetchedThenPaid() {
        Activity pay = tile(R.id.electricity, "BSES Rajdhani", "Delhi NCR");
        double before = Store.balance(MOBILE);
        type(pay, R.id.dthNumber, "100200300");
        click(pay, R.id.recharge);
        // Paying before a fetch is refused on the number field.
        assertEquals("Fetch the bill first", error(pay, R.id.dthNumber).toString());

        click(pay, R.id.fetchbill);
        await(() -> text(pay, R.id.billdetails).startsWith("Bill Amount"));
        // The fetch fills the amount field with the bill amount.
        String bill = text(pay, R.id.rechargeammount);
        click(pay, R.id.recharge);
        assertEquals(" Electricity Bill payment Successful.", receipt(pay));
        assertEquals("ELECTRICITY BILL PAYMENT", order("OrderPurpose"));
        // The bill is parsed as a whole number, and exactly that amount is debited.
        assertEquals(before - Integer.parseInt(bill), Store.balance(MOBILE), 0.001);

        // A paid bill is not due any more.
        click(pay, R.id.fetchbill);
        // Once paid, a fresh fetch reports that nothing is due.
        await(() -> text(pay, R.id.billdetails).equals("No bill due for this account"));
    }

    @Test
    public void gasBillFromTheRechargeAndBillPayScreen() {
        MainActivity main = home();
        click(main, R.id.rechargemore);
        Activity more = go(main);
        click(more, R.id.gas);
        Activity pay = pick(go(more), "Mahanagar Gas", "Mumbai");
        // For this service the number field is labelled as a customer id.
        assertEquals("Customer ID", ((TextInputLayout) pay.findViewById(R.id.text_selected_no)).getHint().toString());
        type(pay, R.id.dthNumber, "MGL778899");
        click(pay, R.id.fetchbill);
        await(() -> text(pay, R.id.billdetails).startsWith("Bill Amount"));
        click(pay, R.id.recharge);
        assertEquals(" Gas Bill payment Successful.", receipt(pay));
        assertEquals("GAS BILL PAYMENT", order("OrderPurpose"));
        assertEquals("MGL778899", order("OrderFor"));
    }

    @Test
    public void waterBillFromTheServicesGrid() {
        MainActivity main = home();
        // Row 10 of the services grid leads to the operator list used below.
        row(main.findViewById(R.id.recyclerView), 10).performClick();
        Activity pay = pick(go(main), "Delhi Jal Board", "Delhi NCR");
        type(pay, R.id.dthNumber, "4455667788");
        click(pay, R.id.fetchbill);
        await(() -> text(pay, R.id.billdetails).startsWith("Bill Amount"));
        // Less than the bill is a part payment; the rest stays due.
        int bill = Integer.parseInt(text(pay, R.id.rechargeammount));
        // Pays 100 of the bill. For a bill of 540, the next fetch must show "Bill Amount : ₹440"
        // followed by a newline.
        type(pay, R.id.rechargeammount, "100");
        click(pay, R.id.recharge);
        assertEquals(" Water Bill payment Successful.", receipt(pay));
        assertEquals("WATER BILL PAYMENT", order("OrderPurpose"));
        click(pay, R.id.fetchbill);
        await(() -> text(pay, R.id.billdetails).startsWith("Bill Amount : ₹" + (bill - 100) + "\n"));
    }

    @Test
    public void landlineBillForAirtelSendsTheStdCode() {
        Activity pay = tile(R.id.landline, "Airtel Landline", "Delhi NCR");
        int orders = WalletApi.orders.size();
        type(pay, R.id.dthNumber, "23456789");
        type(pay, R.id.rechargeammount, "600");
        type(pay, R.id.stdCode, "11");
        click(pay, R.id.recharge);
        // A two-digit STD code is refused, and no screen or order follows.
        assertEquals("STD Code *", error(pay, R.id.stdCode).toString());
        ShadowLooper.idleMainLooper();
        assertNull(started(pay));
        assertEquals(orders, WalletApi.orders.size());
        // "011 " with a trailing space is accepted and stored as "011", and the order number
        // becomes the code plus the number, 011 followed by 23456789.
        type(pay, R.id.stdCode, "011 ");
        click(pay, R.id.recharge);
        assertEquals(" Landline Bill payment Successful.", receipt(pay));
        assertEquals("LANDLINE BILL PAYMENT", order("OrderPurpose"));
        assertEquals("01123456789", order("OrderFor"));
        assertEquals("011", order("Other"));
    }

    @Test
    public void broadbandBillRefusesACouponOfAnotherService() {
        MainActivity main = home();
        click(main, R.id.rechargemore);
        Activity more = go(main);
        click(more, R.id.Broadband);
        Activity pay = pick(go(more), "Hathway Broadband", "Karnataka");
        assertEquals("Customer ID", ((TextInputLayout) pay.findViewById(R.id.text_selected_no)).getHint().toString());
        type(pay, R.id.coupon_code, "DTH50");
        click(pay, R.id.applynow);
        // A coupon that belongs to another service is rejected, and the order is then sent with an
        // empty coupon.
        await(() -> text(pay, R.id.coupon_text).equals("Invalid Coupon Code"));
        type(pay, R.id.dthNumber, "HW5566");
        type(pay, R.id.rechargeammount, "799");
        click(pay, R.id.recharge);
        assertEquals("Broadband bill payment Successful.", receipt(pay));
        assertEquals("BROADBAND BILL PAYMENT", order("OrderPurpose"));
        assertEquals("", order("Coupon"));
    }

    @Test
    public void wrongInputIsRefusedBeforeAnythingIsSent() {
        PrepaidMobileRecharge pay = tile(R.id.prepaid, "Jio", "Gujarat");
        int orders = WalletApi.orders.size();
        click(pay, R.id.recharge);
        // An empty number and a five-digit number give the same error.
        assertEquals("Enter 10 digit Mobile Number", error(pay, R.id.mobileNumber).toString());
        type(pay, R.id.mobileNumber, "98765");
        click(pay, R.id.recharge);
        assertEquals("Enter 10 digit Mobile Number", error(pay, R.id.mobileNumber).toString());
        type(pay, R.id.mobileNumber, "9876500011");
        click(pay, R.id.recharge);
        assertEquals("Enter Amount", error(pay, R.id.rechargeammount).toString());
        type(pay, R.id.rechargeammount, "9");
        click(pay, R.id.recharge);
        // 9 is below the minimum of 10, and none of these refusals starts a screen or adds an
        // order.
        assertEquals("Minimum Amount is ₹10", error(pay, R.id.rechargeammount).toString());
        ShadowLooper.idleMainLooper();
        assertNull(started(pay));
        assertEquals(orders, WalletApi.orders.size());
    }

    @Test
    public void shortWalletGoesToPaymentAndAnUnpaidAnswerSendsNoOrder() {
        Activity pay = tile(R.id.postpaid, "Jio Postpaid", "Delhi NCR");
        int orders = WalletApi.orders.size();
        // The amount exceeds the wallet by at least 200. A wallet of 350.25 gives ceil 351 + 200 =
        // 551, so the shortfall passed to payment is 200.75.
        double wallet = Double.parseDouble(text(pay, R.id.walletamount));
        int amount = (int) Math.ceil(wallet) + 200;
        type(pay, R.id.dthNumber, "9811100022");
        type(pay, R.id.rechargeammount, String.valueOf(amount));
        click(pay, R.id.recharge);
        Intent toPayment = started(pay);
        assertEquals(amount - wallet, toPayment.getDoubleExtra("amount", 0), 0.001);

        // Built from the captured intent without the checkout shadow, the payment screen answers
        // with a failure.
        Payment payment = Robolectric.buildActivity(Payment.class, toPayment).setup().get();
        click(payment, R.id.submit);
        await(payment::isFinishing);
        shadowOf(pay).receiveResult(toPayment, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("Payment Failed", dialog());
        assertEquals(orders, WalletApi.orders.size());
        // A failed payment leaves the balance unchanged and sends no order.
        assertEquals(wallet, Store.balance(MOBILE), 0.001);

        // Add Money asks for the shortfall of the amount now entered, not the earlier one.
        type(pay, R.id.rechargeammount, String.valueOf(amount - 100));
        click(pay, R.id.addmoney);
        // The shortfall is recomputed from the current amount: 451 - 350.25 = 100.75.
        assertEquals(amount - 100 - wallet, started(pay).getDoubleExtra("amount", 0), 0.001);
    }

    @Test
    @Config(shadows = TestSupport.PaidCheckout.class, instrumentedPackages = "com.razorpay")
    public void paidTopUpCreditsTheWalletAndSendsTheOrder() {
        PrepaidMobileRecharge pay = tile(R.id.prepaid, "Vi", "Kolkata");
        double wallet = Double.parseDouble(text(pay, R.id.walletamount));
        int amount = (int) Math.ceil(wallet) + 150;
        type(pay, R.id.mobileNumber, "9830012345");
        type(pay, R.id.rechargeammount, String.valueOf(amount));
        click(pay, R.id.recharge);
        Intent toPayment = started(pay);
        Payment payment = Robolectric.buildActivity(Payment.class, toPayment).setup().get();
        click(payment, R.id.submit);
        await(payment::isFinishing);
        shadowOf(pay).receiveResult(toPayment, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("Success", text(go(pay), R.id.Statusmessage));
        // OrderAmount may carry a trailing ".0", which is stripped before comparing; the full
        // amount is ordered, not just the top-up.
        assertEquals(String.valueOf(amount), order("OrderAmount").replaceAll("\\.0+$", ""));
        // The top-up is exactly the shortfall, so the wallet ends at 0 and is refilled with the
        // earlier balance.
        assertEquals(0, Store.balance(MOBILE), 0.001);
        Store.credit(MOBILE, wallet, "test refill");
    }

    @Test
    public void anOrderTheWalletCannotCoverFailsAndReloadsTheBalance() {
        Activity pay = tile(R.id.dth, "Dish TV", "Tamil Nadu");
        double wallet = Store.balance(MOBILE);
        // Leaves 20 in the wallet, so an order of 100 fails with status 402 and the screen reloads
        // the balance as "20.0".
        Store.debit(MOBILE, wallet - 20, "test drain");
        type(pay, R.id.dthNumber, "5566778899");
        type(pay, R.id.rechargeammount, "100");
        click(pay, R.id.recharge);
        await(() -> dialog().equals("Recharge Failed (402)"));
        await(() -> text(pay, R.id.walletamount).equals("20.0"));
        // Puts back what was drained, so later tests start from the same balance.
        Store.credit(MOBILE, wallet - 20, "test refill");
    }

    @Test
    public void olderProviderPathFromTheServicesGrid() {
        Robolectric.setupContentProvider(PicassoProvider.class); // as the library's manifest entry does on a phone
        MainActivity main = home();
        GetOperator operators = GetOperator.getOperatorSingleTon(main);
        // The older path reads operators and circles from this singleton, so both must be loaded
        // before the grid is tapped.
        await(() -> operators.getProvidersItemList() != null && operators.getCircleResponse() != null);
        // The grid's prepaid entry opens the operator grid of the prepaid operators.
        row(main.findViewById(R.id.recyclerView), 0).performClick();
        // The grid entry starts an intermediate screen, which in turn starts the operator grid, so
        // two screens are followed.
        Activity providers = go(go(main));
        RecyclerView grid = providers.findViewById(R.id.operatorRecylerView);
        // The operator grid shows four prepaid operators.
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.oprator_cardView).performClick();
        Activity circles = go(providers);
        // Circle row 1 is the one shown in the selected-circle label below.
        row(circles.findViewById(R.id.circle_recylerview), 1).performClick();
        PrepaidMobileRecharge pay = go(circles);
        assertEquals("Operator : Airtel", text(pay, R.id.selected_operator));
        assertEquals("Circle : Mumbai", text(pay, R.id.selected_circle));
        await(() -> pay.findViewById(R.id.wallet_loading_gif).getVisibility() == View.GONE);
        type(pay, R.id.mobileNumber, "9820099887");
        type(pay, R.id.rechargeammount, "155");
        click(pay, R.id.recharge);
        assertEquals("Success", text(go(pay), R.id.Statusmessage));
        assertEquals("AIR", order("OperatorCode"));
        // The order carries the operator and circle codes of the chosen grid entries.
        assertEquals("MU", order("CircleCode"));
    }

    @Test
    public void planTabsOpenWithoutAPlanList() {
        // Clears the static plan list, so the tabs open with no plans loaded.
        PrepaidMobileRecharge.RechargePlanArray = null;
        BrowsePlansActivity plans = Robolectric.buildActivity(BrowsePlansActivity.class).setup().get();
        await(() -> plans.findViewById(R.id.ViewPlans_Recycler) != null);
        TabLayout tabs = plans.findViewById(R.id.s_TabLayout);
        // There are six tabs, and selecting the third one must attach its own top-up list.
        assertEquals(6, tabs.getTabCount());
        tabs.getTabAt(2).select();
        await(() -> plans.findViewById(R.id.ViewTop_UP_Recycler) != null);
    }

}
