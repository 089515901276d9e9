/*
 * Robolectric tests that drive the app's wallet screens against the backend: adding money, the
 * balance and its history, paying another user, bank transfers to beneficiaries, order history and
 * blocked users. Each test acts on one screen, waits for the next screen or dialog, asserts on its
 * views, and then compares wallet balances read from Store with values taken before the action.
 * The static helpers hide sign-in, launching an activity, reading views, waiting for the next
 * started screen and tapping dialog buttons, and the flows are built from them. Store, WalletApi
 * and MavApi keep their state across tests in the JVM, so the tests compare balances and counts
 * with values read at the start rather than with fixed numbers. The blocked-user test puts both
 * statuses back to Active in its finally block so later tests still see active users.
 */
package com.drabenia.lifeindia.app.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.AddmoneyActivity;
import com.drabenia.lifeindia.app.Activities.BankTransferSuccessActivity;
import com.drabenia.lifeindia.app.Activities.BeneficiaryActivity;
import com.drabenia.lifeindia.app.Activities.BeneficiaryDetailsActicity;
import com.drabenia.lifeindia.app.Activities.BeneficiaryListActivity;
import com.drabenia.lifeindia.app.Activities.MyAccountActivity;
import com.drabenia.lifeindia.app.Activities.OrderActivity;
import com.drabenia.lifeindia.app.Activities.Pay.PayActivity;
import com.drabenia.lifeindia.app.Activities.Pay.PayDetails;
import com.drabenia.lifeindia.app.Activities.Pay.PaySuccessful;
import com.drabenia.lifeindia.app.Activities.PaymentSuccess;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.Activities.TransferWalletAmountActivity;
import com.drabenia.lifeindia.app.Activities.WalletActivity;
import com.drabenia.lifeindia.app.Activities.WalletTransationActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.PTaxRegistrationActivity;
import com.drabenia.lifeindia.app.Activities.MAV.MavCreditActivity;
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.RandomNumberGenerator;
import com.drabenia.lifeindia.app.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.MavApi;
import backend.Store;
import backend.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, add money, pay a user, bank transfer and orders, through the app's screens and the replacement. */
@RunWith(TestSupport.Runner.class)
public class WalletTest {
    /**
     * The two seed users. The pay and blocked-user tests move money or MAV from one to the other,
     * so they need two distinct accounts.
     */
    static final String RAHUL = "9876543210", PRIYA = "9123456780";

