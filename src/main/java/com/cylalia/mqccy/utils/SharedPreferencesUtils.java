/*
 * Stores values in SharedPreferences as strings and reads them back. putObject serializes any
 * object with Java serialization and Base64, and getObject reverses that; putSimpleValue stores
 * toString() text and getSimpleValue returns that text as it is. Each method first requires a
 * non-null preferences object and a non-empty key, throwing IllegalArgumentException otherwise. A
 * value saved with one pair must be read with the same pair, since the two encodings differ.
 */
package com.cylalia.mqccy.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPreferencesUtils {

    /**
     * 获取读写对象类型，String 对应于String, Object 对应于任何对象
     */
    public static Object getObject(SharedPreferences preferences, String keyName, Object defaultValue) {
        //参数检查
        paraCheck(preferences, keyName);


        // defaultValue is returned both when the key is missing and when decoding or deserializing
        // fails, so callers cannot tell those cases apart.
        Object result = defaultValue;
        //从SharedPreferences中获取作为字符串的对象。如果对象存在，则获取属性并返回属性，否则直接返回默认属性
        String personBase64 = preferences.getString(keyName, "");
        // putObject with a null value stores an empty string, so that key reads back here as
        // defaultValue.
        if (personBase64 == null || personBase64.equals("")) {
            return result;
        }

        //进行对象还原
        byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            // The stored class must still exist and match; otherwise ClassNotFoundException or
            // IOException is caught and the default is kept.
            result = ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取Boolean、Float、Long等简单类型的值
     */
    public static Object getSimpleValue(SharedPreferences preferences, String key, Object value) {
        //参数检查
        paraCheck(preferences, key);

        // Returns the stored text, or null when the key is absent, with no conversion: a stored
        // Boolean true comes back as the String "true".
        return preferences.getString(key, null);

    }

    /**
     * 对传入的参数进行简单的检查
     */
    private static void paraCheck(SharedPreferences preferences, String keyName) {
        if (preferences == null) {
            throw new IllegalArgumentException();
        }

        if (TextUtils.isEmpty(keyName)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 将对象放入到SharedPreferences中，返回是否成功
     *
     * @param value
     *            可以是任意对象类型，包括String,基本数据类型
     */
    public static boolean putObject(SharedPreferences preferences, String key, Object value) {
        //参数检测
        paraCheck(preferences, key);

        if (value == null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(key, "");
            // commit() writes synchronously, and its boolean becomes this method's result.
            return edit.commit();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // A value that cannot be serialized, such as one holding a non-Serializable field,
            // returns false and leaves the previously stored value untouched.
            return false;
        }

        byte[] personBytes = baos.toByteArray();
        // Base64.DEFAULT output may contain line breaks; getObject decodes with the same flag, so
        // they are accepted.
        String personBase64 = new String(Base64.encode(personBytes, Base64.DEFAULT));

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, personBase64);

        return edit.commit();
    }

    /**
     * 将Boolean、Float、Long等一些可以通过简单的toString方法转换为String的对象放入到SharedPreferences中， 并返回是否成功
     *
     * @param value
     *            这里的对象可以是Boolean、Float、Long等一些可以通过简单的toString方法转换为String的对象
     */
    public static boolean putSimpleValue(SharedPreferences preferences, String key, Object value) {
        //参数检查
        paraCheck(preferences, key);

        //保存
        SharedPreferences.Editor edit = preferences.edit();
        // value must be non-null here, since toString() is called on it.
        edit.putString(key, value.toString());

        return edit.commit();
    }

}
