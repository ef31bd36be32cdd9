package com.selsarix.iptv.plugin_yinhesdk.errorcode;

import com.ixrerix.dvblive.base.utils.DetailErrorCodeUtils;

import java.util.HashMap;

/**
 * Messages for the player SDK's authorization and error codes (DetailErrorCodeUtils).
 */
public class ErrorCodeMapper {

    private final HashMap<String, String> messages = new HashMap<>();

    public ErrorCodeMapper() {
        messages.put(DetailErrorCodeUtils.NO_ORDER_WITH_PREVIEW, "未订购，可试看");
        messages.put(DetailErrorCodeUtils.URL_SERVICE_EXCEPTION, "获取播放地址服务异常");
        messages.put(DetailErrorCodeUtils.AUTH_PARSE_PARAM_ERROR, "用户鉴权参数错误");
        messages.put(DetailErrorCodeUtils.DETECT_NETWORK_FORBIDDEN, "网络状态异常");
    }

    /**
     * @return the message, "" for an unknown code
     */
    public String getMessage(String code) {
        String message = code == null ? null : messages.get(code);
        return message == null ? "" : message;
    }
}
