package com.selsarix.dataer.analytics.responsibility;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.analytics.http.CustomCallAdapterFactory;
import com.selsarix.dataer.analytics.http.HttpResult;
import com.selsarix.dataer.analytics.http.SelsarixTaskManager;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.m.db.SPUtils;
import com.selsarix.dataer.m.http.HttpMethods;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Loads this product's reporting rules (ResponsibilityBean) from the log server, off the calling
 * thread, and keeps them for the handler chain. getBlackList also caches the black list with its
 * expiry in the "blackListStrategy" / "blackListEffectiveTime" settings.
 */
public class ResponsibilityDataManager {
    private static final String TAG = "ResponsibilityData";
    /** Path of the rules on the log server; the product id goes as the productId parameter. */
    static final String RULES_PATH = "/strategy/responsibility";

    /** Event names that are never reported; null when none are known. */
    public static List<String> blackList;

    private static volatile ResponsibilityDataManager instance;
    private volatile ResponsibilityBean responsibilityBean;

    public static ResponsibilityDataManager getInstance() {
        if (instance == null) {
            synchronized (ResponsibilityDataManager.class) {
                if (instance == null) {
                    instance = new ResponsibilityDataManager();
                }
            }
        }
        return instance;
    }

    public ResponsibilityBean getResponsibilityBean() {
        return responsibilityBean;
    }

    public void initResponsibilityData() {
        initResponsibilityData(false);
    }

    /** refresh: load again even when rules are already held. */
    public void initResponsibilityData(final boolean refresh) {
        if (!refresh && responsibilityBean != null) {
            return;
        }
        SelsarixTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    /** Loads the rules and caches their black list with its expiry. */
    public void getBlackList() {
        SelsarixTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                ResponsibilityBean bean = load();
                if (bean == null) {
                    return;
                }
                Context context = SkyDataer.onCore().getContext();
                blackList = bean.blackList;
                SPUtils.put(context, "blackListStrategy", bean.blackList == null ? "" : JSON.toJSONString(bean.blackList));
                SPUtils.put(context, "blackListEffectiveTime", System.currentTimeMillis() + bean.effectiveTime * 1000);
            }
        });
    }

    ResponsibilityBean load() {
        try {
            String base = HttpMethods.BASE_URL.endsWith("/") ? HttpMethods.BASE_URL : HttpMethods.BASE_URL + "/";
            ResponsibilityServices services = new Retrofit.Builder().baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(CustomCallAdapterFactory.create())
                    .build()
                    .create(ResponsibilityServices.class);
            HttpResult<ResponsibilityBean> result = services.getResponsibilityData(
                    base + RULES_PATH.substring(1), SkyDataer.onCore().getProductID());
            if (result != null && result.code == 0 && result.data != null) {
                responsibilityBean = result.data;
                ProxyLog.info(TAG, "rules: " + result.data);
                return result.data;
            }
            ProxyLog.warn(TAG, "no rules: " + (result == null ? null : result.msg));
        } catch (Exception e) {
            ProxyLog.warn(TAG, "load rules failed: " + e);
        }
        return null;
    }
}
