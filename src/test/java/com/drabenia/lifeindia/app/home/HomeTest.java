/*
 * Robolectric tests of the signed-in home screen, run against a local backend started once per
 * class. home signs a user in, builds MainActivity and waits until the wallet amount is filled,
 * which marks the home data as loaded. Later asserts read the static Bottomnavi views and compare
 * them with the backend's Store records. started reads the intent a screen launched, while
 * TestSupport.next is used where the opened screen itself is inspected. One test swaps the
 * backend's HomeApi.versionName and puts it back, because every test in the class shares that
 * backend.
 */
package com.drabenia.lifeindia.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.Contact.AboutUs;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.MoreActivity;
import com.drabenia.lifeindia.app.Activities.MyNotification;
import com.drabenia.lifeindia.app.Activities.OffersActivity;
import com.drabenia.lifeindia.app.Activities.Pay.PayActivity;
import com.drabenia.lifeindia.app.Activities.Profile.ApplicationProfileActivity;
import com.drabenia.lifeindia.app.Activities.Profile.PrivacyPolicy;
import com.drabenia.lifeindia.app.Activities.Profile.TermsAndCondition;
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.ProfileBarcodeActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.TestSupport;
import com.drabenia.lifeindia.app.appFragments.Bottomnavi;
import com.drabenia.lifeindia.app.appFragments.Mall_Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.HomeApi;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its menus, the lists and pages it reaches, and logout. */
@RunWith(TestSupport.Runner.class)
public class HomeTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    static MainActivity home(String mobile) {
        TestSupport.signIn(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wallet text stays empty until the backend answers, so waiting on it keeps the
        // asserts from racing the load.
        TestSupport.await(() -> Bottomnavi.WalletAmount.getText().length() > 0);
        return main;
    }

    static String started(Activity from) {
        Intent next = TestSupport.nextIntent(from);
        // Returns null when the screen started nothing; otherwise it returns the class name from
        // the intent's component, which assumes an explicit intent.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheUsersWalletAndBannersAndTilesOpenTheirScreens() {
        MainActivity main = home("9876543210");
        // The wallet shows the stored UserWallet string unchanged, after a rupee sign and a space.
        assertEquals("₹ " + Store.user("9876543210").get("UserWallet").getAsString(), Bottomnavi.WalletAmount.getText().toString());
        // A user with complete details gets none of the three reminder banners, and with the
        // backend's default version the update banner stays hidden too.
        assertEquals(View.GONE, Bottomnavi.memailVerificationLayout.getVisibility());
        assertEquals(View.GONE, Bottomnavi.mpersonalProfileLayout.getVisibility());
        assertEquals(View.GONE, Bottomnavi.mkycUpdateLayout.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.appversioncheck).getVisibility());

