/*
 * Holds the reply to the app start-up authorization request: plain string fields, three redirect
 * values, and a nested ExtendBean with the same authTimestamp and playAuthSign pair found in
 * LiveAAAEntity. The accessors only store and return fields, with no checks or parsing, so an
 * absent value stays null.
 */
package com.obsavio.live.mvp.model.entity;

/**
 * 启动鉴权回调
 */

public class StartAAAEntity {

    private String license;
    private String ability;
    /**
     * The snake_case names are kept as they are, and the getters and setters mirror them, for
     * example getArea_code and setPlat_form.
     */
    private String area_code;
    private String group;
    private String user_id;
    /**
     * The three redirect values are plain strings; this class does not act on them.
     */
    private String redirectAAAUrl;
    private String redirectEPGUrl;
    private String redirectVersion;
    private String plat_form;
    /**
     * Null unless set; getExtend returns the stored object itself, so callers must check for null
     * before reading the two values through it.
     */
    private ExtendBean extend;

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPlat_form() {
        return plat_form;
    }

    public void setPlat_form(String plat_form) {
        this.plat_form = plat_form;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getRedirectAAAUrl() {
        return redirectAAAUrl;
    }

    public void setRedirectAAAUrl(String redirectAAAUrl) {
        this.redirectAAAUrl = redirectAAAUrl;
    }

    public String getRedirectEPGUrl() {
        return redirectEPGUrl;
    }

    public void setRedirectEPGUrl(String redirectEPGUrl) {
        this.redirectEPGUrl = redirectEPGUrl;
    }

    public String getRedirectVersion() {
        return redirectVersion;
    }

    public void setRedirectVersion(String redirectVersion) {
        this.redirectVersion = redirectVersion;
    }

    public ExtendBean getExtend() {
        return extend;
    }

    public void setExtend(ExtendBean extend) {
        this.extend = extend;
    }

    /**
     * Nested holder for the two extra authorization values, with plain accessors and no checks.
     */
    public static class ExtendBean {

        private String authTimestamp;
        private String playAuthSign;

        public String getAuthTimestamp() {
            return authTimestamp;
        }

        public void setAuthTimestamp(String authTimestamp) {
            this.authTimestamp = authTimestamp;
        }

        public String getPlayAuthSign() {
            return playAuthSign;
        }

        public void setPlayAuthSign(String playAuthSign) {
            this.playAuthSign = playAuthSign;
        }
    }
}
