package com.cylalia.mqccy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/**
 * Runs each test against a fresh game's-server stand-in on 127.0.0.1, named by the mqccy.server
 * setting.
 */
public abstract class ServerTestBase {
    public GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
        System.setProperty("mqccy.server", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("mqccy.server");
    }

    /**
     * Logs in as the guide does once the device ids arrive; the guide finishes on success.
     */
    public static GuideActivity login(String oaid) throws InterruptedException {
        CustomApplication.setFirstView(false, RuntimeEnvironment.getApplication());
        final GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        HashMap<String, String> ids = new HashMap<>();
        ids.put("OAID", oaid);
        guide.onIdsValid(ids);
        waitFor(() -> guide.isFinishing() || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return guide;
    }

    /**
     * Idles the main looper until the condition holds, so replies from other threads are handled.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The texts of the visible text views under view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
