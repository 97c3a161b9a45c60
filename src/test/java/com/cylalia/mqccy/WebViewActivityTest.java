/*
 * Drives WebViewActivity under Robolectric. open() launches it with url and titleName extras, and
 * the tests check four things: the title view, the first page loaded, that followed links load in
 * the same WebView, and how the back key and the back control either step back through history or
 * finish the activity.
 */
package com.cylalia.mqccy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/yhxy.html").putExtra("titleName", "《服务协议》");
        // setup() takes the activity through create, start and resume, so the title is set and the
        // first page is loaded before any test reads them.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageOpensWithTitleKeepsLinksAndStepsBack() {
        WebViewActivity activity = open();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("《服务协议》", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1/yhxy.html", web.getLastLoadedUrl());

        // True means the client handled the link itself, and the next assertion shows it did so by
        // loading the url into the same WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/ysxy.html"));
        assertEquals("http://127.0.0.1/ysxy.html", web.getLastLoadedUrl());

        // A key other than back must leave the page open.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());

        // The shadow's history is set by hand. With a page to return to, back calls goBack once
        // and the activity stays open; with none, back finishes it.
        web.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        web.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backControlCloses() {
        WebViewActivity activity = open();
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
