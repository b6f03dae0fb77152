/*
 * Drives the app from its launcher activity inside Robolectric. Each screen is built from the
 * intent that started it and set up, then the main looper is idled in 100 ms steps until that
 * screen starts another activity, and the loop moves on to the new one. When a screen starts
 * nothing within 5 s of looper time, the walk stops and the labels of the visible Buttons in that
 * screen's window are printed, found by a depth-first walk of its view tree.
 */
package com.quanelor.inchpowerpunchtrain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start in its host, Robolectric: launches the manifest's launcher activity, follows
 * each screen it opens and prints the labels on the last one. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = null;
        while (intent != null) {
            // Only a screen that has finished itself is taken through pause, stop and destroy; one
            // that is still open is left as it is.
            if (screen != null && screen.get().isFinishing()) {
                screen.pause().stop().destroy();
            }
            screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            System.out.println("screen: " + screen.get().getClass().getSimpleName());
            intent = null;
            // At most 50 steps of 100 ms, so a screen that starts nothing within 5 s ends the loop
            // with intent still null.
            for (int i = 0; i < 50 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(screen.get()).getNextStartedActivity();
            }
        }
        printButtons(screen.get().getWindow().getDecorView());
    }

    private static void printButtons(View view) {
        // A hidden Button prints nothing. A ViewGroup is walked even when it is hidden itself, so
        // VISIBLE buttons inside it still print.
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            System.out.println("button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
