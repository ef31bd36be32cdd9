/*
 * Bound service that hands out one of three binder stubs, chosen by the intent action: a
 * live-support check, the chosen province code, or the IPTV source. Each stub reads from
 * EpgDataApi or DmpControl, logs the caller's from tag with the result, and falls back to a
 * default value when the lookup throws. The service keeps no state of its own.
 */
package com.selsarix.iptv.epg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.selsarix.iptv.epg.dmp.DmpControl;
import com.selsarix.iptv.epg.model.EpgDataApi;
import com.selsarix.common.log.logger.ProxyLog;

public class EpgService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ProxyLog.info("EpgService","EpgService,onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProxyLog.info("EpgService","EpgService,onDestroy()");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        ProxyLog.info("EpgService","EpgService,onBind(Intent intent)");
        // Actions are compared ignoring case. A null intent, or any action other than these three,
        // reaches the final return of null, so the client gets no binder.
        if(intent != null && "selsarix.iptv.support.live".equalsIgnoreCase(intent.getAction())){
            return new SupportLiveBinder();
        }

        if(intent != null && "selsarix.iptv.get.choose.province".equalsIgnoreCase(intent.getAction())){
            return new ChooseProvinceStub();
        }

        if(intent != null && "selsarix.iptv.get.iptv.source".equalsIgnoreCase(intent.getAction())){
            return new IptvSourceStub();
        }

        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ProxyLog.info("EpgService","EpgService,onUnbind(Intent intent)");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start requests do no work. START_NOT_STICKY means the system does not recreate the
        // service after killing it unless it is started again.
        return Service.START_NOT_STICKY;
    }

    private static class SupportLiveBinder extends SupportLive.SupportLiveStub{

        @Override
        public boolean isLiveSupported(String from) {
            // Stays false when isSupportIptv throws, so a failed lookup reads as not supported.
            boolean support = false;
            try {
                support = EpgDataApi.getInstance().isSupportIptv();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ProxyLog.info("EpgService","EpgService,supportCCLive,from = " + from + ",support = " + support);

            return support;
        }
    }

    private static class ChooseProvinceStub extends GetChooseProvince.GetChooseProvinceStub{

        @Override
        public String getChooseProvince(String from) {
            // Stays empty when the lookup throws; otherwise whatever getProvinceCode returns is
            // passed through as is.
            String province = "";
            try {
                province = EpgDataApi.getInstance().getProvinceCode();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ProxyLog.info("EpgService","EpgService,getChooseProvince,from = " + from + ",province = " + province);

            return province;
        }
    }

    private static class IptvSourceStub extends GetIptvSource.GetIptvSourceStub{

        @Override
        public String getIptvSource(String from) {
            String iptvSource = "";
            try {

                // The log line calls getProvinceCode and getIptvSource itself, so
                // DmpControl.getIptvSource runs twice per request. If either call throws, the
                // return below is skipped.
                ProxyLog.info("EpgService","EpgService,getIPtvSoure,from = " + from + " ,province = " + EpgDataApi.getInstance().getProvinceCode() + " ,iptvSource = " + DmpControl.getIptvSource());

                return DmpControl.getIptvSource();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Reached only after an exception, giving the caller an empty string.
            return iptvSource;
        }
    }

}
