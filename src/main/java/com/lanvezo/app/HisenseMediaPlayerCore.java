/*
 * Runs a static state machine that gets the SDK ready before a play URL is fetched.
 * InitApplicationContext resets the state, checks the process and the package, and then marks
 * VideoViewShell initialized. ready2GetPlayUrl goes through dispatchPlayUrl, which starts initSdk
 * when initState is 0 or when the source changes. It logs in first with a stored token through
 * loginThenPlay, and finally calls HisenseHelper.onInitSuccess or onBestvError. initState,
 * loginState and loginToken are static and shared by every instance and by the third-party login
 * and logout methods. handler and currentSource belong to each instance.
 */
package com.lanvezo.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.lanvezo.app.blog.BlogSender;
import com.lanvezo.app.config.AppConfig;
import com.lanvezo.app.hinterface.HisenseHelper;
import com.lanvezo.app.library.sdk.http.IResultCallback;
import com.lanvezo.app.library.sdk.http.SDKRequest;
import com.lanvezo.app.live.ChannelRequester;
import com.lanvezo.app.log.PackageVerifier;
import com.lanvezo.app.log.SdkContext;
import com.lanvezo.app.log.StringUtils2;
import com.lanvezo.app.view.InitShellApplicationContextListener;
import com.lanvezo.app.view.ThirdPartyCallBack;
import com.lanvezo.app.view.ThirdPartyResult;
import com.lanvezo.app.watermark.config.WaterMarkConfig;
import com.selsarix.common.log.logger.ProxyLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 播放器核心
 */
public class HisenseMediaPlayerCore
{
    /**
     * 0 means idle or failed, 1 means initSdk is running, and 2 means the SDK is ready.
     */
    private static volatile Integer	initState = 0;
    /**
     * 0 means no login, 1 means loginThenPlay is waiting for a reply, and 2 means it logged in.
     */
    private static volatile Integer loginState = 0;
    /**
     * Set by ThirdPartyLogin so a later play request can log in first through checkNeed2Login. It
     * is cleared on login failure, on logout and on re-initialization.
     */
    private static volatile String 	loginToken;

    public static final String LOCATION_FUJIAN = "BESTV_FUJIAN";
    public static final String LOCATION_SHANGHAI = "BESTV_SHANGHAI";
    public static final String LOCATION_LIAONING = "BESTV_LIAONING";
    
    /**
     * These match the type argument that is passed through dispatchPlayUrl to the helper.
     */
    public static final int	TYPE_LIVE = 0;							// 直播
	public static final int	TYPE_REVIEW = 1;						// 回看

	public static final int	LOGIN_SUCCESS = 0;
	public static final int LOGIN_NOT_LOGIN = 20013;
	public static final int	LOGIN_NOT_VIP_USER = 30001;			// 普通用户
	public static final int	LOGIN_EXPIRE = 30005;					// 登录失效
	public static final int LOGIN_NOT_VIP = 40004;

	public static final int LOGOUT_SUCCESS = 0;
	/**
	 * Handed to SDKRequest.preInit on every initSdk call, so a change takes effect at the next
	 * initialization.
	 */
	public static boolean showLog = false;

	/**
	 * Turns an SDK login result into a ThirdPartyResult. On failure the stored token is dropped
	 * even when no callback is given, so checkNeed2Login will not retry with it.
	 */
	private static class ThirdPartyLoginCallback implements IResultCallback {
		ThirdPartyCallBack callback;

		private ThirdPartyLoginCallback(ThirdPartyCallBack callback) {
			super();
			this.callback = callback;
		}

		@Override
		public void onFailed(int retCode, String retMsg, String... args) {

			if (callback != null) {
				ThirdPartyResult result = new ThirdPartyResult();
				result.retCode = retCode;
				result.retMsg = retMsg;
				callback.Result(result);
			}

			loginToken = null;
		}

		@Override
		public void onSucceed(String data, String... args) {

			if (callback != null) {
				// The first extra argument is reported as the user id. The report happens only
				// when a callback was supplied.
				if (args != null && args.length > 0) {
					// 上报用户信息
					reportLogin(args[0]);
				}

				ThirdPartyResult result = new ThirdPartyResult();
				result.retCode = 0;
				callback.Result(result);
			}

		}
	}

