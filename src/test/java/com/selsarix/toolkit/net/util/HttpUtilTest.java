package com.selsarix.toolkit.net.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import okhttp3.HttpUrl;

import org.junit.Test;

public class HttpUtilTest {

    @Test
    public void getParamsReachTheUrlByNameAndEncoded() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("q", "a b&c");

        HttpUrl url = HttpUrl.parse(HttpUtil.createUrl("http://h.example/p", param));

        assertEquals("a b&c", url.queryParameter("q"));
    }
}
