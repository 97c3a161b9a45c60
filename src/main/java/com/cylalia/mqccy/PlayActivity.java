/*
 * Runs a quiz screen that shows a four-character puzzle with one character hidden and four answers
 * to choose from. Each network call uses an HttpClientUtils callback that wraps the outcome in a
 * Message with an integer code and sends it to resultHandler, which updates the views.
 * rewardHandler does the same for rewarded-video events and for the one-second countdown. Home
 * data (member counters, current question, system settings, tasks and exchange rules) comes either
 * from the launching Intent or from loadHomeData and is kept in homeData, which the result dialog,
 * the reward amounts and both center dialogs read. A correct answer reloads home data, opens the
 * reward dialog and fetches the next question. Depending on switches in the settings, the reward
 * can be claimed plainly, doubled without an ad, or doubled after a rewarded video.
 */
package com.cylalia.mqccy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.mqccy.model.IndexModel;
import com.cylalia.mqccy.model.SimpleMemberModel;
import com.cylalia.mqccy.model.SimpleQuestionModel;
import com.cylalia.mqccy.result.JsonRequestResult;
import com.cylalia.mqccy.utils.HttpClientUtils;
import com.cylalia.mqccy.utils.NetWorkUtils;
import com.cylalia.mqccy.utils.ToastCustom;
import com.cylalia.mqccy.utils.ToastWithIcon;
import com.cylalia.mqccy.utils.UrlConstant;
import com.cylalia.mqccy.utils.UrlUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import dialogs.CommonDialog;
import dialogs.ExchangeCenterDialog;
import dialogs.TreasureCenterDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlayActivity extends Activity implements View.OnClickListener{
    public LinearLayout llBack;

    /**
     * These open the exchange and treasure center dialogs through onClick.
     */
    public LinearLayout llExchangeCenter;
    public LinearLayout llTreasureCenter;

    public TextView tvPlayTitle;
    /**
     * Shows the member's tili value, and tvIntelligence shows zhilizhi. Both are refreshed from
     * home data (10003) and from an exchange result (10010).
     */
    public TextView tvPowerCount;
    public TextView tvIntelligence;

    /**
     * Each shows one character of the keyword, with the hidden position replaced by a question
     * mark in showQuestion.
     */
    public TextView tvPlayQuestionKey1;
    public TextView tvPlayQuestionKey2;
    public TextView tvPlayQuestionKey3;
    public TextView tvPlayQuestionKey4;

    /**
     * Answer buttons. Their order 0 to 3 is the answer_index sent to the server, and the 10005
     * branch paints the tapped one with the error background.
     */
    public TextView tvAnswer1;
    public TextView tvAnswer2;
    public TextView tvAnswer3;
    public TextView tvAnswer4;

    /**
     * bannerView is created in loadBannerAd and only added to bannerAdContainer once it has loaded
     * and is ready. onDestroy destroys it and clears the field.
     */
    public WMBannerView bannerView;
    public ViewGroup bannerAdContainer;
    /**
     * Created on the first loadRewardAd call and reused after that; its listener is set again on
     * every onResume.
     */
    public WMRewardAd mRewardAd;
    /**
     * Created in initViews before anything can dismiss it. Only exchangePower shows it, but
     * several result branches dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * java.util.Timer runs its tasks on its own background thread, so the task only posts message
     * 2 and the decrement happens on the handler's thread. onDestroy cancels the timer.
     */
    public Timer timer = new Timer();
    public TimerTask task = null;

    /**
     * Member id taken from home data in the 10003 branch. It is passed to the treasure and
     * exchange dialogs and to ad requests as user_id.
     */
    public String userId = "";

    /**
     * Replaced by the 10003 branch with the home data's question and by loadQuestion's callback;
     * submitAnswer sends its id.
     */
    public SimpleQuestionModel currentQuestion = null;
    /**
     * Index 0 to 3 of the tapped answer. onClick sets it right before submitAnswer, and it is read
     * again when a wrong-answer message arrives to find the button to mark.
     */
    public Integer answerIndex = null;

    /**
     * Null until the first 10003 message. The result dialog, the reward amounts, the cooldown
     * length and both center dialogs read it.
     */
    public IndexModel homeData = null;

    /**
     * Set by a successful sendDoubleReward reply. The shown counters come instead from the home
     * data reload that follows.
     */
    public SimpleMemberModel member = null;

    /**
     * Seconds left before another rewarded video may be watched. 0 means no countdown has started
     * yet. It is set to gg_time just before a video is shown, counts down once per second after
     * the video closes, and goes back to gg_time when it reaches zero.
     */
    public int secondTime = 0;

    /**
     * Handles rewarded-video events and countdown ticks. It is created during field initialisation
     * on the main thread, so the no-argument Handler constructor binds it to the main looper; ad
     * callbacks and the timer thread post here to get work onto the UI thread.
     */
    public Handler rewardHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent from onVideoRewarded: the server is asked to credit the doubled reward.
                case 1:
                    //发送翻倍奖励
                    sendDoubleReward(1);
                    break;
                // One tick per second from the timer task. Example with gg_time 30: the double
                // button sets secondTime to 30, and ticks bring it to 29, 28 and so on. At 0 the
                // task is cancelled and secondTime is set back to 30, which passes the double
                // button's secondTime < gg_time check again.
                case 2:
                    secondTime--;
                    if (secondTime <= 0) {
                        task.cancel();
                        if (homeData != null)
                            secondTime = homeData.getSys_setting().getGg_time();
                    }
                    break;
                // Sent from onVideoAdClosed. It shows the doubled amount, e.g. rewards_zhili_count
                // 10 shows +20. This amount is computed locally; the server credit is requested
                // separately in case 1.
                case 3:
                    showRewardDialog(homeData.getSys_setting().getRewards_zhili_count() * 2);
                    break;
            }
        }

    };

    /**
     * Receives every network outcome as a Message code and performs the matching UI update on the
     * thread it was created on. Messages run one at a time, so a reply that arrives while a branch
     * is running waits until that branch returns.
     */
    public Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Home data could not be loaded. The server message is shown in a dialog whose
                // only button closes this screen.
                case 10001://加载首页信息失败
                    progressDialog.dismiss();
                    String message = msg.obj.toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(message);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    break;
                // Network or parse failure. Dismissing the progress dialog here also ends the wait
                // started by exchangePower.
                case 10002://网络异常
                    progressDialog.dismiss();
                    Toast.makeText(PlayActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                // Fills the counters and the level title from home data. The level shown is
                // topic_index + 1, so topic_index 0 displays as level 1.
                case 10003://加载数据成功
                    progressDialog.dismiss();
                    homeData = (IndexModel) msg.obj;
                    if (homeData != null) {
                        tvPowerCount.setText(homeData.getMember().getTili() + "");
                        tvIntelligence.setText(homeData.getMember().getZhilizhi() + "");
                        tvPlayTitle.setText("第 " + (homeData.getMember().getTopic_index() + 1) + " 关");
                        userId = homeData.getMember().getId();
                        currentQuestion = homeData.getQuestion();
                    }
                    showQuestion(currentQuestion);
                    break;
                // Correct answer. The result dialog is built now from the homeData already held,
                // because the reload started just before can only deliver its 10003 message after
                // this branch returns. The next question is requested at the same time, and both
                // replies update the shown question.
                case 10004://验证答案正确
                    loadHomeData();
                    showQuestionResultDialog();
                    loadQuestion();
                    break;
                // Wrong answer: only the tapped button gets the error background. showQuestion
                // resets all four when the next question is shown.
                case 10005://验证答案错误
                    ToastWithIcon.getInstance(PlayActivity.this).show(msg.obj.toString(), 1000);
                    if (answerIndex == 0) {
                        tvAnswer1.setBackground(getResources().getDrawable(R.drawable.bg_play_question_answer_error));
                    } else if (answerIndex == 1) {
                        tvAnswer2.setBackground(getResources().getDrawable(R.drawable.bg_play_question_answer_error));
                    } else if (answerIndex == 2) {
                        tvAnswer3.setBackground(getResources().getDrawable(R.drawable.bg_play_question_answer_error));
                    } else if (answerIndex == 3) {
                        tvAnswer4.setBackground(getResources().getDrawable(R.drawable.bg_play_question_answer_error));
                    }
                    break;
                // Any answer-validation code other than 20000 or -3 ends here and only shows the
                // server message.
                case 10005001:
                    ToastWithIcon.getInstance(PlayActivity.this).show(msg.obj.toString(), 1000);
                    break;
                case 10006://加载题目成功
                    showQuestion(currentQuestion);
                    break;
                // Sent after a successful reward credit, so the counters are refreshed by a full
                // home data reload.
                case 10008:
                    loadHomeData();
                    break;


                // Exchange succeeded. The counters are taken straight from the returned member
                // instead of reloading home data.
                case 10010:
                    progressDialog.dismiss();
                    SimpleMemberModel model = (SimpleMemberModel) msg.obj;
                    tvPowerCount.setText(model.getTili() + "");
                    tvIntelligence.setText(model.getZhilizhi() + "");
                    Toast.makeText(PlayActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                    break;
                // Shared failure path for question loading, reward claiming and exchange: it
                // dismisses the progress dialog and shows the server message.
                case 10007://加载题目失败
                case 10009://领取奖励失败
                case 10011:
                    progressDialog.dismiss();
                    String message2 = msg.obj.toString();
                    Toast.makeText(PlayActivity.this, message2, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 请求 Banner 广告
     */
    public final void loadBannerAd() {
        // Builds a new banner view on each call and requests an ad, passing userId both as the
        // request's user id and in the options map.
        bannerView = new WMBannerView(this);
        bannerView.setAdListener(new WMBannerAdListener() {
            @Override
            public void onAdLoadError(WindMillError error, String placementId) {
                Log.d("AdDebug", "------onAdLoadError------" + error.toString() + ":" + placementId);
            }

            @Override
            public void onAdLoadSuccess(String placementId) {
                Log.d("AdDebug", "------onAdLoadSuccess------" + placementId);
                // The view is attached only after a successful load and when it reports ready.
                // removeAllViews first keeps the container at a single child.
                if (bannerView != null && bannerView.isReady()) {
                    if (bannerAdContainer != null) {
                        bannerAdContainer.removeAllViews();
                        bannerAdContainer.addView(bannerView);
                    }
                }
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d("AdDebug", "------onAdClosed------" + adInfo.getPlacementId());
                // Closing the banner empties the container; the view itself is kept until
                // onDestroy.
                if (bannerAdContainer != null) {
                    bannerAdContainer.removeAllViews();
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Log.d("AdDebug", "------onAdClicked------" + adInfo.getPlacementId());
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                Log.d("AdDebug", "------onAdShown------" + adInfo.getPlacementId());
            }

            @Override
            public void onAdAutoRefreshFail(WindMillError error, String placementId) {
                Log.d("AdDebug", "------onAdAutoRefreshFail------" + error.toString() + ":" + placementId);
            }

            @Override
            public void onAdAutoRefreshed(AdInfo adInfo) {
                Log.d("AdDebug", "------onAdAutoRefreshed------" + adInfo.getPlacementId());
            }
        });

        bannerView.setAutoAnimation(true);

        Map<String, Object> options = new HashMap<>();
        options.put("user_id", userId);

        WMBannerAdRequest wmBannerAdRequest = new WMBannerAdRequest("YOUR_BANNER_PLACEMENT_ID", userId, options);
        bannerView.loadAd(wmBannerAdRequest);
    }

    /**
     * 加载激励视频广告
     */
    public final void loadRewardAd() {
        Map<String, Object> options = new HashMap<>();
        options.put("user_id", userId);

        // The ad object and its request, including userId, are fixed on the first call. Later
        // calls reuse them and only set the listener and load again.
        if (mRewardAd == null) {
            WMRewardAdRequest wmrequest = new WMRewardAdRequest("YOUR_REWARD_PLACEMENT_ID", userId, options);
            mRewardAd = new WMRewardAd(PlayActivity.this, wmrequest);
        }

        // 设置激励视频广告监听事件
        mRewardAd.setRewardedAdListener(new WMRewardAdListener() {

            // Credit is requested by posting message 1, so sendDoubleReward runs on
            // rewardHandler's thread rather than on the callback's thread.
            @Override
            public void onVideoRewarded(final AdInfo adInfo, final WMRewardInfo info) {
                Log.d("AdDebug", "------onVideoRewarded------" + info.toString() + ":" + adInfo.getPlacementId());

                rewardHandler.sendEmptyMessage(1);
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                Log.d("AdDebug", "------onVideoAdClicked------" + adInfo.getPlacementId());
            }

            // Closing the video starts the cooldown countdown and then shows the doubled-reward
            // dialog.
            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.d("AdDebug", "------onVideoAdClosed------" + adInfo.getPlacementId());

                // A new TimerTask is built each time because a java.util.TimerTask that has been
                // cancelled cannot be scheduled again.
                task = new TimerTask() {
                    public void run() {
                        rewardHandler.sendEmptyMessage(2);
                    }
                };

                // Runs immediately and then every 1000 ms. Each run only posts message 2, so
                // secondTime changes on the handler's thread.
                timer.schedule(task, 0, 1000);

                rewardHandler.sendEmptyMessage(3);
            }


            @Override
            public void onVideoAdPlayError(WindMillError error, String s) {
                Log.d("AdDebug", "------onVideoAdPlayError------" + error.toString() + ":" + s);
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                Log.d("AdDebug", "------onVideoAdLoadError------" + error.toString() + ":" + placementId);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.d("AdDebug", "------onVideoAdPlayStart------" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                Log.d("AdDebug", "------onVideoAdPlayEnd------" + adInfo.getPlacementId());
            }

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d("AdDebug", "------onVideoAdLoadSuccess------" + placementId);
            }
        });

        // 直接加载广告
        mRewardAd.loadAd();

    }

    /**
     * 发送奖励
     */
    public final void sendDoubleReward(int doubleRewards) {
        // Asks the server to credit the answer reward: double_rewards is 1 for the doubled amount
        // and 0 for the plain amount. Without a network nothing is sent and nothing is reported.
        if (NetWorkUtils.isNetWork(getBaseContext())) {
            HttpClientUtils httpClientUtils = new HttpClientUtils();
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("double_rewards", doubleRewards + "");
                httpClientUtils.postRequest(UrlUtils.getFullUrl(UrlConstant.url_send_award), map);

            } catch (Exception e) {
            }

            // The reply callback is registered on the same HttpClientUtils instance that sent the
            // request.
            httpClientUtils.setOnGetData(new HttpClientUtils.OnGetResponseData() {
                @Override
                public void onGetData(String getHttpData) {
                    if (getHttpData == null) {
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JsonRequestResult jsonRequestResult = JsonRequestResult.toJsonRequestResult(getHttpData);
                            // Code 20000 stores the returned member and triggers a home data
                            // reload via 10008. Any other code goes to the shared failure branch
                            // 10009, and a parse exception maps to 10002.
                            if (jsonRequestResult.getCode().equals(20000)) {
                                member = jsonRequestResult.getResultObjBean(SimpleMemberModel.class);

                                //发送加载数据是否成功的消息
                                Message message = new Message();
                                message.what = 10008;
                                resultHandler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 10009;
                                message.obj = jsonRequestResult.getMessage();
                                resultHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            resultHandler.sendEmptyMessage(10002);
                        }
                    }
                }
            });
        }

    }


    /**
     * 设置状态栏
     */
    public void setStatusBar(Boolean darkFont, Integer barColor) {
        // Sets dark or light status-bar text from darkFont and enables fitsSystemWindows so the
        // layout stays clear of the status bar. init() applies the ImmersionBar settings.
        if (darkFont) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(darkFont)
                    .fitsSystemWindows(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(darkFont)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    /**
     * 显示领取结果弹窗
     *
     * @param lingquCount
     */
    public final void showRewardDialog(int lingquCount) {
        // Non-cancelable dialog showing the credited amount as a plus sign followed by
        // lingquCount, e.g. 20 shows +20. Only the close text dismisses it.
        final CommonDialog dialog = new CommonDialog(PlayActivity.this, R.style.MyDialogStyle);
        dialog.setCancelable(false);

        // Inflate 布局
        View view = getLayoutInflater().inflate(R.layout.dialog_lingqu_result, null);

        //获取控件
        TextView tvLingquCount = view.findViewById(R.id.tv_lingqu_count); //领取总数

        tvLingquCount.setText("+" + lingquCount);

        TextView tvClose = view.findViewById(R.id.tv_close);

        dialog.setCustomView(view);
        dialog.show();
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 题目加载成功
     */
    public final void showQuestion(SimpleQuestionModel questionModel) {
        // All four answer backgrounds are reset first so a previous wrong-answer mark does not
        // carry over.
        tvAnswer1.setBackground(getResources().getDrawable(R.drawable.box_shape_no_showp));
        tvAnswer2.setBackground(getResources().getDrawable(R.drawable.box_shape_no_showp));
        tvAnswer3.setBackground(getResources().getDrawable(R.drawable.box_shape_no_showp));
        tvAnswer4.setBackground(getResources().getDrawable(R.drawable.box_shape_no_showp));

        // The keyword must have at least four characters and key_index must be a valid index into
        // it. alternatives must hold at least four comma-separated entries, or the substring and
        // array indexing below throw.
        String keyword = questionModel.getKeyword();
        String alternatives = questionModel.getAlternatives();

        //处理关键字
        keyword = keyword.substring(0, questionModel.getKey_index()) + "?" + keyword.substring(questionModel.getKey_index() + 1);

        // After masking, e.g. keyword ABCD with key_index 2 becomes AB?D. Its first four
        // characters then go to the four key views, one each.
        tvPlayQuestionKey1.setText(keyword.substring(0, 1));
        tvPlayQuestionKey2.setText(keyword.substring(1, 2));
        tvPlayQuestionKey3.setText(keyword.substring(2, 3));
        tvPlayQuestionKey4.setText(keyword.substring(3, 4));

        // Example: alternatives "A,B,C,D" splits into four entries placed on answer buttons 1 to
        // 4. This order matches the answer_index sent later.
        String[] answers = alternatives.split(",");

        tvAnswer1.setText(answers[0]);
        tvAnswer2.setText(answers[1]);
        tvAnswer3.setText(answers[2]);
        tvAnswer4.setText(answers[3]);
    }

    /**
     * 显示答题结果弹窗
     */
    public final void showQuestionResultDialog() {
        // Non-cancelable dialog after a correct answer. It offers a plain claim and, depending on
        // settings, one of two doubled claims.
        final CommonDialog dialog = new CommonDialog(PlayActivity.this, R.style.MyDialogStyle);
        dialog.setCancelable(false);

        // Inflate 布局
        View view = getLayoutInflater().inflate(R.layout.dialog_question_result, null);

        //获取控件
        TextView tvLinqu = view.findViewById(R.id.tv_linqu); //普通领取
        LinearLayout llDobuleQu = view.findViewById(R.id.ll_dobule_qu); //翻倍
        LinearLayout llDobuleQuNoAd = view.findViewById(R.id.ll_dobule_qu_no_ad); //无广告翻倍
        TextView tvLingquCount = view.findViewById(R.id.tv_lingqu_count); //领取总数


        // Shows the base reward from the current settings; the doubled paths use twice this value.
        tvLingquCount.setText("获得脑力值 " + homeData.getSys_setting().getRewards_zhili_count());

        //开关状态
        if (homeData.getSys_setting().getSb_off() == 1) {
            // Reached only when sb_off is 1. is_open_video_ad 1 shows the video-double button, and
            // any other value shows the no-ad double button. When sb_off is not 1, only the plain
            // claim remains.
            if (homeData.getSys_setting().getIs_open_video_ad() == 1) { //显示看视频翻倍按钮
                llDobuleQuNoAd.setVisibility(View.GONE);
                llDobuleQu.setVisibility(View.VISIBLE);
            } else {
                llDobuleQuNoAd.setVisibility(View.VISIBLE);
                llDobuleQu.setVisibility(View.GONE);
            }
        } else {
            llDobuleQu.setVisibility(View.GONE);
            llDobuleQuNoAd.setVisibility(View.GONE);
        }

        dialog.setCustomView(view);
        dialog.show();

        //绑定事件
        tvLinqu.setOnClickListener(new View.OnClickListener() {
            // Plain claim: credits with double_rewards 0 and shows the base amount at once,
            // without waiting for the server reply.
            @Override
            public void onClick(View v) {
                //无广告领取，原始领取
                sendDoubleReward(0);
                showRewardDialog(homeData.getSys_setting().getRewards_zhili_count());
                dialog.dismiss();
            }
        });

        // Video-double claim. It is refused with the remaining seconds while secondTime is below
        // gg_time and not 0, e.g. gg_time 30 and secondTime 12 shows a wait of 12 seconds.
        // Otherwise secondTime is set to gg_time, the handler counts it down after the video
        // closes, and the video is shown.
        llDobuleQu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondTime < homeData.getSys_setting().getGg_time() && secondTime != 0) {
                    ToastCustom.getInstance(PlayActivity.this).show("请等待" + secondTime + "秒后再次观看", 1000);
                } else {
                    secondTime = homeData.getSys_setting().getGg_time();
                    //领取翻倍
                    showStimulateVideo(v);
                    dialog.dismiss();
                }

            }
        });

        // No-ad double claim: credits with double_rewards 1 and shows twice the base amount, e.g.
        // 10 becomes +20.
        llDobuleQuNoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //无广告领取，翻两倍
                sendDoubleReward(1);
                showRewardDialog(homeData.getSys_setting().getRewards_zhili_count() * 2);
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交答案
     */
    public final void submitAnswer() {
        // Sends the current question id and answerIndex for validation. Code 20000 maps to 10004
        // (correct), -3 to 10005 (wrong, marks the button), any other code to 10005001, and a
        // parse exception to 10002.
        if (NetWorkUtils.isNetWork(getBaseContext())) {
            HttpClientUtils httpClientUtils = new HttpClientUtils();
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("question_id", currentQuestion.getId() + "");
                map.put("answer_index", answerIndex + "");
                httpClientUtils.postRequest(UrlUtils.getFullUrl(UrlConstant.url_vail_question), map);

            } catch (Exception e) {
            }

            httpClientUtils.setOnGetData(new HttpClientUtils.OnGetResponseData() {
                @Override
                public void onGetData(String getHttpData) {
                    if (getHttpData == null) {
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JsonRequestResult jsonRequestResult = JsonRequestResult.toJsonRequestResult(getHttpData);
                            if (jsonRequestResult.getCode().equals(20000)) { //成功，显示结果，重新加载题目
                                Message message = new Message();
                                message.what = 10004;
                                message.obj = jsonRequestResult.getMessage();
                                resultHandler.sendMessage(message);
                            } else if (jsonRequestResult.getCode().equals(-3)) { //错误
                                Message message = new Message();
                                message.what = 10005;
                                message.obj = jsonRequestResult.getMessage();
                                resultHandler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 10005001;
                                message.obj = jsonRequestResult.getMessage();
                                resultHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            resultHandler.sendEmptyMessage(10002);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks by view id. The treasure and exchange dialogs read lists from
        // homeData, so they depend on home data having been loaded.
        int vId = view.getId();
        if (vId == R.id.ll_back) { //返回事件
            onBackPressed();
        } else if (vId == R.id.tv_play) {
            // Starts another instance of this same activity.
            Intent pIntent = new Intent(this, PlayActivity.class);
            startActivity(pIntent);
        } else if (vId == R.id.tv_view) {

        } else if (vId == R.id.ll_treasure_center) { //点击宝藏中心
            final TreasureCenterDialog treasureDialog = new TreasureCenterDialog(PlayActivity.this, "宝藏中心", userId, homeData.getTasks());
            treasureDialog.setOnDialogListener(new TreasureCenterDialog.OnDialogListener() {
                @Override
                public void onClose() {
                    treasureDialog.dismiss();
                }
            }).show();
        } else if (vId == R.id.ll_exchange_center) { //点击兑换中心
            // The exchange dialog reports a chosen rule id through onExchange, which is passed to
            // exchangePower. The dialog stays open and closes only through onClose.
            final ExchangeCenterDialog exchangeDialog = new ExchangeCenterDialog(PlayActivity.this, "兑换中心", userId, homeData.getExchange_rules());
            exchangeDialog.setOnDialogListener(new ExchangeCenterDialog.OnDialogListener() {
                @Override
                public void onClose() {
                    exchangeDialog.dismiss();
                }

                @Override
                public void onExchange(int ruleId) {
                    exchangePower(ruleId);
                }
            }).show();
        } else if (vId == R.id.tv_answer_1) {
            // answerIndex must be set before submitAnswer, which sends it; it is read again if the
            // answer is wrong.
            answerIndex = 0;
            submitAnswer();
        } else if (vId == R.id.tv_answer_2) {
            answerIndex = 1;
            submitAnswer();
        } else if (vId == R.id.tv_answer_3) {
            answerIndex = 2;
            submitAnswer();
        } else if (vId == R.id.tv_answer_4) {
            answerIndex = 3;
            submitAnswer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, which looks up views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        setStatusBar(true, R.color.white); //设置状态栏
        initViews();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops any running countdown and ends its thread. The timer cannot
        // schedule tasks after this.
        super.onDestroy();
        timer.cancel();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onResume() {
        // A reward ad is loaded each time the screen comes to the foreground, so one can be ready
        // when the double button is tapped after an earlier video.
        super.onResume();
        loadRewardAd();
    }

    /**
     * 展示激励视频广告
     *
     * @param view
     */
    public void showStimulateVideo(View view) {
        // Shows the loaded rewarded video with fixed scene options. If it is not ready, only a log
        // line is written; the caller has already set secondTime and dismisses the result dialog
        // either way.
        HashMap<String, String> options = new HashMap<>();
        options.put("scene_id", "567");
        options.put("scene_desc", "转盘抽奖");

        if (mRewardAd != null && mRewardAd.isReady()) {
            mRewardAd.show(this, options);
        } else {
            Log.d("AdDebug", "------Ad is not Ready------");
        }

    }

    /**
     * 兑换体力值
     *
     * @param ruleId
     */
    public final void exchangePower(int ruleId) {
        // Requests an exchange by rule id. The progress dialog is shown after the request is
        // posted. It is dismissed by the 10010 success branch, the 10011 failure branch, the 10002
        // error branch, or directly on a null reply.
        if (NetWorkUtils.isNetWork(getBaseContext())) {
            HttpClientUtils httpClientUtils = new HttpClientUtils();
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("rule_id", ruleId + "");
                httpClientUtils.postRequest(UrlUtils.getFullUrl(UrlConstant.url_exchangePower), map);

                progressDialog.setMessage("加载中...");
                progressDialog.show();

            } catch (Exception e) {
                // If posting or showing the dialog throws, the network-error branch shows a toast.
                resultHandler.sendEmptyMessage(10002);
            }

            httpClientUtils.setOnGetData(new HttpClientUtils.OnGetResponseData() {
                @Override
                public void onGetData(String getHttpData) {
                    if (getHttpData == null) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JsonRequestResult jsonRequestResult = JsonRequestResult.toJsonRequestResult(getHttpData);
                            if (jsonRequestResult.getCode().equals(20000)) { //成功，更新体力值和脑力值
                                SimpleMemberModel member = jsonRequestResult.getResultObjBean(SimpleMemberModel.class);
                                //发送加载数据是否成功的消息
                                Message message = new Message();
                                message.what = 10010;
                                message.obj = member;
                                resultHandler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 10011;
                                message.obj = jsonRequestResult.getMessage();
                                resultHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            resultHandler.sendEmptyMessage(10002);
                        }
                    }
                }
            });
        } else {
            // Without a network, the same network-error toast is shown.
            resultHandler.sendEmptyMessage(10002);
        }
    }

    /**
     * 加载首页数据
     */
    public final void loadHomeData() {
        // Reloads the full home data with get_question set to 1. Success hands the IndexModel to
        // 10003, which refreshes the counters, title, userId and shown question. A non-success
        // code goes to 10001, which closes the screen after its dialog.
        if (NetWorkUtils.isNetWork(getBaseContext())) {
            HttpClientUtils httpClientUtils = new HttpClientUtils();
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("get_question", "1");
                httpClientUtils.postRequest(UrlUtils.getFullUrl(UrlConstant.url_get_home_full_data), map);

            } catch (Exception e) {
            }

            httpClientUtils.setOnGetData(new HttpClientUtils.OnGetResponseData() {
                @Override
                public void onGetData(String getHttpData) {
                    if (getHttpData == null) {
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JsonRequestResult jsonRequestResult = JsonRequestResult.toJsonRequestResult(getHttpData);
                            if (jsonRequestResult.getCode().equals(20000)) {
                                IndexModel indexModel = jsonRequestResult.getResultObjBean(IndexModel.class);

                                //发送加载数据是否成功的消息
                                Message message = new Message();
                                message.what = 10003;
                                message.obj = indexModel;
                                resultHandler.sendMessage(message);
                            } else {
                                //加载失败，需要显示失败消息
                                Message message = new Message();
                                message.what = 10001;
                                message.obj = jsonRequestResult.getMessage();
                                resultHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            resultHandler.sendEmptyMessage(10002);
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载题目
     */
    public final void loadQuestion() {
        // Fetches the next question with an empty parameter map. The callback stores it in
        // currentQuestion before sending 10006, so the handler reads the new value.
        if (NetWorkUtils.isNetWork(getBaseContext())) {
            HttpClientUtils httpClientUtils = new HttpClientUtils();
            try {
                Map<String, String> map = new HashMap<String, String>();
                httpClientUtils.postRequest(UrlUtils.getFullUrl(UrlConstant.url_get_question), map);

            } catch (Exception e) {
            }

            httpClientUtils.setOnGetData(new HttpClientUtils.OnGetResponseData() {
                @Override
                public void onGetData(String getHttpData) {
                    if (getHttpData == null) {
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JsonRequestResult jsonRequestResult = JsonRequestResult.toJsonRequestResult(getHttpData);
                            if (jsonRequestResult.getCode().equals(20000)) {
                                currentQuestion = jsonRequestResult.getResultObjBean(SimpleQuestionModel.class);

                                //发送加载数据是否成功的消息
                                Message message = new Message();
                                message.what = 10006;
                                resultHandler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 10007;
                                message.obj = jsonRequestResult.getMessage();
                                resultHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            resultHandler.sendEmptyMessage(10002);
                        }
                    }
                }
            });
        }
    }

    public final void initViews() {
        // Must be created first, because the queued 10003 message and other branches dismiss it.
        progressDialog = new ProgressDialog(this);
        // Home data passed by the launching screen is not applied directly. It is queued as a
        // 10003 message, which runs only after onCreate returns; by then the views below are
        // bound.
        if (getIntent().hasExtra("homeInfoData")) {
            homeData = (IndexModel) getIntent().getSerializableExtra("homeInfoData");

            //发送加载数据是否成功的消息
            Message message = new Message();
            message.what = 10003;
            message.obj = homeData;
            resultHandler.sendMessage(message);
        }

        llBack = findViewById(R.id.ll_back);


        llExchangeCenter = findViewById(R.id.ll_exchange_center);
        llTreasureCenter = findViewById(R.id.ll_treasure_center);

        tvPlayTitle = findViewById(R.id.tv_play_title);
        tvPowerCount = findViewById(R.id.tv_power_count);
        tvIntelligence = findViewById(R.id.tv_intelligence);

        tvPlayQuestionKey1 = findViewById(R.id.tv_play_question_key_1);
        tvPlayQuestionKey2 = findViewById(R.id.tv_play_question_key_2);
        tvPlayQuestionKey3 = findViewById(R.id.tv_play_question_key_3);
        tvPlayQuestionKey4 = findViewById(R.id.tv_play_question_key_4);

        tvAnswer1 = findViewById(R.id.tv_answer_1);
        tvAnswer2 = findViewById(R.id.tv_answer_2);
        tvAnswer3 = findViewById(R.id.tv_answer_3);
        tvAnswer4 = findViewById(R.id.tv_answer_4);

        bannerAdContainer = findViewById(R.id.banner_ad_container);


        llBack.setOnClickListener(this);
        llExchangeCenter.setOnClickListener(this);
        llTreasureCenter.setOnClickListener(this);

        tvAnswer1.setOnClickListener(this);
        tvAnswer2.setOnClickListener(this);
        tvAnswer3.setOnClickListener(this);
        tvAnswer4.setOnClickListener(this);


        // Banner loading starts once the container is bound, since onAdLoadSuccess attaches the
        // view to it.
        loadBannerAd();
    }
}
