/*
 * Exercises the first screen, GuideActivity, against the local GameServer that ServerTestBase
 * starts for each test. The consent dialog shown on first launch is checked three ways: accepting
 * stores that it was seen, declining exits the process with status 0, and its two links open
 * WebViewActivity. Login, which runs once device ids arrive, is checked next: success caches the
 * session and starts MainActivity, a failed login shows an alert whose OK closes the guide, and an
 * unreadable reply only shows a network error toast.
 */
package com.cylalia.mqccy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cylalia.mqccy.utils.GlobleCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends ServerTestBase {
    /**
     * Application context, used to read the stored first-view flag.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void consentShowsOncePerVersionAndAcceptStoresIt() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no stored consent, creating the guide shows the consent dialog at once.
        assertTrue(dialog.isShowing());
        assertEquals("服务协议和隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // tv_update is the accept button here; clicking it dismisses the dialog and clears the
        // first-view flag.
        dialog.findViewById(R.id.tv_update).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(CustomApplication.isFirstView(app));
        // No device id comes from the refused licence check, so the guide stays.
        assertFalse(guide.isFinishing());

        // After consent a second guide shows no new dialog, so the latest dialog is still the
        // first one.
        Robolectric.setupActivity(GuideActivity.class);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningExitsAndStoresNothing() {
        Robolectric.setupActivity(GuideActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Turning System.exit into an exception lets the test read the exit status without ending
        // the JVM; checkPermission is overridden empty so every other check passes.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.tv_cancle).performClick();
            // Reached only if the click returned without trying to exit.
            throw new AssertionError("exitApp did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so later tests run without the exit trap.
            System.setSecurityManager(previous);
        }
        // Declining leaves the first-view flag set, so the dialog is due again on the next launch.
        assertTrue(CustomApplication.isFirstView(app));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The content text must carry exactly two clickable spans, the agreement title then the
        // privacy title, in text order.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"《服务协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Each click must start WebViewActivity with the span's own text as titleName and some
            // url.
            links[i].onClick(content);
            Intent intent = shadowOf(guide).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("titleName"));
            assertNotNull(intent.getStringExtra("url"));
        }
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        // login sends this OAID and waits until the guide finishes or an alert shows.
        GuideActivity guide = login("oaid-1");
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        String sessionId = GlobleCache.getInst().getCacheSessionId();
        assertNotNull(sessionId);
        // The session id is cached on its own and inside the session model, and both must agree.
        assertEquals(sessionId, GlobleCache.getInst().getCacheSessionModel().getSessionId());
    }

    @Test
    public void refusedLoginShowsTheMessageAndOkCloses() throws Exception {
        // An empty OAID leads to a failed login, shown as an alert with a non-empty message.
        GuideActivity guide = login("");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).getMessage().toString().isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Finishing after OK is not checked at once; waitFor idles the looper until it happens.
        waitFor(guide::isFinishing);
    }

    @Test
    public void unreadableReplyShowsNetworkError() throws Exception {
        // A second server on a free port answers every path with HTML, a reply the client cannot
        // read.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        // Points the app at this server for the test; stopServer clears the property afterwards.
        System.setProperty("mqccy.server", "http://127.0.0.1:" + broken.getAddress().getPort());
        try {
            GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
            // Sets the id and calls requestOnlineLogin directly instead of going through
            // onIdsValid.
            guide.oaid = "oaid-2";
            guide.requestOnlineLogin();
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            // A network error leaves the guide open for another try.
            assertFalse(guide.isFinishing());
        } finally {
            broken.stop(0);
        }
    }
}
