/*
 * Posts a text payload with OkHttp, blocking until the call completes. Before each post it builds
 * headers from the core's common header map. It then asks ServerApiProvider for a replacement
 * server for HttpMethods.BASE_URL's host. When a replacement exists, its scheme and host are
 * swapped into the URL and version and license headers are added. Success means an HTTP 2xx
 * response, and every failure path returns false.
 */
package com.selsarix.dataer.m.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.server.v2.ServerVerifier;
import com.selsarix.server.v2.api.ServerApiProvider;
import com.elraro.webservice.framework.CommonHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpSubmit extends AbstractSubmit {
	/**
	 * Built once in the constructor and reused for every post by this instance.
	 */
	private OkHttpClient client = null;


	/**
	 * Set at the start of each postSubmitStr. While it is null, getHeaders returns an empty map.
	 */
	private Context mContext;

	public OKHttpSubmit() {
		super();
		initClient();
	}

	/**
	 * Headers are added one by one, so a header that addHeader rejects is skipped without dropping
	 * the rest.
	 */
	private Request.Builder addHeaders() {
		Request.Builder builder = new Request.Builder();

		Map<String, String> headers = getHeaders();
		if (headers != null && headers.size() > 0) {
			for (Map.Entry<String, String>  entry : headers.entrySet()) {
				try {
					builder.addHeader(entry.getKey(), entry.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			SkyDataer.logger.i("---------addHeaders ok");
		} else {
			SkyDataer.logger.i("---------getHeaders is empty");
		}

		return builder;
	}

	/**
	 * If getCommonHeader throws, the empty map is kept. Any result from getCommonHeader, including
	 * null, is returned as is.
	 */
	private Map<String, String> getHeaders() {
		Map<String, String> headerMap = new HashMap<>();
		if (mContext != null) {
			try {
				headerMap = SkyDataer.onCore().getCommonHeader();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return headerMap;
	}




	/**
	 * Connecting may take up to 60 seconds, and reading up to 10 seconds.
	 */
	private void initClient() {
		client = new OkHttpClient.Builder()
				.connectTimeout(60, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.build();
	}


	private String getConfigServerUrl(String requestUrl, final Context context, Request.Builder builder) {
		String mServerUrl = "";

		try {
			List result = ServerApiProvider.getApi(context,getHeaderLoader (context)).getServerNameList(Uri.parse(requestUrl).getHost());

			if (result != null && result.size()>0) {
				ProxyLog.debug("SkyDataer"," result==="+result.toString());
				String host1 = Uri.parse(requestUrl).getHost();
				String scheme1 = Uri.parse(requestUrl).getScheme();
				ProxyLog.debug("SkyDataer"," host1==="+host1+"  scheme1== "+scheme1);
				String serverUrl = (String) result.get(0);

				if (!TextUtils.isEmpty(serverUrl)) {
					String serverHost = Uri.parse(serverUrl).getHost();
					String serverscheme = Uri.parse(serverUrl).getScheme();
					ProxyLog.debug("SkyDataer"," serverHost==="+serverHost+"  serverscheme== "+serverscheme);
					// String.replace changes every occurrence of the scheme text and then of the
					// host text, not just the URL's leading parts.
					mServerUrl = requestUrl.replace(scheme1, serverscheme).replace(host1, serverHost);
					ProxyLog.debug("SkyDataer"," after mServerUrl===:" + mServerUrl);
					String license = ServerApiProvider.getApi(context,getHeaderLoader (context)).getLicense();
					String licenseHost = ServerApiProvider.getApi(context,getHeaderLoader (context)).getLicenseHost();
					ProxyLog.debug("SkyDataer","license===:"+(TextUtils.isEmpty(license) ? "" : "***")+"   licenseHost===:"+licenseHost);
					// header() replaces any headerVersion already added. The license headers are
					// added only when non-empty.
					builder.header("headerVersion","12");

					if (!TextUtils.isEmpty(license)) {
						builder.addHeader("cLicense", license);
					}
					if (!TextUtils.isEmpty(licenseHost)) {
						builder.addHeader("cLicenseHost", licenseHost);
					}

					return mServerUrl;
					
				}

			} else {
				ProxyLog.debug("SkyDataer","result为null===");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mServerUrl;
	}
	
	/**
	 * The loader adds headerVersion 12 to the common headers for this package. A null map is
	 * passed back unchanged.
	 */
	private ServerVerifier.CacheProvider getHeaderLoader (final Context context) {
		return  new ServerVerifier.CacheProvider() {
            @Override
            public Map<String, String> load() {
                HashMap<String, String> headerMap = CommonHeader.getInstance().getCommonHeaderMap(context, context.getPackageName());
                if (headerMap != null) {
                    headerMap.put("headerVersion", "12");
                }
                return headerMap;
            }

        };
	}

	/**
	 * BASE_URL is read on every call, so a changed value applies to the next post. The response is
	 * closed on both result branches.
	 */
	@Override
	public boolean postSubmitStr(String str, Context context, String requestName) {

		try {
			mContext = context;
			RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), str);
			Request.Builder builder = addHeaders();
			String requesturl = HttpMethods.BASE_URL;
			ProxyLog.debug("SkyDataer", "start requesturl==="+requesturl);
			String configServerUrl = getConfigServerUrl(requesturl,mContext,builder);
			
			if (!TextUtils.isEmpty(configServerUrl)) {
				requesturl = configServerUrl;
			}
			
			ProxyLog.debug("SkyDataer", "last  requestUrl == "+requesturl);
			Request request = builder.url(requesturl).post(body).build();

			Response response = client.newCall(request).execute();
			// isSuccessful covers status codes 200 to 299 only.
			if (response.isSuccessful()) {
				SkyDataer.logger.d("[[---\n提交成功:success: " + requestName + "\n" + str + "\n" + "---]]");
				ProxyLog.debug("SkyDataer","提交成功="+requestName);
				response.close();
				return true;
			} else {
				SkyDataer.logger.d("[[---\n提交失败:failed" + requestName + "\n" + str + "\n" + "---]]");
				ProxyLog.debug("SkyDataer","提交失败="+requestName);
				response.close();
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			SkyDataer.logger.d("[[---\n提交失败:" + requestName + "\n" + e.toString() + "\n" + str + "\n" + "---]]");
			ProxyLog.debug("SkyDataer","提交失败Exception="+requestName);
			return false;
		}
	}


}
