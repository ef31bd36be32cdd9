/*
 * Adds a fixed set of headers to each outgoing request: a multiUrlType header with the host given
 * at construction, the device info map, memory and storage sizes, brand and type, a source value,
 * a channel, three values from OneIdEncryptUtils, and any extra headers. The map is rebuilt for
 * every request inside a lock on the instance, because it is kept in a shared field. Each group of
 * lookups has its own try/catch, so a failing lookup only drops its group and the request still
 * goes out. chain.proceed runs after the lock is released.
 */
package com.selsarix.upgradeself.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsarix.appissuesdk.device.DeviceInfoHelper;
import com.selsarix.appissuesdk.impl.BrandConfig;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.util.OneIdEncryptUtils;
import com.selsarix.upgradeself.util.DeviceInfo;
import com.selsarix.upgradeself.util.SizeFormatter;
import com.selsarix.upgradeself.util.StorageUtil;
import com.selsarix.upgradeself.util.UpgradeControl;
import com.selsarix.upgradeself.sdk.UpgradeSelfManager;
import com.selsarix.upgradeself.verify.ServerVerifier;
import com.obbetia.framework.skysdk.properties.SkySystemProperties;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {


    /**
     * Null or empty means no multiUrlType header is sent.
     */
    private String originHost = "";
    private Map<String,String> commonHeaders = null;
    /**
     * Merged after the memory and storage values, so it can override those keys, but before brand,
     * type, source, channel and the OneIdEncryptUtils values, which overwrite any matching key.
     */
    private Map<String,String> extraHeaders = new HashMap<>();


    public HeaderInterceptor(String host){
        originHost = host;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Only header assembly is locked; the network call below runs outside the lock, so a slow
        // response does not block other requests from building headers.
        synchronized (this) {
        try{
            if(!TextUtils.isEmpty(originHost)){
                requestBuilder.addHeader("multiUrlType", originHost);
                ProxyLog.warn("UpgradeRequest", "add MultiHostInterceptor mOrigineHost = "+originHost);
            }

            Map tmpDeviceMap = null;
            // If the device info lookup throws, the map stays null and the headers start from an
            // empty map.
            try{
                tmpDeviceMap = DeviceInfoHelper.getInstance(UpgradeControl.getApplication()).getSystemInfoMap();
            }catch (Exception e){
                e.printStackTrace();
            }
            // The header map is rebuilt on every request, starting from a copy of the device info
            // map or an empty map. This field is shared, so requests build it one at a time.
            if(tmpDeviceMap != null && !tmpDeviceMap.isEmpty()) {
                this.commonHeaders = new HashMap(tmpDeviceMap);
                ProxyLog.error("UpgradeRequest", "commonHeaderMap cur is not null !!!");
            }else{
                ProxyLog.error("UpgradeRequest", "commonHeaderMap cur is null !!!");
                this.commonHeaders = new HashMap();
            }


            // One exception skips the rest of this block; for example, if the total storage lookup
            // throws, ava_flash, extraProp and cAppStoreVersionCode are not set.
            try{
                this.commonHeaders.put("cLicense", ServerVerifier.getInstance().getServerHost());
                this.commonHeaders.put("cLicenseHost", ServerVerifier.getInstance().getServerPath());
                this.commonHeaders.put("memory", SizeFormatter.formatSize(DeviceInfo.getTotalMemory() * 1000L, false));
                this.commonHeaders.put("total_flash", SizeFormatter.formatSize(StorageUtil.getTotalStorage(), false));
                this.commonHeaders.put("ava_flash", SizeFormatter.formatSize(StorageUtil.getAvailableStorage(), false));
                this.commonHeaders.put("extraProp", DeviceInfo.getDeviceFeatures());
                this.commonHeaders.put("cAppStoreVersionCode", String.valueOf(UpgradeControl.getAppStoreVersionCode()));

            }catch (Exception e){
                e.printStackTrace();
            }

            if(!extraHeaders.isEmpty()){
                this.commonHeaders.putAll(extraHeaders);
            }
            // Set outside any inner try; a null value is allowed by HashMap and is sent as an
            // empty header value below.
            this.commonHeaders.put("cUpdateDeviceBrand", UpgradeSelfManager.deviceBrand);
            this.commonHeaders.put("cUpdateDeviceType", UpgradeSelfManager.deviceType);
            String source = "";
            try{
                source = SkySystemProperties.getProperty("third.get.movie.source");
                ProxyLog.debug("server","SystemProperties  source:" + source);
                // Each of the two recognised pairs of values is folded to a single name, any other
                // non-empty value passes through unchanged, and an empty or missing property falls
                // back to the same name as the second pair.
                if (!TextUtils.isEmpty(source)) {
                    if(source.equals("tencent") || source.equals("qq")){
                        source = "tencent";
                    }else if(source.equals("iqiyi") || source.equals("yinhe")){
                        source = "iqiyi";
                    }
                    this.commonHeaders.put("source", source);
                }else{
                    this.commonHeaders.put("source", "iqiyi");
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            this.commonHeaders.put("aChannel", BrandConfig.getBrand());


            try {
                this.commonHeaders.put("cSessionRandom", OneIdEncryptUtils.getSecretKey());
                this.commonHeaders.put("cMMC", OneIdEncryptUtils.getSecretMac());
                this.commonHeaders.put("cCUDID", OneIdEncryptUtils.getSecretActiveId());

                // The JSON string is built only for the debug log and is not sent.
                String strHeader = JSON.toJSONString(this.commonHeaders);
                ProxyLog.debug("UpgradeRequest", "mHeader size = " + commonHeaders.size() + " strHeader = " + strHeader);

            } catch (Exception e) {
                e.printStackTrace();
            }



            // addHeader appends rather than replaces, and keys are trimmed; a non-String key or
            // value, or a header OkHttp rejects, throws inside the per-entry try and only that
            // entry is skipped.
            if(commonHeaders!=null&&commonHeaders.size()>0){
                Iterator iterator = commonHeaders.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    try{
                        ProxyLog.debug("UpgradeRequest", " addHeader  key = " + (String) entry.getKey() + "  , value = " + (String)entry.getValue());
                        requestBuilder.addHeader(((String) entry.getKey()).trim(), (TextUtils.isEmpty((CharSequence) entry.getValue())) ? "" : ((String) entry.getValue()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
    }catch (Exception e){
            e.printStackTrace();

        }
        }
        // Outside every try, so IOExceptions from the chain reach the caller.
        return  chain.proceed(requestBuilder.build());
    }

}
