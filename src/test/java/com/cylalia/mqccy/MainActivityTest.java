/*
 * Tests the home screen, MainActivity, and UpdateChecker against the local GameServer, whose
 * update map sets the version offered. home() logs in and builds the screen; awaitUpdateDialog
 * polls for an update dialog and updateDialogs counts every one Robolectric has seen shown. Play
 * must pass the loaded home data to PlayActivity, an automatic check offering a newer version must
 * show one dialog whose update button opens the download url, forced mode hides the cancel
 * controls, and a manual check either toasts that the app is current or opens a single dialog.
 */
package com.cylalia.mqccy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cylalia.mqccy.model.IndexModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.update.UpdateChecker;
import dialog.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    /** Logs in, then opens the home screen as the guide does. */
    private MainActivity home() throws InterruptedException {
        // The guide's started intent is taken off but not used; the home screen is built directly
        // instead.
        shadowOf(login("oaid-main")).getNextStartedActivity();
        return Robolectric.setupActivity(MainActivity.class);
    }

    private Dialog awaitUpdateDialog() throws InterruptedException {
        // The dialog follows a reply handled off the test thread, so the test polls until it is
        // the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return ShadowDialog.getLatestDialog();
    }

    private long updateDialogs() {
        // Counts every UpdateDialog ever shown, not only the open one, so a second prompt would be
        // caught.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).count();
    }

    @Test
    public void playLoadsHomeDataAndOpensTheGame() throws Exception {
        final MainActivity main = home();
        main.findViewById(R.id.tv_play).performClick();
        // The game starts only after home data arrives, so the test polls for the started intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        IndexModel home = (IndexModel) intent.getSerializableExtra("homeInfoData");
        // getTili in the passed home data must equal the server's starting power.
        assertEquals(Integer.valueOf(server.startPower), home.getMember().getTili());
        assertNotNull(home.getQuestion().getKeyword());
    }

    @Test
    public void newVersionPromptsOnceADayAndOpensTheDownload() throws Exception {
        // Offering 1.0.1 with a download url makes the automatic check on the home screen show the
        // prompt.
        server.update.put("android_version", "1.0.1");
        server.update.put("android_download_url", "http://127.0.0.1/cyplay.apk");
        MainActivity main = home();
        Dialog dialog = awaitUpdateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().endsWith("更新版本号：1.0.1"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancle).getVisibility());
        dialog.findViewById(R.id.tv_update).performClick();
        // The update button must start an activity whose data is exactly the download url.
        assertEquals("http://127.0.0.1/cyplay.apk", shadowOf(main).getNextStartedActivity().getDataString());

        // A second automatic check fetches the update info again but must not show another dialog.
        final UpdateChecker again = new UpdateChecker(main);
        again.checkUpdate(false);
        // Waiting for updateInfo makes sure the reply arrived before counting, so a late second
        // dialog is not missed.
        waitFor(() -> again.updateInfo != null);
        assertEquals(1, updateDialogs());
    }

    @Test
    public void forcedUpdateHasNoCancel() throws Exception {
        server.update.put("android_version", "1.0.1");
        // Upgrade mode 1 must hide both tv_cancle and view_bg.
        server.update.put("android_upgrade_mode", "1");
        home();
        Dialog dialog = awaitUpdateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancle).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_bg).getVisibility());
    }

    @Test
    public void manualCheckSaysCurrentVersionOrOpensOneDialog() throws Exception {
        MainActivity main = home();
        // true marks a manual check: with no newer version it toasts last_version and opens no
        // dialog.
        new UpdateChecker(main).checkUpdate(true);
        waitFor(() -> main.getString(R.string.last_version).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, updateDialogs());

        server.update.put("android_version", "1.0.1");
        // With no content entry the dialog must still open.
        server.update.remove("content");
        new UpdateChecker(main).checkUpdate(true);
        Dialog dialog = awaitUpdateDialog();
        // Idling once more lets any extra dialog from this check appear before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updateDialogs());
        dialog.findViewById(R.id.tv_update).performClick();
        // The update button opens whatever download url the server holds, read back from the same
        // map.
        assertEquals(server.update.get("android_download_url"), shadowOf(main).getNextStartedActivity().getDataString());
    }
}
