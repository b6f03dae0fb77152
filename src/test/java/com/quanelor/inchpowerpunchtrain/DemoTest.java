/*
 * Robolectric tests of the demo tip dialog and of PlayDemoDlg, which fetches a GIF over HTTP,
 * saves it under the app's files as demodir/1.gif and shows it as a GifDrawable. ImageHost.start
 * runs a local HTTP server for these fetches, and stopHost stops it after each test. The tests
 * cover the first download with its percent text, reuse of a cached file of the right size, a new
 * fetch when the size is wrong, no network, a host that is not running, and the tip dialog's
 * cancel and do-not-show-again choices.
 */
package com.quanelor.inchpowerpunchtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import imagehost.ImageHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;

/** The tip dialog and the demo animation dialog, against the image host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    /**
     * Set by tests that start the host. A test that stops the host itself sets this to null, so
     * stopHost does not stop it a second time.
     */
    private HttpServer host;

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Where demo 1.gif is expected to be saved; tests check its length, its modification time and
     * whether it exists.
     */
    private final File cached = new File(app.getFilesDir(), "demodir/1.gif");

    @After
    public void stopHost() {
        if (host != null) {
            host.stop(0);
        }
    }

    private TrainContentActivity lesson() {
        Wait.progress(2, 2);
        return Wait.openLesson(1, 1);
    }

    /** Shows the demo dialog as the lesson does and waits until it shows a GIF or a toast. */
    private Dialog play(TrainContentActivity activity) throws Exception {
        // The demo dialog is shown directly, without the tip dialog first, and the dialog actually
        // shown is then looked up through ShadowDialog.
        new PlayDemoDlg(activity, "1.gif").show();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Either outcome ends the wait: a toast on failure or a GifDrawable background on success.
        // This lets the same helper serve the error tests.
        Wait.until(() -> ShadowToast.getLatestToast() != null
                || dialog.findViewById(R.id.playdemo_dlg_gif_iv).getBackground() instanceof GifDrawable);
        return dialog;
    }

    @Test
    public void theFirstViewDownloadsWithAPercentSavesAndShowsTheGif() throws Exception {
        host = ImageHost.start();
        TrainContentActivity activity = lesson();
        // Child 2 of day 2's Stance lesson is demo 1.gif. With the tip switch on, the click shows
        // the tip dialog first.
        Wait.lesson(activity).getChildAt(2).performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.seconds(1);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PlayDemoDlg);
        assertTrue(Wait.until(() -> dialog.findViewById(R.id.playdemo_dlg_gif_iv).getBackground() instanceof GifDrawable));
        GifDrawable gif = (GifDrawable) dialog.findViewById(R.id.playdemo_dlg_gif_iv).getBackground();
        // 80 by 60 pixels and 880680 bytes are what the host serves for 1.gif. The tip switch
        // stays on because its box was never ticked.
        assertEquals(80, gif.getIntrinsicWidth());
        assertEquals(60, gif.getIntrinsicHeight());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.playdemo_dlg_tv)).getText().toString());
        assertEquals(880680, cached.length());
        assertTrue(GlobalParams.getShowTipDlgSwitch(activity));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aCachedFileOfTheRightSizeIsShownWithoutARequestAndAWrongSizeIsFetchedAgain() throws Exception {
        host = ImageHost.start();
        TrainContentActivity activity = lesson();
        play(activity).dismiss();
        // With the host stopped, the next play can only succeed from the cached file, and the
        // unchanged modification time shows the file was not rewritten.
        host.stop(0);
        host = null;
        long saved = cached.lastModified();
        assertTrue(play(activity).findViewById(R.id.playdemo_dlg_gif_iv).getBackground() instanceof GifDrawable);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(saved, cached.lastModified());

        host = ImageHost.start();
        // A 10-byte file with the right name but the wrong size is replaced by a full new download
        // of 880680 bytes.
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[10]);
        out.close();
        assertTrue(play(activity).findViewById(R.id.playdemo_dlg_gif_iv).getBackground() instanceof GifDrawable);
        assertEquals(880680, cached.length());
    }

    @Test
    public void withNoNetworkTheDialogSaysSoAndFetchesNothing() throws Exception {
        host = ImageHost.start();
        // Offline, the dialog shows the no-network toast and creates no file, even though a host
        // is running.
        Wait.offline();
        play(lesson());
        assertEquals(app.getString(R.string.network_cant_use_str), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void anUnreachableHostGivesTheNetworkErrorAndSavesNothing() throws Exception {
        // With no host started the request cannot connect. This gives the network error toast
        // instead and leaves no file.
        play(lesson());
        assertEquals(app.getString(R.string.network_error_str), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void theTipDialogCancelsOrTurnsItselfOff() throws Exception {
        Wait.offline();
        TrainContentActivity activity = lesson();
        Wait.lesson(activity).getChildAt(2).performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel closes the tip without opening the demo.
        tip.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Wait.seconds(1);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PlayDemoDlg);

        // Child 3 is the second demo. Ticking the box before OK turns the tip switch off, so the
        // later click on child 2 opens the demo dialog directly.
        Wait.lesson(activity).getChildAt(3).performClick();
        tip = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) tip.findViewById(R.id.tip_prompt_dlg_checkbox)).setChecked(true);
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.seconds(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayDemoDlg);
        assertFalse(GlobalParams.getShowTipDlgSwitch(activity));

        ShadowDialog.getLatestDialog().dismiss();
        Wait.lesson(activity).getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayDemoDlg && ShadowDialog.getLatestDialog().isShowing());
    }
}
