/*
 * Request fields with preset defaults. push_id is empty, and movie id, movie name and link_url are
 * null. Movie type, login, node, business, auth and live-or-online get fixed strings. token,
 * company, open_id and crowd_id start null.
 */
package com.selsarix.iptv.epg.model.webapi.data.vip;

import java.io.Serializable;

public class WebRequestQrcodeData implements Serializable {
    public String push_id = "";
    public String movie_id = null;
    public String movie_name = null;
    public String movie_type = "1";
    public String login_type = "cc";
    public String wx_login = "1";
    public String node_type = "iptv";
    public String token;
    public String business_type = "3";
    public String company;
    public String link_url = null;
    public String open_id;
    public String crowd_id;
    public String auth_type = "0";
    public String live_or_online = "live";
}
