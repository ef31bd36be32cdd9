package com.elraro.net.data;

import java.io.Serializable;

/**
 * Stand-in for the TV vendor system SDK (SkyIpInfo): device data, not rebuilt.
 */
public class SkyIpInfo implements Serializable {
    public String ip;
    public String gateway;
    public String mac;
    public String netmask;
    public String dns0;
    public String dns1;

    @Override
    public String toString() {
        return "ip=" + ip + ", gateway=" + gateway + ", mac=" + mac + ", netmask=" + netmask + ", dns0=" + dns0 + ", dns1=" + dns1;
    }
}
