package com.fenraren.pixelmonmcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/**
 * What the screen tests share: the app's waits run on java.util.Timer, in real time, and post
 * back to the main looper.
 */
public class Screens {
    /** Runs the main looper until the activity starts another one, for 20 s at the most. */
    public static Intent nextStartedActivity(Activity activity) throws InterruptedException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; next == null && i < 200; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The one view of the type that shows the string, as a user finds it on the screen. */
    public static View viewWithText(Activity activity, Class<? extends View> type, int stringId) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !type.isInstance(view));
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " views show " + activity.getString(stringId));
        }
        return found.get(0);
    }

    public static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }
}
