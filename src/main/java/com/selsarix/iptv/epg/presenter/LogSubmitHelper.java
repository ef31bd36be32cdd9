/*
 * Turns user actions on province-selection, player, EPG, QR, card-activation and server-check
 * screens into named analytics events. Each public method builds a HashMap of string fields
 * through putParam, which swaps missing values for a placeholder. It then passes the map and an
 * event name to submitLog. submitLog queues a bolts background task that adds the partner channel
 * and IPTV source and calls LogApi.logEvent with the weakly held Context. The only instance state
 * is the tag and the context reference, so the methods need no particular call order.
 */
package com.selsarix.iptv.epg.presenter;

import android.content.Context;

import bolts.Task;

import com.selsarix.base.utils.ProvinceMapper;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.base.analytics.LogApi;
import com.selsarix.iptv.epg.dmp.DmpControl;
import com.selsarix.iptv.plugin.common.util.AppInfo2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Builds analytics events from player, EPG and province-selection screens and hands each one to
 * LogApi off the calling thread. Every public method fills a fresh map, so no state is shared
 * between events apart from the context reference.
 */
public class LogSubmitHelper {

    /**
     * Used as the Logger tag for every warn, error and info line this class writes, so all of its
     * log output can be filtered under one name.
     */
    private final String tag = "LogSubmitHelper";

    /**
     * Held weakly so a pending background submit does not keep the Context alive. If it has been
     * collected, logEvent receives null.
     */
    private WeakReference<Context> contextRef = null;

