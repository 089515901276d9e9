/*
 * Starts the app the way a phone launcher would, against the backend replacement, and prints the
 * text that the first screens show. It finds the launcher activity, builds it, and lets the main
 * looper run so that replies can arrive. It then walks the view tree and follows the intent that
 * screen started to the next screen, for at most three screens.
 */
package com.drabenia.lifeindia.app.example;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenia.lifeindia.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's example (not part of `mvn test`): starts the manifest's launcher activity as a phone
 * would, against the backend replacement, and prints what the first screens show.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(TestSupport.Runner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that answers the launcher intent is taken; if the manifest declares
        // none, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, PackageManager.MATCH_ALL).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls, launch).setup().get();
        // Stops after three screens, or earlier once a screen starts nothing.
        for (int i = 0; i < 3 && screen != null; i++) {
            for (int k = 0; k < 50; k++) { // let the replacement's replies arrive
                ShadowLooper.idleMainLooper();
                Thread.sleep(30);
            }
            // Also runs tasks posted up to four seconds ahead, such as delayed moves to the next
            // screen.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            print(screen);
            Intent next = TestSupport.nextIntent(screen);
            // The next screen is built from the class named in the started intent's component, so
            // an intent without a component would fail here.
            screen = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + " shows:");
        print(a.getWindow().getDecorView());
    }

    /**
     * An invisible view is skipped with its whole subtree, so text in hidden layouts is never
     * printed.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
