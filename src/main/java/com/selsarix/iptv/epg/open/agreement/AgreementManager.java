/*
 * Decides whether to fetch the agreement from the network and caches the agreement text and the
 * agreed version locally. init runs on a worker thread. It calls shouldFetchAgreement, which skips
 * the network while the local copy is complete, matches the last published version and was
 * requested within the last day. It then loads the bean and, if the bean asks for the dialog,
 * downloads both agreement texts into SpUtils2. The dialog layout reads the bean and the cached
 * texts. saveAgreementTime records the agreed version once the user accepts.
 */
package com.selsarix.iptv.epg.open.agreement;

import android.os.Looper;
import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.SpUtils2;
import com.selsarix.iptv.epg.open.agreement.bean.AgreementBean;
import com.selsarix.iptv.epg.net.api.AgreementApi;
import com.selsarix.toolkit.Android.NetworkFunction;
import com.obbetia.framework.skysdk.ipc.SkyContext;

/**
 *数据加载类
 */
public class AgreementManager {
    /**
     * volatile, together with the double-checked lock in getInstance, makes every thread see a
     * fully built instance.
     */
    private static volatile AgreementManager instance=null;

    private AgreementApi loader;
    /**
     * Stays null until a fetch in init returns a bean; isNeedShowDialog and the dialog layout both
     * read it.
     */
    private AgreementBean agreementBean;

    private AgreementManager(){
    }
    public static AgreementManager getInstance() {
        if (instance == null) {
            synchronized (AgreementManager.class) {
                if (instance == null) {
                    instance = new AgreementManager();
                }
            }
        }
        return instance;
    }

    /** 读取本地保存的协议时间 */
    public static long  getAgreementTime(){
        // 0 means no version has been agreed yet, which makes shouldFetchAgreement return true.
        return SpUtils2.getInstance().getLong("key_agreement_time",0);
    }

    /**
     * Returns false only when all four conditions hold. Whenever it returns true it also stores
     * now as the last request time, so the one-day window restarts even if the fetch then fails.
     * For example, with a request at time T and a call at T plus 3 hours, now is below T plus
     * 86400000 ms (24 hours), so the network is skipped if the rest holds.
     */
    private boolean shouldFetchAgreement(){
        long now = System.currentTimeMillis();

        //上次访问的时间
        long netTime =SpUtils2.getInstance().getLong("key_is_NetRequest",0);
        //后台协议更新的时间
        long publicDate =SpUtils2.getInstance().getLong("last_public_date",0);
        // 自己本地的协议时间
        long agreementTime=getAgreementTime();

        boolean ret=true;

        // 本地内容齐全且一天内请求过时不再联网
        if (agreementTime!=0
                && publicDate==agreementTime
                && !TextUtils.isEmpty(getUserAgreementContent())
                && !TextUtils.isEmpty(getPrivacyPolicyContent())
                && now<(netTime+86400000L)){
            ret=false;
        }
        if (ret){
            SpUtils2.getInstance().putLong("key_is_NetRequest",now);
        }
        return ret;
    }

    /** 子线程调用 联网网络数据*/
    public void init(){
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        Thread currentThread = Thread.currentThread();
        // The worker-thread check compares threads directly, because the calls below do blocking
        // network work.
        if (mainThread==currentThread){
            throw new RuntimeException("init 方法必须在子线程调用");
        }
        // Once a bean is loaded, later calls return here without touching the network.
        if(null!=agreementBean){
            return;
        }
        if(!NetworkFunction.isNetConnect(SkyContext.getContext())){
            return;
        }

        // When this is false, no bean is loaded on this call, so isNeedShowDialog returns false.
        boolean agreementData= shouldFetchAgreement();

        if (agreementData){
            loader=new AgreementApi();
            agreementBean= loader.getLatestAgreement();
        }

        // Storing the server's published date lets the next shouldFetchAgreement compare it with
        // the locally agreed time.
        if (null!=agreementBean){
            SpUtils2.getInstance().putLong("last_public_date",
                    agreementBean.strTransformLong(agreementBean.public_date));
        }

        Logger.debug("AgreementManager",
                Logger.format("agreementData=",agreementData,agreementBean));
        // The texts are downloaded only when the bean asks for the dialog. A null buffer leaves
        // any earlier cached text in place.
        if (isNeedShowDialog()){
            if (null==loader){
                loader=new AgreementApi();
            }
            StringBuffer userContentBuffer=
                    loader.getAgreementContent(agreementBean.service_agreement_url);
            StringBuffer privacyContentBuffer=
                    loader.getAgreementContent(agreementBean.privacy_policy_url);
            if (null!=userContentBuffer){
                SpUtils2.getInstance().putString("key_user_agreement_content",
                        userContentBuffer.toString());
            }
            if (null!=privacyContentBuffer){
                SpUtils2.getInstance().putString("key_privacy_policy_content",
                        privacyContentBuffer.toString());
            }
            Logger.debug("AgreementManager",Logger.format("isNeedShowDialog()=",isNeedShowDialog(),userContentBuffer,privacyContentBuffer));
        }
    }

    public  boolean isNeedShowDialog(){
        if(null==agreementBean){
            return false;
        }else {
            return agreementBean.isNeedShowDialog();
        }
    }

    public AgreementBean getAgreementBean(){
        return this.agreementBean;
    }

    public String getUserAgreementContent(){
        String def="";
        return SpUtils2.getInstance().getString("key_user_agreement_content",def);
    }

    public String getPrivacyPolicyContent(){
        String def="";
        return SpUtils2.getInstance().getString("key_privacy_policy_content",def);
    }


    /**
     * Call this after the user agrees. It stores the bean's published date as the agreed time only
     * when that date is positive. As a result, agreementTime equals last_public_date on later
     * runs.
     */
    public void saveAgreementTime(){
        AgreementBean agreementBean = getAgreementBean();
        long publicTime=0;
        if (null!=agreementBean){
            publicTime =agreementBean.strTransformLong(agreementBean.public_date);
            if (publicTime>0){
                SpUtils2.getInstance().putLong("key_agreement_time",publicTime);
            }
        }
        Logger.info("AgreementManager", Logger.format("saveProtocolTime",agreementBean,publicTime));
    }
}
