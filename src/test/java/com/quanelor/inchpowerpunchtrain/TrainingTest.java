/*
 * Robolectric tests of DetailTrainActivity, opened from a lesson's audio or video button through
 * train. Audio tests wait for the loading dialog to close, then play seconds directly with tickTo
 * and check the progress wheel, the cues played through SoundPool, the background MediaPlayer and
 * the progress saved at the end. Video tests fetch the demo GIFs from the local ImageHost server,
 * then follow the sections as the elapsed seconds cross each section's start. Private fields such
 * as mElapse, mIsPause and mMediaPlayer are read by name through Wait.field.
 */
package com.quanelor.inchpowerpunchtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import imagehost.ImageHost;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;

/** Audio and video training sessions, opened from a lesson's training buttons. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    /**
     * Started only by the video tests. stopHost stops it after each test unless the test has
     * already stopped it and set it to null.
     */
    private HttpServer host;

    /**
     * Every MediaPlayer source gets a length of 4000 ms and no preparation delay, so the music
     * starts without real audio files.
     */
    @Before
    public void mediaHost() {
        // The host's media set-up: Robolectric's MediaPlayer plays any source it is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @After
    public void stopHost() {
        if (host != null) {
            host.stop(0);
        }
    }

    /** Opens the lesson of a 0-based day and part and presses its audio (1) or video (2) button. */
    private static ActivityController<DetailTrainActivity> train(int day, int part, int style) throws Exception {
        TrainContentActivity lesson = Wait.openLesson(day, part);
        ViewGroup content = Wait.lesson(lesson);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(style - 1).performClick();
        return Wait.follow(lesson, DetailTrainActivity.class);
    }

    private static Button start(DetailTrainActivity activity) {
        return (Button) activity.findViewById(R.id.detail_train_start_btn);
    }

    private static ShadowSoundPool sounds(DetailTrainActivity activity) throws Exception {
        // The shadow of mSoundPool records which raw resources were played, which the cue checks
        // rely on.
        return shadowOf((SoundPool) Wait.field(activity, "mSoundPool"));
    }

    /** Loads an audio session and waits until its sounds are ready. */
    private static DetailTrainActivity audio(int day, int part) throws Exception {
        final DetailTrainActivity activity = train(day, part, 1).get();
        final Dialog loading = ShadowDialog.getLatestDialog();
        // The activity shows a loading dialog while its sounds load, and its closing is taken as
        // the sounds being ready.
        assertTrue(Wait.until(() -> !loading.isShowing()));
        return activity;
    }

    /** Plays the seconds up to the given one as the timer would, after pausing the real timer. */
    private static void tickTo(DetailTrainActivity activity, int second) throws Exception {
        // Pausing first keeps the real timer from adding seconds of its own. doIncreaseElapseWork
        // is then called until mElapse reaches the target, running each second's cues and progress
        // as a timer tick would.
        if (!(Boolean) Wait.field(activity, "mIsPause")) {
            start(activity).performClick();
            Wait.seconds(1);
        }
        while ((Integer) Wait.field(activity, "mElapse") < second) {
            activity.doIncreaseElapseWork();
        }
    }

    @Test
    public void anAudioSessionRunsWithCuesAndMusicAndSavesTheNextPart() throws Exception {
        Wait.progress(2, 2);
        // Day 2's Stance part has a 300 s session, so each second is 360 / 300 = 1.2 degrees of
        // the wheel.
        final DetailTrainActivity activity = audio(1, 1);
        final ProgressWheel wheel = (ProgressWheel) activity.findViewById(R.id.audio_fragment_pw);
        start(activity).performClick();
        assertEquals(activity.getString(R.string.pause_train_str), start(activity).getText().toString());
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.readygo_en));
        assertTrue(((MediaPlayer) Wait.field(activity, "mMediaPlayer")).isPlaying());
        // The timer's first tick comes after 6 s
        assertTrue(Wait.until(() -> (Integer) Wait.field(wheel, "mProgress") > 0));

        // The second press pauses: its cue plays, the music stops and the label turns to resume.
        // The third press resumes.
        start(activity).performClick();
        assertEquals(activity.getString(R.string.resume_train_str), start(activity).getText().toString());
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.pausetrain_en));
        assertFalse(((MediaPlayer) Wait.field(activity, "mMediaPlayer")).isPlaying());
        start(activity).performClick();
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.resumetrain_en));
        assertEquals(activity.getString(R.string.pause_train_str), start(activity).getText().toString());

        // At 150 s, half of 300, the wheel reads 180 degrees. The four- and three-minute cues, due
        // at 60 s and 120 s, have played; the two-minute cue, due at 180 s, has not.
        tickTo(activity, 150);
        assertEquals(180, Wait.field(wheel, "mProgress"));
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.fourminleft_en));
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.threeminleft_en));
        assertFalse(sounds(activity).wasResourcePlayed(R.raw.twominleft_en));
        // At 300 s the wheel is full, the one-minute and time-over cues have played, and the
        // button is disabled with the stop label.
        tickTo(activity, 300);
        assertEquals(360, Wait.field(wheel, "mProgress"));
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.oneminleft_en));
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.timeover_en));
        assertFalse(start(activity).isEnabled());
        assertEquals(activity.getString(R.string.stop_train_str), start(activity).getText().toString());
        // The last tick leaves the UI thread at once; the closing cue and the music's end come 3 s later
        assertNotNull(Wait.field(activity, "mMediaPlayer"));
        Wait.seconds(3);
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.finishgood_en) || sounds(activity).wasResourcePlayed(R.raw.sogood_en)
                || sounds(activity).wasResourcePlayed(R.raw.wonderful_en));
        // After those 3 s one of three closing cues has played and the music player is released.
        // Progress moves to day 2 part 3, the part after the one just done.
        assertNull(Wait.field(activity, "mMediaPlayer"));
        assertEquals(2, GlobalParams.getDayCount(activity));
        assertEquals(3, GlobalParams.getPartCount(activity));
    }

    @Test
    public void withSoundOffNoCuePlaysAndTheDaysLastPartSavesTheNextDay() throws Exception {
        // Fist is day 2's last part. With sound off no cue plays and no music player is made, and
        // finishing moves progress to day 3 part 1 and the STR counter to 3.
        Wait.progress(2, 3);
        Wait.prefs().edit().putBoolean("SOUNDSWITCH", false).commit();
        DetailTrainActivity activity = audio(1, 2);
        start(activity).performClick();
        assertNull(Wait.field(activity, "mMediaPlayer"));
        tickTo(activity, 300);
        assertFalse(sounds(activity).wasResourcePlayed(R.raw.readygo_en));
        assertFalse(sounds(activity).wasResourcePlayed(R.raw.oneminleft_en));
        assertEquals(3, GlobalParams.getDayCount(activity));
        assertEquals(1, GlobalParams.getPartCount(activity));
        assertEquals(3, new CounterGenerator(Wait.prefs().getString("STR", "")).getCounter());
    }

    @Test
    public void finishingAnOlderPartSavesNothing() throws Exception {
        // Progress is already at day 3, so finishing day 2's first part changes nothing.
        Wait.progress(3, 1);
        DetailTrainActivity activity = audio(1, 0);
        start(activity).performClick();
        tickTo(activity, 300);
        assertEquals(3, GlobalParams.getDayCount(activity));
        assertEquals(1, GlobalParams.getPartCount(activity));
    }

    @Test
    public void aSessionOfFifteenMinutesOrMoreHasNoMusic() throws Exception {
        // Day 27's session is 300 + 25 * 24 = 900 s, fifteen minutes. The start cue plays, but no
        // music player is made.
        Wait.progress(27, 1);
        DetailTrainActivity activity = audio(26, 0);
        assertEquals(900, Wait.field(activity, "mDuration"));
        start(activity).performClick();
        assertTrue(sounds(activity).wasResourcePlayed(R.raw.readygo_en));
        assertNull(Wait.field(activity, "mMediaPlayer"));
    }

    @Test
    public void aVideoSessionFetchesItsAnimationsThenFollowsTheSections() throws Exception {
        // The host holds its answers until the percent is watched, so that none is missed
        final CountDownLatch watched = new CountDownLatch(1);
        host = ImageHost.start();
        host.removeContext("/");
        // The root handler is replaced by one that blocks on the latch and then hands the exchange
        // to a new ImageHost. An interrupt becomes an IOException, the only checked exception a
        // handler may throw.
        host.createContext("/", exchange -> {
            try {
                watched.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            new ImageHost().handle(exchange);
        });
        Wait.progress(2, 2);
        final DetailTrainActivity activity = train(1, 1, 2).get();
        final List<Integer> percents = new ArrayList<Integer>();
        ((TextView) activity.findViewById(R.id.video_train_fragment_percent_tv)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each percent text is parsed as a number after the % sign is removed. The checks
            // below need the values never to fall and to end at 100.
            public void afterTextChanged(Editable s) {
                percents.add(Integer.valueOf(s.toString().replace("%", "")));
            }
        });
        // Until the downloads finish, the start button is disabled and shows the loading label.
        assertEquals(activity.getString(R.string.loading_str), start(activity).getText().toString());
        assertFalse(start(activity).isEnabled());
        // Releasing the latch lets the host answer only now that the watcher is attached.
        watched.countDown();
        assertTrue(Wait.until(() -> start(activity).isEnabled()));
        for (int i = 1; i < percents.size(); i++) {
            assertTrue(percents.toString(), percents.get(i) >= percents.get(i - 1));
        }
        assertEquals(100, (int) percents.get(percents.size() - 1));
        // The two cached GIFs hold 1770721 bytes together: 880680 for 1.gif, leaving 890041 for
        // 2.gif.
        assertEquals(1770721, new File(activity.getFilesDir(), "demodir/1.gif").length() + new File(activity.getFilesDir(), "demodir/2.gif").length());
        TextView section = (TextView) activity.findViewById(R.id.video_train_fragment_sectionnum_tv);
        assertEquals("Section 1", section.getText().toString());
        assertEquals("2 sections in all", ((TextView) activity.findViewById(R.id.video_train_fragment_sectionsum_tv)).getText().toString());

        start(activity).performClick();
        GifDrawable first = (GifDrawable) activity.findViewById(R.id.video_train_fragment_gif_iv).getBackground();
        assertTrue(first.isRunning());
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.video_train_fragment_progress);
        // Sections are 150 s each. At 149 s the bar reads 149 and section 1 is still shown; at 150
        // s section 2 starts with a new, running GIF.
        tickTo(activity, 149);
        assertEquals(149, progress.getProgress());
        assertEquals("Section 1", section.getText().toString());
        tickTo(activity, 150);
        assertEquals("Section 2", section.getText().toString());
        GifDrawable second = (GifDrawable) activity.findViewById(R.id.video_train_fragment_gif_iv).getBackground();
        assertTrue(second != first && second.isRunning());
        // At 300 s the section text takes the colour 0xFF006C00, the animation stops and progress
        // moves to part 3.
        tickTo(activity, 300);
        assertEquals(0xFF006C00, section.getCurrentTextColor());
        assertFalse(second.isRunning());
        assertEquals(3, GlobalParams.getPartCount(activity));
    }

    @Test
    public void aSessionScreenMadeAgainKeepsItsSectionStartTimes() throws Exception {
        host = ImageHost.start();
        Wait.progress(31, 1);
        ActivityController<DetailTrainActivity> controller = train(30, 0, 2);
        // The first screen's downloads must finish before it is made again.
        assertTrue(Wait.until(() -> start(controller.get()).isEnabled()));
        // Day 31's first part has four sections of 249 s; a rotation makes the screen again
        final DetailTrainActivity activity = controller.recreate().get();
        assertTrue(Wait.until(() -> start(activity).isEnabled()));
        // The screen made again holds one content view in its frame, not one per creation.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.detail_train_content_frame)).getChildCount());
        start(activity).performClick();
        TextView section = (TextView) activity.findViewById(R.id.video_train_fragment_sectionnum_tv);
        // Sections start at 0, 249, 498 and 747 s, so 746 s is still section 3 and 747 s opens
        // section 4.
        tickTo(activity, 746);
        assertEquals("Section 3", section.getText().toString());
        tickTo(activity, 747);
        assertEquals("Section 4", section.getText().toString());
    }

    @Test
    public void cachedAnimationsAreNotFetchedAgainAndAMissingOneWithNoHostEndsTheSession() throws Exception {
        host = ImageHost.start();
        Wait.progress(2, 2);
        final DetailTrainActivity first = train(1, 1, 2).get();
        assertTrue(Wait.until(() -> start(first).isEnabled()));
        // The first session has cached both GIFs, so with the host stopped the next session still
        // becomes ready with no error toast.
        host.stop(0);
        host = null;

        final DetailTrainActivity again = train(1, 1, 2).get();
        assertTrue(Wait.until(() -> start(again).isEnabled()));
        assertNull(ShadowToast.getLatestToast());

        // With 2.gif deleted and no host, the session cannot fetch it; it shows the network error
        // toast and finishes.
        new File(again.getFilesDir(), "demodir/2.gif").delete();
        final DetailTrainActivity missing = train(1, 1, 2).get();
        assertTrue(Wait.until(() -> missing.isFinishing()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error_str), ShadowToast.getTextOfLatestToast());
    }
}
