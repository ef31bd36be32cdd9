/*
 * Policy entry listed by ModuleListConfig: type, model, cpu info, mid, device and company strings,
 * plus start and end ints for ccos, app version and sdk. When they are not supplied, starts
 * default to 0 and ends to fixed large values. toString prints every field on one
 * semicolon-separated line.
 */
package com.selsarix.iptv.epg.model.webapi.modulelist;

import java.io.Serializable;

public class MPolicy implements Serializable {
    private static final long serialVersionUID = 1L;
    public String skytype;
    public String skymodel;
    public int ccosStart = 0;
    public int ccosEnd = 999999999;
    public int appVerStart = 0;
    public int appVerEnd = 9999999;
    public int sdkStart = 0;
    public int sdkEnd = 99;

    public String cpuinfo;
    public String skymid;
    public String device;
    public String company;

    @Override
    public String toString() {
        return "skytype : "+skytype +"; skymodel : "+skymodel+";"
                + "ccosStart : "+ccosStart +"; ccosEnd : "+ccosEnd+"; "
                + "appVerStart :"+appVerStart +"; appVerEnd : "+appVerEnd+"; "
                + "sdkStart : "+sdkStart +"; sdkEnd : "+sdkEnd+"; "
                + "cpuinfo : "+cpuinfo +"; skymid : "+skymid+"; "
                + "device : "+device +"; company : "+company;
    }
}