    /**
     * Unlike the login callback, this one clears the token only on success, so a failed logout
     * keeps it for the next play request.
     */
    private static class ThirdPartyLogoutCallback implements IResultCallback {
        ThirdPartyCallBack callback;

        public ThirdPartyLogoutCallback(ThirdPartyCallBack callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void onFailed(int retCode, String retMsg, String... args) {

            if (callback != null) {
                ThirdPartyResult result = new ThirdPartyResult();
                result.retCode = retCode;
                result.retMsg = retMsg;
                callback.Result(result);
            }
        }

        @Override
        public void onSucceed(String data, String... args) {

            if (callback != null) {
                ThirdPartyResult result = new ThirdPartyResult();
                result.retCode = 0;
                result.retMsg = "登出成功";
                callback.Result(result);
            }

            loginToken = null;
        }
    }

    /**
     * 初始化接口，必须调用，否则所有接口都不可用。
     * @param context : 上下文。
     */
    public static void InitApplicationContext(Context context, InitShellApplicationContextListener initShellApplicationContextListener)
    {
        // Locks on the class so concurrent inits run one after the other. The flags are reset
        // first, so a failed check below leaves the SDK marked uninitialized.
        synchronized(HisenseMediaPlayerCore.class)
        {
        	VideoViewShell.IsInitialized = false;
        	
            initState = 0;
            loginToken = null;
            loginState = 0;

            ProxyLog.error("HisenseMediaPlayerCore", String.format("init SDK, com.lanvezo.app.version=%s ", "1.2305.0713"));
            ProxyLog.error("HisenseMediaPlayerCore", "VersionType : " + AppConfig.counter + " market : selsarix");

            // This check returns without notifying the listener, unlike the package check below,
            // so the caller gets no callback in this case.
            if(!checkAppProcess(context))
            {
            	ProxyLog.error("HisenseMediaPlayerCore", "checkAppProcess : falied");
            	return;
			}

			if(!PackageVerifier.isAllowed(context))
			{
				System.out.println("HisenseMediaPlayer InitApplicationContext 包名 签名 验证失败");
				if(initShellApplicationContextListener != null)
					initShellApplicationContextListener.onInitFailed("包名 签名 验证失败。");
				return;
			}

            // The SDK context is set up only after both checks have passed.
            SdkContext.getInstance().init(context.getApplicationContext());
            
            reportAppStart(context);

            // Set before the listener is notified, so code run from onInitComplete sees the SDK as
            // initialized and dispatchPlayUrl will proceed.
            VideoViewShell.IsInitialized = true;

            System.out.println("HisenseMediaPlayer InitApplicationContext success");
            if(initShellApplicationContextListener != null)
				initShellApplicationContextListener.onInitComplete();
        }
    }

    /**
     * 第三方的主动登录函数。
     * @param userToken
     * @param callback
     */
    public static void ThirdPartyLogin(String userToken, com.lanvezo.app.view.ThirdPartyCallBack callback)
    {
        // The token is stored before the state check. A login requested before the SDK is ready is
        // then replayed by checkNeed2Login on the next play request.
        loginToken = userToken;

        synchronized(initState)
        {
            // When the SDK is ready the login runs now. Otherwise the caller is told success right
            // away, and the real login waits for a play request.
            if(initState == 2)
            {
                ChannelRequester.getInstance().login2(userToken, new ThirdPartyLoginCallback(callback));
            }
            else
            {
                ThirdPartyResult result = new ThirdPartyResult();
                result.retCode = 0;
                result.retMsg = "success";
                if(callback != null)
                {
                    callback.Result(result);
                }
            }
        }

    }

    /**
     * 第三方的主动退出函数。
     * @param callback
     */
    public static void ThirdPartyLogout(ThirdPartyCallBack callback)
    {
        synchronized(initState)
        {
            // Before the SDK is ready there is no server session to end, so only the local token
            // is cleared.
            if(initState == 2)
            {
                ChannelRequester.getInstance().logout2(new ThirdPartyLogoutCallback(callback));
            }
            else
            {
            	loginToken = null;
            	
                ThirdPartyResult result = new ThirdPartyResult();
                result.retCode = 0;
                result.retMsg = "success";
                if(callback != null)
                {
                    callback.Result(result);
                }
            }
        }
    }

