/*
 * Groups the data needed to play a stream as plain beans: a main stream record (PlayinfoBean), a
 * list of extra rate choices (ExtrateinfoBean), DRM settings (DrminfoBean), package and product
 * ids (ProductinfoBean), a list of PlayerOptionListBean entries and a result string. Every setter
 * stores its argument as given, with no checks or copying. Every getter but getIsdupmac returns
 * that same value or reference, so the beans share only what a caller passes in. The top-level
 * toString calls toString on the nested beans, so their output decides what a whole PlayInfo
 * prints.
 */
package com.ixrerix.dvblive.player.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as do the nested bean types; their fields read 0 or null when absent
 * from the source data.
 */
public class PlayInfo implements Serializable {
    /**
     * Unset until setDrminfo is called; getDrminfo then returns null, and toString prints
     * drminfo=null.
     */
    private DrminfoBean drminfo;
    /**
     * Kept by reference, so adding to the list after setExtrateinfo changes this object; toString
     * prints it through the list's own toString, e.g. [ExtrateinfoBean{rate=1, channelcode='a',
     * ratename='b'}].
     */
    private List<ExtrateinfoBean> extrateinfo;
    private List<PlayerOptionListBean> playerOptionList;
    private PlayinfoBean playinfo;
    private ProductinfoBean productinfo;
    /**
     * Kept as a plain string; nothing in this class reads or checks its value.
     */
    private String result;

    /**
     * Flags here are ints; only isdupmac has a boolean getter, while isdrm and supqingliu are
     * returned raw.
     */
    public static class DrminfoBean implements Serializable {
        /**
         * The three timeout fields have no range check, so a negative or zero value is stored and
         * returned as given.
         */
        private int connectTimeout;
        private String contenid;
        private int downloadTimeout;
        private String drmtype;
        private String initurl;
        private int isdrm;
        private int isdupmac;
        private String licenseurl;
        private int supqingliu;
        private String timerange;
        private int totalTimeout;

        public int getConnectTimeout() {
            return this.connectTimeout;
        }

        public String getContenid() {
            return this.contenid;
        }

        public int getDownloadTimeout() {
            return this.downloadTimeout;
        }

        public String getDrmtype() {
            return this.drmtype;
        }

        public String getIniturl() {
            return this.initurl;
        }

        public int getIsdrm() {
            return this.isdrm;
        }

        /**
         * Exposes the int as a boolean: only 1 gives true, so 0, 2 or -1 all read false, while the
         * setter still takes an int.
         */
        public boolean getIsdupmac() {
            return this.isdupmac == 1;
        }

        public String getLicenseurl() {
            return this.licenseurl;
        }

        public int getSupqingliu() {
            return this.supqingliu;
        }

        public String getTimerange() {
            return this.timerange;
        }

        public int getTotalTimeout() {
            return this.totalTimeout;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public void setContenid(String contenid) {
            this.contenid = contenid;
        }

        public void setDownloadTimeout(int downloadTimeout) {
            this.downloadTimeout = downloadTimeout;
        }

        public void setDrmtype(String drmtype) {
            this.drmtype = drmtype;
        }

        public void setIniturl(String initurl) {
            this.initurl = initurl;
        }

        public void setIsdrm(int isdrm) {
            this.isdrm = isdrm;
        }

        /**
         * Because the getter turns this int into a boolean but toString prints the raw field,
         * setting 2 reads back false from getIsdupmac yet shows isdupmac=2 in the log text.
         */
        public void setIsdupmac(int isdupmac) {
            this.isdupmac = isdupmac;
        }

        public void setLicenseurl(String licenseurl) {
            this.licenseurl = licenseurl;
        }

        public void setSupqingliu(int supqingliu) {
            this.supqingliu = supqingliu;
        }

        public void setTimerange(String timerange) {
            this.timerange = timerange;
        }

        public void setTotalTimeout(int totalTimeout) {
            this.totalTimeout = totalTimeout;
        }

        /**
         * Lists every field, so any added field must be added here too or it will not show in
         * logs.
         */
        public String toString() {
            return "DrminfoBean{isdrm=" + this.isdrm + ", drmtype='" + this.drmtype + '\'' + ", initurl='" + this.initurl + '\'' + ", licenseurl='" + this.licenseurl + '\'' + ", contenid='" + this.contenid + '\'' + ", timerange='" + this.timerange + '\'' + ", supqingliu=" + this.supqingliu + ", isdupmac=" + this.isdupmac + ", connectTimeout=" + this.connectTimeout + ", downloadTimeout=" + this.downloadTimeout + ", totalTimeout=" + this.totalTimeout + '}';
        }
    }

    /**
     * Carries the same channelcode, rate and ratename trio as PlayinfoBean, without the URL, cdn,
     * type or is265 fields.
     */
    public static class ExtrateinfoBean implements Serializable {
        private String channelcode;
        private int rate;
        private String ratename;

        public String getChannelcode() {
            return this.channelcode;
        }

        public int getRate() {
            return this.rate;
        }

        public String getRatename() {
            return this.ratename;
        }

