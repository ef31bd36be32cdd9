/*
 * Holds the EPG index reply: one EpgUrlBean with service address strings and a list of key and
 * value pairs. The accessors store and return the very objects they are given, so the list is
 * shared with whoever set it, and any field that is absent stays null.
 */
package com.obsavio.live.mvp.model.entity;

import java.util.List;

/**
 * Extends BaseEntity, unlike the two AAA entities in this package.
 */
public class EPGIndexEntity extends BaseEntity {

    private EpgUrlBean epgUrl;


    /**
     * Nothing here removes duplicate keys or sorts the entries; the list keeps whatever order and
     * contents it was given.
     */
    private List<ParameterListBean> parameterList;

    public EpgUrlBean getEpgUrl() {
        return epgUrl;
    }

    public void setEpgUrl(EpgUrlBean epgUrl) {
        this.epgUrl = epgUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it show up here too.
     */
    public List<ParameterListBean> getParameterList() {
        return parameterList;
    }

    public void setParameterList(List<ParameterListBean> parameterList) {
        this.parameterList = parameterList;
    }

    /**
     * Seven address strings with no validation; each getter returns null if its field was never
     * set.
     */
    public static class EpgUrlBean {

        private String mediaAssetsUrl;
        private String terminalUIUrl;
        private String AAAUrl;
        private String channelUrl;
        private String userDataUrl;
        private String searchEngineUrl;
        private String startUpUrl;

        public String getMediaAssetsUrl() {
            return mediaAssetsUrl;
        }

        public void setMediaAssetsUrl(String mediaAssetsUrl) {
            this.mediaAssetsUrl = mediaAssetsUrl;
        }

        public String getTerminalUIUrl() {
            return terminalUIUrl;
        }

        public void setTerminalUIUrl(String terminalUIUrl) {
            this.terminalUIUrl = terminalUIUrl;
        }

        /**
         * The accessors keep the capitalised field name, giving getAAAUrl and setAAAUrl.
         */
        public String getAAAUrl() {
            return AAAUrl;
        }

        public void setAAAUrl(String AAAUrl) {
            this.AAAUrl = AAAUrl;
        }

        public String getChannelUrl() {
            return channelUrl;
        }

        public void setChannelUrl(String channelUrl) {
            this.channelUrl = channelUrl;
        }

        public String getUserDataUrl() {
            return userDataUrl;
        }

        public void setUserDataUrl(String userDataUrl) {
            this.userDataUrl = userDataUrl;
        }

        public String getSearchEngineUrl() {
            return searchEngineUrl;
        }

        public void setSearchEngineUrl(String searchEngineUrl) {
            this.searchEngineUrl = searchEngineUrl;
        }

        public String getStartUpUrl() {
            return startUpUrl;
        }

        public void setStartUpUrl(String startUpUrl) {
            this.startUpUrl = startUpUrl;
        }
    }

    /**
     * One entry of the parameter list; the key and value are free strings, and neither is checked
     * for null or empty.
     */
    public static class ParameterListBean {

        private String parameterKey;
        private String parameterValue;

        public String getParameterKey() {
            return parameterKey;
        }

        public void setParameterKey(String parameterKey) {
            this.parameterKey = parameterKey;
        }

        public String getParameterValue() {
            return parameterValue;
        }

        public void setParameterValue(String parameterValue) {
            this.parameterValue = parameterValue;
        }
    }
}
