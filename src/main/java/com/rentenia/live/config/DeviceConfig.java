package com.rentenia.live.config;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;

/**
 * SDK的全局配置：鉴权过程中缓存的用户数据，与EPG首页下发的各接口地址
 */
public class DeviceConfig {

    /**
     * EPG首页的地址；RetrofitManager.init读取它，须在CatvLiveManager.getInstance之前设置
     */
    public static String BASE_URL = "https://catv.provider.example";

    public static String tokenCache = "";
    public static String ipCache = "";
    public static String macCache = "";
    public static String channelCache = "";
    public static String appVersion = "1.00.00.002";
    public static String deviceId = "";
    public static String appChannel = "";
    public static String androidId = "";

    /**
     * EPG首页参数iptv_if1_report_url与iptv_if2_report_url：监控与播放器上报地址
     */
    public static String apiReportUrl;
    public static String playerReportUrl;

    private static final EpgUriConfig epgUriConfig = new EpgUriConfig();

    public static EpgUriConfig getEpgUriConfig() {
        return epgUriConfig;
    }

    /**
     * 保存EPG首页下发的AAA、StartUp、Channel、MediaAssets地址与上报地址
     */
    public static void applyEpgConfig(EPGIndexEntity entity) {
        EPGIndexEntity.EpgUrlBean epgUrl = entity.getEpgUrl();
        if (epgUrl != null) {
            epgUriConfig.aaaUrl = epgUrl.getAAAUrl();
            epgUriConfig.startUpUrl = epgUrl.getStartUpUrl();
            epgUriConfig.channelUrl = epgUrl.getChannelUrl();
            epgUriConfig.mediaAssetsUrl = epgUrl.getMediaAssetsUrl();
        }
        if (entity.getParameterList() != null) {
            for (EPGIndexEntity.ParameterListBean bean : entity.getParameterList()) {
                if (bean != null && "iptv_if1_report_url".equals(bean.getParameterKey())) {
                    apiReportUrl = bean.getParameterValue();
                } else if (bean != null && "iptv_if2_report_url".equals(bean.getParameterKey())) {
                    playerReportUrl = bean.getParameterValue();
                }
            }
        }
    }

    public static class EpgUriConfig {
        private String aaaUrl;
        private String startUpUrl;
        private String channelUrl;
        private String mediaAssetsUrl;

        public String getBaseUrl() {
            return BASE_URL;
        }

        public String getAaaUrl() {
            return aaaUrl;
        }

        public String getStartUpUrl() {
            return startUpUrl;
        }

        public String getChannelUrl() {
            return channelUrl;
        }

        public String getMediaAssetsUrl() {
            return mediaAssetsUrl;
        }
    }
}
