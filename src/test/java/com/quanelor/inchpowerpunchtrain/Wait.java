package com.quanelor.inchpowerpunchtrain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test helpers: runs the main looper until a condition holds, follows the screens the app opens, and its preferences. */
final class Wait {
    private Wait() {
    }

    /** Idles the main looper in short steps, its clock advancing with it, for up to 20 s. */
    static boolean until(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time: each step takes at least 10 ms, so up to 2000 steps of
        // 100 ms can move the looper clock about 200 s.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked first, so one that already holds returns true without running
        // the looper.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Gives other threads real time to run between steps.
            Thread.sleep(10);
        }
        return true;
    }

    /** Runs the main looper's clock forward by the given seconds. */
    static void seconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The class name of the activity that the given one started last. */
    static String started(Activity activity) {
        // This consumes the intent, and with none started it throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the activity that the given one started last. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails before building anything if the last screen started is not of the given type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The same intent is passed on so the new activity gets its extras.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Opens the lesson of a 0-based day and part. */
    static TrainContentActivity openLesson(int day, int part) {
        return Robolectric.buildActivity(TrainContentActivity.class,
                new Intent().putExtra("COURSEDAY", day).putExtra("PARTNO", part)).setup().get();
    }

    /** Waits for a lesson to load and returns its content views. */
    static ViewGroup lesson(TrainContentActivity activity) throws Exception {
        final ScrollView scroll = (ScrollView) activity.findViewById(R.id.train_content_scroll_view);
        // A ScrollView holds at most one child, so a count of one means the content is in place.
        if (!until(() -> scroll.getChildCount() == 1)) {
            throw new AssertionError("the lesson did not load");
        }
        return (ViewGroup) scroll.getChildAt(0);
    }

    /** Takes every network of the phone down. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Reads a private field that the app keeps to itself. */
    static Object field(Object owner, String name) throws Exception {
        // Looks only at the runtime class itself, not its superclasses.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores the progress of a user on the given 1-based day and part. */
    static void progress(int day, int part) {
        CounterGenerator cg = new CounterGenerator("EACBkM");
        cg.addCounter(day - 1);
        // commit writes before returning, so an activity opened next reads these values.
        prefs().edit().putInt("DAYCOUNT", day).putInt("PARTCOUNT", part).putString("STR", cg.getCounterStr())
                .putBoolean("SOUNDSWITCH", true).putBoolean("SHOWTIPDLGSWITCH", true).commit();
    }
}
