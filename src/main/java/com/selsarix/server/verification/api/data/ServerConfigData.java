/*
 * Holds a map from a key string to a list of alternative address strings, filled by parsing a JSON
 * object whose values are string arrays. parse replaces the contents when the JSON yields a map.
 * Because the map is a ConcurrentHashMap, concurrent getAddress calls do not throw while it is
 * cleared and refilled, though they may see it empty or partly filled. main parses a hard-coded
 * sample string and prints the result.
 */
package com.selsarix.server.verification.api.data;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerConfigData implements Serializable {

    /**
     * Public and non-final, so outside code can replace it or set it to null; isEmpty and clear
     * guard against null.
     */
    public Map<String, List<String>> address = new ConcurrentHashMap<String, List<String>>();


    public void parse(String json){
        try{
            // Parsing into a LinkedHashMap keeps the JSON key order, but that order is lost once
            // the entries are copied into the ConcurrentHashMap.
            Map<String, List<String>> tempMap = JSONObject.parseObject(json,
                    new TypeReference<LinkedHashMap<String, List<String>>>(){});
            // A null result or a parse exception leaves the existing entries untouched.
            // ConcurrentHashMap rejects null values, so a key mapped to null makes putAll throw
            // after clear, and the catch then leaves only the entries copied before it.
            if(null != tempMap){
                address.clear();
                address.putAll(tempMap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isEmpty(){
        return null == address || address.isEmpty();
    }

    public void clear(){
        if(null != address){
            try{
                address.clear();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public List<String> getAddress(String key){
        // Returns the stored list itself rather than a copy, or null for an unknown key.
        return  address.get(key);
    }

    public String toString(){
        return address.toString();
    }

    public static void main(String args[]){

        ServerConfigData data = new ServerConfigData();
        data.parse("{\\n\" +\n" + "                \"        \\\"api.app.example\\\": [\\n\" +\n" + "                \"            \\\"http://api-app.mirror.example\\\",\\n\" +\n" + "                \"            \\\"https://api-app.mirror.example\\\",\\n\" +\n" + "                \"            \\\"203.0.113.10\\\"\\n\" +\n" + "                \"        ],\\n\" +\n" + "                \"        \\\"api.device.example\\\": [\\n\" +\n" + "                \"            \\\"http://api-device.mirror.example\\\",\\n\" +\n" + "                \"            \\\"https://api-device.mirror.example\\\",\\n\" +\n" + "                \"            \\\"203.0.113.11\\\"\\n\" +\n" + "                \"        ],\\n\" +\n" + "                \"        \\\"service.example\\\": [\\n\" +\n" + "                \"            \\\"http://service.example\\\",\\n\" +\n" + "                \"            \\\"https://service.example\\\",\\n\" +\n" + "                \"            \\\"203.0.113.12\\\"\\n\" +\n" + "                \"        ],\\n\" +\n" + "                \"        \\\"https://webapp.example/trans/index4.html\\\": [\\n\" +\n" + "                \"            \\\"https://webapp.example/trans/index3.html\\\",\\n\" +\n" + "                \"            \\\"https://webapp.example/trans/index4.html\\\",\\n\" +\n" + "                \"            \\\"https://webapp.example/trans/index3.html\\\"\\n\" +\n" + "                \"        ],\\n\" +\n" + "                \"        \\\"qrcode.example/qrcode/getTmpQrcode\\\": [\\n\" +\n" + "                \"            \\\"https://qrcode.example/qrcode/getTmpQrcode\\\",\\n\" +\n" + "                \"            \\\"https://qrcode.example/qrcode/getTmpQrcode\\\",\\n\" +\n" + "                \"            \\\"https://qrcode.example/qrcode/getTmpQrcode\\\"\\n\" +\n" + "                \"        ],\\n\" +\n" + "                \"        \\\"\u4e00\u5f20\u56fe\u7247\\\": [\\n\" +\n" + "                \"            \\\"\u4e00\u5f20\u56fe\u7247\\\"\\n\" +\n" + "                \"        ]\\n\" +\n" + "                \"    }");

        System.out.println(data);
    }
}
