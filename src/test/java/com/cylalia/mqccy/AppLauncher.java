package com.cylalia.mqccy;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric against the game's-server stand-in, as the launcher would, and
 * prints what the screen and any open dialog show. Run it with the README's start command; the
 * plain test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends ServerTestBase {
    @Test
    public void launch() {
        GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        System.out.println(String.join("\n", texts(activity.getWindow().getDecorView())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            System.out.println(String.join("\n", texts(dialog.getWindow().getDecorView())));
        }
    }
}
