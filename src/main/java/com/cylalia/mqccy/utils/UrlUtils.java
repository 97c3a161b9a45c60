package com.cylalia.mqccy.utils;

/**
 * Builds request addresses from the server address: the system property mqccy.server when it is
 * set, otherwise the fixed server string.
 */
public class UrlUtils {
    /**
     * 获取完整的url链接
     */
    public static String getFullUrl(String path) {
        // Plain concatenation adds no separator, so path must begin with "/".
        return System.getProperty("mqccy.server", UrlConstant.url_app_service_server) + path;
    }
}
