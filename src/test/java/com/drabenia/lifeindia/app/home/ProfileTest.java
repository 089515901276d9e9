/*
 * Robolectric tests of the profile, profile-photo and e-mail verification screens, run against a
 * local backend started once per class. These screens load and send their data asynchronously, so
 * each test waits through TestSupport.await. ok answers the confirmation dialogs and is also used
 * by DeviceTest. Results are checked both on screen and in the backend's Store records.
 */
package com.drabenia.lifeindia.app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.ProfilePhotoActivity;
import com.drabenia.lifeindia.app.Activities.Profile.EmailVerification;
import com.drabenia.lifeindia.app.Activities.Profile.ProfileActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, the profile photo and the e-mail verification. */
@RunWith(TestSupport.Runner.class)
public class ProfileTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the dialog that says message and taps its Ok. */
    static void ok(String message) {
        // String.valueOf keeps a dialog without a message from throwing; the wait ends only when
        // the newest dialog shows exactly this message.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).equals(message));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the tap runs whatever the Ok handler posted, such as finishing a screen.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileShowsTheUsersDetailsAndKycState() {
        TestSupport.signIn("9123456780");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The name is shown in upper case once the profile has loaded, so the test waits for that
        // text.
        TestSupport.await(() -> text(profile, R.id.username).equals("PRIYA DAS"));
        assertEquals("9123456780", text(profile, R.id.usermobile));
        assertEquals("Kamrup", text(profile, R.id.district));
        // This user's KYC is not yet approved, so the status line reads "KYC waiting for
        // approval".
        assertEquals("KYC waiting for approval", text(profile, R.id.kycstatustext));
        assertEquals("123412341234", text(profile, R.id.documentNumber));
    }

    @Test
    public void photoUploadGivesTheUserANewPhotoUrl() throws Exception {
        TestSupport.signIn("9811100005");
        ProfilePhotoActivity photo = Robolectric.buildActivity(ProfilePhotoActivity.class).setup().get();
        photo.findViewById(R.id.chooseimage).performClick();
        // The chooser intent is kept so the result can be delivered back against it.
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI is backed by a PNG from the project's resources. The path is relative to
        // the working directory, so the test must run from the module root.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(Files.readAllBytes(Paths.get("src/main/res/drawable/ic_service.png"))));
        shadowOf(photo).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        photo.findViewById(R.id.uploadimage).performClick();
        ok("Profile Photo Uploaded");
        // The stored URL points at the local backend on its port, with a numbered .jpg file name.
        assertTrue(Store.user("9811100005").get("ProfileImageUrl").getAsString().matches("https://127.0.0.1:\\d+/webapps/profile/P\\d+\\.jpg"));
        assertEquals(MainActivity.class.getName(), TestSupport.nextIntent(photo).getComponent().getClassName());
    }

    @Test
    public void emailIsVerifiedWithTheCodeSentAndAWrongCodeIsRefused() {
        TestSupport.signIn("9811100006");
        EmailVerification verify = Robolectric.buildActivity(EmailVerification.class).setup().get();
        ((EditText) verify.findViewById(R.id.emailaddress)).setText("new.user@example.com");
        verify.findViewById(R.id.submit).performClick();
        TestSupport.await(() -> verify.findViewById(R.id.emailverifylayout).isShown());
        String code = Store.lastOtp("new.user@example.com");
        EditText codeField = verify.findViewById(R.id.verificationcode);
        // The wrong code is chosen to differ from the one sent, whatever that code is.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.verifysubmit).performClick();
        // A wrong code gets a dialog reporting code 401, and the screen stays ready for another
        // try.
        ok("failed to verify your email. code(401)");
        codeField.setText(code);
        verify.findViewById(R.id.verifysubmit).performClick();
        TestSupport.await(() -> verify.findViewById(R.id.successlayout).isShown());
        assertEquals("Verified", Store.user("9811100006").get("UserEmailverification").getAsString());
        assertEquals("new.user@example.com", Store.user("9811100006").get("UserEmailId").getAsString());
        // Verification is recorded both on the backend and in UserDataSP.
        assertEquals("Verified", verify.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).getString("UserEmailverification", ""));
    }
}
