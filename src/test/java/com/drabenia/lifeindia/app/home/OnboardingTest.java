/*
 * Robolectric tests of the onboarding chain of country, reference, personal-details and KYC
 * screens, run against a local backend started once per class. The first three screens check their
 * input, send it, keep it in the "UserDataSP" preferences and open the next screen. The test waits
 * on that preference value before reading the backend's Store record and taking the next screen.
 * pick and type stand in for taps and typing. A second pass through the chain checks that screens
 * with stored data pass straight on.
 */
package com.drabenia.lifeindia.app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.drabenia.lifeindia.app.Activities.CountryActivity;
import com.drabenia.lifeindia.app.Activities.KYC_Veryfi;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.PersonalDetails;
import com.drabenia.lifeindia.app.Activities.ReferActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.TestSupport;
import com.google.gson.JsonObject;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A first-time user's country, reference, personal details and KYC screens, then home. */
@RunWith(TestSupport.Runner.class)
public class OnboardingTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    /** Picks an entry; the spinner tells its listener once, from its layout, as after a tap. */
    static void pick(Spinner spinner, int position) {
        // The first idle lets pending layout of the spinner run before the selection changes
        // without animation. The second idle lets the selection callback, and any load it starts,
        // proceed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        spinner.setSelection(position, false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newUserIsOnboardedAndASecondRunSkipsWhatIsStored() {
        String mobile = "9811100001";
        TestSupport.signIn(mobile);
        SharedPreferences userData = RuntimeEnvironment.getApplication().getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);

        CountryActivity country = Robolectric.buildActivity(CountryActivity.class).setup().get();
        country.findViewById(R.id.btn_to_referal).performClick();
        // Continuing with nothing chosen shows "Select Country" and goes nowhere.
        assertEquals("Select Country", ShadowToast.getTextOfLatestToast());
        pick(country.findViewById(R.id.select_country), 2);
        Spinner state = country.findViewById(R.id.select_state);
        // States load after a country is picked; a count above one means the list holds more than
        // its prompt.
        TestSupport.await(() -> state.getAdapter() != null && state.getAdapter().getCount() > 1);
        int westBengal = -1;
        // The state is found by name, so the test does not depend on the list's order; if the name
        // is missing, westBengal stays -1.
        for (int i = 0; i < state.getCount(); i++) {
            if ("West Bengal".equals(state.getItemAtPosition(i))) {
                westBengal = i;
            }
        }
        pick(state, westBengal);
        // Picking the state loads its districts; the entry at position 1 is what ends up stored as
        // the district name below.
        pick(country.findViewById(R.id.select_district), 1);
        // back at the state prompt: the prompts are not sent as the user's state and district
        pick(state, 0);
        country.findViewById(R.id.btn_to_referal).performClick();
        // With the state back on its prompt, the button shows "Select State" and starts no screen,
        // even though a district was picked before.
        assertEquals("Select State", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextIntent(country));
        pick(state, westBengal);
        pick(country.findViewById(R.id.select_district), 1);
        country.findViewById(R.id.btn_to_referal).performClick();
        // Waiting for the stored country name keeps the Store checks from running before the
        // request has completed.
        TestSupport.await(() -> "India".equals(userData.getString("CountryName", "")));
        JsonObject user = Store.user(mobile);
        assertEquals("West Bengal", user.get("StateName").getAsString());
        assertEquals("Kolkata", user.get("DistrictName").getAsString());
        ReferActivity refer = TestSupport.next(country);
        ((RadioButton) refer.findViewById(R.id.radioyes)).setChecked(true);
        type(refer, R.id.referal_code, "12345");
        refer.findViewById(R.id.btn_to_personaldetails).performClick();
        // The toast is checked straight after the click, so the five-digit code is refused at
        // once, without waiting for the backend.
        assertEquals("Invalid Referral Code", ShadowToast.getTextOfLatestToast());
        type(refer, R.id.referal_code, "9876543210");
        refer.findViewById(R.id.btn_to_personaldetails).performClick();
        // A valid mobile is stored as that referrer's refer code, "CLI" plus the number.
        TestSupport.await(() -> userData.getString("ReferenceBy", "").equals("CLI9876543210"));
        assertEquals("CLI9876543210", user.get("ReferenceBy").getAsString());
        PersonalDetails personal = TestSupport.next(refer);
        type(personal, R.id.user_name, "Amit Roy");
        type(personal, R.id.user_email, "amit.roy@mail.example.in");
        type(personal, R.id.FathersName, "Bikash Roy");
        type(personal, R.id.MothersName, "Mita Roy");
        type(personal, R.id.user_add, "7 Hill Road");
        type(personal, R.id.user_pin, "700001");
        ((RadioButton) personal.findViewById(R.id.radiomale)).setChecked(true);
        ((RadioButton) personal.findViewById(R.id.unmarried)).setChecked(true);
        // Profession position 2 is what is stored as "Employed" below.
        pick(personal.findViewById(R.id.profession), 2);
        personal.findViewById(R.id.btn_to_kyc).performClick();
        // Waiting for the saved full name puts the Store checks after the details have been sent.
        TestSupport.await(() -> !userData.getString("UserFullName", "").isEmpty());
        assertEquals("Amit Roy", user.get("UserFullName").getAsString());
        assertEquals("Male", user.get("UserGender").getAsString());
        assertEquals("Unmarried", user.get("UserMaritalStatus").getAsString());
        assertEquals("Employed", user.get("UserProfession").getAsString());
        assertEquals("amit.roy@mail.example.in", user.get("UserEmailId").getAsString());
        KYC_Veryfi kyc = TestSupport.next(personal);
        kyc.findViewById(R.id.skip_to_personaldetails).performClick();
        // Skipping KYC ends onboarding on the home screen.
        assertTrue(TestSupport.next(kyc) instanceof MainActivity);

        // A second run goes straight through to the KYC screen.
        CountryActivity again = Robolectric.buildActivity(CountryActivity.class).setup().get();
        // On the second run, each screen finds its data stored, opens the next one and finishes,
        // down to the KYC screen.
        ReferActivity referAgain = TestSupport.next(again);
        PersonalDetails personalAgain = TestSupport.next(referAgain);
        assertTrue(TestSupport.next(personalAgain) instanceof KYC_Veryfi);
        assertTrue(again.isFinishing() && referAgain.isFinishing() && personalAgain.isFinishing());
    }

    @Test
    public void referenceNoAndSkipGoOnWithoutSending() {
        TestSupport.signIn("9811100002");
        ReferActivity refer = Robolectric.buildActivity(ReferActivity.class).setup().get();
        refer.findViewById(R.id.skip_to_personaldetails).performClick();
        // Skip moves on without needing a reference choice.
        assertTrue(TestSupport.nextIntent(refer).getComponent().getClassName().endsWith("PersonalDetails"));
        ((RadioButton) refer.findViewById(R.id.radiono)).setChecked(true);
        refer.findViewById(R.id.btn_to_personaldetails).performClick();
        assertTrue(TestSupport.nextIntent(refer).getComponent().getClassName().endsWith("PersonalDetails"));
        // Answering no stores "NO" locally but leaves the backend's ReferenceBy empty, which shows
        // nothing was sent.
        assertEquals("NO", RuntimeEnvironment.getApplication().getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).getString("ReferenceBy", ""));
        assertEquals("", Store.user("9811100002").get("ReferenceBy").getAsString());
    }

    @Test
    public void anUnknownReferralCodeIsRefused() {
        TestSupport.signIn("9811100003");
        ReferActivity refer = Robolectric.buildActivity(ReferActivity.class).setup().get();
        ((RadioButton) refer.findViewById(R.id.radioyes)).setChecked(true);
        // The user's own mobile is given as the referral code.
        type(refer, R.id.referal_code, "9811100003");
        refer.findViewById(R.id.btn_to_personaldetails).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // failing on a null text.
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed"));
        assertEquals("", Store.user("9811100003").get("ReferenceBy").getAsString());
    }
}
