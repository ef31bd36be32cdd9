package com.lanvezo.app.blog;

import com.lanvezo.blog.BLogSdk;

import java.util.Map;

/**
 * 提供公参填充和数据发送功能
 */

public class BlogSender {
    /**
     * 增加公参
     *
     * @param key
     * @param value
     */
    public static void addParam(String key, String value) {
        // The value is held by BLogSdk and added to every later send, not only the next one.
        BLogSdk.addSendParam(key, value);
    }

    /**
     * 数据发送
     *
     * @param type
     * @param data
     */
    public static void send(String type, Map<String, String> data) {
        // Which common parameters go with the data depends on earlier addParam calls.
        BLogSdk.send(type, data);
    }
}