	/**
	 *
	 * @param playId
	 * @param type			1 回看 0 直播
	 * @param channel		频道Id
	 * @param login
	 * @param source		初始化所用的来源标识
	 */
	private void initSdk(Context context, final String playId, final int type, final int channel, final int login, final String source, final int sdkServerType, final HisenseHelper helper)
	{
		// Set before the request, so dispatchPlayUrl answers code 93 to other requests until the
		// callback sets initState to 0 or 2.
		initState = 1;

		ProxyLog.error("HisenseMediaPlayerCore", "showLog : " + showLog + " environment : " + sdkServerType);
		SDKRequest.getInstance().preInit(context, showLog, sdkServerType);
		// On failure initState goes back to 0 so the next play request retries, and the helper
		// gets code 95. On success the source is stored, the watermark config is parsed from the
		// result, and a waiting token triggers a login before play.
		SDKRequest.getInstance().init("selsarix", "1.2305.0713", source, new IResultCallback() {
			@Override
			public void onFailed(int code, String msg, String... extras) {
				System.out.println("HisenseMediaPlayer setDataSourceBestv tmp 3 init failed");

				initState = 0;

				if(helper != null)
					helper.onBestvError(playId, 95, "地域设置接口错误");
			}

			@Override
			public void onSucceed(String result, String... extras) {
				System.out.println("HisenseMediaPlayer setDataSourceBestv tmp 3 init success");
				initState = 2;
				WaterMarkConfig.getInstance().parse(result);

				// Stored only on success, and compared on later requests to decide whether the SDK
				// must be set up again.
				currentSource = source;

				if (checkNeed2Login())
				{
					System.out.println("HisenseMediaPlayer setDataSourceBestv tmp 3 init success checkNeed2Login");
					loginThenPlay(loginToken, playId, type, channel, login, helper);
				}
				else
				{
					System.out.println("HisenseMediaPlayer setDataSourceBestv tmp 3 init success doStartPlay");

					if(helper != null)
						helper.onInitSuccess(playId, type, channel, login);
				}
			}
		});

	}

	/**
	 *
	 * @param source		初始化所用的来源标识，变化时重新初始化
	 * @param playId
	 * @param type			1 回看 0 直播
	 * @param channel		频道Id
	 * @param pid
	 * @param helper
	 */
	private void dispatchPlayUrl(Context context, String source, String playId, final int type, final int channel, final int pid, final int sdkServerType,
								 final HisenseHelper helper)
	{
		System.out.println("HisenseMediaPlayer setDataSourceBestv start environment | " + sdkServerType);

		// Until InitApplicationContext succeeds, requests are dropped and the helper is never
		// called.
		if(!VideoViewShell.IsInitialized)
		{
			System.out.println("HisenseMediaPlayer setDataSourceBestv not IsInitialized or mPlayer == null");
			return;
		}

		// Created lazily with the calling thread's Looper, so the first request must come from a
		// thread that has one; loginThenPlay posts to it later.
		if (handler == null)
		{
			handler = new Handler();
		}

		System.out.println("HisenseMediaPlayer setDataSourceBestv initializing | "+ initState);
		synchronized (initState)
		{
			if (initState == 2)
			{
				System.out.println("HisenseMediaPlayer setDataSourceBestv tmp 1");

				// A changed source restarts initSdk even though the SDK is ready. For example,
				// currentSource "a" and a request with "b" re-initializes with "b". A null
				// currentSource never triggers this.
				if(currentSource != null && !currentSource.equals(source))
				{
					initSdk(context, playId, type, channel, pid, source, sdkServerType, helper);
				}
				else
				{
					// While a login is pending (loginState 1) the request is rejected with 93.
					// Otherwise it logs in if a token is waiting, or reports success at once.
					if (loginState != 1)
					{
						if (checkNeed2Login()){
							System.out.println("HisenseMediaPlayer setDataSourceBestv tmp 1_2");
							loginThenPlay(loginToken, playId, type, channel, pid, helper);
						}else {
							System.out.println("HisenseMediaPlayer setDataSourceBestv tmp 1_3");
							if(helper != null){
								helper.onInitSuccess(playId, type, channel, pid);
							}
						}
					}
					else
					{
						System.out.println("HisenseMediaPlayer setDataSourceBestv tmp 1_1");

						if(helper != null){
							helper.onBestvError(playId, 93, "初次配置进行中");
						}
					}
				}
			}
			else if(initState != 1)
			{
				//do init
				if (initState == 0)
				{
					// The first request after init starts the SDK setup. Its outcome reaches the
					// helper from initSdk's callbacks.
					System.out.println("HisenseMediaPlayer setDataSourceBestv tmp 3 initLocal");

					initSdk(context, playId, type, channel, pid, source, sdkServerType, helper);
				}
			}
			else
			{
				// initState 1: setup is still running, so the request is rejected with 93 and the
				// caller has to try again.
				System.out.println("HisenseMediaPlayer setDataSourceBestv tmp 2");

				if(helper != null)
					helper.onBestvError(playId, 93, "初次配置进行中");
			}
		}
	}

