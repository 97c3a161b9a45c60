/*
 * Shows the home screen with one play button, starts an update check on creation, and on a tap
 * requests the home data. Each handled outcome of that request, including no network and an empty
 * reply, becomes a message code sent to resultHandler, which alone shows toasts or opens
 * PlayActivity, so that UI work runs on the handler's thread whichever thread delivers the reply.
 */
package com.cylalia.mqccy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.mqccy.model.IndexModel;
import com.cylalia.mqccy.result.JsonRequestResult;
import com.cylalia.mqccy.utils.HttpClientUtils;
import com.cylalia.mqccy.utils.NetWorkUtils;
import com.cylalia.mqccy.utils.UrlConstant;
import com.cylalia.mqccy.utils.UrlUtils;

import app.update.UpdateChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Home screen, opened after login. It checks for updates and starts a game with the home data.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    public TextView tvPlay;

    /**
     * Message codes: 10001 toasts the server message, 10002 toasts a network error, 10003 opens
     * PlayActivity with the home data.
     */
    public Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001://加载首页信息失败
                    Toast.makeText(MainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 10002://网络异常
                    Toast.makeText(MainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case 10003://加载数据成功
                    Intent intent = new Intent(MainActivity.this, PlayActivity.class);
                    // The home data travels as an extra under homeInfoData, the key the next
                    // screen has to read it by.
                    intent.putExtra("homeInfoData", (IndexModel) msg.obj);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init();
        tvPlay = findViewById(R.id.tv_play);
        tvPlay.setOnClickListener(this);
        new UpdateChecker(this).checkUpdate(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_play) {
            loadHomeData();
        }
    }

    /**
     * 加载首页数据
     */
    public final void loadHomeData() {
        // Without a connected network no request is made and the network-error toast shows at
        // once.
        if (NetWorkUtils.isNetWork(getBaseContext())) {
            HttpClientUtils httpClientUtils = new HttpClientUtils();
            Map<String, String> map = new HashMap<String, String>();
            map.put("get_question", "1");
            httpClientUtils.postRequest(UrlUtils.getFullUrl(UrlConstant.url_get_home_full_data), map);
            httpClientUtils.setOnGetData(new HttpClientUtils.OnGetResponseData() {
                @Override
                public void onGetData(String getHttpData) {
                    // A null reply is reported with the same network-error code as no connection.
                    if (getHttpData == null) {
                        resultHandler.sendEmptyMessage(10002);
                        return;
                    }
                    JsonRequestResult jsonRequestResult = JsonRequestResult.toJsonRequestResult(getHttpData);
                    Message message = new Message();
                    // Only code 20000 counts as success and carries the IndexModel; any other code
                    // carries the server's message text for the 10001 toast.
                    if (jsonRequestResult.getCode().equals(20000)) {
                        message.what = 10003;
                        message.obj = jsonRequestResult.getResultObjBean(IndexModel.class);
                    } else {
                        message.what = 10001;
                        message.obj = jsonRequestResult.getMessage();
                    }
                    resultHandler.sendMessage(message);
                }
            });
        } else {
            resultHandler.sendEmptyMessage(10002);
        }
    }
}