        main.findViewById(R.id.Offers).performClick();
        assertEquals(OffersActivity.class.getName(), started(main));
        // The pay_viewpager view is itself clickable and opens the pay screen.
        main.findViewById(R.id.pay_viewpager).performClick();
        assertEquals(PayActivity.class.getName(), started(main));
    }

    @Test
    public void bannersAskAnIncompleteUserForProfileKycAndEmail() {
        home("9000000055"); // signs in for the first time: registered with nothing filled in
        // A new user with nothing in the wallet sees "₹ 0.00", with two decimals.
        assertEquals("₹ 0.00", Bottomnavi.WalletAmount.getText().toString());
        assertEquals(View.VISIBLE, Bottomnavi.memailVerificationLayout.getVisibility());
        assertEquals(View.VISIBLE, Bottomnavi.mpersonalProfileLayout.getVisibility());
        assertEquals(View.VISIBLE, Bottomnavi.mkycUpdateLayout.getVisibility());
        assertEquals("Complete your KYC", Bottomnavi.mkycmessage.getText().toString());

        // Approved on the server after sign-in: the next home start follows the server.
        Store.user("9000000055").addProperty("KYCStatus", "Approved");
        // A second home is built after the Store change. Waiting for the KYC banner to hide shows
        // that each home start fetches the user again rather than reusing what was loaded at
        // sign-in.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.await(() -> Bottomnavi.mkycUpdateLayout.getVisibility() == View.GONE);
    }

    @Test
    public void versionBannerShowsForAnotherVersionOnly() {
        String was = HomeApi.versionName;
        // Any value other than the app's own version, which the About page shows as 3.0.9, should
        // bring up the banner.
        HomeApi.versionName = "3.1.0";
        try {
            MainActivity main = home("9876543210");
            // The banner appears only after the version check answers, so the test waits for it
            // rather than asserting at once.
            TestSupport.await(() -> main.findViewById(R.id.appversioncheck).getVisibility() == View.VISIBLE);
            // The cross hides the banner at once, with no wait needed.
            main.findViewById(R.id.crossicon).performClick();
            assertEquals(View.GONE, main.findViewById(R.id.appversioncheck).getVisibility());
        } finally {
            // The version is restored even when an assert fails, so later tests in the class see
            // the default version.
            HomeApi.versionName = was;
        }
    }

    @Test
    public void tabsMenusAndServicesGridOpenTheirScreens() {
        MainActivity main = home("9876543210");
        shadowOf(main).clickMenuItem(R.id.action_account);
        assertEquals(ApplicationProfileActivity.class.getName(), started(main));
        shadowOf(main).clickMenuItem(R.id.action_qrcode);
        assertEquals(ProfileBarcodeActivity.class.getName(), started(main));

        View grid = main.findViewById(R.id.recyclerView);
        // The services grid starts hidden, and only the services menu item shows it.
        assertEquals(View.GONE, grid.getVisibility());
        shadowOf(main).clickMenuItem(R.id.action_services);
        assertEquals(View.VISIBLE, grid.getVisibility());

        main.findViewById(R.id.navigation_mall).performClick();
        // The mall tab swaps Mall_Fragment into frame_container and hides the grid again.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Mall_Fragment);
        assertEquals(View.GONE, grid.getVisibility());
        // The toolbar menu is rebuilt only after invalidation and a looper pass; after that, the
        // mall item is present.
        main.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.mall_tool));
        main.findViewById(R.id.navigation_home).performClick();
        // Back on the home tab, the wallet is shown again from the stored value.
        assertEquals("₹ " + Store.user("9876543210").get("UserWallet").getAsString(), Bottomnavi.WalletAmount.getText().toString());
    }

    @Test
    public void notificationsOffersQrCodeAndAccountPages() {
        MainActivity main = home("9876543210");
        shadowOf(main).clickMenuItem(R.id.action_notification);
        MyNotification notifications = TestSupport.next(main);
        ListView list = notifications.findViewById(R.id.notification_list);
        // Each list fills when the backend answers, so the test waits for an adapter before
        // counting; 2 is the number of entries the backend returns for this user.
        TestSupport.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        main.findViewById(R.id.Offers).performClick();
        OffersActivity offers = TestSupport.next(main);
        ListView coupons = offers.findViewById(R.id.list);
        TestSupport.await(() -> coupons.getAdapter() != null);
        assertEquals(2, coupons.getAdapter().getCount());

        ProfileBarcodeActivity qr = Robolectric.buildActivity(ProfileBarcodeActivity.class).setup().get();
        assertNotNull(((ImageView) qr.findViewById(R.id.imageQr)).getDrawable());
        // The refer code is "CLI" followed by the user's mobile number.
        assertEquals("CLI9876543210", ((TextView) qr.findViewById(R.id.referCode)).getText().toString());

        ApplicationProfileActivity account = Robolectric.buildActivity(ApplicationProfileActivity.class).setup().get();
        account.findViewById(R.id.aboutus).performClick();
        AboutUs about = TestSupport.next(account);
        assertEquals("Version 3.0.9", ((TextView) about.findViewById(R.id.Version)).getText().toString());
        account.findViewById(R.id.privacyPolicy).performClick();
        // The two legal pages are only checked to open, not for their content.
        assertTrue(TestSupport.next(account) instanceof PrivacyPolicy);
        account.findViewById(R.id.termsCondition).performClick();
        assertTrue(TestSupport.next(account) instanceof TermsAndCondition);
    }

    @Test
    public void logoutShowsTheUserThenEndsTheSession() {
        MainActivity main = home("9123456780");
        shadowOf(main).clickMenuItem(R.id.action_more);
        MoreActivity more = TestSupport.next(main);
        // The More page shows the signed-in user's stored email and mobile.
        assertEquals("priya.das@example.com", ((TextView) more.findViewById(R.id.emailmore)).getText().toString());
        assertEquals("9123456780", ((TextView) more.findViewById(R.id.mobilemore)).getText().toString());
        more.findViewById(R.id.logout).performClick();
        assertEquals(loginActivity.class.getName(), started(more));
        Context app = RuntimeEnvironment.getApplication();
        // Logout resets the "run" counter in PREFERENCE to 0; sign-in sets it to 3, as StartTest
        // checks.
        assertEquals(0, app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getInt("run", 0));
        // A home started after logout finishes at once and sends the user to sign-in.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(loginActivity.class.getName(), started(again));
    }
}
