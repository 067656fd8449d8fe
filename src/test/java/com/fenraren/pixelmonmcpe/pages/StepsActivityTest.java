/*
 * Checks the steps screen: its steps text is visible and its banner load ran, and Up finishes it.
 * Its Download button shows the progress overlay, then, after the real-time wait, opens the
 * download screen and hides the overlay again.
 */
package com.fenraren.pixelmonmcpe.pages;

import static com.fenraren.pixelmonmcpe.Screens.logged;
import static com.fenraren.pixelmonmcpe.Screens.nextStartedActivity;
import static com.fenraren.pixelmonmcpe.Screens.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenraren.pixelmonmcpe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepsActivityTest {
    private final StepsActivity steps = Robolectric.buildActivity(StepsActivity.class).setup().get();

    @Test
    public void showsTheStepsAndLoadsTheBanner() {
        // isShown also requires every ancestor to be visible, so text inside a hidden container
        // would fail this.
        assertTrue(viewWithText(steps, TextView.class, R.string.steps).isShown());
        assertTrue(logged("No fill for NativeExpressAdView"));
    }

    @Test
    public void upClosesTheScreen() {
        assertTrue(shadowOf(steps).clickMenuItem(android.R.id.home));
        assertTrue(steps.isFinishing());
    }

    @Test
    public void downloadOpensTheDownloadScreenAfterTheWait() throws Exception {
        View overlay = steps.findViewById(R.id.constraintForProgress);
        viewWithText(steps, Button.class, R.string.download).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // nextStartedActivity sleeps and idles the main looper until the timer's start arrives;
        // the overlay is checked only after that.
        assertEquals(DownloadModActivity.class.getName(), nextStartedActivity(steps).getComponent().getClassName());
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
