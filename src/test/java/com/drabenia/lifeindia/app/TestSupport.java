package com.drabenia.lifeindia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.drabenia.lifeindia.app.Activities.loginActivity;

import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import backend.Backend;
import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend replacement, waiting for replies, moving between screens, signing in. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The runner of every test: Robolectric, with the backend replacement (and the Gson it uses)
     * kept out of the sandboxes, so that tests with other configurations share one server and
     * one Store.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("backend.").doNotAcquirePackage("com.google.gson.").build();
        }
    }

    /** Starts the backend replacement once for the whole test run. */
    public static void startBackend() throws Exception {
        Backend.startDefault();
    }

    /** Posts the form parameters (name, value, ...) to the replacement's api/ path and returns the JSON array it answers. */
    public static JSONArray post(String path, String... params) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + System.getProperty("lifeindia.host") + "/api/" + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new JSONArray(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** Runs the main looper until cond holds (a Volley reply arrives on it), or fails after 15 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the next activity that from started, or null. */
    public static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Creates, starts and resumes the next activity that from started; fails when there is none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = nextIntent(from);
        if (intent == null) {
            throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs the given seed user in through the app's sign-in screen, leaving the session the app
     * stores, and forgets the screens that sign-in started.
     */
    public static void signIn(String mobile) {
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
        login.findViewById(R.id.btn_send_otp).performClick();
        await(() -> login.findViewById(R.id.otpLayout).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.login_otp)).setText(Store.lastOtp(mobile));
        login.findViewById(R.id.btn_verify_otp).performClick();
        await(login::isFinishing);
        while (nextIntent(login) != null) {
            // the onboarding screen that sign-in opened is not the test's concern
        }
    }

    /**
     * Test-only answer of the payment gateway: the payment is made. The stand-in in stubs/ always
     * answers unpaid; a test that needs a paid answer runs with
     * {@code @Config(shadows = TestSupport.PaidCheckout.class, instrumentedPackages = "com.razorpay")}.
     */
    @Implements(Checkout.class)
    public static class PaidCheckout {
        @Implementation
        protected void open(final Activity activity, final JSONObject options) {
            new Handler(Looper.getMainLooper()).post(() -> {
                String paymentId = "pay_test_" + System.nanoTime();
                ((PaymentResultWithDataListener) activity).onPaymentSuccess(paymentId,
                        new PaymentData(options.optString("order_id"), paymentId, "signature"));
            });
        }
    }
}
