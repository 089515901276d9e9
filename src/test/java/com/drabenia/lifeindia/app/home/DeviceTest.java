/*
 * Robolectric tests that drive the attendance and location screens and the push-message service
 * against a local backend started once for the class. Location comes from the shadow
 * LocationManager: gps or locationManager must run before fix, which feeds a GPS reading and idles
 * the main looper so listeners see it before the asserts. What the screens send is read back from
 * HomeApi.attendance, whose last entry is the newest request. Confirmation dialogs are answered
 * through ProfileTest.ok. The static MainActivity.latitude and longitude are shared across screens
 * and tests, so one test zeroes them to prove a screen used its own fix.
 */
package com.drabenia.lifeindia.app.home;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.AttendanceActivity;
import com.drabenia.lifeindia.app.Activities.GpsActivity;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.MyMessagingService;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.TestSupport;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import backend.HomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance with the device's location, and a push message. */
@RunWith(TestSupport.Runner.class)
public class DeviceTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test of the class, so a single test run on its own still has a
        // backend for its screens to call.
        TestSupport.startBackend();
    }

    /** The device's location manager with GPS on. */
    static LocationManager gps() {
        // Only the GPS provider is enabled and permissions are left as they are, so a screen that
        // checks for location permission may still ask for it.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    /** GPS on, with precise location granted. */
    static LocationManager locationManager() {
        // Fine location is granted before GPS is enabled, so a screen built afterwards finds the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return gps();
    }

    static void fix(LocationManager lm, double latitude, double longitude) {
        // The fix gets a wall-clock time and an elapsed-realtime stamp, as a real reading has,
        // before it is delivered through the shadow.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
        // Idling the main looper runs the location callbacks posted to it; without this, the
        // asserts that follow could read the old coordinates.
        ShadowLooper.idleMainLooper();
    }

    static JsonObject lastAttendance() {
        // The newest record is the last one in the list; with nothing recorded yet this asks for
        // index -1 and fails.
        return HomeApi.attendance.get(HomeApi.attendance.size() - 1);
    }

    @Test
    public void attendanceChecksInOnceAndChecksOutWithTheHomeScreensLocation() {
        // Permission and GPS are set up before the home screen is built, so it can start listening
        // when it is created.
        LocationManager lm = locationManager();
        TestSupport.signIn("9876543210");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen keeps the fix in the static MainActivity.latitude, and the check on
        // "22.5726" below shows that the attendance screen sends this value.
        fix(lm, 22.5726, 88.3639);
        assertEquals(22.5726, MainActivity.latitude, 1e-9);

        shadowOf(main).clickMenuItem(R.id.action_attendance);
        AttendanceActivity attendance = TestSupport.next(main);
        attendance.findViewById(R.id.checkIn).performClick();
        // Check-in shows a confirmation dialog, and tapping its Ok finishes the attendance screen.
        ProfileTest.ok("Check in successfully done");
        assertTrue(attendance.isFinishing());
        // The keys, including the spelling "AttandanceType", must match what the app puts in the
        // record it sends.
        assertEquals("Check In", lastAttendance().get("AttandanceType").getAsString());
        assertEquals("22.5726", lastAttendance().get("Latitude").getAsString());
        assertEquals("EMP1001", lastAttendance().get("EmployeeCode").getAsString());

        // A new screen is built for each later tap because the first one has finished. A repeated
        // check-in is answered with "Already Checked In", while check-out still succeeds and is
        // recorded.
        AttendanceActivity again = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        again.findViewById(R.id.checkIn).performClick();
        ProfileTest.ok("Already Checked In");
        again = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        again.findViewById(R.id.checkOut).performClick();
        ProfileTest.ok("Check Out successfully done");
        assertEquals("Check Out", lastAttendance().get("AttandanceType").getAsString());
    }

    @Test
    public void homeListensWhenOnlyApproximateLocationIsGranted() {
        TestSupport.signIn("9876543210");
        // Only GPS is switched on and no permission is granted up front, so the home screen asks
        // for permissions when it starts.
        LocationManager lm = gps();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The answers are built from the permissions the home screen actually requested, so their
        // order matches its request; every one is denied except index 1.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int[] answers = new int[asked.length];
        Arrays.fill(answers, PackageManager.PERMISSION_DENIED);
        answers[1] = PackageManager.PERMISSION_GRANTED; // approximate only
        // The same permission is also granted on the application, so a permission check made
        // inside the callback agrees with the answer passed to it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[1]);
        main.onRequestPermissionsResult(1, asked, answers);
        fix(lm, 26.1445, 91.7362);
        // This passes only if the home screen started listening with approximate location alone.
        assertEquals(26.1445, MainActivity.latitude, 1e-9);
    }

    @Test
    public void gpsAttendanceAsksForPermissionThenSendsItsOwnFix() {
        TestSupport.signIn("9123456780");
        LocationManager lm = gps();
        // This screen is built before fine location is granted, so its first act is to request
        // that permission.
        GpsActivity denied = Robolectric.buildActivity(GpsActivity.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        locationManager(); // the user grants the permission, and the screen starts listening
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        fix(lm, 26.1445, 91.7362);
        // After the grant callback, the screen shows the fix as latitude and longitude joined by "
        // | ".
        assertEquals("26.1445 | 91.7362", ((TextView) denied.findViewById(R.id.gpslocation)).getText().toString());

        // Zeroing the shared home coordinates means any latitude sent below can only come from
        // GpsActivity's own fix.
        MainActivity.latitude = 0;
        MainActivity.longitude = 0;
        locationManager();
        GpsActivity gps = Robolectric.buildActivity(GpsActivity.class).setup().get();
        fix(lm, 26.1445, 91.7362);
        gps.findViewById(R.id.checkIn).performClick();
        ProfileTest.ok("Check in successfully done");
        assertEquals("26.1445", lastAttendance().get("Latitude").getAsString());
        // The record carries the signed-in mobile, which here is a different user from the first
        // test's.
        assertEquals("9123456780", lastAttendance().get("UserMobile").getAsString());
    }

    @Test
    public void pushMessageIsShownOnTheAppsChannel() {
        TestSupport.signIn("9876543210");
        Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up after the home screen has been set up, which is expected to
        // have created it.
        assertNotNull(nm.getNotificationChannel("MyNotification"));

        MyMessagingService service = Robolectric.setupService(MyMessagingService.class);
        // A message without a notification part posts nothing.
        service.onMessageReceived(new RemoteMessage(null));
        assertEquals(0, shadowOf(nm).size());
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Cashback credited", "Rs 50 added to your wallet")));
        // The notification is looked up under id 999, the id the service posts with. Its title and
        // text come straight from the message's notification part.
        Notification shown = shadowOf(nm).getNotification(999);
        assertEquals("MyNotification", shown.getChannelId());
        assertEquals("Cashback credited", shadowOf(shown).getContentTitle().toString());
        assertEquals("Rs 50 added to your wallet", shadowOf(shown).getContentText().toString());
    }
}
