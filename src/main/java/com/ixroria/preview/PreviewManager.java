/*
 * Requests a preview play URL for a live video and reports it to the listener inherited from
 * BaseRequestManager, which must be a PreviewListener. The preview time is reported before the
 * request starts, and a URL is reported only when the server answers with state "0" and a playurl
 * field.
 */
package com.ixroria.preview;

import com.ixroria.data.BaseRequestManager;
import com.ixroria.callback.SuccessCallback;
import com.ixroria.core.bean.request.LiveRequestBean;
import com.ixroria.log.GzgdLog;
import com.ixroria.request.HttpRequest2;
import com.ixroria.request.UrlCacheHolder;

import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewManager extends BaseRequestManager{

    public interface PreviewListener extends ManagerListener{
        public void onPreviewTime(int seconds);
        
        public void onPlayUrl(String url);
        
        public boolean canPreview(LiveRequestBean liveBean);
    }
    
    public LiveRequestBean liveRequest;
    /**
     * A null bean only logs a warning; nothing is reported to the listener.
     */
    public void requestPreview(LiveRequestBean liveRequestBean, int previewTime) {

        if (liveRequestBean == null) {
            GzgdLog.warn("CwDataManager", "live bean is null");
            return;
        }
        
        GzgdLog.debug("CwDataManager", "request preview");
        
        // Cancels any in-flight request tagged "preview" before starting a new one with the same
        // tag.
        HttpRequest2.cancelByTag("preview");
        
        if (listener !=  null) {
            ((PreviewListener)listener).onPreviewTime(previewTime);
        }
        
        // Headers come from the shared UrlCacheHolder map, which is passed by reference rather
        // than copied.
        WeakHashMap<String, String > headers = UrlCacheHolder.urlCache;

        String previewUrl = null;
        
        // Bitrate is "30" only for the coding "h264" or "H264"; anything else, including "h265" or
        // null, gives "7".
        String bitrate = "30";
        String bitType = liveRequestBean.getCodingPro();
        if (!"h264".equals(bitType) && !"H264".equals(bitType)) {
            bitrate = "7";
        }
        previewUrl = LiveUrlBuilder.buildPreviewUrl(liveRequestBean, previewTime, bitrate);
        GzgdLog.debug("CwDataManager", "getPreviewUrl:"+previewUrl);
       new HttpRequest2(previewUrl, "preview" ,headers, new
               SuccessCallback() {

                   @Override
                   public void onSuccess(String result) {
                       JSONObject jsonObject;
                       try {
                           jsonObject = new JSONObject(result);
                           JSONObject resultObj = jsonObject.getJSONObject("result");
                           if(resultObj != null) {
                               String state = resultObj.getString("state");
                               GzgdLog.debug("CwDataManager", "auth result state:"+state);
                               if (state.equals("0")) {
                                   if (jsonObject.has("playurl")) {
                                       String playUrl = jsonObject.getString("playurl");
                                       if (listener != null) {
                                           ((PreviewListener)listener).onPlayUrl(playUrl);
                                       }
                                   }
                               }
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
               },failureCallback, statusCallback,
           null, true, true).execute();
    }
}
