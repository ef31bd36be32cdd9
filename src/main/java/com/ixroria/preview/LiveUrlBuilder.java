/*
 * Builds GET URLs for the standard auth endpoint: one asks for a preview play of a video, and the
 * other checks authorisation and fetches media. Both put the access token into nns_webtoken after
 * a comma, pass the bitrate tag as nns_tag and request JSON output.
 */
package com.ixroria.preview;

import com.ixroria.core.bean.request.LiveRequestBean;

public class LiveUrlBuilder {

    /**
     * Static switch for the whole process; when true, both builders use the test host instead of
     * the default one.
     */
    public static boolean useTestServer = false;
    
    /**
     * recall becomes nns_preview_time, so a previewTime of 60 with bitrate "30" yields
     * ...&nns_tag=30&nns_preview_time=60&nns_video_id=<id>&nns_output_type=json.
     */
    public static String buildPreviewUrl(LiveRequestBean liveRequestBean, long recall, String bitrate) {
        String ip = "http://epg.example:10080/api/AuthIndexStandard";
        if (useTestServer) {
            ip = "http://203.0.113.10:10080/api/AuthIndexStandard";
        }
        StringBuilder builder = new StringBuilder(ip);
        builder.append("?").append("nns_func=").append("apply_preview_play");
        builder.append("&").append("nns_version=").append("release@kukai.stb");
        builder.append("&").append("nns_video_type=").append("1");
        builder.append("&").append("nns_webtoken=").append("").append(",")
                                         .append(liveRequestBean.getAccessToken());
        builder.append("&").append("nns_tag=").append(bitrate);
        builder.append("&").append("nns_preview_time=").append(recall);
        builder.append("&").append("nns_video_id=").append(liveRequestBean.getVideoId());
        builder.append("&").append("nns_output_type=").append("json");
        return builder.toString();
    }
    
    
    /**
     * Same host choice as buildPreviewUrl, with the parameters in a different order and no preview
     * time.
     */
    public static String buildAuthUrl(LiveRequestBean liveRequestBean, String bitrate) {
        String ip = "http://epg.example:10080/api/AuthIndexStandard";
        if (useTestServer) {
            ip = "http://203.0.113.10:10080/api/AuthIndexStandard";
        }
        StringBuilder builder = new StringBuilder(ip);
        
        builder.append("?").append("nns_func=").append("check_auth_and_get_media_by_media");
        builder.append("&").append("nns_video_id=").append(liveRequestBean.getVideoId());
        builder.append("&").append("nns_video_type=").append("1");
        builder.append("&").append("nns_version=").append("release@kukai.stb");
        builder.append("&").append("nns_tag=").append(bitrate);
        builder.append("&").append("nns_webtoken=").append("").append(",")
                .append(liveRequestBean.getAccessToken());
        builder.append("&").append("nns_output_type=").append("json");
        
        return builder.toString();
    }
}
