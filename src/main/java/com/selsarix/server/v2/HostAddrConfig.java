/*
 * Holds a checked host-address table, a map from key to a list of address strings, together with
 * its version, checksum and the raw JSON it came from. parse verifies the checksum before building
 * an instance and attaches the instance to a ServerVerifier builder.
 */
package com.selsarix.server.v2;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.selsarix.server.v2.crypto.Md5Util;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HostAddrConfig implements Serializable {
    public Map<String, List<String>> address;
    public long version;
    public String md5;

    @JSONField(serialize = false)
    public String json;

    /**
     * Returns null and leaves the builder's config unset when the checksum differs or the inner
     * address JSON fails to parse; a missing md5, or a missing or non-numeric version, throws
     * instead. The address stays a string until checked, e.g. version 12 with address {"a":["x"]}
     * hashes the text 12{"a":["x"]}.
     */
    public static final ServerVerifier.VerifyResult.Builder parse(String json, ServerVerifier.VerifyResult.Builder result) {
        result.appendLog("parse", "start!");

        LinkedHashMap<String, String> map = JSONObject.parseObject(json,
                new TypeReference<LinkedHashMap<String, String>>() {
                }, Feature.OrderedField);
        String address = map.get("address");
        long version = Long.valueOf(map.get("version"));
        String md5 = map.get("md5");

        String newMd5 = generatrMD5(version, address);
        if (!md5.equals(newMd5)) {
            result.appendLog("parse failed", "MD5 not same actual:" + newMd5 + " expect:" + md5);
            return null;
        }

        HostAddrConfig config = new HostAddrConfig();
        config.version = version;
        config.md5 = md5;

        try {
            config.address = JSONObject.parseObject(address,
                    new TypeReference<LinkedHashMap<String, List<String>>>() {
                    }, Feature.OrderedField);
        } catch (Exception e) {
            e.printStackTrace();
            result.appendLog("parse failed", e);
            return null;
        }
        config.json = json;
        result.setConfig(config);
        result.appendLog("parse", "success!");
        return result;
    }

    private static final String generatrMD5(long version, String address) {
        return Md5Util.md5(version + address);
    }
}