    /**
     * The only place contextRef is assigned in this class, so an instance stays tied to the
     * Context it was created with for its whole life.
     */
    public LogSubmitHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }
    /**
     * Takes no arguments, so the event name alone records the launch, and LogApi receives null
     * instead of a map.
     */
    public void submitStartup() {
        // The only event sent with a null map. submitLog then skips adding channel_name and
        // iptvSource, so this event carries neither field.
        submitLog("provincelive_startup" , null , true);
    }

    /**
     * Sends one field of its own, province, holding the mapped name of detect_province rather than
     * the raw id.
     */
    public void submitAskProvinceShow(String detect_province) {
        HashMap<String , String> params = new HashMap<>();
        // The raw province id is translated to a display name before logging. An id the mapper
        // cannot resolve becomes the "99999" placeholder if the mapper returns null or empty.
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(detect_province));
        submitLog("ask_province_show" , params , false);
    }
    /**
     * The boolean only chooses between the two button labels. The province field is filled the
     * same way as in submitAskProvinceShow.
     */
    public void submitAskProvinceClicked(String detect_province , boolean isConfrim) {
        HashMap<String , String> params = new HashMap<>();
        // The mapper lookup runs on the calling thread before the background task is queued, so
        // any cost of the lookup is paid by the caller.
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(detect_province));
        // The button values are literal UI labels, not codes. Changing the text changes what
        // appears in the collected data.
        putParam(params, "button", isConfrim ? "是" : "否");
        submitLog("ask_province_clicked" , params , false);
    }

    /**
     * Carries only the two fields that submitLog appends, because nothing is put into the map
     * here.
     */
    public void submitProvinceChoiceShow() {
        // An empty map rather than null, so this event still gets channel_name and iptvSource
        // appended.
        submitLog("province_choice_show" , new HashMap<String, String>() , false);
    }
    /**
     * detect_province goes to "province" and confirm_province to "province2". The unavailable and
     * confirm events below use the same order, and submitProvinceWrite reverses it.
     */
    public void submitProvinceChoiceClicked(String detect_province , String confirm_province) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(detect_province));
        putParam(params, "province2", ProvinceMapper.getInstance().getProvinceName(confirm_province));
        submitLog("province_choice_clicked" , params , false);
    }

    public void submitUnavailableProvinceShow(String detect_province , String confirm_province) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(detect_province));
        putParam(params, "province2", ProvinceMapper.getInstance().getProvinceName(confirm_province));
        submitLog("unavailable_province_show" , params , false);
    }
    /**
     * isChangeProvince picks one of two literal labels for "button". Either way, both province
     * fields are filled first.
     */
    public void submitUnavailableProvinceClicked(String detect_province , String confirm_province , boolean isChangeProvince) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(detect_province));
        putParam(params, "province2", ProvinceMapper.getInstance().getProvinceName(confirm_province));
        putParam(params , "button" , isChangeProvince ? "修改省份" : "退出app");
        submitLog("unavailable_province_clicked" , params , false);
    }

    public void submitProvinceConfirmShow(String detect_province , String confirm_province) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(detect_province));
        putParam(params, "province2", ProvinceMapper.getInstance().getProvinceName(confirm_province));
        submitLog("province_confirm_show" , params , false);
    }

    /**
     * As in the other clicked events, the button text is the label itself. Two events that differ
     * only in isConfirm therefore differ only in that one field.
     */
    public void submitProvinceConfirmClicked(String detect_province , String confirm_province , boolean isConfirm) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(detect_province));
        putParam(params, "province2", ProvinceMapper.getInstance().getProvinceName(confirm_province));
        putParam(params , "button" , isConfirm ? "确认" : "重新选择");
        submitLog("province_confirm_clicked" , params , false);
    }

    /**
     * Unlike the show and clicked events, this one has no button field; it records only the pair
     * of mapped province names.
     */
    public void submitProvinceWrite(String detect_province , String confirm_province) {
        HashMap<String , String> params = new HashMap<>();
        // The argument order is swapped here compared with the other province events: "province"
        // takes confirm_province and "province2" takes detect_province.
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(confirm_province));
        putParam(params, "province2", ProvinceMapper.getInstance().getProvinceName(detect_province));
        submitLog("province_write" , params , false);
    }

    /**
     * Sends province, aggregateID, channelID, program, isvip and isback. The prepare-complete and
     * pre-start events below use exactly the same fields and differ only in event name.
     */
    public void submitPlayerLoading(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        // isvip is always sent as the string "1" or "0", never "true" or "false".
        putParam(params , "isvip" , isVip ? "1" : "0");
        // isBack is passed through as the caller's string. A null or empty value is recorded as
        // "99999".
        putParam(params , "isback" , isBack);
        submitLog("provincelive_player_loading" , params , true);
    }

    /**
     * Same six fields as submitPlayerLoading. Only the event name tells the two stages apart in
     * the data.
     */
    public void submitPlayerPrepareComplete(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "isback" , isBack);
        submitLog("provincelive_player_prepare_complete" , params , true);
    }

    /**
     * Same layout again. Callers that fire loading, prepare complete and pre-start for one
     * playback pass the same arguments to each.
     */
    public void submitPlayerPreStart(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "isback" , isBack);
        submitLog("provincelive_player_pre_start" , params , true);
    }

    /**
     * inTime is a String here and goes into "time" unchanged. Unlike submitPlayerExit, there is no
     * check and no arithmetic, so whatever the caller formats is what gets sent.
     */
    public void submitPlayerStart(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String inTime, String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "time" , inTime);
        putParam(params , "isback" , isBack);
        submitLog("provincelive_player_start" , params , true);
    }

    /**
     * The duration in "time" is computed by the caller. This method only forwards it, and a null
     * or empty value becomes the placeholder.
     */
    public void submitPlayerStartSpendTime(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String time, String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "time" , time);
        putParam(params , "isback" , isBack);
        submitLog("provincelive_player_start_spend_time" , params , true);
    }

    /**
     * Same field layout as submitPlayerStartSpendTime. The "time" string is forwarded without
     * being parsed or validated.
     */
    public void submitPlayerLag(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String time, String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "time" , time);
        putParam(params , "isback" , isBack);
        submitLog("provincelive_player_lag" , params , true);
    }

    /**
     * The only player event that takes a raw long timestamp and derives the sent value itself,
     * instead of receiving a ready string.
     */
    public void submitPlayerExit(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, long inTime , String exitWay) {
        // A zero or negative entry timestamp cannot give a meaningful duration, so the event is
        // dropped entirely instead of being sent with a bogus time.
        if(inTime <= 0) {
            // The rejected value is written to the log so that dropped exit events can still be
            // traced, even though nothing reaches LogApi.
            Logger.warn(tag , "submitPlayerExit, fail by submitPlayerExit time is " + inTime);
            return;
        }
        // The map is created only after the timestamp check passes, so a rejected call does no
        // mapper lookup and queues no task.
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        // The duration is measured from the caller-supplied entry time to now, in milliseconds.
        // For example, inTime = 1000 with now = 61000 reports "60000".
        long exitTime = System.currentTimeMillis() - inTime;
        // The difference is sent exactly as computed. If the device clock reads earlier than
        // inTime, the result is negative; for example, inTime = 2000 with now = 1500 gives "-500".
        putParam(params , "time" , String.valueOf(exitTime));
        // exitWay is forwarded as given. Like every other field set through putParam, a null or
        // empty value becomes the placeholder.
        putParam(params , "way" , exitWay);
        submitLog("provincelive_player_exit" , params , false);
    }

    /**
     * Sends only the four content fields, with no isvip or isback. The try-word event below has
     * the same shape.
     */
    public void submitTryQrShow(String provinceId, String aggregateId, String channelId, String programName) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        submitLog("provincelive_try_qr_show" , params , false);
    }

    /**
     * Identical fields to submitTryQrShow. Only the event name separates the QR and word variants.
     */
    public void submitTryWordShow(String provinceId, String aggregateId, String channelId, String programName) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        submitLog("provincelive_try_word_show" , params , false);
    }

    /**
     * type and scene are opaque strings from the caller. This method does not check them against
     * any fixed set of values.
     */
    public void submitEndQrShow(String provinceId, String aggregateId, String channelId, String programName, String type , String scene , String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "type" , type);
        putParam(params , "scene" , scene);
        putParam(params , "isback" , isBack);
        // The isAllParams flag is accepted by submitLog but is never read there. The true or false
        // values passed by each method have no effect on what is sent.
        submitLog("provincelive_end_qr_show" , params , true);
    }

    /**
     * aggregateID2 and channelID2 hold the target of the click, alongside the current aggregateID
     * and channelID.
     */
    public void submitEndQrClicked(String provinceId, String aggregateId, String channelId, String programName, String toAggregateId , String toChannelId , String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "aggregateID2" , toAggregateId);
        putParam(params , "channelID2" , toChannelId);
        putParam(params , "isback" , isBack);
        submitLog("provincelive_end_qr_clicked" , params , false);
    }

    /**
     * Sends only the mapped province name. submitLoginSuccess below has the same single-field
     * shape.
     */
    public void submitVipPaySuccess(String provinceId) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        submitLog("provincelive_vip_pay_success" , params , true);
    }

    /**
     * Same layout as submitVipPaySuccess; only the event name differs.
     */
    public void submitLoginSuccess(String provinceId) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        submitLog("provincelive_login_success" , params , true);
    }

    /**
     * Includes isvip but not isback, unlike most player events.
     */
    public void submitEpgShow(String provinceId, String aggregateId, String channelId, String programName, boolean isVip) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        submitLog("provincelive_epg_show" , params , false);
    }

    /**
     * The clicked and guide-show events share this exact field set: the current item plus
     * aggregateID2 and channelID2 for the target.
     */
    public void submitEpgClicked(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String toAggregateId , String toChannelId) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "aggregateID2" , toAggregateId);
        putParam(params , "channelID2" , toChannelId);
        submitLog("provincelive_epg_clicked" , params , false);
    }

    /**
     * Field layout matches submitEpgClicked exactly.
     */
    public void submitEpgGuideShow(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String toAggregateId , String toChannelId) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "aggregateID2" , toAggregateId);
        putParam(params , "channelID2" , toChannelId);
        submitLog("provincelive_epg_guide_show" , params , false);
    }

    /**
     * The parameter order differs from its neighbours: isVip comes last, and program2 adds the
     * target's program name.
     */
    public void submitEpgGuideClicked(String provinceId, String aggregateId, String channelId, String programName, String toAggregateId , String toChannelId , String toProgramName , boolean isVip) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "aggregateID2" , toAggregateId);
        putParam(params , "channelID2" , toChannelId);
        putParam(params , "program2" , toProgramName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        submitLog("provincelive_epg_guide_clicked" , params , false);
    }

    /**
     * The largest navigation event. It holds the current and target items together with "way" and
     * "isback".
     */
    public void submitUpDown(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String toAggregateId , String toChannelId , String way , String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "aggregateID2" , toAggregateId);
        putParam(params , "channelID2" , toChannelId);
        putParam(params , "way" , way);
        putParam(params , "isback" , isBack);
        submitLog("provincelive_up_down" , params , false);
    }

    /**
     * The only event besides the province screens with no province field. result and reason are
     * forwarded as given.
     */
    public void submitCardActivate(String result, String reason) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "result", result);
        putParam(params, "reason", reason);
        submitLog("card_activate" , params , true);
    }

    /**
     * Uses the six-field player layout shared with the loading events.
     */
    public void submitPositionErrorDialogShow(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "isback" , isBack);
        submitLog("position_error_dialog_show" , params , true);
    }

    /**
     * Adds tab_name to the six-field player layout.
     */
    public void submitPlayerHalfTabShow(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String isBack , String tabName) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "isback" , isBack);
        putParam(params , "tab_name" , tabName);
        submitLog("provincelive_player_half_tab_show" , params , false);
    }

    /**
     * The three list arguments are forwarded as single strings. No joining or splitting of lists
     * happens in this class.
     */
    public void submitPlayerRecommendVideoShow(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String isBack , String recommendVideo , String name ,String pid) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "isback" , isBack);
        // The show event uses plural *_list keys, while the clicked event below uses singular keys
        // for the same arguments. Analysis queries depend on these exact names.
        putParam(params , "video_id_list" , recommendVideo);
        putParam(params , "video_name_list" , name);
        putParam(params , "video_pid_list" , pid);
        submitLog("provincelive_player_recommend_video_show" , params , false);
    }

    /**
     * Same arguments as the show event. Only the keys for the last three values differ.
     */
    public void submitPlayerRecommendVideoClicked(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String isBack , String recommendVideo , String name ,String pid) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "isback" , isBack);
        putParam(params , "video_id" , recommendVideo);
        putParam(params , "video_name" , name);
        putParam(params , "video_pid" , pid);
        submitLog("provincelive_player_recommend_video_clicked" , params , false);
    }

    /**
     * content is forwarded as given; the clicked variant below adds an operation field.
     */
    public void submitPlayerContinueTipShow(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String isBack , String content) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "isback" , isBack);
        putParam(params , "content" , content);
        submitLog("provincelive_player_continue_tip_show" , params , false);
    }

    /**
     * operation is a free string from the caller and is not mapped or checked here.
     */
    public void submitPlayerContinueTipClicked(String provinceId, String aggregateId, String channelId, String programName, boolean isVip, String isBack , String content , String operation) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "isback" , isBack);
        putParam(params , "content" , content);
        putParam(params , "operation" , operation);
        submitLog("provincelive_player_continue_tip_clicked" , params , false);
    }

    /**
     * channelName and the channel_name that submitLog adds later are different keys, so both end
     * up in the event without overwriting each other.
     */
    public void submitPlayerErrorCode(String provinceId, String aggregateId, String channelId, String channelName, String programName, boolean isVip, String isBack , String errorCode , String exInfo) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params, "channelID" , channelId);
        putParam(params , "channelName" , channelName);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "isback" , isBack);
        putParam(params , "error_code" , errorCode);
        putParam(params , "ex_info" , exInfo);
        submitLog("provincelive_player_error_code" , params , true);
    }

    /**
     * channelName is put before channelID here, but HashMap does not keep insertion order, so the
     * order of putParam calls has no effect on what is sent.
     */
    public void submitPlayerAuthSucc(String provinceId, String aggregateId, String channelId, String channelName, String programName, boolean isVip, String isBack) {
        HashMap<String , String> params = new HashMap<>();
        putParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceId));
        putParam(params, "aggregateID", aggregateId);
        putParam(params , "channelName" , channelName);
        putParam(params, "channelID" , channelId);
        putParam(params , "program" , programName);
        putParam(params , "isvip" , isVip ? "1" : "0");
        putParam(params , "isback" , isBack);
        submitLog("provincelive_player_auth_succ" , params , false);
    }

    /**
     * Carries no province or channel fields, only the two result flags and the common fields.
     */
    public void submitServerNotResponse(boolean bResultUserRight , boolean bResultClassify) {
        HashMap<String , String> params = new HashMap<>();
        // The booleans are sent as "true" or "false" via String.valueOf, unlike the "1"/"0"
        // convention used for isvip.
        putParam(params , "userRightResult" , String.valueOf(bResultUserRight));
        putParam(params , "classifyResult" , String.valueOf(bResultClassify));
        submitLog("server_not_response" , params , true);
    }

    /**
     * Puts one entry into the map, normalising missing values. A null map or a null/empty key is
     * logged and skipped, so that field is silently absent from the event.
     */
    private void putParam(HashMap<String, String> params, String key, String value) {
        // Every caller in this class passes a map it has just created, so this branch is not
        // reached from here.
        if (params == null) {
            Logger.error(tag, "putParam, map is null");
            return;
        }
        // All keys used in this class are non-empty literals, so this check only matters for keys
        // added in future calls.
        if (key == null || key.isEmpty()) {
            Logger.error(tag, "putParam, key is null");
            return;
        }
        // empty values are reported as the placeholder "99999"
        if (value == null || value.isEmpty()) {
            // Null is also mapped to the placeholder, so every present key always has a non-empty
            // value.
            params.put(key, "99999");
            return;
        }
        // Non-empty values are stored unchanged, with no trimming, so a value of a single space is
        // sent as-is. Calling putParam twice with one key keeps the later value.
        params.put(key, value);
    }

    /**
     * Runs the submit on a bolts background task, so callers never block on logging. The map is
     * mutated later on that task, so callers must not reuse or modify it after the call.
     */
    private void submitLog(final String subName , final HashMap<String,String> params , final boolean isAllParams) {
        // The returned Task is discarded. An exception thrown inside call() ends up in that Task
        // and never reaches the caller. Because bolts runs background work on a thread pool, two
        // events submitted back to back may reach LogApi in either order.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                // Written on the background thread, so this log line can appear after log lines
                // the caller writes after the submit method has returned.
                Logger.info(tag , "submitLog, name = " + subName);
                // The params are logged before the two common fields are added, so this log line
                // omits them.
                Logger.info(tag , "submitLog, params = " + params);
                // params is null only for submitStartup. That event reaches LogApi with no map at
                // all rather than an empty one.
                if(params != null) {
                    // These two keys are added last and overwrite any caller-supplied value under
                    // the same key. Unlike putParam, they are stored without the empty-value
                    // placeholder.
                    params.put("channel_name" , AppInfo2.getPartnerChannel());
                    // Both values are read when the task runs, not when the submit method was
                    // called. A source change between the two moments is reflected in events
                    // already queued.
                    params.put("iptvSource" , DmpControl.getIptvSource());
                }
                // contextRef.get() is evaluated on the background thread at send time. A Context
                // that is collected before the task runs is therefore passed as null.
                LogApi.getInstance().logEvent(contextRef.get(), subName , params);
                // The Callable's result is unused; null only satisfies the Callable<Object>
                // signature.
                return null;
            }
        });
    }
}
