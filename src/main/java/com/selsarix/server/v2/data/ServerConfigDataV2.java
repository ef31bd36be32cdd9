/*
 * Holds one resolved server configuration: a map from each requested server name to its list of
 * candidate addresses, plus license and license host strings. parse replaces the whole address map
 * from JSON object text. cloneData gives readers a snapshot, and isEmpty is what ServerApiImpl
 * checks to decide whether a configuration has arrived yet.
 */
package com.selsarix.server.v2.data;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerConfigDataV2 implements Serializable {

    /**
     * A ConcurrentHashMap does not keep insertion order, so the key order of the LinkedHashMap
     * built in parse is lost once it is copied in here.
     */
    public Map<String, List<String>> address = new ConcurrentHashMap<>();
    public String license;
    public String licenseHost;

    /**
     * Parses addressStr as a JSON object mapping each name to a list of strings. Only a non-null
     * result replaces the map, so a parse that yields null keeps the previous addresses. Malformed
     * text is printed and ignored.
     */
    public void parse(String addressStr){
        try {
            Map<String, List<String>> addressMap = JSONObject.parseObject(addressStr,
                    new TypeReference<LinkedHashMap<String, List<String>>>(){});
            if (addressMap != null){
                address.clear();
                address.putAll(addressMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shallow copy: the copy gets its own ordered map, but the address lists inside it are the
     * same objects as in this one.
     */
    public ServerConfigDataV2 cloneData() {
        ServerConfigDataV2 dataV2 = new ServerConfigDataV2();
        dataV2.address = new LinkedHashMap<>(address);
        dataV2.license = license;
        dataV2.licenseHost = licenseHost;
        return dataV2;
    }

    /**
     * Looks only at addresses, so a config that holds just a license still counts as empty.
     */
    public boolean isEmpty() {
        return address == null || address.isEmpty();
    }

    /**
     * Empties only the address map; license and license host keep their values, and any exception
     * is printed rather than thrown.
     */
    public void clear() {
        if (address != null){
            try {
                address.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a server name that has no entry.
     */
    public List<String> getAddress(String key){
        return address.get(key);
    }


    /**
     * Shows only the address map; license and license host are left out.
     */
    @Override
    public String toString() {
        return address.toString();
    }

    /**
     * Standalone entry point that feeds a sample text through parse and prints the resulting map
     * using toString.
     */
    public static void main(String[] args) {
        ServerConfigDataV2 dataV2 = new ServerConfigDataV2();
        String addressStr = "{\\n\" +\n" +
                "                \"        \\\"api.app.tvportal.example\\\": [\\n\" +\n" +
                "                \"            \\\"http://api-app.partner.example\\\",\\n\" +\n" +
                "                \"            \\\"https://api-app.partner.example\\\",\\n\" +\n" +
                "                \"            \\\"203.0.113.10\\\"\\n\" +\n" +
                "                \"        ],\\n\" +\n" +
                "                \"        \\\"api.device.tvportal.example\\\": [\\n\" +\n" +
                "                \"            \\\"http://api-device.partner.example\\\",\\n\" +\n" +
                "                \"            \\\"https://api-device.partner.example\\\",\\n\" +\n" +
                "                \"            \\\"203.0.113.11\\\"\\n\" +\n" +
                "                \"        ],\\n\" +\n" +
                "                \"        \\\"config.vendor.example\\\": [\\n\" +\n" +
                "                \"            \\\"http://config.vendor.example\\\",\\n\" +\n" +
                "                \"            \\\"https://config.vendor.example\\\",\\n\" +\n" +
                "                \"            \\\"203.0.113.12\\\"\\n\" +\n" +
                "                \"        ],\\n\" +\n" +
                "                \"        \\\"https://webapp.tvportal.example/app7.0/trans/index4.html\\\": [\\n\" +\n" +
                "                \"            \\\"https://webapp.tvportal.example/app7.0/trans/index3.html\\\",\\n\" +\n" +
                "                \"            \\\"https://webapp.tvportal.example/app7.0/trans/index4.html\\\",\\n\" +\n" +
                "                \"            \\\"https://webapp.tvportal.example/app7.0/trans/index3.html\\\"\\n\" +\n" +
                "                \"        ],\\n\" +\n" +
                "                \"        \\\"wx.vendor.example/qrcode/getTmpQrcode.action\\\": [\\n\" +\n" +
                "                \"            \\\"https://wx.vendor.example/qrcode/getTmpQrcode.action\\\",\\n\" +\n" +
                "                \"            \\\"https://wx.vendor.example/qrcode/getTmpQrcode.action\\\",\\n\" +\n" +
                "                \"            \\\"https://wx.vendor.example/qrcode/getTmpQrcode.action\\\"\\n\" +\n" +
                "                \"        ],\\n\" +\n" +
                "                \"        \\\"一张图片\\\": [\\n\" +\n" +
                "                \"            \\\"一张图片\\\"\\n\" +\n" +
                "                \"        ]\\n\" +\n" +
                "                \"    }";
        dataV2.parse(addressStr);
        System.out.println(dataV2);
    }

}
