/*
 * Serializable set of login tokens and user identifiers; the constructor sets every field to an
 * empty string, so none starts as null.
 */
package com.selsarix.vippay.model.base;

import java.io.Serializable;

public class WeiXinUser implements Serializable {

    public String accessToken;
    public String openId;
    public String refreshtoken;
    public String vuserid;
    public String vusession;

    public WeiXinUser() {
        accessToken = "";
        openId = "";
        refreshtoken = "";
        vuserid = "";
        vusession = "";
    }
}
