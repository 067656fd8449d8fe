/*
 * Exercises Main's three buttons. The first shows a progress overlay, fills the bar during a wait
 * and then opens the steps screen. The third opens the download screen. The rate button opens the
 * store listing, falling back to the web page when the package manager knows only a browser for
 * it. JUnit makes a new test instance per method, so each test gets its own Main, created and
 * resumed through the field initializer.
 */
package com.fenraren.pixelmonmcpe;

import static com.fenraren.pixelmonmcpe.Screens.logged;
import static com.fenraren.pixelmonmcpe.Screens.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.fenraren.pixelmonmcpe.pages.DownloadModActivity;
import com.fenraren.pixelmonmcpe.pages.StepsActivity;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The same string builds both the intent the fake browser resolves and the expected result, so
     * the two can't drift apart.
     */
    private static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=com.fenraren.pixelmonmcpe";

    private final Main main = Robolectric.buildActivity(Main.class).setup().get();

    @Test
    public void buttonsOpenTheirScreensAfterTheWait() throws Exception {
        // Main's banner load is answered with a no-fill log during setup, so the log already holds
        // it before any click.
        assertTrue(logged("No fill for NativeExpressAdView"));
        View overlay = main.findViewById(R.id.constraintForProgress);
        CircularProgressBar bar = main.findViewById(R.id.cp);
        assertEquals(View.GONE, overlay.getVisibility());

        main.findViewById(R.id.button).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Three seconds of looper time fill the bar, but the screen change waits on a real-time
        // timer, hence nextStartedActivity afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(100f, bar.getProgress(), 0f);
        assertEquals(StepsActivity.class.getName(), nextStartedActivity(main).getComponent().getClassName());
        // Starting the next screen also hides the overlay and sets the bar back to 0.
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(0f, bar.getProgress(), 0f);

        // No idling is needed before this check, since nextStartedActivity sleeps and idles until
        // the start arrives.
        main.findViewById(R.id.button3).performClick();
        assertEquals(DownloadModActivity.class.getName(), nextStartedActivity(main).getComponent().getClassName());
    }

    @Test
    public void rateUsOpensTheStorePage() {
        main.findViewById(R.id.button2).performClick();
        // This passes with no app registered for market links because Robolectric, by default,
        // records started intents without checking that anything resolves them.
        assertEquals("market://details?id=com.fenraren.pixelmonmcpe", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsOpensTheWebPageWhenNoStoreAppTakesTheLink() {
        // A made-up browser entry that resolves only the web listing intent, so the market link
        // has no taker.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGE)), browser);
        // With checkActivities on, starting an intent nothing resolves throws
        // ActivityNotFoundException, as on a device without a store app; the market intent then
        // fails and Main must fall back to the web page.
        shadowOf(main.getApplication()).checkActivities(true);

        main.findViewById(R.id.button2).performClick();
        assertEquals(WEB_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
