/*
 * Envelope of the common-setting response: status code, message and an untyped data payload.
 */
package com.selsarix.iptv.plugin.common.commonsetting;

import java.io.Serializable;

public class CommonSettingListResponse implements Serializable {

    private static final long serialVersionUID = -8847298639828966142L;

    public int code;  //状态码
    public String msg;
    public Object data;
}