        public void setChannelcode(String channelcode) {
            this.channelcode = channelcode;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setRatename(String ratename) {
            this.ratename = ratename;
        }

        /**
         * Prints every field of this bean, so it is the text that shows up for each element in
         * PlayInfo.toString's extrateinfo part.
         */
        public String toString() {
            return "ExtrateinfoBean{rate=" + this.rate + ", channelcode='" + this.channelcode + '\'' + ", ratename='" + this.ratename + '\'' + '}';
        }
    }

    /**
     * Describes one stream; unlike DrminfoBean.isdupmac, its is265 flag is returned as the raw
     * int, so a caller must compare it itself.
     */
    public static class PlayinfoBean implements Serializable {
        private String cdn;
        private String channelcode;
        private int is265;
        private String playurl;
        private int rate;
        private String ratename;
        private String type;

        public String getCdn() {
            return this.cdn;
        }

        public String getChannelcode() {
            return this.channelcode;
        }

        public int getIs265() {
            return this.is265;
        }

        public String getPlayurl() {
            return this.playurl;
        }

        public int getRate() {
            return this.rate;
        }

        public String getRatename() {
            return this.ratename;
        }

        public String getType() {
            return this.type;
        }

        public void setCdn(String cdn) {
            this.cdn = cdn;
        }

        public void setChannelcode(String channelcode) {
            this.channelcode = channelcode;
        }

        public void setIs265(int is265) {
            this.is265 = is265;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setRatename(String ratename) {
            this.ratename = ratename;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Omits channelcode; is265 is wrapped in quotes though it is an int, e.g. is265='1'.
         */
        public String toString() {
            // A null playurl prints as playurl='null', which looks the same as a URL holding the
            // text null.
            return "PlayinfoBean{playurl='" + this.playurl + '\'' + ", ratename='" + this.ratename + '\'' + ", rate=" + this.rate + ", cdn='" + this.cdn + '\'' + ", type='" + this.type + '\'' + ", is265='" + this.is265 + '\'' + '}';
        }
    }

    public static class ProductinfoBean implements Serializable {
        private int chnType;
        private String spPackageId;
        /**
         * May be null or empty; the setter keeps the caller's list, so later changes to that list
         * show here.
         */
        private List<String> spProductIds;
        /**
         * A plain int with no range check; it is stored and returned as given and, as the toString
         * comment says, never printed.
         */
        private int trySeeTime;

        public int getChnType() {
            return this.chnType;
        }

        public String getSpPackageId() {
            return this.spPackageId;
        }

        /**
         * Returns the stored list itself, so changes by the caller show up in this object; may be
         * null.
         */
        public List<String> getSpProductIds() {
            return this.spProductIds;
        }

        public int getTrySeeTime() {
            return this.trySeeTime;
        }

        public void setChnType(int chnType) {
            this.chnType = chnType;
        }

        public void setSpPackageId(String spPackageId) {
            this.spPackageId = spPackageId;
        }

        public void setSpProductIds(List<String> spProductIds) {
            this.spProductIds = spProductIds;
        }

        public void setTrySeeTime(int trySeeTime) {
            this.trySeeTime = trySeeTime;
        }

        /**
         * Prints only the package and product ids; chnType and trySeeTime are left out.
         */
        public String toString() {
            // The list part uses the list's own toString, e.g. spProductIds=[p1, p2], or
            // spProductIds=null when unset.
            return "ProductinfoBean{spPackageId='" + this.spPackageId + '\'' + ", spProductIds=" + this.spProductIds + '}';
        }
    }

    /**
     * Returns the stored bean itself, so changes made through it affect this PlayInfo.
     */
    public DrminfoBean getDrminfo() {
        return this.drminfo;
    }

    public List<ExtrateinfoBean> getExtrateinfo() {
        return this.extrateinfo;
    }

    /**
     * Returned by reference and, like every field here, null until its setter runs.
     */
    public List<PlayerOptionListBean> getPlayerOptionList() {
        return this.playerOptionList;
    }

    public PlayinfoBean getPlayinfo() {
        return this.playinfo;
    }

    public ProductinfoBean getProductinfo() {
        return this.productinfo;
    }

    public String getResult() {
        return this.result;
    }

    /**
     * Accepts null, which clears the DRM part.
     */
    public void setDrminfo(DrminfoBean drminfo) {
        this.drminfo = drminfo;
    }

    public void setExtrateinfo(List<ExtrateinfoBean> extrateinfo) {
        this.extrateinfo = extrateinfo;
    }

    /**
     * Stored but not part of toString output, so changes here never show in logs built from it.
     */
    public void setPlayerOptionList(List<PlayerOptionListBean> playerOptionList) {
        this.playerOptionList = playerOptionList;
    }

    public void setPlayinfo(PlayinfoBean playinfo) {
        this.playinfo = playinfo;
    }

    public void setProductinfo(ProductinfoBean productinfo) {
        this.productinfo = productinfo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Prints playinfo first and the rest out of declared order; each nested part uses its bean's
     * own toString, and a null part prints as null.
     */
    public String toString() {
        // Leaves out playerOptionList.
        return "PlayInfo{playinfo=" + this.playinfo + ", result='" + this.result + '\'' + ", productinfo=" + this.productinfo + ", drminfo=" + this.drminfo + ", extrateinfo=" + this.extrateinfo + '}';
    }
}
