/*
 * Drives the app's business-service screens end to end under Robolectric against an in-process
 * backend, checking both the screens and the records the backend keeps. Each test signs in, walks
 * from the home screen to a form, fills it, submits it and then checks the last application in
 * ServicesApi.applications and the wallet balance in Store. The static helpers share one pattern:
 * act on a view, wait with TestSupport.await for the asynchronous result, then take the next
 * started activity. Wallets are reset before every test, so the balance assertions can start from
 * fixed amounts.
 */
package com.drabenia.lifeindia.app.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.CliServices.DigitalSignatureActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.ExportImportCodeRegistrationActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.GstRegistrationActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.PFESIRegistrationActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.PanCardActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.PanCardSuccess;
import com.drabenia.lifeindia.app.Activities.CliServices.ServiceSuccessActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.TradeMarkActivity;
import com.drabenia.lifeindia.app.Activities.KYC_Veryfi;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.Activities.ServiceApplicationSuccess;
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Locale;

import backend.ServicesApi;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Business service applications, franchise, membership, merchant, KYC. */
@RunWith(TestSupport.Runner.class)
public class ServicesTest {
    /**
     * Two mobile numbers used as signed-in users: RAHUL gets a wallet large enough for every
     * priced service here, and NEW_USER gets one too small for any of them.
     */
    static final String RAHUL = "9876543210", NEW_USER = "9000000001";

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the whole class, so the recorded applications and KYC documents build up
        // across tests; that is why assertions read the last entry rather than a count.
        TestSupport.startBackend();
    }

    @Before
    public void wallets() {
        // Reset before every test because most tests charge the wallet; the expected balances,
        // such as 20000 - 999 for GST, depend on these starting amounts.
        Store.user(RAHUL).addProperty("UserWallet", "20000.00");
        Store.user(NEW_USER).addProperty("UserWallet", "10.00");
    }

    /** The home screen of the signed-in seed user, with the screens the sign-in started forgotten. */
    static MainActivity home(String mobile) {
        TestSupport.signIn(mobile);
        // Sign-in queues its own started screens; they are discarded here so that next() on the
        // home screen cannot pick one of them up.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next screen the app opened, past the permission requests of the home screen. */
    static <T extends Activity> T next(Activity from) {
        // Polls until an explicit intent is queued, discarding intents with no component (the home
        // screen's permission requests) so they do not block the one the test wants.
        TestSupport.await(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            return i != null && i.getComponent() != null;
        });
        // Only reached once the awaited intent names a component.
        return TestSupport.next(from);
    }

    /**
     * Clicks a view and returns the screen that click started, waiting through any permission
     * intents first.
     */
    static <T extends Activity> T click(Activity a, int id) {
        a.findViewById(id).performClick();
        return next(a);
    }

    /** Home, then My Account in its menu. */
    static Activity account(String mobile) {
        MainActivity main = home(mobile);
        // The account screen opens from the options menu, so it is reached by a menu click rather
        // than a view click.
        shadowOf(main).clickMenuItem(R.id.action_account);
        return next(main);
    }

    /** Home, "view all services", then the service's button. */
    static <T extends Activity> T service(String mobile, int button) {
        // Two hops: the "view all services" list, then the given service's button on that list.
        return click(click(home(mobile), R.id.ViewAllServices), button);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Types a value into every EditText of the screen. */
    static void fillAll(View v) {
        // Walks the view tree depth-first. One string goes into every field because it passes as
        // an email address; tests then overwrite specific fields, so any type() call must come
        // after fillAll or it is lost.
        if (v instanceof EditText) {
            ((EditText) v).setText("ab12@cd.com");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                fillAll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null both when no alert was ever shown and when the latest one is already
        // dismissed.
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    /** Waits for the price and the wallet of a form. */
    static void loaded(Activity form, int price, String charge) {
        // Both conditions are needed: the price text arrives from one request and the wallet from
        // another, and the loading animation being GONE marks the wallet as loaded.
        TestSupport.await(() -> text(form, price).contains(charge)
                && form.findViewById(R.id.wallet_loading_gif).getVisibility() == View.GONE);
    }

    /** Waits until the pay screen holds the service charge (it shows no sign of it). */
    static void charged(Activity pay) throws Exception {
        // The pay screen keeps its charge only in a private field, so reflection reads it; if the
        // field is renamed, getDeclaredField throws and the test fails here.
        java.lang.reflect.Field charge = pay.getClass().getDeclaredField("payamount");
        charge.setAccessible(true);
        TestSupport.await(() -> {
            try {
                // Waits for both the charge and the visible wallet amount, since paying before
                // either arrives would test an incomplete screen.
                return charge.get(pay) != null && pay.findViewById(R.id.walletamount).getVisibility() == View.VISIBLE;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so the access failure is rethrown
                // as a test failure.
                throw new AssertionError(e);
            }
        });
    }

    static JsonObject last() {
        // Assumes at least one application has been recorded; tests call it only after a
        // submission.
        return ServicesApi.applications.get(ServicesApi.applications.size() - 1);
    }

    static String detail(String key) {
        return last().getAsJsonObject("Details").get(key).getAsString();
    }

    /**
     * The common flow of a paid service form: every field filled, submitted with the wallet,
     * the success screen shows the application number and the wallet lost the charge.
     */
    static Activity apply(int button, String code, String charge) {
        // Always runs as RAHUL, whose wallet of 20000 covers every charge passed in here.
        Activity form = service(RAHUL, button);
        loaded(form, R.id.payableAmount, charge);
        fillAll(form.getWindow().getDecorView());
        // The form takes its wallet payment on submit, so the click leads straight to the success
        // screen.
        Activity success = click(form, R.id.submitApplication);
        assertEquals(last().get("ApplicationNumber").getAsString(), text(success, R.id.operatorrefid));
        assertEquals(code, last().get("ServiceCode").getAsString());
        // The charge string doubles as the expected deduction; for example, "1500" expects 20000 -
        // 1500 = 18500 left.
        assertEquals(20000 - Double.parseDouble(charge), Store.balance(RAHUL), 0.001);
        return success;
    }

    /** A web page screen: the page of the replacement is loaded, then its button opens the form. */
    static <T extends Activity> T page(Activity screen, String page) throws Exception {
        WebView web = screen.findViewById(R.id.mywebview);
        // The expected page address is built from Constant.ip, so it follows whatever host the app
        // is configured with.
        String url = "https://" + Constant.ip + "/webapps/" + page;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand;
        // the submit button is expected to appear only after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.submit_pay).getVisibility());
        return click(screen, R.id.submit_pay);
    }

    @Test
    public void panCardWithCouponPaidFromTheWalletAndABadEmailRefused() {
        Activity pan = service(RAHUL, R.id.pancardapplication);
        // Waits for the fixed price of 107 and a non-zero wallet, so the later balance check
        // starts from loaded values.
        TestSupport.await(() -> text(pan, R.id.payableamount).equals("107") && !text(pan, R.id.walletAmount).equals("0"));
        fillAll(pan.getWindow().getDecorView());
        // Overwrites the email that fillAll typed with one lacking a domain suffix, which the form
        // must reject through the input layout's error.
        type(pan, R.id.pan_Email, "rahul@mail");
        pan.findViewById(R.id.submit).performClick();
        assertEquals("Fill Applicant Correct Email Address ", ((TextInputLayout) pan.findViewById(R.id.textinputlayoutemail)).getError().toString());

        type(pan, R.id.coupon_code, "life10");
        pan.findViewById(R.id.applynow).performClick();
        TestSupport.await(() -> text(pan, R.id.coupon_text).equals("Coupon code applied (LIFE10)"));
        type(pan, R.id.pan_Email, "rahul@mail.com");
        Activity success = click(pan, R.id.submit);
        assertTrue(success instanceof PanCardSuccess);
        assertEquals(last().get("ApplicationNumber").getAsString(), text(success, R.id.operatorrefid));
        assertEquals("LIFE10", detail("Coupon"));
        // The expected balance is 20000 with the full 107 deducted (19893) and 10.7, a tenth of
        // 107, credited back.
        assertEquals(19893 + 10.7, Store.balance(RAHUL), 0.001);
    }

    @Test
    public void gstRegistrationInAStateOfTheCountryList() {
        Activity gst = service(RAHUL, R.id.gstregistration);
        Spinner states = gst.findViewById(R.id.spinner_stateName);
        // States.getCount() > 1 means the state list has arrived; the wallet must also be visible
        // before submitting.
        TestSupport.await(() -> text(gst, R.id.payableamount).equals("999") && states.getCount() > 1
                && gst.findViewById(R.id.walletAmount).getVisibility() == View.VISIBLE);
        SpinnerAdapter stateList = states.getAdapter();
        // Removing the adapter leaves no selection, which must stop the submit with a toast.
        states.setAdapter(null); // as when the state list request failed
        fillAll(gst.getWindow().getDecorView());
        gst.findViewById(R.id.submit).performClick();
        assertEquals("Please select your state", ShadowToast.getTextOfLatestToast());
        // The saved adapter is restored and its second entry chosen; fillAll runs again so the
        // form is complete after the change.
        states.setAdapter(stateList);
        states.setSelection(1);
        fillAll(gst.getWindow().getDecorView());
        Activity success = click(gst, R.id.submit);
        assertEquals(last().get("ApplicationNumber").getAsString(), text(success, R.id.operatorrefid));
        assertEquals(states.getItemAtPosition(1).toString(), detail("State"));
        assertEquals(20000 - 999, Store.balance(RAHUL), 0.001);
    }

    @Test
    public void foodLicensePricedByTurnoverAndYears() throws Exception {
        Activity form = page(service(RAHUL, R.id.FoodLicense), "food-license.html");
        Spinner years = form.findViewById(R.id.licenseDuration);
        // A count of 4 marks the duration list as loaded; its adapter is kept to detect when the
        // turnover change replaces it.
        TestSupport.await(() -> form.findViewById(R.id.walletAmount).getVisibility() == View.VISIBLE && years.getCount() == 4);
        Object oneYearList = years.getAdapter();
        ((Spinner) form.findViewById(R.id.businessTurnover)).setSelection(1);
        // Picking a turnover swaps the duration adapter, and the next selection is only meaningful
        // on the new list.
        TestSupport.await(() -> years.getAdapter() != oneYearList);
        years.setSelection(2);
        TestSupport.await(() -> text(form, R.id.paybleamoauaanat).equals("6000.0"));
        fillAll(form.getWindow().getDecorView());
        Activity success = click(form, R.id.submit);
        assertEquals("6000.0", text(success, R.id.rechargeramount));
        assertEquals("FASSI02", last().get("ServiceCode").getAsString());
        // With turnover 1 and duration 2 the price is 6000.0, so 20000 - 6000 = 14000 must remain.
        assertEquals(14000, Store.balance(RAHUL), 0.001);
    }

    @Test
    public void digitalSignature() {
        // Digital signature leads to the shared service success screen.
        assertTrue(apply(R.id.dgitalsignature, "NDSC101", "1500") instanceof ServiceSuccessActivity);
    }

    @Test
    public void importExportCodeChargedItsPrice() {
        // The charged price shows as "1200.0" on the success screen and is stored as the order
        // amount.
        Activity success = apply(R.id.exportimport, "EXIM101", "1200");
        assertEquals("1200.0", text(success, R.id.rechargeramount));
        assertEquals("1200.0", detail("OrderAmount"));
    }

    @Test
    public void pfEsiRegistration() {
        apply(R.id.PFESIRegistration, "PFESI101", "2500");
    }

    @Test
    public void msmeRegistration() {
        // MSME registration reuses the PAN card success screen.
        assertTrue(apply(R.id.MSMERegistration, "MSME101", "499") instanceof PanCardSuccess);
    }

    @Test
    public void isoCertificate() {
        Activity success = apply(R.id.Isocertificate, "ISO101", "4999");
        // This success screen also shows a transaction id, which must match the recorded one.
        assertEquals("ISO CERTIFICATE APPLICATION", text(success, R.id.status));
        assertEquals(last().get("TransactionId").getAsString(), text(success, R.id.transactionid));
    }

    @Test
    public void professionalTax() {
        apply(R.id.ptax, "PTAX101", "1500");
    }

    @Test
    public void tradeMark() {
        apply(R.id.TradeMark, "TMARK101", "6999");
    }

    @Test
    public void aadhaarAddressChange() {
        apply(R.id.AdhaarAddressChange, "ADHAR101", "199");
        // The form records the Aadhaar link answer as "NO" when it is not chosen.
        assertEquals("NO", detail("AadharLink"));
    }

    @Test
    public void websiteDesignEnquiry() throws Exception {
        // The website design enquiry starts from its own home button and its page's button opens
        // the enquiry form.
        Activity form = page(click(home(RAHUL), R.id.website999), "website_design.html");
        type(form, R.id.applicantName, "Rahul");
        type(form, R.id.applicantEmail, "rahul@mail.com");
        type(form, R.id.Applicantmoblile, "9876543210");
        Activity success = click(form, R.id.submit_pay);
        assertEquals(last().get("ApplicationNumber").getAsString(), text(success, R.id.operatorrefid));
        assertEquals("WEBSITE DESIGN - Starter Package @4999", last().get("ApplicationPurpose").getAsString());
        // An enquiry charges nothing, so the balance stays at 20000.
        assertEquals(20000, Store.balance(RAHUL), 0.001);
    }

    @Test
    public void franchisePayLaterThenPayNow() throws Exception {
        Activity pay = page(click(home(RAHUL), R.id.Franchise), "franchise-application.html");
        // Waits for the charge before paying, since pay later and pay now both depend on it.
        charged(pay);
        Activity later = click(pay, R.id.paylater);
        assertEquals(last().get("ApplicationNumber").getAsString(), text(later, R.id.operatorrefid));
        // Pay later records the application with a pending status and leaves the wallet untouched.
        assertEquals("Payment Pending", last().get("ApplicationStatus").getAsString());
        // The same pay screen is used again for pay now after returning from the pay-later result.
        Activity now = click(pay, R.id.paynow);
        assertTrue(now instanceof ServiceApplicationSuccess);
        assertEquals("FRANCHISE APPLICATION", last().get("ApplicationPurpose").getAsString());
        // Only the pay-now step charges: 20000 - 15000 shows a charge of 5000.
        assertEquals(15000, Store.balance(RAHUL), 0.001);
    }

    @Test
    public void cashlessMembershipPaidNowIsAMembership() throws Exception {
        Activity pay = page(click(home(RAHUL), R.id.Membership), "membership-application.html");
        charged(pay);
        Activity now = click(pay, R.id.paynow);
        assertEquals(last().get("ApplicationNumber").getAsString(), text(now, R.id.operatorrefid));
        assertEquals("MEMBERSHIP APPLICATION", last().get("ApplicationPurpose").getAsString());
        // The membership charge is 999, so 19001 must remain.
        assertEquals(20000 - 999, Store.balance(RAHUL), 0.001);
    }

    @Test
    public void merchantApplicationListedInMyApplications() {
        // The merchant form submits with no fields filled and needs no payment.
        Activity success = click(click(home(RAHUL), R.id.Merchant), R.id.marchantSubmit);
        String number = text(success, R.id.operatorrefid);
        assertEquals("MERCHANT APPLICATION", last().get("ApplicationPurpose").getAsString());

        Activity mine = click(account(RAHUL), R.id.serviceApplication);
        ListView list = mine.findViewById(R.id.listview);
        TestSupport.await(() -> list.getAdapter() != null);
        // Builds row 0 straight from the adapter rather than waiting for layout; the new
        // application is expected at the top of the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(number, ((TextView) row.findViewById(R.id.orderid)).getText().toString());
        assertEquals("MERCHANT APPLICATION", ((TextView) row.findViewById(R.id.orderpurpose)).getText().toString());
    }

    @Test
    public void kycDocumentSubmittedWithItsImageThenPendingOnTheProfile() {
        // Static flag read by the KYC screen; it is set before the screen is opened.
        KYC_Veryfi.KycOp = "1";
        Activity kyc = click(click(account(NEW_USER), R.id.myProfile), R.id.kycedit);
        ((Spinner) kyc.findViewById(R.id.kyc_spinner)).setSelection(2);
        type(kyc, R.id.identification_number, "ABCDE1234F");
        type(kyc, R.id.identification_Name, "New User");
        kyc.findViewById(R.id.select_date_image).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        kyc.findViewById(R.id.updateKyc).performClick();
        // Everything except the image is filled, so submitting must stop with this toast.
        assertEquals("Please choose your KYC image", ShadowToast.getTextOfLatestToast());

        kyc.findViewById(R.id.chooseimage).performClick();
        // The choose-image click must start a picker; its intent is kept so the result can be
        // delivered against it.
        Intent chooser = TestSupport.nextIntent(kyc);
        Uri image = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG registered under the content URI gives the screen real image bytes to read
        // when the picker result arrives.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(kyc).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        kyc.findViewById(R.id.updateKyc).performClick();
        // Finishing marks a completed upload; the document and the Pending status are checked only
        // after it.
        TestSupport.await(kyc::isFinishing);
        assertTrue(ServicesApi.kycDocuments.get(NEW_USER).length > 0);
        assertEquals("Pending", kyc.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).getString("KYCStatus", ""));

        Activity profile = click(account(NEW_USER), R.id.myProfile);
        // The profile reads the stored status and shows its waiting text once loaded.
        TestSupport.await(() -> text(profile, R.id.kycstatustext).equals("KYC waiting for approval"));
    }

    @Test
    public void notEnoughInTheWalletAndTheGatewayUnpaidSubmitsNothing() {
        Activity form = service(NEW_USER, R.id.dgitalsignature);
        // NEW_USER holds 10 against a charge of 1500, so submitting goes to the payment screen
        // instead of the success screen.
        loaded(form, R.id.payableAmount, "1500");
        fillAll(form.getWindow().getDecorView());
        int applications = ServicesApi.applications.size();
        Payment pay = click(form, R.id.submitApplication);
        // The payment screen asks only for the shortfall: 1500 - 10 = 1490.0.
        assertEquals("1490.0", text(pay, R.id.amount));
        pay.findViewById(R.id.submit).performClick();
        TestSupport.await(pay::isFinishing);
        // The payment screen's result is handed back to the form by hand, as the form's result
        // handler would receive it.
        shadowOf(form).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("Payment Failed", dialog());
        // A failed payment must record no application and leave the 10 in the wallet.
        assertEquals(applications, ServicesApi.applications.size());
        assertEquals(10, Store.balance(NEW_USER), 0.001);
    }

    /**
     * PaidCheckout replaces the gateway's checkout, and com.razorpay must be instrumented for
     * Robolectric to shadow a non-Android class; the test expects the gateway step to succeed.
     */
    @Test
    @Config(shadows = TestSupport.PaidCheckout.class, instrumentedPackages = "com.razorpay")
    public void shortfallToppedUpThroughTheGatewayThenSubmitted() {
        Activity form = service(NEW_USER, R.id.Isocertificate);
        loaded(form, R.id.payableAmount, "4999");
        fillAll(form.getWindow().getDecorView());
        Payment pay = click(form, R.id.submitApplication);
        pay.findViewById(R.id.submit).performClick();
        TestSupport.await(pay::isFinishing);
        // The successful result returned to the form makes it submit and open the success screen.
        shadowOf(form).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Activity success = next(form);
        assertEquals(last().get("ApplicationNumber").getAsString(), text(success, R.id.operatorrefid));
        // A balance of 0 means the wallet's 10 went into the 4999 charge along with the gateway's
        // share.
        assertEquals(0, Store.balance(NEW_USER), 0.001);
    }

    @Test
    public void panCardOfACompanyChargedAndRecordedAsOtherPan() {
        Activity pan = service(RAHUL, R.id.pancardapplication);
        ((Spinner) pan.findViewById(R.id.Category)).setSelection(2);
        TestSupport.await(() -> text(pan, R.id.payableamount).equals("250") && !text(pan, R.id.walletAmount).equals("0"));
        fillAll(pan.getWindow().getDecorView());
        // Cleared after fillAll, which would otherwise have put its text in the coupon field.
        type(pan, R.id.coupon_code, "");
        click(pan, R.id.submit);
        assertEquals("OTPAN02", detail("ServiceCode"));
        assertEquals(20000 - 250, Store.balance(RAHUL), 0.001);
    }

    @Test
    public void expiredCouponRefused() {
        Activity pan = service(RAHUL, R.id.pancardapplication);
        // This coupon is expected to be refused with the invalid-coupon text.
        type(pan, R.id.coupon_code, "newyear20");
        pan.findViewById(R.id.applynow).performClick();
        TestSupport.await(() -> text(pan, R.id.coupon_text).equals("Invalid Coupon Code"));
    }

    @Test
    public void foodLicenseWithExactlyTheCostInTheWalletSubmits() throws Exception {
        // Overrides the reset wallet so that it exactly equals the price chosen below.
        Store.user(RAHUL).addProperty("UserWallet", "100.00");
        Activity form = page(service(RAHUL, R.id.FoodLicense), "food-license.html");
        TestSupport.await(() -> text(form, R.id.walletAmount).equals("100.0")
                && ((Spinner) form.findViewById(R.id.licenseDuration)).getCount() == 4);
        ((Spinner) form.findViewById(R.id.licenseDuration)).setSelection(1);
        TestSupport.await(() -> text(form, R.id.paybleamoauaanat).equals("100.0"));
        fillAll(form.getWindow().getDecorView());
        click(form, R.id.submit);
        // A wallet equal to the price must still submit, ending at 0.
        assertEquals(0, Store.balance(RAHUL), 0.001);
    }

    @Test
    public void fractionalWalletShownOnEveryFormUnderACommaLocale() {
        Store.user(RAHUL).addProperty("UserWallet", "20000.50");
        // The forms are built directly, skipping sign-in, so the signed-in mobile is written to
        // preferences first.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).edit()
                .putString("UserMobile", RAHUL).commit();
        Locale before = Locale.getDefault();
        // Germany uses a comma as decimal separator, yet every form must still show "20000.5"; the
        // default is restored in finally because it is JVM-wide and would affect later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (Class<? extends Activity> c : Arrays.asList(DigitalSignatureActivity.class, ExportImportCodeRegistrationActivity.class,
                    PFESIRegistrationActivity.class, GstRegistrationActivity.class, PanCardActivity.class, TradeMarkActivity.class)) {
                Activity form = Robolectric.buildActivity(c).setup().get();
                TestSupport.await(() -> form.findViewById(R.id.walletAmount).getVisibility() == View.VISIBLE);
                assertEquals("20000.5", text(form, R.id.walletAmount));
            }
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void blockedUserSignedOutOfAForm() {
        // With UserMobile set to this number, which belongs to neither seeded user, the form is
        // expected to open the login screen and remove the stored mobile.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).edit()
                .putString("UserMobile", "9000000009").commit();
        Activity form = Robolectric.buildActivity(TradeMarkActivity.class).setup().get();
        Activity login = next(form);
        assertTrue(login instanceof loginActivity);
        assertNull(form.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).getString("UserMobile", null));
    }
}