    private void loginThenPlay(String userToken, final String playId, final int type, final int channel, final int pid, final HisenseHelper helper)
    {
        // Set before the request so concurrent play requests get 93. Failure resets it to 0 and
        // reports 94, so a later request retries with the same token. Success sets it to 2, so
        // later requests skip the login.
        loginState = 1;
        ChannelRequester.getInstance().login2(userToken, new IResultCallback() {
            @Override
            public void onFailed(int code, String msg, String... extras) {
                System.out.println("HisenseMediaPlayer setDataSourceBestv doLogin failed");

                loginState = 0;

                if(helper != null)
                    helper.onBestvError(playId, 94, "用户TOKEN过期");
            }

            @Override
            public void onSucceed(String result, String... extras) {

                System.out.println("HisenseMediaPlayer setDataSourceBestv doLogin success");

                loginState = 2;

                // Drops any earlier pending post on this handler, so only the latest successful
                // login's onInitSuccess fires, 500 ms later.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(helper != null)
                            helper.onInitSuccess(playId, type, channel, pid);
                    }
                }, 500);
            }
        });
    }

    private Handler handler;
	private String currentSource;
    private static boolean checkAppProcess(Context context)
    {
        // Passes when the current process name equals the package name. A null name from
        // getProcessName fails the equals check and leads to the error log.
        String packageName = context.getApplicationInfo().packageName;
        String processName = getProcessName(context);

		if("selsarix".equals("hisense")
				&& (packageName.contains("com.elraro.movieplatform")
					|| packageName.contains("com.selsarix.iptv")
					|| packageName.contains("com.selsarix.iptv")
					|| packageName.contains("com.selsarix.iptv")))

        {
			return true;
        }
        else if(packageName.equals(processName))
        {
            return true;
        }
        else
        {
            ProxyLog.error("HisenseMediaPlayerCore", "process name not match:" + processName);
        }

        return false;
    }

    /**
     * Finds this process by its pid in the running-process list, and returns null when it is not
     * listed.
     */
    private static String getProcessName(Context context)
    {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Public entry for play requests. It reorders the arguments for dispatchPlayUrl, and programId
     * travels on as pid, which ends up as the helper's login argument.
     */
    public void ready2GetPlayUrl(Context context, String playId, int types, int channelId, int programId, String source, int sdkServerType, HisenseHelper helper)
    {
        dispatchPlayUrl(context, source, playId, types, channelId, programId, sdkServerType, helper);
    }

    private boolean checkNeed2Login()
    {
        // True only with a non-empty token and no login done or pending. For example, token "abc"
        // with loginState 2 gives false.
        return loginToken != null && loginToken.length() > 0 && loginState == 0;
    }

    /**
     * 上报启动信息
     */
    private static void reportAppStart(Context context) {

        // Common parameters are set before appStart2 is sent. Each init gets a fresh random
        // session id, and is_regular records the result of the package check.
        BlogSender.addParam("market", "selsarix");
        BlogSender.addParam("platform_type", StringUtils2.nullToEmpty(PackageVerifier.getAppLabel(context)));
        BlogSender.addParam("oem_sn_prefix", "selsarix");
		BlogSender.addParam("app_session_id", UUID.randomUUID().toString());
		BlogSender.addParam("is_regular", "" + PackageVerifier.isAllowed(context));

        Map<String, String> custom = new HashMap<String, String>();
        custom.put("time", "" + System.currentTimeMillis());

        BlogSender.send("appStart2", custom);

    }

    /**
     * Sent from the login callback with the user id taken from the SDK's first extra argument.
     */
    private static void reportLogin(String userId)
    {
        Map<String, String> custom = new HashMap<String, String>();
        custom.put("userId", userId);
        BlogSender.send("login", custom);
    }
}