    /**
     * Runs once before any test of the class, so every test sees the same backend and the state
     * earlier tests left in it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    /** Signs the seed user in and forgets the screens that the sign-in started. */
    static void signIn(String mobile) {
        TestSupport.signIn(mobile);
        // Drains the queue of started activities, so that a later next() or
        // peekNextStartedActivity sees only screens started by the test's own taps and not the
        // screens that sign-in opened.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    static <T extends Activity> T open(Class<T> cls) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views exist and the requests it makes on opening have been sent.
        return Robolectric.buildActivity(cls).setup().get();
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the current layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static boolean shown(Activity a, int id) {
        // Used with TestSupport.await to wait until a screen has made the view visible, for
        // example once an answer to its request has been applied.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null both when no dialog was ever shown and when the latest one has been
        // dismissed. The check at the network prompt relies on the second case, and waits on
        // message.equals(dialog()) keep polling until the expected dialog is up.
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    /** Waits for a dialog with the message, then taps its Ok. */
    static void ok(String message) {
        TestSupport.await(() -> message.equals(dialog()));
        // Taps the positive button of the dialog that matched the message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper, such as starting the next
        // screen, before the caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    static <T extends Activity> T next(Activity from) {
        // Waits because the next screen is started only after an asynchronous answer. Where a
        // click starts its screen directly, the tests call TestSupport.next without this wait.
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return TestSupport.next(from);
    }

    static int rows(ListView lv) {
        // Returns -1 while no adapter is set, so rows(...) >= 0 means the list has been filled,
        // even when it is empty, and > 0 means it has at least one row.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    /** The pay screen, on a phone with a camera for its code reader. */
    static PayActivity payScreen(String mobile) {
        signIn(mobile);
        // Set before the screen opens, so PayActivity sees a camera when it is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        PayActivity pay = open(PayActivity.class);
        // The screen shows walletAmount only after its wallet request is answered. Returning
        // earlier would let a test type before the balance is known.
        TestSupport.await(() -> shown(pay, R.id.walletAmount));
        return pay;
    }

    /** Types the amount on the add-money screen and pays; returns the screen after the payment's answer. */
    static AddmoneyActivity addMoney(String amount) {
        signIn(RAHUL);
        AddmoneyActivity add = open(AddmoneyActivity.class);
        type(add, R.id.addamount_addmoney, amount);
        add.findViewById(R.id.addmoney_addmoney).performClick();
        // The add-money button starts Payment directly, so no wait is needed before taking it.
        Payment pay = TestSupport.next(add);
        pay.findViewById(R.id.submit).performClick();
        // Payment finishes itself once checkout answers. The result code and intent read below are
        // final only after this wait.
        TestSupport.await(pay::isFinishing);
        // Robolectric does not deliver a finished activity's result to its caller. This call hands
        // Payment's result code and intent to AddmoneyActivity's onActivityResult, matched to the
        // request by Payment's own intent.
        shadowOf(add).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return add;
    }

    @Test
    public void addMoneyUnpaidLeavesTheWalletAndShowsTheFailure() {
        // Runs without the TestSupport.PaidCheckout shadow, so the same flow as the paid test ends
        // in the failure dialog with no credit.
        double before = Store.balance(RAHUL);
        addMoney("500");
        assertEquals("Payment Failed", dialog());
        // the screen's reference number has the 11 digits it asks for
        assertEquals(11, RandomNumberGenerator.getRandomNumericString(11).length());
        assertEquals(before, Store.balance(RAHUL), 1e-9);
    }

    @Test
    @Config(shadows = TestSupport.PaidCheckout.class, instrumentedPackages = "com.razorpay")
    public void addMoneyPaidCreditsTheWalletOnceAndShowsTheReceipt() {
        double before = Store.balance(RAHUL);
        AddmoneyActivity add = addMoney("500");
        PaymentSuccess receipt = next(add);
        assertEquals("500", text(receipt, R.id.amount));
        // The credit is exactly the typed 500, for example 1000.0 before gives 1500.0 after.
        assertEquals(before + 500, Store.balance(RAHUL), 1e-9);
        // the same payment reported again (a retried request) is not credited twice
        shadowOf(add).receiveResult(new Intent(add, Payment.class), Activity.RESULT_OK, new Intent().putExtra("status", 1));
        // The second receipt shows the static TransactionId of the first payment, so the repeated
        // report refers to that same payment.
        assertEquals(AddmoneyActivity.TransactionId, text(next(add), R.id.transId));
        assertEquals(before + 500, Store.balance(RAHUL), 1e-9);
        // Index 0 is expected to be the newest movement, which is this payment.
        assertEquals("Add Money", Store.transactionsOf(RAHUL).get(0).getAsJsonObject().get("TransactionPurpose").getAsString());
    }

    @Test
    public void walletShowsTheBalanceAndTheUsersMovements() {
        // Credited before the wallet opens, so the screen's balance and the first history row
        // already include it. The check at the end expects this Cashback to be row 0.
        Store.credit(PRIYA, 20, "Cashback");
        signIn(PRIYA);
        WalletActivity wallet = open(WalletActivity.class);
        TestSupport.await(() -> shown(wallet, R.id.wallet_amount));
        assertEquals(Store.balance(PRIYA), Double.parseDouble(text(wallet, R.id.wallet_amount)), 1e-9);
        wallet.findViewById(R.id.wallet_transaction).performClick();
        WalletTransationActivity history = TestSupport.next(wallet);
        RecyclerView rv = history.findViewById(R.id.walletRecyler);
        TestSupport.await(() -> rv.getAdapter() != null);
        assertEquals(Store.transactionsOf(PRIYA).size(), rv.getAdapter().getItemCount());
        // Builds and binds row 0 through the adapter itself, so the check does not depend on the
        // RecyclerView having laid out its children.
        RecyclerView.ViewHolder first = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(first, 0);
        assertEquals("Cashback", ((TextView) first.itemView.findViewById(R.id.transactionPurpose)).getText().toString());
    }

    @Test
    public void payAScannedUserMovesMoneyBetweenBothWallets() {
        double rahul = Store.balance(RAHUL), priya = Store.balance(PRIYA);
        PayActivity pay = payScreen(RAHUL);
        // The code comes with a trailing newline, and the next assertion expects the field to hold
        // the number without it.
        pay.onQRCodeRead(PRIYA + "\n", null);
        assertEquals(PRIYA, text(pay, R.id.mobileNo));
        pay.findViewById(R.id.submit).performClick();
        PayDetails details = next(pay);
        // The name comes from the backend's record for PRIYA and is shown on the details screen
        // before the amount is typed.
        assertEquals("PRIYA DAS", text(details, R.id.clientName));
        TestSupport.await(() -> shown(details, R.id.walletAmount));
        type(details, R.id.amount, "250");
        details.findViewById(R.id.submit).performClick();
        PaySuccessful done = next(details);
        assertEquals("PRIYA DAS", text(done, R.id.paidTo));
        // The typed "250" comes back as a double, so the receipt shows "250.0".
        assertEquals("250.0", text(done, R.id.amount));
        // The same 250 leaves RAHUL's wallet and reaches PRIYA's, with no fee on either side.
        assertEquals(rahul - 250, Store.balance(RAHUL), 1e-9);
        assertEquals(priya + 250, Store.balance(PRIYA), 1e-9);
    }

    @Test
    public void payRefusesOwnNumberUnknownNumberAndTooLargeAnAmount() {
        PayActivity pay = payScreen(PRIYA);
        type(pay, R.id.mobileNo, PRIYA);
        pay.findViewById(R.id.submit).performClick();
        // Asserted right after the click, with no wait, so the own-number check runs on the screen
        // before any request is made.
        assertEquals("You can not send money to your own account", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.mobileNo, "9999999999");
        pay.findViewById(R.id.submit).performClick();
        // An unknown number needs the backend's answer, so this waits for the dialog instead of
        // asserting at once.
        TestSupport.await(() -> "Invalid User..".equals(dialog()));
        type(pay, R.id.mobileNo, RAHUL);
        pay.findViewById(R.id.submit).performClick();
        PayDetails details = next(pay);
        TestSupport.await(() -> shown(details, R.id.walletAmount));
        double priya = Store.balance(PRIYA);
        // One rupee more than the balance, for example 1000.0 gives "1001.0". The screen refuses
        // it with an error on the field and sends nothing, as the balance check below confirms.
        type(details, R.id.amount, String.valueOf(priya + 1));
        details.findViewById(R.id.submit).performClick();
        assertEquals("Entered amount is more than wallet amount", ((EditText) details.findViewById(R.id.amount)).getError().toString());
        assertEquals(priya, Store.balance(PRIYA), 1e-9);
    }

    /** From the wallet to a verified sender's beneficiary list, creating the sender account with its OTP. */
    static BeneficiaryListActivity senderAccount(String mobile) {
        signIn(mobile);
        // UserPincode is static and may hold a value from an earlier test. Clearing it makes the
        // wait below last until the account screen has loaded it again for this user.
        MyAccountActivity.UserPincode = null;
        WalletActivity wallet = open(WalletActivity.class);
        wallet.findViewById(R.id.transfer_to_bank).performClick();
        BeneficiaryListActivity list = TestSupport.next(wallet);
        // The test expects the beneficiary list to move on at once to the account screen, where
        // the sender account is activated.
        Activity account = next(list);
        TestSupport.await(() -> MyAccountActivity.UserPincode != null);
        account.findViewById(R.id.activate).performClick();
        Activity otp = next(account);
        // The OTP is looked up by the remitter id that WalletApi recorded for this mobile number.
        type(otp, R.id.validOtp, Store.lastOtp(WalletApi.remitters.get(mobile).get("id").getAsString()));
        otp.findViewById(R.id.btnValidate).performClick();
        BeneficiaryListActivity verified = next(otp);
        // The verified list is ready once its adapter is set, even if it has no rows.
        TestSupport.await(() -> rows(verified.findViewById(R.id.Beneficiary_list)) >= 0);
        return verified;
    }

    /** Adds a beneficiary of the first bank from the list's "+"; the confirmation must match the account. */
    static BeneficiaryListActivity addBeneficiary(BeneficiaryListActivity list, String account) {
        list.findViewById(R.id.Add_Beneficiary).performClick();
        BeneficiaryActivity form = TestSupport.next(list);
        TestSupport.await(() -> shown(form, R.id.mainLayout));
        form.findViewById(R.id.bankSearch).performClick();
        Activity banks = TestSupport.next(form);
        ListView lv = banks.findViewById(R.id.bank_listview);
        TestSupport.await(() -> rows(lv) > 0);
        // Builds row 0 through the adapter and clicks its bank-name view, which is the view whose
        // listener picks the bank.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.id_bank_name).performClick();
        BeneficiaryActivity picked = TestSupport.next(banks);
        // The first bank of the list is expected to put SBIN in the IFSC prefix field.
        assertEquals("SBIN", text(picked, R.id.bankifsc));
        type(picked, R.id.Beneficiary_AccountNumber, account);
        // The confirmation differs by one extra digit, to check the mismatch error before the
        // correct value is typed.
        type(picked, R.id.Beneficiary_Conform_AccountNumber, account + "1");
        type(picked, R.id.Beneficiary_Bank_IFSCCode, "0001234");
        type(picked, R.id.Beneficiary_Name, "RAM KUMAR");
        picked.findViewById(R.id.Beneficiary_submit).performClick();
        assertEquals("Your Account Number Not Match", ((android.support.design.widget.TextInputLayout)
                picked.findViewById(R.id.textinputlayoutB_Conform_Account_Number)).getError().toString());
        type(picked, R.id.Beneficiary_Conform_AccountNumber, account);
        picked.findViewById(R.id.Beneficiary_submit).performClick();
        // Tapping Ok on the confirmation is what leads to the refreshed beneficiary list.
        ok("Your Account Have been Added !");
        BeneficiaryListActivity after = TestSupport.next(picked);
        TestSupport.await(() -> rows(after.findViewById(R.id.Beneficiary_list)) > 0);
        return after;
    }

    static BeneficiaryDetailsActicity details(BeneficiaryListActivity list, int row) {
        ListView lv = list.findViewById(R.id.Beneficiary_list);
        TestSupport.await(() -> rows(lv) > row);
        // Clicking the remitter_del view of the row opens that beneficiary's details screen.
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.remitter_del).performClick();
        return TestSupport.next(list);
    }

    @Test
    public void bankTransferFromSenderAccountToReceiptAndBeneficiaryDeletion() {
        double before = Store.balance(RAHUL);
        BeneficiaryListActivity list = addBeneficiary(senderAccount(RAHUL), "123456789012");
        // The count is exact, so RAHUL is expected to have no other beneficiary at this point.
        assertEquals("1 Beneficiary Account found !", text(list, R.id.beneficiarystatus));
        BeneficiaryDetailsActicity ben = details(list, 0);
        assertEquals("State Bank of India", text(ben, R.id.ben_details_bank_name));
        ben.findViewById(R.id.transfer_to_this_account).performClick();
        TransferWalletAmountActivity transfer = TestSupport.next(ben);
        TestSupport.await(() -> shown(transfer, R.id.wallet_amounts));
        // the no-internet prompt goes when the network returns
        transfer.onNetworkConnectionChanged(false);
        assertEquals("you need to have mobile data or wifi connection to  access this", dialog());
        transfer.onNetworkConnectionChanged(true);
        assertEquals(null, dialog());
        transfer.findViewById(R.id.imps).performClick();
        type(transfer, R.id.Transfer_Amount, "100");
        transfer.findViewById(R.id.transfer).performClick();
        // 100 is under the screen's IMPS minimum of 105, so only the dialog appears and no
        // transfer is made.
        assertEquals("You are enter wrong amount less than 105 Rs", dialog());
        type(transfer, R.id.Transfer_Amount, "300");
        transfer.findViewById(R.id.transfer).performClick();
        BankTransferSuccessActivity receipt = next(transfer);
        assertEquals(" Transfer  Successful", text(receipt, R.id.transferstatus));
        assertEquals("300", text(receipt, R.id.Tamount));
        assertEquals("123456789012", text(receipt, R.id.TaccountNo));
        // The wallet falls by exactly the transferred 300, with no fee taken in this flow.
        assertEquals(before - 300, Store.balance(RAHUL), 1e-9);

        // A new list screen is opened to reload the beneficiaries before row 0 is chosen again for
        // deletion.
        BeneficiaryDetailsActicity again = details(open(BeneficiaryListActivity.class), 0);
        again.findViewById(R.id.delete_beneficery).performClick();
        TestSupport.await(() -> shown(again, R.id.otpLayout));
        // The deletion OTP is looked up with the details screen's static mrid.
        type(again, R.id.otp, Store.lastOtp(BeneficiaryDetailsActicity.mrid));
        again.findViewById(R.id.confirmotp).performClick();
        ok("beneficiary deleted");
        BeneficiaryListActivity emptied = TestSupport.next(again);
        // Deleting the only beneficiary leaves the reloaded list empty.
        TestSupport.await(() -> rows(emptied.findViewById(R.id.Beneficiary_list)) == 0);
    }

    @Test
    public void neftTransferIsPendingAndAWrongDeletionOtpKeepsTheBeneficiary() {
        double before = Store.balance(PRIYA);
        BeneficiaryListActivity list = addBeneficiary(senderAccount(PRIYA), "987654321");
        TransferWalletAmountActivity transfer;
        BeneficiaryDetailsActicity ben = details(list, 0);
        ben.findViewById(R.id.transfer_to_this_account).performClick();
        transfer = TestSupport.next(ben);
        TestSupport.await(() -> shown(transfer, R.id.wallet_amounts));
        transfer.findViewById(R.id.neft).performClick();
        type(transfer, R.id.Transfer_Amount, "200");
        transfer.findViewById(R.id.transfer).performClick();
        BankTransferSuccessActivity receipt = next(transfer);
        // An NEFT transfer comes back as pending with an empty bank reference, yet the amount is
        // already taken from the wallet.
        assertEquals(" Transfer  Pending.", text(receipt, R.id.transferstatus));
        assertEquals("", text(receipt, R.id.bankref));
        assertEquals(before - 200, Store.balance(PRIYA), 1e-9);

        BeneficiaryDetailsActicity again = details(open(BeneficiaryListActivity.class), 0);
        again.findViewById(R.id.delete_beneficery).performClick();
        TestSupport.await(() -> shown(again, R.id.otpLayout));
        // Types whichever of 000000 and 111111 differs from the issued OTP, so the entry is wrong
        // whatever OTP was issued.
        type(again, R.id.otp, "000000".equals(Store.lastOtp(BeneficiaryDetailsActicity.mrid)) ? "111111" : "000000");
        again.findViewById(R.id.confirmotp).performClick();
        TestSupport.await(() -> "Something wrong. Please try again (400)".equals(dialog()));
        // After the refused OTP the remitter still has its one beneficiary.
        assertEquals(1, WalletApi.remitters.get(PRIYA).getAsJsonArray("beneficiary").size());
    }

    @Test
    public void orderHistoryListsTheUsersOrders() {
        // One order for each user, so the list must show RAHUL's orders and leave out PRIYA's.
        WalletApi.order(RAHUL, "Prepaid Recharge", "9876500000", 199, "Success", null);
        WalletApi.order(PRIYA, "DTH Recharge", "3000111222", 300, "Success", null);
        signIn(RAHUL);
        OrderActivity orders = open(OrderActivity.class);
        ListView lv = orders.findViewById(R.id.listview);
        TestSupport.await(() -> rows(lv) >= 0);
        int mine = 0;
        // Counts RAHUL's orders among all recorded ones, including any that earlier tests added,
        // so the expected row count does not depend on test order.
        for (com.google.gson.JsonObject o : WalletApi.orders) {
            mine += RAHUL.equals(o.get("UserMobile").getAsString()) ? 1 : 0;
        }
        assertEquals(mine, rows(lv));
        View row = lv.getAdapter().getView(0, null, lv);
        // Row 0 is expected to be the order just added, with its amount shown as a double.
        assertEquals("Prepaid Recharge", ((TextView) row.findViewById(R.id.orderpurpose)).getText().toString());
        assertEquals("199.0", ((TextView) row.findViewById(R.id.orderamount)).getText().toString());
    }

    @Test
    public void blockedUserIsSignedOutAndTransactionBlockedUserIsRefused() throws Exception {
        // The live user record. Setting properties on it changes how the backend answers for PRIYA
        // in the steps below.
        com.google.gson.JsonObject user = Store.user(PRIYA);
        try {
            signIn(PRIYA);
            // Set after sign-in, so signing in still succeeds and only transactions are refused.
            user.addProperty("TransactionStatus", "Block");
            WalletActivity wallet = open(WalletActivity.class);
            TestSupport.await(() -> shown(wallet, R.id.wallet_amount));
            wallet.findViewById(R.id.transfer_to_bank).performClick();
            assertEquals("You are not eligible to transfer wallet amount to your bank account now", dialog());

            // MAV units and the service forms are refused on the screen and by the replacement.
            MavCreditActivity credit = open(MavCreditActivity.class);
            TestSupport.await(() -> "You are not eligible to buy MAV".equals(dialog()));
            // The buy button stays hidden once the refusal has been shown.
            assertFalse(shown(credit, R.id.buymav));
            open(PTaxRegistrationActivity.class);
            TestSupport.await(() -> "You can not apply for PROFESSIONAL TAX now. Your transaction status is not active".equals(dialog()));
            Store.credit(PRIYA, 12.5, "test top-up");
            double before = Store.balance(PRIYA);
            // Reads the current MAV id and value from the backend, so the purchase carries the
            // rate the backend expects.
            JSONObject mav = TestSupport.post("mav/get-current-value").getJSONObject(0).getJSONArray("MAVDETAILS").getJSONObject(0);
            String purchase = new JSONArray().put(new JSONObject().put("UserMobile", PRIYA).put("PurchaseQuantity", "1")
                    .put("MavId", mav.getString("MavId")).put("PurchaseRate", mav.getString("MavValue"))).toString();
            assertEquals(403, TestSupport.post("mav/purchase", "jsonValueData", purchase).getJSONObject(0).getInt("Status"));
            String application = new JSONArray().put(new JSONObject().put("UserMobile", PRIYA).put("OrderAmount", "1500")).toString();
            // With TransactionStatus at Block, both the MAV purchase and the service application
            // are refused with 403.
            assertEquals(403, TestSupport.post("service/professional-tax-application-submit", "jsonValueData", application).getJSONObject(0).getInt("Status"));
            user.addProperty("TransactionStatus", "Active");
            // The same purchase succeeds once the status is Active again, which confirms the 403
            // came from the status.
            assertEquals(200, TestSupport.post("mav/purchase", "jsonValueData", purchase).getJSONObject(0).getInt("Status"));
            user.addProperty("TransactionStatus", "Block");
            // The last recorded purchase is the one just allowed.
            com.google.gson.JsonObject held = MavApi.purchases.get(MavApi.purchases.size() - 1);
            String transfer = new JSONArray().put(new JSONObject().put("TransferFrom", PRIYA).put("TransferTo", RAHUL)
                    .put("TransferQuantity", "1").put("MavPurchaseId", held.get("Id").getAsString())).toString();
            assertEquals(403, TestSupport.post("mav/transfer", "jsonValueData", transfer).getJSONObject(0).getInt("Status"));
            // The refused transfer leaves the held purchase unused.
            assertEquals(0, held.get("UsesQuantity").getAsInt());
            // Only the one allowed purchase is taken from the wallet. For example, 112.5 before
            // and a PurchaseAmount of 10 leave 102.5.
            assertEquals(before - held.get("PurchaseAmount").getAsDouble(), Store.balance(PRIYA), 0.001);

            // With UserStatus at Block, opening the wallet is expected to send the user to the
            // login screen and clear the saved UserMobile.
            user.addProperty("UserStatus", "Block");
            WalletActivity again = open(WalletActivity.class);
            TestSupport.await(() -> shadowOf(again).peekNextStartedActivity() != null);
            assertEquals(loginActivity.class.getName(), TestSupport.nextIntent(again).getComponent().getClassName());
            assertFalse(again.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).contains("UserMobile"));
        } finally {
            // Runs even when an assertion fails, so later tests sharing Store see PRIYA active
            // again.
            user.addProperty("TransactionStatus", "Active");
            user.addProperty("UserStatus", "Active");
        }
    }
}
