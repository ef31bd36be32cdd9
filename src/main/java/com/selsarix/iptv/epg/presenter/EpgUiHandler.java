/*
 * Runs on the main looper and turns numeric message codes into calls on the page view, or back
 * into the presenter. handleMessage first drops any message once the presenter or view has been
 * garbage collected, then switches on msg.what. Most cases cast msg.obj to the type that case
 * expects and pass it to one view method. Richer payloads arrive as a Bundle and are unpacked by
 * the private show helpers, which read VIP tips, channel info or related-video data by fixed keys
 * and may start the presenter's VIP-state poll. The presenter's enabled and menuShowing flags are
 * set here alongside the matching view calls, and message 10051 schedules 10052 on this same
 * handler.
 */
package com.selsarix.iptv.epg.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebChannelInfo;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateSegmentData;
import com.selsarix.iptv.epg.model.webapi.data.vip.VipBgInfoData;
import com.selsarix.iptv.epg.model.webapi.data.vip.VipTipsData;
import com.selsarix.iptv.epg.open.cardactive.CardActiveActivity;
import com.selsarix.iptv.epg.presenter.data.BootInfo;
import com.selsarix.iptv.epg.view.EpgPageView;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.toolkit.utils.JsonUtils;
import com.obbetia.framework.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * UI操控，在主线程中执行
 */
public class EpgUiHandler extends Handler {

    /**
     * Most log calls use this tag; some pass only a message string or a different tag.
     */
    private final String tag = "UIHandle";

    /**
     * All three references are weak, so the handler and any queued or delayed messages do not keep
     * the presenter, view or channel manager alive; once one is collected, get() returns null.
     */
    private WeakReference<EpgPresenter> presenterRef = null;
    private WeakReference<EpgPageView> viewRef = null;
    private WeakReference<ChannelManager> dataRef = null;

