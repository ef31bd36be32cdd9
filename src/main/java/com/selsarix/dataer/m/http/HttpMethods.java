/*
 * Turns stored BaseData records into newline-separated JSON and posts them through a lazily
 * created transport. The transport sends to the static BASE_URL. The constructor sets BASE_URL
 * once per process from the server table built in the static block, and a non-empty customUrl
 * overrides it. getInstance records the Context that later posts and the LogPolicy update use.
 * Record timestamps below BASE_TIME are rebuilt from the device uptime stored in each record's
 * data.
 */
package com.selsarix.dataer.m.http;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.m.data.BaseData;
import com.selsarix.dataer.m.data.SubmitData;
import com.selsarix.dataer.policy.LogPolicy;
import com.selsarix.dataer.tools.ServiceConfigUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class HttpMethods {

	public static String BASE_URL = "https://log.vendor.example";
    public static String customUrl;

	/**
	 * Fixed at 1, so getSubmit always builds OKHttpSubmit and the HttpClientSubmit branch is never
	 * taken.
	 */
	private static final int httpMethod = 1;
	private static AbstractSubmit mSubmit = null;
	private static Context mContext = null;

    /**
     * Cutoff for record times. A parsed time below this is treated as unreliable, and fixTimestamp
     * tries to rebuild it from uptime.
     */
    private static final long BASE_TIME = 1602345600000L;

	private static ServiceConfigUtils.ServerManager<ILogServer> sManager;
	static {
		sManager = ServiceConfigUtils.ServerManager.create();
		sManager.setDefaultValue(new DefaultServer());
		sManager.put(ServiceConfigUtils. DEVICE_TYPE.JSCN, new JSCNServer());
		sManager.put(ServiceConfigUtils. DEVICE_TYPE.OCN, new OCNServer());
	}

	/**
	 * Runs once, when SingletonHolder is first loaded. customUrl must therefore be set before the
	 * first getInstance call, or it never takes effect.
	 */
	private HttpMethods() {
        boolean isDefaultServer = SkyDataer.onCore().isDefaultServer();
        ProxyLog.info("SkyDataer", " isDefaultServer： " + isDefaultServer);
		if (isDefaultServer) {
			BASE_URL = sManager.getDefaultValue().getLogConfigServer();
		} else {
			BASE_URL =  sManager.get().getLogConfigServer();
		}

        if (!TextUtils.isEmpty(customUrl)) {
            BASE_URL = customUrl;
            ProxyLog.info("SkyDataer", " 地址是外部传入的:  " + customUrl);
        }
		ProxyLog.info("SkyDataer", " logSDK： " + BASE_URL);
	}
	private static class SingletonHolder {
		private static final HttpMethods INSTANCE = new HttpMethods();
	}

	/**
	 * Each call replaces the shared mContext, so the last caller's context is used for every later
	 * submit.
	 */
	public static synchronized HttpMethods getInstance(Context context) {
		mContext = context;
		return SingletonHolder.INSTANCE;
	}



	/**
	 * Unsynchronized lazy init. It is only reached from the synchronized postSubmitStr, so a
	 * single transport is created.
	 */
	private static AbstractSubmit getSubmit() {
		if (null == mSubmit) {
			if (1 == httpMethod) {
				mSubmit = new OKHttpSubmit();
			} else {
				mSubmit = new HttpClientSubmit();
			}
		}

		return mSubmit;
	}

	/**
	 * An empty payload returns false without sending. Only default-server, non-debug runs feed the
	 * result to LogPolicy to adjust its retry timing.
	 */
	static synchronized boolean postSubmitStr(String str,String requestName) {
		boolean isSubmitSuccessful = false;
		if (! TextUtils.isEmpty(str)) {
			isSubmitSuccessful = getSubmit().postSubmitStr(str,mContext,requestName);
			
			if (SkyDataer.onCore().isDefaultServer() && !SkyDataer.onCore().isDebugMode()) {
			    LogPolicy.getInstance(mContext).submitFailChangeTime(isSubmitSuccessful);
			}
		}

		return isSubmitSuccessful;
	}

	
	
	/**
	 * Returns false for a null or empty list. Otherwise each record becomes one JSON line and the
	 * whole batch goes out in one post.
	 */
	public synchronized boolean postClientLogdata(List<BaseData> logdatas ,String requestName ) {
		int size = 0;

		if (null != logdatas) {
			size = logdatas.size();
		}

		if (0 == size) {
			return false;
		}
		Thread.currentThread().setContextClassLoader(Map.class.getClassLoader());
		String str = "";

		StringBuffer sb = new StringBuffer();

        // One SubmitData is reused for every record. This works because each one is serialized
        // before the next loop pass overwrites it.
        SubmitData tmp = new SubmitData();
		for (BaseData logdata : logdatas) {
			tmp.name = logdata.name;
			tmp.logid = logdata.logid;
			tmp.uid = logdata.uid;
			tmp.did = logdata.did;
			try {
				tmp.mac = Base64.encodeToString(logdata.mac.getBytes("utf-8"), Base64.NO_WRAP);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			tmp.sid = logdata.sid;
			tmp.time = logdata.time;

			String sdevice = logdata.device;
			// device, pkg and data are stored as JSON strings. They are parsed into maps so they
			// nest as objects in the output, not as quoted strings.
			tmp.device = null != sdevice ? JSONObject.parseObject(sdevice, Map.class) : null;

			String spkg = logdata.pkg;
			tmp.pkg = null != spkg ? JSONObject.parseObject(spkg, Map.class) : null;

			String sdata = logdata.data;
			if (null != sdata) {
				Map map = JSONObject.parseObject(sdata, Map.class);
				tmp.data = map;
				// Needs the parsed data map, because it holds the _occurrence_time uptime value.
				tmp.time = fixTimestamp(tmp.time, map);
			} else {
				tmp.data = null;
			}

            str = JSONObject.toJSONString(tmp);

			sb.append(str);
			sb.append("\n");
		}
		return HttpMethods.postSubmitStr(sb.toString(),requestName);
	}

    /**
     * Returns fallback for null, empty or non-numeric input, for example "abc" with fallback 0
     * gives 0.
     */
    private long parseLong(String timeStr, long fallback) {
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                return Long.parseLong(timeStr);
            } catch (Exception e) {
                // do nothing
            }
        }
        return fallback;
    }

    /**
     * 时间戳早于 BASE_TIME 时，用记录的开机时长推算实际发生时间。
     */
    private String fixTimestamp(String timestamp, Map<String, String> data) {
        // Example: a time of "0" is below BASE_TIME. With _occurrence_time "5000", current uptime
        // 65000 and wall clock 1000000000000, the result is 1000000000000 - 60000 = 999999940000.
        // A missing uptime value, or one at or below 0, keeps the original time.
        if (parseLong(timestamp, 0) < BASE_TIME) {
            long uptimeMillis = parseLong(data.get("_occurrence_time"), -1);
            if (uptimeMillis > 0) {
                long nowUpTimeMillis = SystemClock.uptimeMillis();
                long currentTimeMillis = System.currentTimeMillis();
                timestamp = String.valueOf(currentTimeMillis - (nowUpTimeMillis - uptimeMillis));
            }
        }
        return timestamp;
    }

    interface ILogServer{
       String getLogConfigServer();
    }

	/**
	 * Debug mode points at the test host, otherwise at the production host.
	 */
	static class DefaultServer implements ILogServer{

		@Override
		public String getLogConfigServer() {

            boolean debugMode =  SkyDataer.onCore().isDebugMode();
            if (debugMode) {
                return "https://test-log.vendor.example";
            }

			return "https://log.vendor.example";
		}

	}

	/**
	 * Like the default server in debug mode, but outside debug it uses a plain-http
	 * device-specific host.
	 */
	static class JSCNServer  implements ILogServer{

		@Override
		public String getLogConfigServer() {
            boolean debugMode =  SkyDataer.onCore().isDebugMode();
            ProxyLog.info("SkyDataer", " JSCNServer isDebugMode： " + debugMode);
            if (debugMode) {
                return "https://test-log.vendor.example";
            }

			return "http://log.cable-a.example";
		}

	}

	static class OCNServer  implements ILogServer{


		@Override
		public String getLogConfigServer() {
           boolean debugMode =  SkyDataer.onCore().isDebugMode();
            ProxyLog.info("SkyDataer", " OCNServer isDebugMode： " + debugMode);
            if (debugMode) {
                return "https://test-log.vendor.example";
            }
			return "http://log.cable-b.example";
		}
	}

}
