/*
 * Fetches live channel data through the shared SDKRequest singleton and turns each JSON reply into
 * calls on a LiveResultListener. requestRates is the two-step path: it loads the bitrate list,
 * sorts it ascending, reports it through onRates, then calls requestLiveUrl, which picks one
 * bitrate by the definition index and asks for the play URL. requestLiveNow asks for a stream
 * directly and reports one fixed adaptive rate. Each success path runs dispatchPlayInfo before
 * onUrl, and SDK failures go through dispatchError, which can unpack a JSON error body.
 */
package com.lanvezo.app.live;

import com.lanvezo.app.library.sdk.http.IResultCallback;
import com.lanvezo.app.library.sdk.http.NetErrorCode;
import com.lanvezo.app.library.sdk.http.SDKRequest;
import com.lanvezo.app.live.listener.LiveResultListener;
import com.lanvezo.app.view.VideorateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelRequester {

    /**
     * Read by getLiveUrl and getLiveNow calls and never reassigned in this class, so both requests
     * always receive true.
     */
    private static boolean useAdaptive = true;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ChannelRequester instance = null;

    /**
     * Returns def when json is not a JSON object or has no int code, e.g. parseCode(5, "oops")
     * gives 5.
     */
    private int parseCode(int def, String json) {
        int code = def;
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.getInt("code");
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * The lock is taken only while instance is still null, and the second check stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static ChannelRequester getInstance() {
        if (instance == null) {
            synchronized (ChannelRequester.class) {
                if (instance == null) {
                    instance = new ChannelRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to the raw text, so a message that is not JSON reaches the listener unchanged.
     */
    private String parseMsg(String json) {
        String msg = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            msg = jsonObject.getString("msg");
        } catch (Exception e) {
        }
        return msg;
    }

    /**
     * Straight pass-through; the SDK result goes to resultCallback without any parsing here.
     */
    public void logout2(IResultCallback resultCallback) {
        SDKRequest.getInstance().logout(resultCallback);
    }

    public void login2(String appId, IResultCallback resultCallback) {
        SDKRequest.getInstance().login(appId, resultCallback);
    }

    /**
     * Does nothing without a listener. Only for the RESULT_ERROR code is message treated as a JSON
     * body whose code and msg replace the originals, e.g. a body with code 401 and msg "denied" is
     * reported as 401 and "denied". Other codes and their messages pass through as given.
     */
    private void dispatchError(LiveResultListener liveResultListener, String channelName, int code, String message, String tag) {
        if (liveResultListener != null) {
            if (code == NetErrorCode.RESULT_ERROR.getCode()) {
                code = parseCode(code, message);
                message = parseMsg(message);
            }
            liveResultListener.onError(channelName, code, message, tag);
        }
    }

    /**
     * Reports play info whenever a listener exists, even for a null object, missing keys or a
     * parse failure, in which case "0107", -1 and false are sent. paid, contentIsFree and
     * validSeconds must all be present before any field is read.
     */
    private void dispatchPlayInfo(JSONObject jsonObject, String channelName, LiveResultListener liveResultListener) {
        String playInfoCode = "0107";
        int validSeconds = -1;
        boolean needResetTime = false;
        if (jsonObject != null) {
            try {
                if (jsonObject.has("paid") && jsonObject.has("contentIsFree") && jsonObject.has("validSeconds")) {
                    boolean paid = jsonObject.getBoolean("paid");
                    boolean free = jsonObject.getBoolean("contentIsFree");
                    int seconds = jsonObject.getInt("validSeconds");
                    if (jsonObject.has("needResetTime")) {
                        needResetTime = jsonObject.getBoolean("needResetTime");
                    }
                    // validSeconds is taken only for unpaid, non-free content with a positive
                    // count: paid false, free false, seconds 30 gives 30 and code "0100", while
                    // seconds 0 keeps -1 and "0107".
                    if (!free && seconds > 0 && !paid && liveResultListener != null) {
                        validSeconds = seconds;
                    }
                    // Free or paid content gets "0000" whatever the seconds value.
                    if (free || paid) {
                        playInfoCode = "0000";
                    } else {
                        if (validSeconds > 0) {
                            playInfoCode = "0100";
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Reached on every path, including after a swallowed exception, so a listener hears
        // exactly once per call.
        if (liveResultListener != null) {
            liveResultListener.onPlayInfo(channelName, playInfoCode, validSeconds, needResetTime);
        }
    }

    /**
     * Always returns true; results arrive only through the listener. A non-empty precisionName
     * replaces channelName as the name in the trailing arguments, while channelName stays the
     * first argument.
     */
    private boolean requestLiveUrl(String channelName,
                                   final String precisionName,
                                   final String tag,
                                   final int definition,
                                   final List<RateItem> rateList,
                                   final LiveResultListener liveResultListener) {

        String requestName = channelName;
        if (precisionName != null && precisionName.length() > 0) {
            requestName = precisionName;
        }

        String rateStr = null;
        // rateList is expected sorted ascending by requestRates. definition indexes it and
        // anything past the end falls back to the last, highest entry: with bitrates 800, 1500,
        // 3000, definition 1 sends "1500" and definition 7 sends "3000". A null or empty list
        // leaves rateStr null.
        if (rateList != null && rateList.size() > 0) {
            if (definition < rateList.size()) {
                rateStr = "" + rateList.get(definition).bitrate;
            } else {
                rateStr = "" + rateList.get(rateList.size() - 1).bitrate;
            }
        }
        SDKRequest.getInstance().getLiveUrl(channelName, rateStr, useAdaptive, new IResultCallback() {
            @Override
            public void onFailed(int code, String msg, final String... params) {
                //请求数据失败
                if (params != null && params.length > 1) {
                    // An error is reported only when at least two params come back; otherwise the
                    // failure is dropped.
                    dispatchError(liveResultListener, params[0], code, msg, params[1]);
                }
            }

            @Override
            public void onSucceed(String url, final String... params) {//请求数据成功
                try {
                    JSONObject jsonObject = new JSONObject(url);
                    // Play info goes out before playUrl and name are read, so a reply without
                    // playUrl still triggers onPlayInfo ahead of the code 97 error.
                    dispatchPlayInfo(jsonObject, params[0], liveResultListener);
                    String playUrl = jsonObject.getString("playUrl");
                    String name = jsonObject.getString("name");
                    if (liveResultListener != null) {
                        // params[0] and params[1] are used as the channel name and tag, matching
                        // onFailed.
                        liveResultListener.onUrl(params[0], params[1], playUrl, name);
                    }
                } catch (Exception e) {
                    if (liveResultListener != null) {
                        liveResultListener.onError(params[0], 97, e.getMessage().toString(), params[1]);
                    }
                }
            }
        }, requestName, tag, rateStr);
        return true;
    }

    /**
     * Skips the rate lookup: it requests the current stream for channelName and reports a single
     * adaptive rate instead of a real list. Always returns true.
     */
    public boolean requestLiveNow(final String channelName, final String tag, final int definition, final LiveResultListener liveResultListener) {
        SDKRequest.getInstance().getLiveNow(channelName, useAdaptive, new IResultCallback() {
            @Override
            public void onFailed(int code, String msg, final String... params) {
                //请求数据失败
                if (params != null && params.length > 1) {
                    dispatchError(liveResultListener, params[0], code, msg, params[1]);
                }
            }

            @Override
            public void onSucceed(String url, final String... params) {//请求数据成功
                try {
                    JSONObject jsonObject = new JSONObject(url);
                    dispatchPlayInfo(jsonObject, params[0], liveResultListener);
                    String playUrl = "";
                    String name = "";
                    // Unlike requestLiveUrl, a missing playUrl or name becomes an empty string
                    // rather than an error.
                    if (jsonObject.has("playUrl")) {
                        playUrl = jsonObject.getString("playUrl");
                    }
                    if (jsonObject.has("name")) {
                        name = jsonObject.getString("name");
                    }
                    // One entry with index 0 and bitrate 0 stands for the adaptive stream, so this
                    // path always yields a one-item rate list.
                    List<VideorateInfo> videorate_list = new ArrayList<>();
                    VideorateInfo info = new VideorateInfo();
                    info.index = 0;
                    info.bitrate = 0;
                    info.name = "自适应";
                    videorate_list.add(info);
                    if (liveResultListener != null) {
                        // onRates is delivered before onUrl.
                        liveResultListener.onRates(params[0], params[1], videorate_list);
                        liveResultListener.onUrl(params[0], params[1], playUrl, name);
                    }
                } catch (Exception e) {
                    if (liveResultListener != null) {
                        // This path reports code 99 with the captured channelName and tag, not the
                        // values in params.
                        liveResultListener.onError(channelName, 99, e.getMessage().toString(), tag);
                    }
                }
            }
        }, channelName, tag);
        return true;
    }

    /**
     * First step of the two-step fetch: loads the rate list for channelName and, unless parsing
     * fails, continues into requestLiveUrl with the sorted list. Returns true without waiting.
     */
    public boolean requestRates(String channelName, final String tag, final int definition, final LiveResultListener liveResultListener) {
        SDKRequest.getInstance().getTVProgramRates(channelName, new IResultCallback() {
            @Override
            public void onFailed(int code, String msg, final String... params) {
                if (params != null && params.length > 1) {
                    dispatchError(liveResultListener, params[0], code, msg, params[1]);
                }
            }

            @Override
            public void onSucceed(String result, final String... params) {
                List<RateItem> rates = new ArrayList<>();
                // A null result skips parsing and proceeds with an empty list, so requestLiveUrl
                // sends no bitrate.
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null) {
                            if (jsonObject.has("rates")) {
                                JSONArray ratesArray = jsonObject.getJSONArray("rates");
                                if (ratesArray != null && ratesArray.length() > 0) {
                                    for (int i = 0; i < ratesArray.length(); i++) {
                                        RateItem rateItem = new RateItem();
                                        JSONObject rateObject = ratesArray.getJSONObject(i);
                                        rateItem.bitrate = rateObject.getInt("bitrate");
                                        rateItem.name = rateObject.getString("name");
                                        rates.add(rateItem);
                                    }
                                }
                                // Ascending order makes each list index line up with the
                                // definition index used by requestLiveUrl.
                                Collections.sort(rates);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (liveResultListener != null) {
                            // Any parse error, such as a rate entry without bitrate or name,
                            // reports code 98 and returns, so no URL is requested.
                            liveResultListener.onError(params[0], 98, e.getMessage().toString(), tag);
                        }
                        return;
                    }
                }
                // An empty list sends no onRates call, but the URL request below still runs.
                if (liveResultListener != null && rates != null && rates.size() > 0) {
                    List<VideorateInfo> videorate_list = new ArrayList<>();
                    for (int i = 0; i < rates.size(); i++) {
                        VideorateInfo info = new VideorateInfo();
                        RateItem item = rates.get(i);
                        // index is the position after sorting, e.g. sorted bitrates 800 and 1500
                        // get indexes 0 and 1.
                        info.index = i;
                        info.bitrate = item.bitrate;
                        info.name = item.name;
                        videorate_list.add(info);
                    }
                    liveResultListener.onRates(params[0], params[1], videorate_list);
                }
                // params[0] is passed as precisionName, so when non-empty it becomes the request
                // name for the URL call.
                requestLiveUrl(channelName, params[0], params[1], definition, rates, liveResultListener);
            }
        }, channelName, tag);
        return true;
    }
}