    /**
     * Binding to Looper.getMainLooper() makes every handleMessage call run on the UI thread
     * whichever thread posts, so view methods can be called directly.
     */
    EpgUiHandler(EpgPresenter presenter, EpgPageView view, ChannelManager channelManager) {
        super(Looper.getMainLooper());
        presenterRef = new WeakReference<>(presenter);
        viewRef = new WeakReference<>(view);
        dataRef = new WeakReference<>(channelManager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.i(tag, "handleMessage, msg.what = " + msg.what);

        // Presenter and view are checked once here, and the cases below call get() again relying
        // on these checks.
        if (presenterRef == null || presenterRef.get() == null) {
            Logger.e(tag, "handleMessage, epgPresenterWeakReference is null");
            return;
        }

        if (viewRef == null || viewRef.get() == null) {
            Logger.e(tag, "handleMessage, viewListenerWeakReference is null");
            return;
        }

        // Cases that need a payload return early when msg.obj is null, which has the same effect
        // as break because nothing follows the switch; codes not listed fall to default and are
        // ignored.
        switch (msg.what) {
            case 10001:
                if (msg.obj == null) {
                    Logger.w("UI_HANDLE_PREPARE_PLAY_VIEW, msg.obj == null");
                    return;
                }

                viewRef.get().playVideo((PlayConfig) msg.obj);
                break;

            case 10002:
                viewRef.get().exitPage();
                break;
            /***************** 顺序/分类 ******************/
            case 10020:
                // Hands the classify store, program cache and channel list holder from the channel
                // manager to the view in one call; only presenter and view are checked above, so
                // this case needs the channel manager still reachable.
                viewRef.get().setupLayers(dataRef.get().classifyStore, dataRef.get().programCache, dataRef.get().channelListHolder);
                break;
            /**************** UI显隐 *****************/
            // 频道信息条
            case 10003:
                Logger.i(tag, "hide channel info");
                viewRef.get().hideFullScreen();
                // The enabled flag is cleared only after the view hides, and case 10006 sets it
                // again, so the two codes toggle it together with the view.
                presenterRef.get().enabled.set(false);
                break;
            case 10006:
                showChannelInfo(msg);
                // enabled is set even when showChannelInfo returned early for a missing bundle or
                // channel.
                presenterRef.get().enabled.set(true);
                break;
            case 10008:
                showTrailer(msg);
                break;
            case 10004:
                showNeedBuyVip(msg);
                break;
            // 菜单栏
            case 10010:
                showMenu(msg);
                break;
            case 10011:
                Logger.i(tag, "UI_HANDLE_HIDE_MENU");
                // Clears the menuShowing flag that showMenu sets, then calls showProgress on the
                // view.
                presenterRef.get().menuShowing.set(false);
                viewRef.get().showProgress();
                break;
            // GPS定位提示框
            case 10036:
                Logger.i(tag, "UI_HANDLE_SHOW_PROVINCE_LOCATION_CHANNEL_SIGNAL");
                showGpsLocationTip(msg);
                break;
            case 10037:
                Logger.i(tag, "UI_HANDLE_HIDE_PROVINCE_LOCATION_CHANNEL_SIGNAL");
                viewRef.get().showRecommend();
                break;
            // 联合推荐
            case 10038:
                showRelateWatchTip(msg);
                break;
            case 10039:
                Logger.i(tag, "UI_HANDLE_HIDE_RELATE_WATCH_TIP");
                viewRef.get().hideRecommend();
                break;
            case 10009:
                viewRef.get().showControls();
                break;
            case 10005:
                viewRef.get().hideControls();
                break;
            // 信号
            case 10007:
                viewRef.get().hideLoading();
                break;
            case 10018:
                viewRef.get().stopPlayback();
                break;
            case 10019:
                viewRef.get().pausePlayback();
                break;
            case 100072:
                viewRef.get().refreshPage();
                break;
            case 100073:
                viewRef.get().showRenewButton();
                break;
            case 100071:
                viewRef.get().startPlayback();
                break;
            case 10000:
                if (msg.obj == null) {
                    Logger.w("UI_HANDLE_SHOW_BOOT_PAGE, msg.obj == null");
                    return;
                }
                BootInfo bootInfo = (BootInfo) msg.obj;
                // The boot data goes to the view first, and only then is the presenter told the
                // boot page has finished.
                viewRef.get().showToast(bootInfo.bootData);
                presenterRef.get().onBootPageShowFinish();
                break;
            case 100001:
                viewRef.get().hideContent();
                break;
            case 100003:
                if (msg.obj == null) {
                    Logger.w("UI_HANDLE_SHOW_SERVER_NOT_RESPONSE, msg.obj == null");
                    return;
                }
                viewRef.get().bindData((BootInfo) msg.obj);
                break;
            case 100002:
                viewRef.get().showEmpty();
                break;
            case 100004:
                viewRef.get().hideProgress();
                break;
            case 10051:
                // 显示成功后10秒自动隐藏
                if (viewRef.get().isPlaying()) {
                    // Message 10052 lands on this handler after 10 * 1000 = 10000 ms and calls
                    // resetPlayer; if nothing is playing when 10051 arrives, no reset is
                    // scheduled.
                    sendEmptyMessageDelayed(10052, 10 * 1000);
                }
                break;
            case 10052:
                viewRef.get().resetPlayer();
                break;
            case 100031:
                // msg.obj must be a non-null String[] with at least three entries, passed in order
                // to showTitle; this case has no null guard.
                String[] strings = (String[]) msg.obj;
                Logger.i(tag, "UI_HANDLE_REFERASH_CHANNEL_INFO");
                viewRef.get().showTitle(strings[0], strings[1], strings[2]);
                break;
            case 10012:
                if (msg.obj == null) {
                    Logger.w("UI_HANDLE_SHOW_TOAST, msg.obj == null");
                    return;
                }
                viewRef.get().showPrice((String) msg.obj);
                break;
            case 10027:
                if (msg.obj == null) {
                    Logger.w("UI_HANDLE_SHOW_CARDACTIVE, msg.obj == null");
                    return;
                }
                // The payload only decides whether the activity is launched; it is not passed to
                // launch().
                CardActiveActivity.launch();
                break;
            case 10013:
                if (msg.obj == null) {
                    Logger.w("UI_HANDLE_SHOW_PROVINCE_CHOOSE_FAST, msg.obj == null");
                    return;
                }
                viewRef.get().loadPoster((String) msg.obj);
                break;
            case 10015:
                if (msg.obj == null) {
                    Logger.w("UI_HANDLE_SHOW_PROVINCE_CHOOSE_COMMON, msg.obj == null");
                    // Unlike the other payload cases, a null payload still reaches the view, as
                    // showError(null).
                    viewRef.get().showError(null);
                    break;
                }
                viewRef.get().showError((String) msg.obj);
                break;
            case 100171:
                if (msg.obj == null) {
                    Logger.w("UI_HANDLE_SHOW_PROVINCE_SECOND_CONFIRMATION, msg.obj == null");
                    return;
                }
                viewRef.get().showBadge((String) msg.obj);
                break;
            case 10016:
                viewRef.get().resumePlayback();
                break;
            case 10017:
                if (msg.obj == null) {
                    Logger.w("UI_HANDLE_HIDE_PROVINCE_NOT_SUPPORT, msg.obj == null");
                    return;
                }
                viewRef.get().showQrCode((String) msg.obj);
                break;
            case 10014:
                viewRef.get().showFullScreen();
                break;
            case 10043:
                if (msg.obj == null) {
                    Logger.w("DmpControl", "UI_HANDLE_SHOW_DMP_RETRY, msg.obj == null");
                    return;
                }
                viewRef.get().showNotice((String) msg.obj);
                break;
            case 10022:
                if (msg.obj == null) {
                    Logger.w("UI_HANDLE_SWITCH_CHANNEL_DELAY, msg.obj == null");
                    return;
                }
                Bundle bundle = (Bundle) msg.obj;
                WebChannelInfo channelInfo = (WebChannelInfo) bundle.getSerializable("channelInfo");
                String from = bundle.getString("from");
                // Delayed channel switch. The bundle carries the channel under "channelInfo" and
                // the origin under "from", and false is passed for the second playChannel
                // argument.
                presenterRef.get().playChannel(channelInfo, false, from);
                break;
            case 10023:
                viewRef.get().showSubtitle();
                break;
            case 10024:
                viewRef.get().hideSubtitle();
                break;
            case 10042:
                LogUtil.d("upload_watch_record", "UI_HANDLE_UPLOAD_WATCH_RECORD_TIMING");
                presenterRef.get().saveWatchRecord();
                break;

            case 10044:
                if (msg.obj == null) {
                    Logger.w("UIHandle", "UI_HANDLE_ERROR_RETRY_PALY, msg.obj == null");
                    return;
                }
                // The payload is passed on uncast, so tryPlayByError decides how to read it.
                presenterRef.get().tryPlayByError(msg.obj);
                break;
            case 100092:
                presenterRef.get().startRecordTrailerTimesLimit();
                break;
            case 100091:
                // Ends the trailer with the reason string "try_end" and no further data.
                presenterRef.get().onTrailerEnd("try_end", null);
                break;

            default:
                break;
        }

    }

    /**
     * Reads the Serializable under "channelInfo" from the Bundle payload and shows the channel
     * number, converted with String.valueOf, and its title; a missing bundle or channel shows
     * nothing.
     */
    private void showChannelInfo(Message msg) {
        Logger.i(tag, "showChannelInfo");
        if (msg.obj == null) {
            Logger.w("UI_HANDLE_SHOW_CHANNEL_INFO, msg.obj == null");
            return;
        }

        Bundle bundle = (Bundle) msg.obj;

        WebChannelInfo channelInfo = (WebChannelInfo) bundle.getSerializable("channelInfo");
        if (channelInfo == null) {
            Logger.e(tag, "showChannelInfo, channelInfo is null");
            return;
        }

        // The whole channel object is serialized to JSON with fastjson only for this log line.
        Logger.w("showChannelInfo" + JSONObject.toJSONString(channelInfo));

        viewRef.get().showMessage(String.valueOf(channelInfo.channelNumber), channelInfo.ccChannelTitle);
    }

    /**
     * Shows the trailer tip for the duration under "trailerTime", which Bundle returns as 0 when
     * the key is absent. Without tips data the view gets a null image and URL and no VIP poll
     * starts. When the tips' bgInfo does not parse, nothing is shown at all.
     */
    private void showTrailer(Message msg) {
        if (msg.obj == null) {
            Logger.w("showTrailer, msg.obj == null");
            return;
        }

        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        if (presenterRef == null || presenterRef.get() == null) {
            return;
        }

        Bundle bundle = (Bundle) msg.obj;
        long trailerTime = bundle.getLong("trailerTime");
        VipTipsData tipsData = (VipTipsData) bundle.getSerializable("vipTipsData");
        if (tipsData == null) {
            Logger.d(tag, "showTrailer, tipsData == null");
            viewRef.get().showTrailer(null, null, trailerTime);
            return;
        }

        // bgInfo is a JSON string parsed into VipBgInfoData; this method uses its small QR
        // background image, while showNeedBuyVip uses the large one.
        VipBgInfoData vipBgInfoData = JsonUtils.fromJson(tipsData.bgInfo, VipBgInfoData.class);
        if (vipBgInfoData == null) {
            Logger.i(tag, "showTrailer, vipBgInfoData == null");
            return;
        }

        Logger.d(tag, "showTrailer, vipBgInfoData.min_qrcode_bgImage_cn=" + vipBgInfoData.min_qrcode_bgImage_cn);

        viewRef.get().showTrailer(vipBgInfoData.min_qrcode_bgImage_cn, tipsData.url, trailerTime);

        if (presenterRef == null || presenterRef.get() == null) {
            return;
        }
        // The poll of the user's VIP state for the tips' unionCode starts only after the view has
        // displayed the tips.
        presenterRef.get().startCheckUserVipState(tipsData.unionCode);
    }

    /**
     * Builds the end-of-trailer purchase prompt from a Bundle holding the current channel, an
     * optional other channel, tips data and a program name. Title, trailer URL and background
     * start as empty strings and are filled only when the tips and their parsed bgInfo are
     * present, so missing tips give the view empty strings rather than nulls.
     */
    private void showNeedBuyVip(Message msg) {
        Logger.i(tag, "showNeedBuyVip");
        Bundle bundle = (Bundle) msg.obj;
        if (bundle == null) {
            Logger.w("UI_HANDLE_SHOW_NEED_BUY_VIP, bundle == null");
            return;
        }
        WebChannelInfo currChannelInfo = (WebChannelInfo) bundle.getSerializable("currChannelInfo");
        WebChannelInfo otherChannelInfo = (WebChannelInfo) bundle.getSerializable("otherChannelInfo");
        VipTipsData tipsData = (VipTipsData) bundle.getSerializable("vipTipsData");
        String programName = bundle.getString("programName");
        // Only the current channel is required; the other values may be null and are handled
        // below.
        if (currChannelInfo == null) {
            Logger.w("UI_HANDLE_SHOW_NEED_BUY_VIP, 222 currChannelInfo == null");
            return;
        }

        String title = "";
        String trailerUrl = "";
        String bgUrl = "";
        if (tipsData == null) {
            Logger.w(tag, "vipTipsData is null");
        } else {
            trailerUrl = tipsData.url;
            if (tipsData.bgInfo == null) {
                Logger.w(tag, "vipTipsData.bgInfo is null");
            } else {
                VipBgInfoData vipBgInfoData = JsonUtils.fromJson(tipsData.bgInfo, VipBgInfoData.class);
                if (vipBgInfoData != null) {
                    title = vipBgInfoData.qccode_pay_text_cn;
                    Logger.i(tag, "showNeedBuyVip, subTitle = " + title);
                    bgUrl = vipBgInfoData.max_qrcode_bgImage_cn;
                    Logger.i(tag, "showNeedBuyVip, bgUrl = " + bgUrl);
                } else {
                    Logger.w(tag, "vipTipsData is null");
                }
            }
        }


        Logger.i(tag, "UI_HANDLE_SHOW_NEED_BUY_VIP, programName = " + (programName == null ? "isNull" : programName));

        // Whether an other channel is present picks the mode: special mode passes 15 plus that
        // channel's title and id, and common mode passes 0 and nulls in those places.
        if (otherChannelInfo != null) {
            // 特殊频道需要缴费
            Logger.w("UI_HANDLE_SHOW_NEED_BUY_VIP, special mode");
            viewRef.get().showTrailerFinish(currChannelInfo.ccChannelTitle, title, trailerUrl,
                    15, otherChannelInfo.ccChannelTitle, otherChannelInfo.ccChannelId,
                    currChannelInfo.sourceName, programName, bgUrl);
        } else {
            // 普通频道需要缴费
            Logger.w("UI_HANDLE_SHOW_NEED_BUY_VIP, common mode");
            viewRef.get().showTrailerFinish(currChannelInfo.ccChannelTitle, title, trailerUrl,
                    0, null, null, currChannelInfo.sourceName, programName, bgUrl);
            // The VIP state poll for the tips' unionCode starts only in common mode and only when a
            // non-empty trailer URL exists. That URL can only come from tipsData, so tipsData is
            // non-null at the call below.
            if (trailerUrl == null || trailerUrl.isEmpty()) {
                return;
            }
            if (presenterRef == null || presenterRef.get() == null) {
                return;
            }
            presenterRef.get().startCheckUserVipState(tipsData.unionCode);
        }

    }

    /**
     * Sets menuShowing before anything is shown, then handles one of three payload forms. Null
     * opens the menu at tab index 0, an Integer opens it at that index with no video data, and a
     * Bundle carries the full related-video data. Example: msg.obj of 2 calls showRelateVideos
     * with four nulls, false, two more nulls and index 2.
     */
    private void showMenu(Message msg) {
        presenterRef.get().menuShowing.set(true);
        if (msg.obj == null) {
            Logger.w("UI_HANDLE_SHOW_MENU, first");
            viewRef.get().showRelateVideos(null, null, null, null, false, null, null, 0);
        } else {
            if (msg.obj instanceof Integer) {
                viewRef.get().showRelateVideos(null, null, null, null, false, null, null, (int) msg.obj);
            } else {
                Bundle bundle = (Bundle) msg.obj;

                VipTipsData tipsData = (VipTipsData) bundle.getSerializable("vipTipsData");
                String vipData = bundle.getString("vipData");
                String sourceName = bundle.getString("sourceName");
                boolean isVip = bundle.getBoolean("isVip");
                String provinceCode = bundle.getString("provinceCode");
                // A raw ArrayList as returned by getParcelableArrayList; missing keys leave it
                // null, isVip false and showTableIndex 0, the Bundle defaults.
                ArrayList relativeVideoList = bundle.getParcelableArrayList("relativeVideoList");
                String thirdScheduleTitle = bundle.getString("thirdScheduleTitle");
                int showTableIndex = bundle.getInt("showTableIndex");
                String trailerUrl = "";

                // The VIP state poll for the tips' unionCode starts here before the view call, and
                // only when tips data is present.
                if (tipsData != null) {
                    trailerUrl = tipsData.url;
                    presenterRef.get().startCheckUserVipState(tipsData.unionCode);
                }
                Logger.i("UI_HANDLE_SHOW_MENU, show thirdScheduleTitle==" + thirdScheduleTitle);
                viewRef.get().showRelateVideos(relativeVideoList, trailerUrl, sourceName, vipData, isVip, provinceCode, thirdScheduleTitle, showTableIndex);
            }

        }
    }

    /**
     * Passes the province code and QR URL from the Bundle to the view's showInfo; either may be
     * null if its key is absent, since only the Bundle itself is checked.
     */
    private void showGpsLocationTip(Message msg) {
        if (msg.obj == null) {
            Logger.i(tag, "UI_HANDLE_SHOW_PROVINCE_LOCATION_CHANNEL_SIGNAL, msg.obj is null");
            return;
        }

        Bundle bundle = (Bundle) msg.obj;
        String provinceCode = bundle.getString("provinceCode");
        String qrUrl = bundle.getString("qrUrl");
        Logger.i(tag, "showGPSLocationDialogTip provinceCode = " + provinceCode);
        Logger.i(tag, "showGPSLocationDialogTip qrUrl = " + qrUrl);
        viewRef.get().showInfo(provinceCode, qrUrl);
    }

    /**
     * Shows a related segment for a duration chosen by the Bundle's type. Type 0 gives 45 and type
     * 1 gives 10; any other value keeps 45, and so does a missing key, which reads as 0. The
     * segment must be present with a non-empty title and action, otherwise it is logged and not
     * shown. Example: type 1 with a titled segment that has an action calls showSegment(10,
     * segmentData).
     */
    private void showRelateWatchTip(Message msg) {
        Logger.i(tag, "UI_HANDLE_SHOW_RELATE_WATCH_TIP");
        if (msg.obj == null) {
            Logger.i(tag, "UI_HANDLE_SHOW_RELATE_WATCH_TIP, msg.obj is null");
            return;
        }
        Bundle bundle = (Bundle) msg.obj;
        RelateSegmentData segmentData = (RelateSegmentData) bundle.getSerializable("relateSegmentData");
        int type = bundle.getInt("type");
        int duration = 45;
        if (type == 0) {
            duration = 45;
        } else if (1 == type) {
            duration = 10;
        }
        String title = "";
        if (segmentData != null)
            title = segmentData.title;
        if (segmentData == null) {
            Logger.e(tag, "relateSegmentData is null");
            return;
        } else if (TextUtils.isEmpty(title)) {
            Logger.e(tag, "relateSegmentData.title is null");
            return;
        } else if (TextUtils.isEmpty(segmentData.action)) {
            Logger.e(tag, "relateSegmentData.action is null");
            return;
        }
        viewRef.get().showSegment(duration, segmentData);
    }
}
