/*
 * Sends HTTP requests through the xUtils x.http() client and hands the reply text back to callers
 * through callbacks. The static get, uplodFile and static postRequest report through a
 * GetDataCallback passed with each call. The instance postRequest reports through the
 * OnGetResponseData listener stored by setOnGetData. Both postRequest forms attach the cached
 * session id via addNecessaryParas and use long timeouts, while get and uplodFile send no session
 * id. onCancelled and onFinished are left empty, so a cancelled request calls neither success nor
 * failed.
 */
package com.cylalia.mqccy.utils;

import android.text.TextUtils;

import com.cylalia.mqccy.result.JsonRequestResult;
import com.cylalia.mqccy.result.ResultCodeConstant;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpClientUtils {

    /**
     * Adds the session id under ResultCodeConstant.SessionKeyName only when the cache holds a
     * non-empty one, so with no cached id the request carries no session parameter at all rather
     * than an empty one.
     */
    private static void addNecessaryParas(RequestParams requestParam) {
        String sessionId = GlobleCache.getInst().getCacheSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            requestParam.addParameter(ResultCodeConstant.SessionKeyName, sessionId);
        }
    }

    /**
     * Set through setOnGetData and read only by the instance postRequest when its reply arrives.
     */
    private OnGetResponseData onGetResponseData;


    /*
         * 获取请求
         */
    public static void get(String url, Map<String, Object> paraMap, final GetDataCallback callback) {
        RequestParams requestParams = new RequestParams(url);
        // A null map sends the bare URL; otherwise each entry becomes a query parameter of the
        // GET.
        if (paraMap != null) {
            for (String key : paraMap.keySet()) {
                requestParams.addParameter(key, paraMap.get(key));
            }
        }
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any network or HTTP error ends in failed() with no messages; callback must be
                // non-null here, since it is called without a check.
                callback.failed();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String response) {
                callback.success(response);
            }

        });
    }

    /*
     * 上传文件以及参数
     */
    public static void uplodFile(String url, List<String> filePathList, Map<String, Object> paraMap,
                                 final GetDataCallback callback) {
        RequestParams params = new RequestParams(url);
        // Multipart is needed so the File body parameters below go out as file parts alongside the
        // text fields.
        params.setMultipart(true);
        // paraMap must be non-null and hold non-null values, because each value is turned into
        // text with toString().
        for (String key : paraMap.keySet()) {
            params.addBodyParameter(key, paraMap.get(key).toString());
        }
        for (int i = 0; i < filePathList.size(); i++) {
            // Files are named by list position, so two paths give the fields uploadfile0 and
            // uploadfile1.
            params.addBodyParameter("uploadfile" + i, new File(filePathList.get(i)));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.failed();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String response) {
                callback.success(response);
            }

        });
    }

    public void postRequest(String url, Map<String, String> params) {
        RequestParams entity = new RequestParams(url);
        // setCancelFast lets a cancel interrupt the request promptly; the 450000 ms timeouts allow
        // 450 seconds each for connecting and for reading.
        entity.setCancelFast(true);
        entity.setConnectTimeout(450000);
        entity.setReadTimeout(450000);
        addNecessaryParas(entity);
        if (params != null) {
            for (String key : params.keySet()) {
                entity.addParameter(key, params.get(key));
            }
        }
        x.http().post(entity, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors reach the listener as null, the same signal used when the reply cannot be
                // parsed.
                if (onGetResponseData != null) {
                    onGetResponseData.onGetData(null);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtil.d(response);
                    // Parsing only acts as a check here: if it throws, the catch below passes null
                    // instead of the raw text, and unlike the static form a reply marked
                    // unsuccessful is still passed on unchanged.
                    JsonRequestResult.toJsonRequestResult(response);
                    if (onGetResponseData != null) {
                        LogUtil.e("\r\n请求的结果为：" + response);
                    }
                    onGetResponseData.onGetData(response);

                } catch (Exception e) {
                    if (onGetResponseData != null) {
                        onGetResponseData.onGetData(null);
                    }
                }

            }
        });
    }

    /**
     * post请求
     */
    public static void postRequest(String url, Map<String, String> params, final GetDataCallback callback) {
        RequestParams entity = new RequestParams(url);
        entity.setCancelFast(true);
        entity.setConnectTimeout(450000);
        entity.setReadTimeout(450000);
        addNecessaryParas(entity);
        if (params != null) {
            for (String key : params.keySet()) {
                entity.addParameter(key, params.get(key));
            }
        }
        x.http().post(entity, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A null callback is allowed here: the request still runs and its outcome is
                // simply discarded.
                if (callback != null) {
                    callback.failed();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtil.d(response);
                    // A reply that is not marked successful, or does not parse, reaches success()
                    // as null, so callers must handle a null string as a server-side failure.
                    JsonRequestResult result = JsonRequestResult.toJsonRequestResult(response);

                    if (result.getIsSuccess()) {

                    } else {
                        response = null;
                    }

                } catch (Exception e) {
                    response = null;
                }

                if (callback != null) {
                    callback.success(response);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; the instance postRequest reads the field when its reply
     * arrives, not when it is sent.
     */
    public void setOnGetData(OnGetResponseData onGetResponseData) {
        this.onGetResponseData = onGetResponseData;
    }

    public interface OnGetResponseData {
        /**
         * Receives the reply text, or null after an error or an unparsable reply.
         */
        void onGetData(String jsonstr);
    }


    /**
     * 向服务器请求数据的回调方法
     *
     */
    public interface GetDataCallback {
        void success(String response);

        /**
         * Varargs lets failed be called with no arguments, as each call in this class does.
         */
        void failed(String... messages);
    }
}
