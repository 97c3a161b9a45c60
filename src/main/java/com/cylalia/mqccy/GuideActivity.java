/*
 * Startup screen that asks for privacy consent, gets the device OAID, logs in with it and then
 * opens the main screen. The first time for the current version it shows a consent dialog that
 * cannot be cancelled. Accepting stores the flag and continues; declining kills the process.
 * Continuing loads a certificate and asks DemoHelper for device ids, and the OAID callback stores
 * the id and posts 10004, which starts the login POST. The HTTP callback stores the session in
 * GlobleCache and posts 10003 to open MainActivity, or posts 10001 or 10002 to report an error.
 */
package com.cylalia.mqccy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.mqccy.model.SimpleSessionModel;
import com.cylalia.mqccy.result.JsonRequestResult;
import com.cylalia.mqccy.utils.CertUtil;
import com.cylalia.mqccy.utils.DemoHelper;
import com.cylalia.mqccy.utils.GlobleCache;
import com.cylalia.mqccy.utils.HttpClientUtils;
import com.cylalia.mqccy.utils.NetWorkUtils;
import com.cylalia.mqccy.utils.UrlConstant;
import com.cylalia.mqccy.utils.UrlUtils;

import widget.ContentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideActivity extends Activity implements DemoHelper.AppIdsUpdater {
    public ProgressDialog progressDialog;
    /**
     * Passed to DemoHelper when device ids are requested.
     */
    public String appIdentifier = "msaoaidsec";
    /**
     * Empty until onIdsValid delivers a map that holds an OAID; it is then sent as the login's
     * oaid parameter.
     */
    public String oaid = "";
    public SimpleSessionModel session = new SimpleSessionModel();
    /**
     * Handler created on the main thread while the activity is constructed, so every code below
     * runs on the UI thread. 10001 shows the server message, 10002 a network toast, 10003 opens
     * the main screen and 10004 starts the login.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 10001:
                    progressDialog.dismiss();
                    String message = msg.obj.toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(GuideActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(message);
                    builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming the error dialog closes this screen instead of retrying.
                            finish();
                        }
                    });
                    builder.create().show();
                    break;
                case 10002:
                    progressDialog.dismiss();
                    Toast.makeText(GuideActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                    break;
                case 10003:
                    progressDialog.dismiss();
                    startMainActivity();
                    break;
                case 10004:
                    // Does not touch the progress dialog, because requestOnlineLogin shows it
                    // itself.
                    requestOnlineLogin();
                    break;
            }
        }
    };

    public void applyImmersionBar(Boolean darkStatusBarFont, Integer barColor) {
        if (darkStatusBarFont) {
            ImmersionBar.with(this).statusBarDarkFont(darkStatusBarFont).fitsSystemWindows(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(darkStatusBarFont).fitsSystemWindows(true).init();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // showPrivacyDialog may request ids at once. Any resulting login runs only from a queued
        // handler message, which is handled after onCreate returns, so progressDialog exists by
        // then.
        applyImmersionBar(true, null);
        showPrivacyDialog();
        progressDialog = new ProgressDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void openWebView(String url, String titleName){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleName", titleName);
        startActivity(intent);
    }



    /**
     * Loads the PEM asset and hands it to CertUtil, then asks DemoHelper for device ids. The
     * result arrives through onIdsValid.
     */
    public final void requestDeviceIds(){
        CertUtil.getCertInfo(DemoHelper.loadPemFromAssetFile(this,"com.cymss.cyms.cert.pem"));
        DemoHelper demoHelper = new DemoHelper(this,appIdentifier);
        demoHelper.getDeviceIdsWithRequestPermission(this,true,false,false);
    }

    @Override
    public void onIdsValid(HashMap map) {
        // The ids callback may arrive off the UI thread, so storing is moved onto it.
        runOnUiThread(()->{
            storeOaid(map);
        });
    }

    private void storeOaid(HashMap map){
        // With a null map or no OAID key, nothing is posted and the login never starts.
        if(map == null){
            return;
        }
        if(map.containsKey("OAID")) {
            oaid = map.get("OAID").toString();
            handler.sendEmptyMessage(10004);
        }
    }

    /**
     * Posts oaid plus two fixed validation flags to the login URL when a network is available;
     * otherwise it posts 10002 at once.
     */
    public final void requestOnlineLogin(){
        if(NetWorkUtils.isNetWork(getBaseContext())){
            HttpClientUtils httpClientUtils = new HttpClientUtils();
            try{
                Map<String, String> params = new HashMap<>();
                params.put("oaid",oaid);
                params.put("vali_oaid","2");
                params.put("vali_ip","2");
                httpClientUtils.postRequest(UrlUtils.getFullUrl(UrlConstant.url_login), params);
                // The progress dialog is shown only after postRequest returns without throwing.
                progressDialog.setMessage("加载中...");
                progressDialog.show();
            }catch (Exception e){
                // A throw while sending takes the network-error path.
                handler.sendEmptyMessage(10002);
            }
            httpClientUtils.setOnGetData(new HttpClientUtils.OnGetResponseData() {
                @Override
                public void onGetData(String result) {
                    // A null response counts as a network failure and is handled right here,
                    // without the handler.
                    if(result == null){
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"网络异常",Toast.LENGTH_SHORT).show();
                    }else{
                        try{
                            JsonRequestResult requestResult = JsonRequestResult.toJsonRequestResult(result);
                            // Code 20000 means success. The data field is then stored as the
                            // session id, for example data "abc" becomes sessionId "abc".
                            if(requestResult.getCode().equals(20000)){
                                session = new SimpleSessionModel();
                                session.setSessionId(requestResult.getData().toString());
                                GlobleCache.getInst().storeSession(session);
                                handler.sendEmptyMessage(10003);
                            }else{
                                // Any other code forwards the server's message to the error
                                // dialog, which finishes this screen.
                                Message msg = new Message();
                                msg.what = 10001;
                                msg.obj = requestResult.getMessage();
                                handler.sendMessage(msg);
                            }
                        }catch (Exception e){
                            // Failures while parsing or reading the result, such as null data, are
                            // reported as network errors.
                            handler.sendEmptyMessage(10002);
                        }
                    }
                }
            });
        }else{
            handler.sendEmptyMessage(10002);
        }
    }


    public void showPrivacyDialog() {
        // After consent was given for this version name, it skips the dialog and goes straight to
        // the device ids.
        if (!CustomApplication.isFirstView(this)) {
            requestDeviceIds();
            return;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("    请你务必审慎阅读、充分理解”服务协议”和“隐私政策”各条款，包括但不限于:为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。你可阅读《服务协议》和《隐私政策》了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。");
        // The span offsets 89–95 and 96–102 are character indices into the text appended above.
        // They must be moved whenever that text changes, or the links will cover the wrong
        // characters.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GuideActivity.this.openWebView("http://www.site.example/yhxy.html", "《服务协议》");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Draws the link in the blue_light colour with no underline.
                textPaint.setColor(getResources().getColor(R.color.blue_light));
                textPaint.setUnderlineText(false);
            }
        }, 89, 95,
                0);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                GuideActivity.this.openWebView("http://www.site.example/ysxy.html", "《隐私政策》");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.blue_light));
                textPaint.setUnderlineText(false);
            }
        }, 96, 102,
                0);

        final ContentDialog dialog = new ContentDialog(this, R.style.MyDialogStyle);
        // Cannot be cancelled, so only the two buttons close it.
        dialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_text, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        tv_content.setText(spannable, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the ClickableSpans would not react to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setDialogView(dialogView);
        dialog.show();
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancle);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText("服务协议和隐私政策");
        tv_cancel.setVisibility(View.VISIBLE);
        tv_cancel.setText("暂不同意");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitApp kills the process, so the dismiss that follows is reached only if the
                // kill does not stop execution.
                GuideActivity.exitApp(GuideActivity.this);
                dialog.dismiss();
            }
        });
        TextView tv_commit = dialogView.findViewById(R.id.tv_update);
        tv_commit.setText("同意并接受");
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is persisted before the ids are requested, so the dialog is not shown
                // again for this version name.
                CustomApplication.setFirstView(false, GuideActivity.this);
                dialog.dismiss();
                GuideActivity.this.requestDeviceIds();
            }
        });
    }

    public final void startMainActivity(){
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack.
        finish();
    }

    /**
     * Finishes and removes every task of this app, then kills the process and calls System.exit as
     * a last step.
     */
    public static void exitApp(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            task.finishAndRemoveTask();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }
}
