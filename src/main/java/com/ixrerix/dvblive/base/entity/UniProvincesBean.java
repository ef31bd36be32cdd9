/*
 * Serializable bean for a province record: pc, pkey and uuid strings, plus a nested hosts object
 * whose only value is dispHost.
 */
package com.ixrerix.dvblive.base.entity;

import java.io.Serializable;

public class UniProvincesBean implements Serializable {

    private String pc;
    private String pkey;
    private String uuid;
    private HostsBean hosts;

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public HostsBean getHosts() {
        return hosts;
    }

    public void setHosts(HostsBean hosts) {
        this.hosts = hosts;
    }

    /**
     * Static nested class that also implements Serializable. This is required because serializing
     * the outer bean with hosts set would throw NotSerializableException otherwise.
     */
    public static class HostsBean implements Serializable{

        private String dispHost;

        public String getDispHost() {
            return dispHost;
        }

        public void setDispHost(String dispHost) {
            this.dispHost = dispHost;
        }
    }
}
