/*
 * Serializable response holding a status code that defaults to -1, a message and MainData.
 */
package com.selsarix.iptv.epg.model.webapi.data;

import com.selsarix.operate6_0.model.MainData;

import java.io.Serializable;

public class PersonalLiveTab implements Serializable {

    public int code = -1;
    public String msg = "";

    public MainData data;
}
