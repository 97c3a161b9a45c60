/*
 * Checks a server for a newer Android build and, when one is found, shows a dialog whose button
 * opens the download link. checkUpdate posts a request, and its response callback parses the
 * result into updateInfo, then either shows the dialog directly or sends message 3 to handler,
 * which repeats the version decision and toasts on a manual check. A shared application timestamp
 * throttles automatic checks: showing a dialog sets it and isUpdateCheckDue reads it.
 * showUpdateDialog compares version parts, builds the dialog and wires its buttons, and forced
 * mode removes the cancel path.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.cylalia.mqccy.CustomApplication;
import com.cylalia.mqccy.R;
import com.cylalia.mqccy.model.UpdateVersionModel;
import com.cylalia.mqccy.result.JsonRequestResult;
import com.cylalia.mqccy.utils.HttpClientUtils;
import com.cylalia.mqccy.utils.NetWorkUtils;
import com.cylalia.mqccy.utils.ParseTimeUtil;
import com.cylalia.mqccy.utils.StringUtils;
import com.cylalia.mqccy.utils.UrlConstant;
import com.cylalia.mqccy.utils.UrlUtils;

import dialog.UpdateDialog;

import java.util.HashMap;

public class UpdateChecker {



    /**
     * Used for the network and version lookups, toasts, inflating the dialog layout and starting
     * the download view.
     */
    public Activity activity;

    /**
     * Default file name, rewritten on the message 3 path to carry the server version.
     */
    public String apkName = "cyplay.apk";
    /**
     * Set in showUpdateDialog and read when the update button is clicked, so the click uses the
     * value held at that moment.
     */
    public String downloadUrl;


    public NumberProgressBar progressBar;

    public Boolean checkingNow = false;
    /**
     * Stored on each checkUpdate call; when true, a check ignores the one-day throttle and reports
     * its outcome by toast.
     */
    public boolean manualCheck = false;
    /**
     * Filled from the app's version name in checkUpdate and again on message 3; showUpdateDialog
     * splits it on dots.
     */
    public String currentVersion = null;
    /**
     * Written by the response callback and read by the handler on message 3, so the handler sees
     * the last parsed result.
     */
    public UpdateVersionModel updateInfo;





    public int progress;// 当前进度


    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * checker; message 1 pushes progress to the bar, message 3 reruns the version decision.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 进度条更新
                    progressBar.setProgress(progress);
                    break;
                case 3:
                    // Nothing happens without parsed info, or on an automatic check while
                    // isUpdateCheckDue is false.
                    if (updateInfo != null && (manualCheck || isUpdateCheckDue())) {
                        currentVersion = CustomApplication.getVersionName(activity);
                        // An empty or missing server version counts as up to date.
                        if (!StringUtils.isEmpty(updateInfo.getAndroid_version())){
                            if (!currentVersion.equals(updateInfo.getAndroid_version())) {//当前版本信息和最新的版本信息不一致时，提示更新
                                // For example, server version 2.1.0 gives cyplay_2.1.0.apk.
                                apkName = "cyplay_"+updateInfo.getAndroid_version()+".apk";
                                // Stamping the time now makes isUpdateCheckDue false for a day, so
                                // automatic checks stay quiet after a dialog.
                                CustomApplication.getInstance().timestamp = ParseTimeUtil.getCurrentTimeInLong();
                                showUpdateDialog(updateInfo);
                            } else {
                                if (manualCheck) {
                                    Toast.makeText(activity,R.string.last_version,Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (manualCheck) {
                                Toast.makeText(activity,R.string.last_version,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            }
        }

    };

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(boolean manualCheck) {
        this.manualCheck = manualCheck;
        // Without a network nothing is requested and no toast appears, even on a manual check.
        if (NetWorkUtils.isNetWork(activity)) {
            String versionUrl;
            currentVersion = CustomApplication.getVersionName(activity);
            HttpClientUtils httpClientUtils = new HttpClientUtils();
            try {
                HashMap<String, String> map = new HashMap<>();
                versionUrl = UrlUtils.getFullUrl(UrlConstant.APP_UPDATE_CONFIG); // 获取Url
                // A failure while building or sending the request is told only on a manual check.
                httpClientUtils.postRequest(versionUrl, map);
            } catch (Exception e) {
                if (manualCheck) {
                    Toast.makeText(activity, "没有获取到更新信息", Toast.LENGTH_SHORT).show();
                }
            }
            // The callback decides the outcome: it parses the JSON, and only a result code equal
            // to 20000 goes on to the version decision.
            httpClientUtils.setOnGetData(new HttpClientUtils.OnGetResponseData() {
                @Override
                public void onGetData(String data) {
                    if (data != null) {
                        try {
                            JsonRequestResult requestResult = JsonRequestResult.toJsonRequestResult(data);
                            if (requestResult.getCode().equals(20000)) {
                                // The result object is bound to UpdateVersionModel; a null result
                                // gives a toast even on an automatic check.
                                updateInfo = requestResult.getResultObjBean(UpdateVersionModel.class);
                                if (updateInfo != null) {
                                    if (manualCheck || isUpdateCheckDue()) {
                                        // Only a non-null version that differs reaches the dialog
                                        // here; a match or a null version falls through to message
                                        // 3, whose handler toasts on a manual check.
                                        if (updateInfo.getAndroid_version() != null) {
                                            if (!currentVersion.equals(updateInfo.getAndroid_version())) {//当前版本信息和最新的版本信息不一致时，提示更新
                                                CustomApplication.getInstance().timestamp = ParseTimeUtil.getCurrentTimeInLong();
                                                showUpdateDialog(updateInfo);
                                                // Returning skips message 3, so the handler does not
                                                // show the dialog a second time.
                                                return;
                                            }
                                        }
                                    } else {
                                        if (manualCheck) {
                                            Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(activity, "没有获取到更新信息", Toast.LENGTH_SHORT).show();
                                }
                                // This is sent whenever the code matched and no dialog was shown
                                // above, even when updateInfo is null. The handler ignores that case.
                                handler.sendEmptyMessage(3);
                            } else {
                                if (manualCheck) {
                                    Toast.makeText(activity, "没有获取到更新信息", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // Parse or display failures are reported only on manual checks;
                            // automatic ones end without a message.
                            if (manualCheck) {
                                Toast.makeText(activity, "没有获取到更新信息", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * True when no check is stamped (timestamp 0, which forced updates also set) or more than
     * 24*60*60*1000 = 86,400,000 has passed since the stamp, a day when the clock is in
     * milliseconds.
     */
    public boolean isUpdateCheckDue() {
        long lastTime = CustomApplication.getInstance().timestamp;
        if (lastTime == 0 || ParseTimeUtil.getCurrentTimeInLong() - lastTime > 24 * 60 * 60 * 1000) {//大于一天
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the dialog unless the local version is newer; callers stamp the timestamp before
     * calling.
     */
    public final void showUpdateDialog(final UpdateVersionModel updateInfo) {
        try {
            String [] localVersionCodes = currentVersion.split("\\.");
            String [] serverVersionCodes = updateInfo.getAndroid_version().split("\\.");
            // Walks dot parts from the left and stops at the first difference: local 1.2.3 against
            // server 1.3.0 differs at index 1 with 2 < 3, so the loop breaks and the dialog shows;
            // local 2.0 against 1.9 returns at index 0; local 1.2 against 1.2.1 matches on every
            // local part and shows it.
            for(int i=0;i<localVersionCodes.length;i++){
                if(serverVersionCodes.length>=i){
                    if(Integer.valueOf(localVersionCodes[i]).intValue()!=Integer.valueOf(serverVersionCodes[i]).intValue()){
                        if(Integer.valueOf(localVersionCodes[i])>Integer.valueOf(serverVersionCodes[i])){//本地版本比服务器版本大，则不更新
                            return;
                        }else{
                            break;
                        }
                    }
                }
            }

            downloadUrl = updateInfo.getAndroid_download_url();
            final UpdateDialog dialog = new UpdateDialog(activity,R.style.MyDialogStyle);
            // Not cancelable, so back press and outside touches leave it open and only the buttons
            // close it.
            dialog.setCancelable(false);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_updata_version, null);
            dialog.setDialogView(dialogView);
            // Shown before its views are filled; the text and listeners below go onto the already
            // visible dialog.
            dialog.show();
            String mode = updateInfo.getAndroid_upgrade_mode();

            TextView tv_content = dialogView.findViewById(R.id.tv_content);
            // Turns literal backslash-n pairs from the server into line breaks, treats null
            // content as empty, and appends the current and new version numbers.
            tv_content.setText((updateInfo.getContent() == null ? "" : updateInfo.getContent().replace("\\n","\n"))+
                    "\n当前版本号："+currentVersion+
                    "\n更新版本号："+updateInfo.getAndroid_version());


            TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);
            View line = dialogView.findViewById(R.id.view_bg);

            // Mode 1 forces the update: the cancel button and its divider are hidden, and the
            // timestamp reset to 0 makes the next automatic check due at once.
            if (mode != null && "1".equals(mode)) {
                //强制更新
                CustomApplication.getInstance().timestamp = 0;
                tv_cancle.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                //普通更新
                tv_cancle.setVisibility(View.VISIBLE);
                // In normal mode cancel only dismisses; the timestamp set by the caller keeps
                // automatic checks quiet for a day.
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            View tv_sure = dialogView.findViewById(R.id.tv_update);
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Opens the link with ACTION_VIEW, leaving the download to whichever app
                    // handles the URL.
                    Uri uri = Uri.parse(downloadUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Any failure here, such as a non-numeric version part, is only printed, and the
            // dialog may not appear.
            e.printStackTrace();
        }
    }
}
