/*
 * Holds the server endpoint paths that UrlUtils.getFullUrl appends to the server address, together
 * with that fixed address.
 */
package com.cylalia.mqccy.utils;

public class UrlConstant {

    public static final String url_login = "/api/identity/online/login";
    public static final String url_exchangePower = "/api/exchangeRule/exchangePower";
    public static final String url_get_home_full_data = "/api/index/get_home_full_data";
    public static final String APP_UPDATE_CONFIG = "/api/sys/app_update_config";
    public static final String url_vail_question = "/api/question/vail_question";
    public static final String url_get_question = "/api/question/get_question";
    /**
     * Used as the base when the mqccy.server system property is unset; the paths above begin with
     * a slash, so plain concatenation joins them.
     */
    public static final String url_app_service_server = "https://api.service.example/index.php";
    public static final String url_send_award = "/api/question/send_award";
}
