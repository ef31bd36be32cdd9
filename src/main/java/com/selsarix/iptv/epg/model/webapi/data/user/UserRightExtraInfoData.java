/*
 * Extra details on a user right: name, company and icon strings plus two keeppay ints that default
 * to 0.
 */
package com.selsarix.iptv.epg.model.webapi.data.user;

import java.io.Serializable;

public class UserRightExtraInfoData implements Serializable {

    private static final long serialVersionUID = -707971899860230521L;
    public String name;
    public String company;
    public String icon;
    public int keeppay = 0;
    public int keeppay_status = 0;
}
