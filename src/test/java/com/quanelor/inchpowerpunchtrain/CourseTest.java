/*
 * Robolectric tests of the days list (LevelActivity), the parts list (PartActivity) and the lesson
 * screen (TrainContentActivity), run on the course data the app ships with. Each test first sets
 * the saved progress with Wait.progress, then builds a screen and checks the row status texts, the
 * intents it starts and the lesson's child views. The helpers render each row through the adapter
 * and read its status TextView, so the rows are checked as the adapter builds them.
 */
package com.quanelor.inchpowerpunchtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The days list, the parts list and the lesson, on the shipped course data. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /** The status text shown in row i of a list. */
    private static String status(ListView list, int i, int statusId) {
        // With no convertView the adapter must build a new row, so the text reflects the data at
        // the time of the call.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(statusId)).getText().toString();
    }

    private static String[] statuses(ListView list, int statusId) {
        String[] result = new String[list.getAdapter().getCount()];
        for (int i = 0; i < result.length; i++) {
            result[i] = status(list, i, statusId);
        }
        return result;
    }

    /**
     * Builds count copies of first and puts last in the final slot: repeat(finished, 5,
     * unfinished) gives four finished and one unfinished. count must be at least 1, or the last
     * assignment throws.
     */
    private static String[] repeat(String first, int count, String last) {
        String[] result = new String[count];
        Arrays.fill(result, first);
        result[count - 1] = last;
        return result;
    }

    @Test
    public void aNewUserSeesDayOneUnfinishedWithTheExplainingDialog() {
        // Progress at day 1 part 1 is the first-run state: a single unfinished row and the
        // explaining dialog.
        Wait.progress(1, 1);
        LevelActivity level = Robolectric.setupActivity(LevelActivity.class);
        ListView list = (ListView) level.findViewById(R.id.level_listview);
        String unfinished = level.getString(R.string.unfinish_str);
        assertEquals(Arrays.asList(unfinished), Arrays.asList(statuses(list, R.id.level_listview_item_status)));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Day 1 Introduction", ((TextView) row.findViewById(R.id.level_listview_item_coursename)).getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(level.getString(R.string.level_dlg_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void theDaysListMarksFinishedDaysAndAddsTheNextAfterProgress() {
        // Progress at day 5 lists five rows, days 1-4 finished and day 5 open. No dialog appears
        // here.
        Wait.progress(5, 1);
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.level_listview);
        String finished = controller.get().getString(R.string.finish_str);
        String unfinished = controller.get().getString(R.string.unfinish_str);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList(repeat(finished, 5, unfinished)), Arrays.asList(statuses(list, R.id.level_listview_item_status)));

        // Progress changes while the screen is paused, so the sixth row can only appear if the
        // list is rebuilt on resume.
        controller.pause();
        Wait.progress(6, 1);
        controller.resume();
        assertEquals(Arrays.asList(repeat(finished, 6, unfinished)), Arrays.asList(statuses(list, R.id.level_listview_item_status)));

        // Row position 5 is day 6, and COURSEDAY carries the 0-based position, 5.
        list.performItemClick(null, 5, 5);
        assertEquals(5, shadowOf(controller.get()).getNextStartedActivity().getIntExtra("COURSEDAY", -1));
    }

    @Test
    public void afterTheLastDayAllThirtyNineDaysAreFinished() {
        // Progress past the last day still lists only the 39 days in the course data, all
        // finished, so repeat gets the same string twice.
        Wait.progress(40, 1);
        LevelActivity level = Robolectric.setupActivity(LevelActivity.class);
        ListView list = (ListView) level.findViewById(R.id.level_listview);
        assertEquals(Arrays.asList(repeat(level.getString(R.string.finish_str), 39, level.getString(R.string.finish_str))),
                Arrays.asList(statuses(list, R.id.level_listview_item_status)));
    }

    @Test
    public void thePartsListRefusesAPartAheadAndMarksThePartDone() throws Exception {
        // Day 2 with part 2 next; row 1 opens day 2, whose three parts in the course data are
        // Relaxing, Stance and Fist.
        Wait.progress(2, 2);
        LevelActivity level = Robolectric.setupActivity(LevelActivity.class);
        ((ListView) level.findViewById(R.id.level_listview)).performItemClick(null, 1, 1);
        ActivityController<PartActivity> controller = Wait.follow(level, PartActivity.class);
        PartActivity part = controller.get();
        ListView list = (ListView) part.findViewById(R.id.part_listview);
        String finished = part.getString(R.string.finish_str);
        String unfinished = part.getString(R.string.unfinish_str);
        assertEquals(Arrays.asList(finished, unfinished, unfinished), Arrays.asList(statuses(list, R.id.part_listview_item_status)));

        // Part 3 is ahead of the next part, so a toast refuses it and nothing starts.
        list.performItemClick(null, 2, 2);
        assertEquals(part.getString(R.string.donot_inorder_str), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(part).getNextStartedActivity());

        list.performItemClick(null, 1, 1);
        Intent lesson = shadowOf(part).getNextStartedActivity();
        // PARTNO and COURSEDAY are both 0-based, so part 2 of day 2 is sent as 1 and 1.
        assertEquals(1, lesson.getIntExtra("PARTNO", -1));
        assertEquals(1, lesson.getIntExtra("COURSEDAY", -1));

        controller.pause();
        // Moving progress to part 3 while paused shows on resume as two finished parts.
        Wait.progress(2, 3);
        controller.resume();
        assertEquals(Arrays.asList(finished, finished, unfinished), Arrays.asList(statuses(list, R.id.part_listview_item_status)));
    }

    @Test
    public void aLessonShowsItsTextImageDemosAndTrainingButtons() throws Exception {
        // Day index 1, part 1 is day 2's Stance part: text, image, demos 1 and 2, and the button
        // row make five children.
        Wait.progress(2, 2);
        PartActivity part = Robolectric.buildActivity(PartActivity.class, new Intent().putExtra("COURSEDAY", 1)).setup().get();
        ((ListView) part.findViewById(R.id.part_listview)).performItemClick(null, 1, 1);
        TrainContentActivity activity = Wait.follow(part, TrainContentActivity.class).get();
        ViewGroup content = Wait.lesson(activity);
        assertEquals(5, content.getChildCount());
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("Stand with the feet"));
        assertNotNull(((BitmapDrawable) ((ImageView) content.getChildAt(1)).getDrawable()).getBitmap());
        assertEquals("1.gif", content.getChildAt(2).getTag());
        assertEquals("2.gif", content.getChildAt(3).getTag());
        ViewGroup buttons = (ViewGroup) content.getChildAt(4);
        assertEquals(View.VISIBLE, buttons.getChildAt(1).getVisibility());

        // The first button starts audio training (style 1) with the 300 s session, the demo names
        // joined by + and 150 s for each of the two sections.
        buttons.getChildAt(0).performClick();
        Intent train = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, train.getIntExtra("TRAINSTYLE", 0));
        assertEquals(300, train.getIntExtra("DURATION", 0));
        assertEquals("1.gif+2.gif", train.getStringExtra("DEMOURLS"));
        assertEquals(Arrays.asList(150, 150), train.getIntegerArrayListExtra("SECTIONTIMES"));
        buttons.getChildAt(1).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("TRAINSTYLE", 0));
    }

    @Test
    public void aLessonWithNoDemoHidesTheVideoButton() throws Exception {
        Wait.progress(2, 1);
        // Day 2's first part, Relaxing, has no demos, so the button row is child 2 and the video
        // button is GONE.
        TrainContentActivity activity = Wait.openLesson(1, 0);
        ViewGroup buttons = (ViewGroup) Wait.lesson(activity).getChildAt(2);
        assertEquals(activity.getString(R.string.start_audio_train_str), ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, buttons.getChildAt(1).getVisibility());
    }

    @Test
    public void openingDayOnesLessonCompletesDayOneAndTheSplashStillPasses() throws Exception {
        Wait.progress(1, 1);
        // Opening day 1's only lesson is enough to finish day 1: progress moves to day 2 part 1
        // and the counter read from STR to 2.
        TrainContentActivity activity = Wait.openLesson(0, 0);
        ViewGroup content = Wait.lesson(activity);
        // Day 1's lesson holds text, image and text, three children.
        assertEquals(3, content.getChildCount());
        assertEquals(2, GlobalParams.getDayCount(activity));
        assertEquals(1, GlobalParams.getPartCount(activity));
        assertEquals(2, new CounterGenerator(Wait.prefs().getString("STR", "")).getCounter());

        // With progress and STR both moved by the lesson, the splash still opens the ad screen
        // after 3 s and is not destroyed.
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        Wait.seconds(3);
        assertEquals(FullScreenAdActivity.class.getName(), Wait.started(welcome));
        assertFalse(welcome.isDestroyed());
    }
}
