package com.quanelor.inchpowerpunchtrain;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: runs the main looper until a condition holds, and the app's preferences. */
final class Wait {
    private Wait() {
    }

    /** Idles the main looper in short steps, its clock advancing with it, for up to 20 s. */
    static boolean until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return true;
    }

    /** Runs the main looper's clock forward by the given seconds. */
    static void seconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores the progress of a user on the given 1-based day and part. */
    static void progress(int day, int part) {
        CounterGenerator cg = new CounterGenerator("EACBkM");
        cg.addCounter(day - 1);
        prefs().edit().putInt("DAYCOUNT", day).putInt("PARTCOUNT", part).putString("STR", cg.getCounterStr())
                .putBoolean("SOUNDSWITCH", true).putBoolean("SHOWTIPDLGSWITCH", true).commit();
    }
}
