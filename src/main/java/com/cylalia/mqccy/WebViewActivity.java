/*
 * Shows a web page in a WebView under a header with a back row and a title, both driven by the
 * launching Intent's "titleName" and "url" extras. onCreate sets the layout, the status bar and
 * the header, then enables JavaScript, loads the URL when one is given and installs BrowserClient
 * so that links open in the same view. The hardware back key steps back through page history first
 * and closes the screen once none is left.
 */
package com.cylalia.mqccy;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;

public class WebViewActivity extends Activity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView;
    public WebView webView;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; a missing
     * "titleName" extra gives null, which shows as empty text.
     */
    public final void initViews() {
        backLayout = findViewById(R.id.ll_back);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getIntent().getStringExtra("titleName"));
        backLayout.setOnClickListener(this);
    }

    /**
     * Both branches pass isLight to statusBarDarkFont, so true asks ImmersionBar for dark
     * status-bar icons, and fitsSystemWindows(true) keeps the content below the bar; a null
     * isLight throws NullPointerException when it is unboxed.
     */
    public void setStatusBar(Boolean isLight, Integer statusBarColor) {
        if (isLight) {
            ImmersionBar.with(this).statusBarDarkFont(isLight).fitsSystemWindows(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(isLight).fitsSystemWindows(true).init();
        }
    }

    @Override
    public void onClick(View v) {
        // onBackPressed does not pass through onKeyDown below, so this row closes the screen
        // instead of stepping back through page history.
        if (v.getId() == R.id.ll_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setStatusBar(true, R.color.white);
        initViews();


        webView = findViewById(R.id.wv_brower);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The extra is read twice; a missing or empty url leaves the WebView blank.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("url"))){//判断url是否有值
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
        webView.setWebViewClient(new BrowserClient());
    }

    //该类继承了WebViewClient，主要用于处理一些跳转、加载事件。
    public class BrowserClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into the same view and returning true keeps navigation inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    //网页能回退时返回上一个网页，而不是直接关闭这个界面。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //keyCode == KeyEvent.KEYCODE_BACK 为判断按下返回键
        //webview.canGoBack 为判断webview是否能回退一个网页
        if((keyCode == KeyEvent.KEYCODE_BACK)&&webView.canGoBack()){
            //webview 返回上一个网页
            webView.goBack();
            return true;
        }
        // Keys other than back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();//不能回退时按返回键直接关闭本页面
        return false;
    }
}
