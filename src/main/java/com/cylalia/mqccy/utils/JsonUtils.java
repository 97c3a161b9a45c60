/*
 * Converts a bean to a Map by serializing it to JSON and reading that JSON back as a map.
 */
package com.cylalia.mqccy.utils;

import android.text.TextUtils;

import json.JsonConverter;

import java.util.Map;

public class JsonUtils {
    @SuppressWarnings("unchecked")
    public static Map<String, String> beanToMap(Object bean) {
        if (bean != null) {
            try {
                String beanJson = JsonConverter.toJson(bean);
                if (!TextUtils.isEmpty(beanJson))
                    return (Map<String, String>) JsonConverter.fromTree(JsonConverter.parse(beanJson), Map.class);
            } catch (Exception e) {

            }
        }
        // Reached for a null bean, an empty JSON string, or any exception thrown during
        // conversion.
        return null;
    }
}
