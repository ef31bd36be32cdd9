/*
 * Static controller for one playback session routed through M3u8Proxy, plus the reporting of play
 * statistics. getPlayUrl ends any running session, stores the new parameters in static fields and
 * resets counters. It then re-inits the proxy, installs a logger callback that turns a
 * thrown-error event into an ErrorListener call, starts a sampling timer and returns the proxied
 * URL; stop undoes these steps. Play events are encoded into a Base64 query and fetched over HTTP
 * on one background thread, and the timer adds a playing event every reportInterval seconds. All
 * state is static, so only one session exists at a time.
 */
package com.jaldelio.playProxy;

import app.m3u8.M3u8Proxy;
import app.m3u8.M3u8Utils;
import app.m3u8.ProxyConfig;
import app.http.ErrorCallback;
import app.http.SimpleHttpClient;
import app.hls.model.CpuAbi;
import app.hls.model.MediaInfo2;
import app.hls.model.QualityLevel;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProxyApi {

	public interface ErrorListener {
		public void onError(int errorCode);
	}

	public static void setOnErrorListener(ErrorListener listener) {
		errorListener = listener;
	}

	/**
	 * Seconds between periodic playing reports; with a timerPeriod of 1000 ms, 300 means one
	 * report every 300 ticks.
	 */
	public static int reportInterval = 300;

	public static Timer timer;
	public static TimerTask timerTask;
	/**
	 * The timer task clears this while it runs and sets it again at the end; stopTimer polls it to
	 * wait for a tick in progress.
	 */
	public static boolean timerIdle = true;
	public static long timerDelay = 1000;
	public static long timerPeriod = 1000;
	/**
	 * Ticks since startTimer; stopTimer resets it to 0.
	 */
	public static long tickCount;

	/**
	 * maxSpeed and minSpeed hold the highest and lowest getDelayAverage samples since the last
	 * report or reset; a minSpeed of 0 means no sample yet.
	 */
	public static int maxSpeed;
	public static int minSpeed;
	public static int initialDelay;
	public static int errorCode;
	/**
	 * Set by the first thrown error so that later ones in the same session are not raised again;
	 * getPlayUrl clears it for each new session.
	 */
	public static boolean recovering;
	public static ErrorListener errorListener;

	public static boolean running;

	/**
	 * Session parameters from the last getPlayUrl call, read by every report that follows.
	 */
	public static String channelId = "";
	public static String openId = "";
	public static int delay;
	public static int start;
	public static int end;
	public static int hasRange;
	public static String playId = "";
	/**
	 * playStartTime and stopTime come from elapsedRealtime; a stopTime of 0 means no duration yet,
	 * so reports then carry d=0.
	 */
	public static long playStartTime;
	public static long stopTime;

	public static String apiBaseUrl = "http://stats.example:8088/api/";
	public static ExecutorService executor;

	static {
		// One MediaInfo2 is shared as ProxyConfig.playerListener by every session; getPlayUrl
		// rewrites its url, and its ip is sent in reports as oid.
		MediaInfo2 mInfo = new MediaInfo2();
		ProxyConfig.playerListener = mInfo;
		mInfo.host = "http://portal.example:8088";
		mInfo.ip = "2153";
		// A single thread sends reports in the order they were queued, away from the caller's
		// thread.
		executor = Executors.newSingleThreadExecutor();
	}

	public static String getPlayUrl(Context context, String openId,
			String channelId, int delay, int start, int end) {
		ProxyConfig.connectTimeout = 5000;
		ProxyConfig.readTimeout = 5000;

		// An unstopped previous session is stopped first, so its stop report goes out with the old
		// parameters before they are overwritten.
		if (running) {
			M3u8Utils.logDebug("m3u8",
					"the last play did not stop manually, so stop it");
			stop();
		}

		running = true;

		M3u8Utils
				.logDebug(
						"m3u8",
						String.format(
								"getPlayUrl openId:%s, channelId:%s, delay:%d, start:%d, end:%d",
								openId, channelId, delay, start, end));

		MediaInfo2 mInfo = ProxyConfig.playerListener;
		// Session label made of the fixed ip, the openId, a random UUID and today's yyyyMMdd date;
		// every report sends it as field u.
		mInfo.url = String.format("n_%s_p_1_%s_0_%s_%s", mInfo.ip, openId,
				UUID.randomUUID().toString(),
				M3u8Utils.formatDate(new Date(), "yyyyMMdd"));
		ProxyApi.channelId = channelId;
		ProxyApi.openId = openId;
		ProxyApi.delay = delay;
		ProxyApi.start = start;
		ProxyApi.end = end;
		playStartTime = SystemClock.elapsedRealtime();
		stopTime = 0;
		playId = UUID.randomUUID().toString();
		// The range flag is 1 only when both start and end are positive; for example, start=0 with
		// end=600 gives 0.
		hasRange = (start > 0 && end > 0) ? 1 : 0;

		// Clears the error code, speeds, ts counters and token left by a previous session, so the
		// start report does not carry old values.
		reset();

		try {
			// An init failure is only logged; the method still goes on to return a proxied URL.
			M3u8Proxy.Holder.INSTANCE.init(null, CpuAbi.automatic, true);
		} catch (Exception e) {
			M3u8Utils.logError("m3u8", "init failed: " + e.toString());
		}

		M3u8Utils.logger = new ErrorCallback() {
			@Override
			public void onFailure(int type, String key, String value) {
				switch (type) {
				case Log.ERROR:
					// Only the m3u8_err_throw branch acts: while not recovering, it marks
					// recovery, stores the parsed int code and raises it, so repeats in the
					// session are ignored.
					if (key == "m3u8_err_http") {
					} else if (key == "m3u8_err_udp") {
					} else if (key == "m3u8_err_throw") {
						if (!ProxyApi.isRecovering()) {
							ProxyApi.setRecovering(true);
							ProxyApi.setErrorCode(Integer.parseInt(value));
							ProxyApi.raiseError(Integer.parseInt(value));
						}
					}
					break;
				case Log.INFO:
					// The BufferEnd info sets ProxyConfig.initialized; the other info branches do
					// nothing.
					if (key == "m3u8_info_throw_BufferEnd") {
						if (!ProxyConfig.initialized) {
							ProxyConfig.initialized = true;
						}
					} else if (key == "m3u8_info_throw_MultiDelay") {
					} else if (key == "m3u8_info_throw_TsTimestamp") {
					} else if (key == "m3u8_info_throw_UdpTimeout") {
					}
					break;
				default:
					break;
				}
			}
		};

		recovering = false;
		ProxyConfig.headerCache.clear();
		ProxyConfig.verbose = false;
		startTimer();

		reportAction(PlayAction.start);

		// Parameters reach the proxy only through this query, with delay, start and end formatted
		// as integers.
		final String url = String.format(
				"channelId://?channelId=%s&openId=%s&delay=%d&start=%d&end=%d",
				channelId, openId, delay, start, end);

		M3u8Utils.logDebug("m3u8", String.format("getPlayUrl url:%s", url));

		return M3u8Proxy.Holder.INSTANCE.resolveProxyUrl(url,
				QualityLevel.RAWithLow, false, 0, true);
	}

	/**
	 * Delay-only form: no range, so hasRange is 0.
	 */
	public static String getPlayUrl(Context context, String openId,
			String channelId, int delay) {
		return getPlayUrl(context, openId, channelId, delay, 0, 0);
	}

	/**
	 * Range form with no delay; hasRange is 1 only when start and end are both positive.
	 */
	public static String getPlayUrl(Context context, String openId,
			String channelId, int start, int end) {
		return getPlayUrl(context, openId, channelId, 0, start, end);
	}

	/**
	 * Order matters here. stopTime is set before the stop report so that the report carries the
	 * session duration, and reset runs last so the report still sees errorCode and the ts
	 * counters. A call while not running only logs.
	 */
	public static void stop() {
		if (!running) {
			M3u8Utils.logDebug("m3u8", "the proxy is not running");
			return;
		}
		stopTime = SystemClock.elapsedRealtime();
		reportAction(PlayAction.stop);
		try {
			M3u8Proxy.Holder.INSTANCE.init(null, CpuAbi.automatic, true);
		} catch (Exception e) {
			M3u8Utils.logError("m3u8", "init failed: " + e.toString());
		}
		running = false;
		stopTimer();
		M3u8Utils.logger = null;
		M3u8Utils.logCallback = null;
		M3u8Proxy.Holder.INSTANCE.stop();
		reset();
	}

	/**
	 * With no listener set, the error is dropped silently.
	 */
	public static void raiseError(int errorCode) {
		if (errorListener != null) {
			M3u8Utils.logDebug("m3u8",
					String.format("raised error:%d", errorCode));
			errorListener.onError(errorCode);
		}
	}

	public static void reportAction(PlayAction actionType) {
		sendPlayAction(actionType);
	}

	/**
	 * 播放事件
	 */
	public static enum PlayAction {
		start, // 0 开始 //
		playing, // 1 播放 //
		stop, // 2 退出 //
		buffer_start, // 3 开始缓冲 //
		buffer_end, // 4 缓冲结束 //
		seek, // 5 拖动 //
		pause, // 6 暂停 //
		resume, // 7 恢复播放 //
		lost_package // 8 丢包 //
	}

	public static void sendPlayAction(final PlayAction actionType) {
		try {
			M3u8Utils.logDebug("m3u8", "bilogPlayAction start, actionType: "
					+ String.valueOf(actionType.ordinal()));

			final Random random = new Random();
			final LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
			final DecimalFormat df = new DecimalFormat("0.000000");
			long playDuration = 0;
			// A duration exists only once stopTime is set, by stop or a periodic report; for
			// example, start 10000 and stop 75000 give 65000 ms, sent as d=65.
			if (stopTime > 0 && playStartTime > 0) {
				playDuration = stopTime - playStartTime;
			}

			int rate = 0;
			// rate is the value stored under the largest key of tsCounters, divided by 1000; with
			// no counters it stays 0.
			if (ProxyConfig.tsCounters.size() > 0) {
				rate = ProxyConfig.tsCounters.valueAt(ProxyConfig.tsCounters
						.size() - 1) / 1000;
			}

			String at;
			// A stop after a positive error code is reported as 100000 plus the code (errorCode 5
			// gives at=100005); every other case sends the action's ordinal.
			if (actionType == PlayAction.stop && errorCode > 0) {
				at = String.valueOf(100000 + errorCode);
				M3u8Utils.logDebug("m3u8", "bilogPlayAction actionType 2 -> "
						+ at);
			} else {
				at = String.valueOf(actionType.ordinal());
			}

			data.put("at", at);
			data.put("u", ProxyConfig.playerListener.url);
			data.put("pt", "1");
			data.put("dt", "6");
			data.put("id", channelId);
			data.put("sid", "");
			data.put("cid", "");
			data.put("ib", String.valueOf(hasRange)); // 播放内容是否有片段，1:有
			data.put("d", String.valueOf(validDuration(playDuration / 1000))); // 播放的内容有效时长，单位秒
			data.put("fb", "0");
			data.put("tb", "0");
			data.put("bt", "0");
			data.put("nt", "0");
			data.put("st", "0");
			data.put("lr", "0");
			data.put("avglr", "0");
			data.put("maxlr", "0");
			data.put("dmult", "0");
			data.put("pid", playId);
			data.put("rate", String.valueOf(rate));
			data.put("dm", Uri.encode(android.os.Build.MODEL));
			data.put("pos", String.valueOf(delay));
			data.put("spos", String.valueOf(start)); // 回看内容开始播放的点(秒)
			data.put("et", "10");
			// dp is the text between the http or https scheme and the first dot of proxyToken; an
			// empty or non-matching token gives an empty value.
			Matcher matcher = Pattern.compile(
					"(?i)(http:\\/\\/|https:\\/\\/)([^\\.]+)(\\..+)",
					Pattern.CASE_INSENSITIVE).matcher(ProxyConfig.proxyToken);
			data.put("dp", matcher.find() ? matcher.group(2) : "");
			data.put("version", ProxyConfig.VERSION);
			data.put("isout", "1");
			data.put("oid", ProxyConfig.playerListener.ip);
			// Speed fields are the raw samples divided by 1024 with integer division.
			data.put("us",
					String.valueOf(M3u8Proxy.Holder.INSTANCE.getDelayAverage() / 1024));
			data.put("maxs", String.valueOf(maxSpeed / 1024));
			data.put("mins", String.valueOf(minSpeed / 1024));
			data.put("tbms", "0");
			data.put("plt", "0");
			data.put("vdtime", "0");
			data.put("fcc", "0");
			data.put("mac", M3u8Utils.getDeviceMac());
			data.put("random", String.valueOf(random.nextInt()));

			String query = M3u8Utils.buildQueryString(data);
			// The query is encoded as UTF-8, then as Base64 without line breaks, then URL-encoded
			// so it fits in the data parameter.
			String b64data = URLEncoder.encode(new String(Base64.encode(
					M3u8Utils.toUtf8Bytes(query), Base64.NO_WRAP)));
			// checkkey is "0x" followed by the current local time as yyyyMMddHHmmss.
			String checkKey = "0x"
					+ M3u8Utils.formatDate(new Date(), "yyyyMMddHHmmss");
			String url = String.format("%splayaction?checkkey=%s&data=%s",
					apiBaseUrl, checkKey, b64data);

			sendAsync(url, "bilogPlayAction");
		} catch (Exception e) {
			M3u8Utils.logDebug("m3u8", "bilogPlayAction failed: " + e.toString());
		}
	}

	public static long validDuration(long duration) {
		// Durations below 0 or above 1400000000 seconds are sent as 0.
		if (duration > 1400000000 || duration < 0) {
			return 0;
		}

		return duration;
	}

	/**
	 * initialDelay is not cleared here, so once it becomes nonzero it keeps that value for later
	 * sessions.
	 */
	public static void reset() {
		errorCode = 0;
		minSpeed = 0;
		maxSpeed = 0;
		ProxyConfig.tsCounters.clear();
		ProxyConfig.proxyToken = "";
	}

	/**
	 * Each request is queued on the shared single-thread executor; a failure is only logged with
	 * the given tag.
	 */
	public static void sendAsync(final String url, final String tag) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					new SimpleHttpClient().fetch(url, 5000);
				} catch (Exception e) {
					M3u8Utils.logDebug("m3u8", tag + " failed: " + e.toString());
				}
			}
		});
	}

	public static void startTimer() {
		// Cancelling the previous timer also resets tickCount, so ticks count from zero for the
		// new session.
		stopTimer();

		timerTask = new TimerTask() {
			public void run() {
				ProxyApi.setTimerIdle(false);
				int delayAverage = M3u8Proxy.Holder.INSTANCE.getDelayAverage();
				if (delayAverage > ProxyApi.getMaxSpeed()) {
					ProxyApi.setMaxSpeed(delayAverage);
				}
				// A minSpeed of 0 counts as unset, so the first sample always becomes the minimum.
				if (delayAverage < ProxyApi.getMinSpeed() || ProxyApi.getMinSpeed() == 0) {
					ProxyApi.setMinSpeed(delayAverage);
				}
				// initialDelay is ProxyConfig.lastDelay when the proxy sampled within the last
				// 2000 ms of wall-clock time, otherwise 0, which leaves it to be retried on the
				// next tick.
				if (ProxyApi.getInitialDelay() == 0) {
					ProxyApi.setInitialDelay((System.currentTimeMillis() - M3u8Proxy.Holder.INSTANCE
							.lastSampleTime) < 2000 ? ProxyConfig.lastDelay : 0);
				}
				ProxyApi.nextTick();
				// With the defaults, the test is tick * 1000 / 1000 % 300 == 0, true at ticks 300,
				// 600 and so on. So every 300 s, a playing report with the current duration is
				// sent and the min/max speeds restart.
				if (ProxyApi.getTick() * ProxyApi.getTimerPeriod() / 1000 % ProxyApi.getReportInterval() == 0) {
					ProxyApi.setStopTime(SystemClock.elapsedRealtime());
					ProxyApi.notifyAction(PlayAction.playing);
					ProxyApi.onReport();
					ProxyApi.setMinSpeed(0);
					ProxyApi.setMaxSpeed(0);
				}
				ProxyApi.setTimerIdle(true);
			}
		};

		// A daemon timer, so it does not keep the process alive; the first tick runs after
		// timerDelay ms.
		timer = new Timer(true);
		timer.schedule(timerTask, timerDelay, timerPeriod);
	}

	public static void stopTimer() {
		tickCount = 0;
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}

		M3u8Utils.logDebug("m3u8", "stop timer start");
		// wait briefly for a tick that is still running
		int waits = 0;
		// Waits at most 10 × 10 ms for a running tick to finish, then returns even if that tick is
		// still busy; an interrupt is printed and the wait goes on.
		while (!timerIdle && waits < 10) {
			waits++;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		M3u8Utils.logDebug("m3u8", "stop timer end");
	}

	public static boolean setTimerIdle(boolean _timerIdle) {
		return timerIdle = _timerIdle;
	}

	public static boolean setRecovering(boolean _recovering) {
		return recovering = _recovering;
	}

	public static boolean isRecovering() {
		return ProxyApi.recovering;
	}

	public static int setErrorCode(int _err) {
		return ProxyApi.errorCode = _err;
	}

	public static long setStopTime(long _t) {
		return ProxyApi.stopTime = _t;
	}

	public static int setMaxSpeed(int _max) {
		return ProxyApi.maxSpeed = _max;
	}

	public static int setMinSpeed(int _min) {
		return ProxyApi.minSpeed = _min;
	}

	public static int getMaxSpeed() {
		return ProxyApi.maxSpeed;
	}

	public static int getMinSpeed() {
		return ProxyApi.minSpeed;
	}

	public static int getInitialDelay() {
		return ProxyApi.initialDelay;
	}

	public static int setInitialDelay(int _delay) {
		return ProxyApi.initialDelay = _delay;
	}

	/**
	 * Post-increment: returns the old count, and the timer task reads the new value through
	 * getTick.
	 */
	public static long nextTick() {
		return ProxyApi.tickCount++;
	}

	public static long getTick() {
		return ProxyApi.tickCount;
	}

	public static long getTimerPeriod() {
		return ProxyApi.timerPeriod;
	}

	public static int getReportInterval() {
		return ProxyApi.reportInterval;
	}

	public static void onReport() {
		ProxyApi.idleTick();
	}

	public static void idleTick() {
	}

	public static void notifyAction(PlayAction action) {
		ProxyApi.reportAction(action);
	}

	public static void noop() {
	}

}
