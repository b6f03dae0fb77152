/*
 * Robolectric tests of MainActivity's menu and of SettingActivity. One test presses each menu
 * button in turn and checks what it opens: LevelActivity and SettingActivity by intent, a
 * declaration AlertDialog, the AboutDialog, and a share chooser that wraps a text intent. Another
 * checks that back finishes the activity only on a second press within two seconds. The last
 * checks that the sound button flips the saved sound switch and its icon, and that a new settings
 * screen starts from the saved value.
 */
package com.quanelor.inchpowerpunchtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void eachMenuButtonOpensItsScreenOrDialog() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.main_start_btn).performClick();
        assertEquals(LevelActivity.class.getName(), Wait.started(main));
        main.findViewById(R.id.main_setting_btn).performClick();
        assertEquals(SettingActivity.class.getName(), Wait.started(main));

        main.findViewById(R.id.main_declare_btn).performClick();
        AlertDialog declare = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(declare.isShowing());
        assertEquals(main.getString(R.string.declare_content), shadowOf(declare).getMessage().toString());
        // The declaration dialog is closed from its neutral button, and the looper is idled before
        // it is checked.
        declare.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Wait.seconds(1);
        assertFalse(declare.isShowing());

        main.findViewById(R.id.main_about_btn).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog && about.isShowing());
        // The about dialog's OK button dismisses it at once, with no idling needed.
        about.findViewById(R.id.about_dlg_ok_btn).performClick();
        assertFalse(about.isShowing());

        main.findViewById(R.id.main_share_btn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT; its subject and text come
        // from string resources.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first back press only shows the prompt toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.prompt_back_str), ShadowToast.getTextOfLatestToast());
        // Sleeping lets more than two seconds pass on the real clock as well as on the looper, so
        // the next press counts as a first press again.
        Thread.sleep(2100);
        Wait.seconds(3);
        // That press shows a second toast without finishing; a press straight after it finishes
        // the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSoundButtonFlipsTheSwitchAndItsImageAndTheSwitchIsKept() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        View sound = setting.findViewById(R.id.setting_sound_btn);
        // getCreatedFromResId names the drawable resource the background came from, so the icon is
        // checked by resource id.
        assertEquals(R.drawable.soundon, shadowOf(sound.getBackground()).getCreatedFromResId());
        sound.performClick();
        assertFalse(GlobalParams.getSoundSwitch(setting));
        assertEquals(R.drawable.soundoff, shadowOf(sound.getBackground()).getCreatedFromResId());

        // A second settings screen, built after the flip, starts with the off icon, so the switch
        // is read from storage when the screen opens.
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        sound = again.findViewById(R.id.setting_sound_btn);
        assertEquals(R.drawable.soundoff, shadowOf(sound.getBackground()).getCreatedFromResId());
        sound.performClick();
        assertTrue(GlobalParams.getSoundSwitch(again));
        again.findViewById(R.id.setting_back_btn).performClick();
        assertTrue(again.isFinishing());
    }
}
