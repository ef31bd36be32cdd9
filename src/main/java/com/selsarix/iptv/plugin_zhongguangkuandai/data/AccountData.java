/*
 * Serializable holder for account fields. Its strings start empty, except code, which starts null.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;

public class AccountData implements Serializable {

    private static final long serialVersionUID = -5999139756767542730L;

    public String userId = "";
    public String token = "";
    public String cityId = "";
    public String cityName = "";
    public String portalUrl = "";
    public String code=null;

}
