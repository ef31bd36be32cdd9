/*
 * Maps SDK status codes to Chinese error texts, filled once in a static initializer, and looks a
 * code up on request. Codes not in the map give null.
 */
package com.selsarix.iptv.plugin_hubei.error;

import com.selsarix.base.utils.log.Logger;

import java.util.HashMap;

public class HubeiErrorMessages {

    public static final HashMap<Integer, String> messages = new HashMap<>();

    static {
        messages.put(304000, "设置或更新账号失败");
        messages.put(304001, "SDK初始化失败");
        messages.put(304301, "播放超时");
        messages.put(304302, "系统播放器错误");
        messages.put(304305, "使⽤url播放时，传⼊⽆效url");
        messages.put(304306, "获取播放地址出错");
        messages.put(304307, "播放过程中，缓冲次数超过限制错误");
        messages.put(304308, "鉴权失败，未初始化sdk 或 未注册账号");
        messages.put(304309, "播放超过试看时间");
        messages.put(304310, "传⼊的参数⾮法（调⽤播放接⼝时categoryID、channelID、时间等必传字段，有传空值）");
    }

    public static String getErrorMessage(int statusCode) {
        String result = "";
        try {
            // HashMap.get returns null for any unknown code, so the initial empty string is
            // overwritten and null is what gets logged and returned.
            result = messages.get(statusCode);
        }catch (Exception e){
            Logger.error("HuBeiResultError","result is null");
            e.printStackTrace();
        }
        Logger.debug("HuBeiResultError","result="+result);
        return result;
    }
}
