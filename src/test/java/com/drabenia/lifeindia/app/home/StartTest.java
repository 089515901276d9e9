/*
 * Robolectric tests of the splash screen, OTP sign-in and a returning user, run against a local
 * backend started once per class. The sign-in screen asks for an OTP that the backend keeps in
 * Store, so tests read it back with Store.lastOtp; signInOn runs that full flow. Outcomes are
 * checked in the screen started next and in the preferences the app writes: "UserDataSP",
 * "PREFERENCE", "MyPref" and "midlogin".
 */
package com.drabenia.lifeindia.app.home;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.drabenia.lifeindia.app.Activities.CountryActivity;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.Profile.BlockedUserActivity;
import com.drabenia.lifeindia.app.Activities.SplashScreen;
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.TestSupport;
import com.drabenia.lifeindia.app.Utils.Session;
import com.drabenia.lifeindia.app.appFragments.Bottomnavi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start, sign-in, and a returning user. */
@RunWith(TestSupport.Runner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void splashStoresSliderAndSendsNewUserToSignIn() {
        // Clearing the static response first means the wait below sees only what this splash
        // fetched.
        SplashScreen.SliderResponse = "";
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        TestSupport.await(() -> SplashScreen.SliderResponse.contains("GSTIN001"));
        // Advancing the main looper three seconds runs the splash's delayed step, after which the
        // splash has finished and opened home.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        MainActivity main = TestSupport.next(splash);
        // With no session, the home screen finishes at once and opens sign-in.
        assertTrue(main.isFinishing());
        assertTrue(TestSupport.next(main) instanceof loginActivity);
    }

    @Test
    public void signInChecksNumberAndOtpThenStoresSessionAndOnboards() {
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.login_mobile), otp = login.findViewById(R.id.login_otp);
        login.findViewById(R.id.btn_send_otp).performClick();
        assertEquals("Enter your 10 digit mobile number", String.valueOf(mobile.getError()));

        mobile.setText("9123456780");
        login.findViewById(R.id.btn_send_otp).performClick();
        // The OTP field appears only once the backend has answered the send request.
        TestSupport.await(() -> otp.isShown());
        String sent = Store.lastOtp("9123456780");
        // The wrong code is picked to differ from the one sent.
        otp.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_verify_otp).performClick();
        TestSupport.await(() -> otp.getError() != null);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // The wrong try did not use up the OTP that was sent.
        otp.setText(sent);
        login.findViewById(R.id.btn_verify_otp).performClick();
        TestSupport.await(login::isFinishing);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("9123456780", app.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).getString("UserMobile", ""));
        assertEquals("CLI9123456780", app.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).getString("ReferCode", ""));
        // A completed sign-in sets "run" to 3; logout resets it to 0, as HomeTest checks.
        assertEquals(3, app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getInt("run", 0));
        assertEquals("9123456780", app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("mobile_number", ""));
        // Session.USER_NAME holds the user's stored name once sign-in completes.
        assertEquals("PRIYA DAS", Session.USER_NAME);
        // A user without stored onboarding data goes on to the country screen.
        assertTrue(TestSupport.next(login) instanceof CountryActivity);
    }

    /** Signs in on a new sign-in screen and returns it once it has finished. */
    static loginActivity signInOn(String mobile) {
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
        login.findViewById(R.id.btn_send_otp).performClick();
        TestSupport.await(() -> login.findViewById(R.id.login_otp).isShown());
        ((EditText) login.findViewById(R.id.login_otp)).setText(Store.lastOtp(mobile));
        login.findViewById(R.id.btn_verify_otp).performClick();
        // The screen finishing is the sign that verification went through.
        TestSupport.await(login::isFinishing);
        return login;
    }

    @Test
    public void blockedUserSeesNoticeAndIsNotSignedIn() {
        loginActivity login = signInOn("9000000009");
        // A blocked user is sent to the notice, and no part of the session is stored.
        assertTrue(TestSupport.next(login) instanceof BlockedUserActivity);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(0, app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getInt("run", 0));
        assertNull(app.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).getString("UserMobile", null));
    }

    @Test
    public void signInFromAddMoneyReturnsThere() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the flag at once, before the sign-in screen reads it.
        app.getSharedPreferences("midlogin", Context.MODE_PRIVATE).edit().putBoolean("midlogin", true).commit();
        loginActivity login = signInOn("9876543210");
        // With the flag set, sign-in finishes without opening any screen and clears the flag.
        assertNull(TestSupport.nextIntent(login));
        assertFalse(app.getSharedPreferences("midlogin", Context.MODE_PRIVATE).getBoolean("midlogin", false));
        assertEquals(3, app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getInt("run", 0));
    }

    @Test
    public void returningUserStartsOnHomeWithToolbarAndHomeFragment() {
        // TestSupport.signIn stores a session without going through the sign-in screens.
        TestSupport.signIn("9876543210");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Bottomnavi);
        // Home copies the user's employee code into the static MainActivity.EmployeeCode.
        assertEquals("EMP1001", MainActivity.EmployeeCode);
    }
}
