/*
 * Carries the settings passed to SDK initialization: app credentials, account and VIP flag,
 * channel and location strings, and device identifiers and addresses. Values can be assigned to
 * the public fields directly or gathered with the nested builder. Each builder setter stores one
 * field and returns the builder for chaining, and build copies the values into a new InitParams.
 */
package com.ixrevan.living.sdk.api.model;

/**
 * description：init的参数bean
 */
public class InitParams {
    public String appId;
    public String appSecret;
    public String accountId;
    /**
     * Stays false unless set; the builder uses the same default.
     */
    public boolean isVip = false;
    public String pType;
    public String channel;
    public String pLocation;
    public String deviceId;
    public String sn;
    public String wiredMac;
    public String wifiMac;
    public String btMac;
    public String ip;

    /**
     * Prints all thirteen fields; an unset string shows as 'null' inside the quotes, e.g.
     * appId='null'.
     */
    @Override
    public String toString() {
        return "InitParams{" +
                "appId='" + appId + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", accountId='" + accountId + '\'' +
                ", isVip=" + isVip +
                ", pType='" + pType + '\'' +
                ", channel='" + channel + '\'' +
                ", pLocation='" + pLocation + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", sn='" + sn + '\'' +
                ", wiredMac='" + wiredMac + '\'' +
                ", wifiMac='" + wifiMac + '\'' +
                ", btMac='" + btMac + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }

    /**
     * Mirrors every InitParams field. Its fields are public too, so they can also be assigned
     * directly before build.
     */
    public static final class InitParamsBuilder {
        public String appId;
        public String appSecret;
        public String accountId;
        public boolean isVip = false;
        public String pType;
        public String channel;
        public String pLocation;
        public String deviceId;
        public String sn;
        public String wiredMac;
        public String wifiMac;
        public String btMac;
        public String ip;

        /**
         * Private, so a builder is obtained only through anInitParams.
         */
        private InitParamsBuilder() {
        }

        /**
         * Each call returns a new builder with empty fields and isVip false.
         */
        public static InitParamsBuilder anInitParams() {
            return new InitParamsBuilder();
        }

        public InitParamsBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public InitParamsBuilder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public InitParamsBuilder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public InitParamsBuilder setIsVip(boolean isVip) {
            this.isVip = isVip;
            return this;
        }

        /**
         * Stores p_type in pType; setPLocation likewise stores p_location in pLocation.
         */
        public InitParamsBuilder setPType(String p_type) {
            this.pType = p_type;
            return this;
        }

        public InitParamsBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public InitParamsBuilder setPLocation(String p_location) {
            this.pLocation = p_location;
            return this;
        }

        public InitParamsBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public InitParamsBuilder setSn(String sn) {
            this.sn = sn;
            return this;
        }

        public InitParamsBuilder setWiredMac(String wiredMac) {
            this.wiredMac = wiredMac;
            return this;
        }

        public InitParamsBuilder setWifiMac(String wifiMac) {
            this.wifiMac = wifiMac;
            return this;
        }

        public InitParamsBuilder setBtMac(String btMac) {
            this.btMac = btMac;
            return this;
        }

        public InitParamsBuilder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        /**
         * Copies each field into a fresh object, so one builder can produce several InitParams and
         * later setter calls do not touch those already built. A new field must be added to both
         * classes and to this copy list, or it is left at its default.
         */
        public InitParams build() {
            InitParams initParams = new InitParams();
            initParams.channel = this.channel;
            initParams.ip = this.ip;
            initParams.isVip = this.isVip;
            initParams.appId = this.appId;
            initParams.appSecret = this.appSecret;
            initParams.accountId = this.accountId;
            initParams.deviceId = this.deviceId;
            initParams.btMac = this.btMac;
            initParams.wifiMac = this.wifiMac;
            initParams.pType = this.pType;
            initParams.pLocation = this.pLocation;
            initParams.sn = this.sn;
            initParams.wiredMac = this.wiredMac;
            return initParams;
        }
    }
}
