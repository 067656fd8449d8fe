/*
 * Boots the app under Robolectric and follows the launcher path through it. The path runs from the
 * Application class and its analytics activation to the activity the manifest marks as launcher.
 * From there the splash progress bar fills over the wait, the interstitial load fails, and the
 * splash hands off to Main. Lines logged by the analytics and ad classes are how the test sees
 * each of those steps happen.
 */
package com.fenraren.pixelmonmcpe;

import static com.fenraren.pixelmonmcpe.Screens.logged;
import static com.fenraren.pixelmonmcpe.Screens.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start: what the launcher opens, from the manifest, on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsSplashThenOpensHome() throws Exception {
        // RuntimeEnvironment gives the application that Robolectric built from the manifest, so
        // this checks which Application subclass the manifest names.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppMetricaYandex);
        // The activation line carries the configured key, so this checks the key the app passes as
        // well as that activation ran at all.
        assertTrue(logged("Activated with API key YOUR_APPMETRICA_API_KEY"));

        // The splash class is never named here; it comes from the launcher intent, so the test
        // follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(logged("Resumed " + splash.getClass().getName()));

        CircularProgressBar bar = splash.findViewById(R.id.cp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(100f, bar.getProgress(), 0f);
        assertTrue(logged("No fill for " + app.getString(R.string.ad_id_interstitial)));
        // Nothing has started yet even after ten seconds of looper time, because the app's waits
        // run on real-time timers that only then post to the main looper; nextStartedActivity
        // below sleeps and idles until the start arrives.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Intent home = nextStartedActivity(splash);
        assertEquals(Main.class.getName(), home.getComponent().getClassName());
        // The splash finishes itself as it opens Main, so it does not stay on the back stack.
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(Main.class, home).setup();
        assertTrue(logged("Resumed " + Main.class.getName()));
    }
}
