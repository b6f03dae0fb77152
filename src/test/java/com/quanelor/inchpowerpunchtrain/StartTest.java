/*
 * Robolectric tests of WelcomeActivity, the splash, and FullScreenAdActivity. They check the
 * preferences a first run writes and that about three seconds later the splash starts the ad
 * screen and finishes. They also check that an STR value not matching the day count keeps the app
 * on the splash, that a run on a new day updates CHECKDAYCOUNT and RUNDATE, and that the ad screen
 * with no ad goes on to MainActivity.
 */
package com.quanelor.inchpowerpunchtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.text.format.DateFormat;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash and the ad screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Today in the yyyyMMdd form the splash is expected to store as RUNDATE.
     */
    private final String today = DateFormat.format("yyyyMMdd", new Date()).toString();

    @Test
    public void firstRunStoresDefaultsAndOpensTheAdScreenAfterTheFade() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        SharedPreferences prefs = Wait.prefs();
        assertEquals(1, prefs.getInt("DAYCOUNT", 0));
        assertEquals(1, prefs.getInt("PARTCOUNT", 0));
        // STR is read back through CounterGenerator; a first run stores a counter of 1, like
        // DAYCOUNT.
        assertEquals(1, new CounterGenerator(prefs.getString("STR", "")).getCounter());
        assertEquals(1, prefs.getInt("CHECKDAYCOUNT", 0));
        assertEquals(today, prefs.getString("RUNDATE", ""));
        assertTrue(prefs.getBoolean("SOUNDSWITCH", false));
        assertTrue(prefs.getBoolean("SHOWTIPDLGSWITCH", false));

        Wait.seconds(3);
        assertEquals(FullScreenAdActivity.class.getName(), Wait.started(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aCounterStringThatDoesNotMatchTheDayCountKeepsTheSplash() {
        Wait.progress(3, 1);
        // An STR value set by hand that does not match DAYCOUNT 3 holds the splash: even after 5 s
        // no activity has been started.
        Wait.prefs().edit().putString("STR", "EACBkM").commit();
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        Wait.seconds(5);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void aRunOnANewDayRecordsTheCheckDayCountAndTheDate() {
        Wait.progress(3, 2);
        // A stored CHECKDAYCOUNT of 1 and an old RUNDATE make this a run on a new day.
        // CHECKDAYCOUNT becomes the day count, 3, RUNDATE becomes today, and PARTCOUNT stays 2.
        Wait.prefs().edit().putInt("CHECKDAYCOUNT", 1).putString("RUNDATE", "20000101").commit();
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(3, Wait.prefs().getInt("CHECKDAYCOUNT", 0));
        assertEquals(today, Wait.prefs().getString("RUNDATE", ""));
        assertEquals(2, Wait.prefs().getInt("PARTCOUNT", 0));
        Wait.seconds(3);
        assertEquals(FullScreenAdActivity.class.getName(), Wait.started(welcome));
    }

    @Test
    public void withNoAdTheAdScreenOpensTheMainMenu() {
        ActivityController<FullScreenAdActivity> ad = Robolectric.buildActivity(FullScreenAdActivity.class).setup();
        // With no ad to show, one second is enough for the ad screen to start MainActivity and
        // finish itself. The controller then takes it through to destroy.
        Wait.seconds(1);
        assertEquals(MainActivity.class.getName(), Wait.started(ad.get()));
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
    }
}
