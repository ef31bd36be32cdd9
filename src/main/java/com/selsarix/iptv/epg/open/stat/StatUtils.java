/*
 * Turns user and playback actions into analytics records. Each public method collects its
 * arguments and hands them to a SkyDataer sensor event builder, together with state read at call
 * time: the mapped province name, the VIP flag from VipManager, the login openId and the push id
 * from DeviceInfoImpl. Parameter writes go through two private helpers, one that swaps null or
 * empty strings for "99999" and one that leaves null objects out, and parseDurationMillis supplies
 * the numeric load_duration fields. Some events attach ChainLogHelper.currentChain, some need
 * ChannelManager to have a current channel, and auth failures are throttled through a single
 * static key. Apart from that key, no method depends on an earlier call.
 */
package com.selsarix.iptv.epg.open.stat;

import android.text.TextUtils;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.ProvinceMapper;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.iptv.base.chain.ChainLogHelper;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.selsarix.iptv.epg.open.account.VipManager;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.selsarix.iptv.epg.presenter.ChannelManager;
import com.selsarix.iptv.epg.presenter.LogSubmitHelper;
import com.selsarix.iptv.epg.uitls.DateFormatUtils;
import com.selsarix.iptv.plugin.common.account.AccountManager;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.obbetia.framework.skysdk.app.SkyAppService;

import java.util.HashMap;
import java.util.Map;

/**
 * Every report method builds a fresh map and submits one sensor event. Most also pass the raw
 * arguments to the shared LogSubmitHelper. Province codes are turned into names through
 * ProvinceMapper before sending.
 */
public class StatUtils {

    /**
     * Holds the dedup key of the last reported auth failure. It starts empty, and a key built by
     * concat always ends with a seconds value, so the first failure is never suppressed. The field
     * is read and written without synchronization.
     */
    private static String lastCAStatKey = "";
    /**
     * One shared helper, created when the class loads, sends the second copy of most events. It
     * uses the application object, so that object must exist before StatUtils is first touched.
     */
    static private LogSubmitHelper presenter=new LogSubmitHelper(AppInfo2.getApplication());

    /**
     * 启动事件
     *
     */
    public static void reportStartup() {
        // No parameter map is built here, so this event carries no province or pushapp_id field
        // from this class. Whatever the builder adds through addRefPageParams is all it sends.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvStartup")
                .addRefPageParams()
                .submit();

        // Startup is sent both as a sensor event and through the helper.
        presenter.submitStartup();
    }

    /**
     * 退出app
     *
     */
    public static void reportExitApp(String curProvinceCode, long loadDuration) {
        // Durations above 24 * 3600 * 100 = 8,640,000 are logged and dropped. Neither the sensor
        // event nor the helper call runs for them.
        if (loadDuration > 24 * 3600 * 100L) {
            // The rejected value goes into the warning text, so a dropped exit report can still be
            // traced in the log even though no event is sent.
            Logger.warn("statUtils", "loadDuration abnormal , loadDuration = " + (loadDuration));
            return;
        }

        // A new local map per call means concurrent callers never share or overwrite each other's
        // parameters.
        Map<String, Object> params = new HashMap<>();

        // The caller's province code is turned into a display name before storing. If the mapper
        // yields null or "", putStringParam stores "99999" instead of leaving the key out.
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        // This value is stored as a long rather than through putStringParam, so it is never
        // replaced by "99999". A zero value is kept.
        putObjectParam(params, "load_duration", loadDuration);
        // The push id is read from the DeviceInfoImpl singleton on every call rather than cached,
        // so a change to it shows up in the next event.
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());

        // Only some events attach ChainLogHelper.currentChain: exit, player prepare and start,
        // pay, QR scan, and product page events.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvExitApp")
                .withParams(params)
                .withChain(ChainLogHelper.currentChain)
                .addRefPageParams()
                .submit();

        // Exit also calls the helper's startup submission, with no duration or province.
        presenter.submitStartup();
    }

    /**
     * Unlike the argument-driven methods below, every field here is read from singletons at call
     * time: the province code from LocalData, the VIP flag from VipManager and the login state
     * from AccountImpl. No helper submission follows the sensor event.
     */
    public static void reportChannelInfoShow() {
        // Everything, including the singleton lookups, is inside the try. A thrown exception drops
        // this event silently apart from the stack trace.
        try {
            Map<String, Object> params = new HashMap<>();
            // The province code comes from LocalData, not from a caller argument, so the event
            // always reflects the stored province at the moment of the call.
            String code = LocalData.getInstance().getProvinceCode();
            putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(code));
            // syncSourceSign() is mapped to "1" or "0". Because the value is never empty, this key
            // never becomes the placeholder.
            putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
            putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
            // openId is sent only when logged in. Otherwise "" is passed, which becomes "99999".
            putStringParam(params, "openId", AccountImpl.getInstance().hasLogin() ?AccountImpl.getInstance().getOpenId() : "");
            // This event has no chain attached, and the method ends here without calling the
            // helper.
            SkyDataer.onEvent().sensorEvent()
                    .withEventID("IptvChannelInfoActivityShow")
                    .withParams(params)
                    .addRefPageParams()
                    .submit();
        }catch (Exception e){
            // Printing the stack trace is the only trace of a failure. The caller sees a normal
            // return.
            e.printStackTrace();
        }
    }



    /**
     * Builds exactly the same four fields as reportChannelInfoShow and differs only in the event
     * id. A field added to one of the pair is not picked up by the other.
     */
    public static void reportChannelInfoClick() {
        try {
            Map<String, Object> params = new HashMap<>();
            String code = LocalData.getInstance().getProvinceCode();
            putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(code));
            putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
            putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
            // hasLogin() and getOpenId() are two separate calls, so a logout between them can
            // still let getOpenId() run. Whatever it then returns is stored, with null or ""
            // becoming "99999".
            putStringParam(params, "openId",AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
            SkyDataer.onEvent().sensorEvent()
                    .withEventID("IptvChannelInfoActivityClick")
                    .withParams(params)
                    .addRefPageParams()
                    .submit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Coupon exposure event. It reads the province, VIP flag and openId from singletons, takes the
     * coupon id and entry position from the caller, and sends only the sensor event.
     */
    public static void reportCouponShow(String couponId, String position) {
        try {
            // A null couponId becomes "", which putStringParam then reports as "99999".
            if (null == couponId) {
                // The parameter itself is reassigned, which only affects this method's local copy.
                couponId = "";
            }

            Map<String, Object> params = new HashMap<>();
            String code = LocalData.getInstance().getProvinceCode();
            putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(code));
            putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
            putStringParam(params, "openId", AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
            // couponId is never null at this point because of the check above. An empty id is
            // still sent as "99999".
            putStringParam(params, "coupon_id", couponId);
            putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
            // The null check is redundant with putStringParam, and both null and "" end up as
            // "99999".
            putStringParam(params, "entry_type", position == null ? "" : position);
            // No chain and no helper call: the sensor event is the only output of this method.
            SkyDataer.onEvent().sensorEvent()
                    .withEventID("IptvCouponShow")
                    .withParams(params)
                    .addRefPageParams()
                    .submit();
        }catch (Exception e){
            // Any runtime failure in the lookups or in the submit is caught here, so a coupon
            // exposure never breaks the calling UI code.
            e.printStackTrace();
        }
    }

    /**
     * Same fields and null handling as reportCouponShow, under a different event id. Only the
     * order in which keys are put differs, and a HashMap does not keep that order anyway.
     */
    public static void reportCouponClick(String couponId, String position) {
        try {
            if (null == couponId) {
                // Kept for symmetry with reportCouponShow. putStringParam would map a null id to
                // "99999" anyway.
                couponId = "";
            }


            Map<String, Object> params = new HashMap<>();
            String code = LocalData.getInstance().getProvinceCode();
            putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(code));
            putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
            putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
            putStringParam(params, "coupon_id", couponId);
            // entry_type holds the caller's position string. null and "" both end up as "99999".
            putStringParam(params, "entry_type", position == null ? "" : position);
            putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
            SkyDataer.onEvent().sensorEvent()
                    .withEventID("IptvCouponClick")
                    .withParams(params)
                    .addRefPageParams()
                    .submit();
        }catch (Exception e){
            // The exception is printed and the event is dropped without notice to the caller.
            e.printStackTrace();
        }
    }

    /**
     * 引导省份问询页面 曝光
     */
    public static void reportAskProvinceShow(String province) {
        // The province argument is treated as a code: it is mapped to a name for the sensor event,
        // while the helper below gets the unmapped value.
        Map<String, Object> params = new HashMap<>();

        // If the mapper returns null or "" for an unknown code, the event carries "99999".
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(province));
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvAskProvinceShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper call runs after submit() returns. An exception thrown by the sensor path
        // would therefore skip it, because nothing here catches exceptions.
        presenter.submitAskProvinceShow(province);
    }


    /**
     * 引导省份问询页面 点击
     *
     * @param curProvinceCode String
     * @param isYes           true:"是"
     */
    public static void reportAskProvinceClicked(String curProvinceCode, boolean isYes) {
        // Records the answer on the province question page. isYes picks one of two fixed button
        // labels, and the helper receives the raw code and the boolean.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        // The two labels are the Chinese words for yes and no, so this key is never empty and
        // never becomes "99999".
        putStringParam(params, "button_name", isYes ? "是" : "否");
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvAskProvinceClicked")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper is given the boolean itself rather than the label string built above.
        presenter.submitAskProvinceClicked(curProvinceCode, isYes);
    }

    /**
     * 省份选择页面 曝光
     *
     *
     */
    public static void reportProvinceChoiceShow() {
        // Like reportStartup, no map is built, so province and push id are absent from this
        // exposure event.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvProvinceChoiceShow")
                .addRefPageParams()
                .submit();

        // The helper call takes no arguments, mirroring the bare sensor event above.
        presenter.submitProvinceChoiceShow();
    }

    /**
     * 省份选择页面 点击
     */
    public static void reportProvinceChoiceClicked(String instanceCode,String provinceName) {
        // Both province fields are produced by the same mapper call, one from the code and one
        // from the name argument.
        Map<String, Object> params = new HashMap<>();

        // instanceCode is the code argument for this page and is mapped exactly as curProvinceCode
        // is elsewhere.
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(instanceCode));
        // provinceName is also passed through getProvinceName, the same mapping used for codes, so
        // the result depends on what that mapper returns for a name.
        putStringParam(params, "province_name", ProvinceMapper.getInstance().getProvinceName(provinceName));
        // pushapp_id is added last. Its position in the map does not affect the event, since
        // HashMap keeps no order.
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvProvinceChoiceClicked")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper receives the raw instanceCode and provinceName, not the mapped names.
        presenter.submitProvinceChoiceClicked(instanceCode, provinceName);
    }

    /**
     * 未开放省份提示页面 曝光
     *
     *
     */
    public static void reportUnsupportProvinceShow(String instanceCode, String provinceName) {
        // Reports the page for a province that is not open. It carries the same pair of province
        // fields as reportProvinceChoiceClicked, and the helper gets the raw code and name.
        Map<String, Object> params = new HashMap<>();

        // A null or unknown code that maps to an empty result is sent as "99999".
        putStringParam(params, "province",ProvinceMapper.getInstance().getProvinceName(instanceCode));
        // As in reportProvinceChoiceClicked, the name argument also goes through getProvinceName.
        putStringParam(params, "province_name",ProvinceMapper.getInstance().getProvinceName( provinceName));
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvUnsupportProvinceShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper method is named "Unavailable" while the event id says "Unsupport"; both refer
        // to this same page event.
        presenter.submitUnavailableProvinceShow(instanceCode, provinceName);
    }

    /**
     * 未开放省份提示页面 点击
     *
     * @param curProvinceCode String
     * @param provinceName    String
     * @param isModifyProvice true:"修改省份"
     */
    public static void reportUnsupportProvinceClicked(String curProvinceCode,
                                                      String provinceName, boolean isModifyProvice) {
        // Click on the unopened-province page. The boolean chooses between two fixed labels, and
        // the helper gets the code, name and boolean unmapped.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "province_name", ProvinceMapper.getInstance().getProvinceName(provinceName));
        // true gives "修改省份" and false gives "退出app", matching the javadoc. Both labels are
        // non-empty, so no placeholder is ever used for this key.
        putStringParam(params, "button_name", isModifyProvice ? "修改省份" : "退出app");
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvUnsupportProvinceClicked")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The boolean is passed on as it is, not the label string.
        presenter.submitUnavailableProvinceClicked(curProvinceCode, provinceName, isModifyProvice);
    }

    /**
     * 省份确认页面 曝光
     *
     * @param curProvinceCode String
     * @param provinceName    String
     */
    public static void reportProvinceConfirmShow(String curProvinceCode, String provinceName) {
        // Province confirmation exposure. Same two mapped province fields plus push id, then the
        // raw code and name go to the helper.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "province_name", ProvinceMapper.getInstance().getProvinceName(provinceName));
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvProvinceConfirmShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // Argument order to the helper matches this method's own parameter order: code first, then
        // name.
        presenter.submitProvinceConfirmShow(curProvinceCode, provinceName);
    }

    /**
     * 省份确认页面 点击
     *
     * @param curProvinceCode String
     * @param provinceName    String
     * @param isConfirm       true:"确认"
     */
    public static void reportProvinceConfirmClicked(String curProvinceCode,
                                                    String provinceName, boolean isConfirm) {
        // Confirmation click. The flag picks "确认" for true and "重新选择" for false, per the javadoc's
        // true value.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "province_name", ProvinceMapper.getInstance().getProvinceName(provinceName));
        // Both labels are non-empty constants, so button_name always has a real label.
        putStringParam(params, "button_name", isConfirm ? "确认" : "重新选择");
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvProvinceConfirmClicked")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // As with the other click methods, the helper gets the boolean rather than the label.
        presenter.submitProvinceConfirmClicked(curProvinceCode, provinceName, isConfirm);
    }

    /**
     * 省份手动填写页面 填写
     *
     * @param province     String
     * @param provinceCode String
     */
    public static void reportProvinceWrite(String province, String provinceCode) {
        // Manual province entry event. It carries the same fields as the other province pages, but
        // its parameters are declared name first and code second.
        Map<String, Object> params = new HashMap<>();

        // Argument order differs from the other province methods: province is read from
        // provinceCode, and province_name from province.
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(provinceCode));
        // Mapping a name through getProvinceName gives whatever the mapper returns for an input
        // that may not be a code. An empty result becomes "99999".
        putStringParam(params, "province_name", ProvinceMapper.getInstance().getProvinceName(province));
        // pushapp_id is read fresh, as in every province page event.
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvProvinceWrite")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper takes the code first and the name second, the reverse of this method's
        // parameter order.
        presenter.submitProvinceWrite(provinceCode, province);
    }

    /**
     * 准备播放
     */
    public static void reportPlayerPrepare(String curProvinceCode, String categoryId,
                                           String subCategoryId, String program, boolean isVip, String is_live, String vipOrFree) {
        // First of the player lifecycle events. It records the channel, program, VIP and live
        // flags with the current chain, then sends a loading record to the helper.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        // categoryId and subCategoryId map to list_category_id and list_sub_category_id. The same
        // key names are reused in all the player events below.
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        // is_live arrives as a string, so "", null and any text are accepted; only null and "" are
        // replaced by "99999".
        putStringParam(params, "is_live", is_live);
        putStringParam(params, "vip_or_free", vipOrFree);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // The current chain is attached to this event, unlike reportPlayerPrepareComplete and
        // reportPlayerPreStart.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerPrepare")
                .withParams(params)
                .withChain(ChainLogHelper.currentChain)
                .addRefPageParams()
                .submit();
        // vipOrFree goes only to the sensor event. The helper call does not receive it.
        presenter.submitPlayerLoading(curProvinceCode, categoryId, subCategoryId, program, isVip, is_live);
    }

    /**
     * Sensor event only. Exceptions are caught and printed.
     */
    public static void reportVipConflict(String curProvinceCode, boolean isVip, String extraParams) {
        // Unlike the other player events, this one is wrapped in a try, so a lookup failure never
        // escapes to the caller.
        try {
            Map<String, Object> params = new HashMap<>();

            putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
            putStringParam(params, "is_user_vip", isVip ? "1" : "0");
            // extraParams is sent as one opaque string under the key "extraParams". This method
            // does not split or parse it.
            putStringParam(params, "extraParams", extraParams);
            putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
            SkyDataer.onEvent().sensorEvent()
                    .withEventID("IptvVipConflict")
                    .withParams(params)
                    .addRefPageParams()
                    .submit();
        } catch (Exception e) {
            // The stack trace is the only record of a dropped conflict event.
            e.printStackTrace();
        }

    }

    /**
     * 准备播放完成
     */
    public static void reportPlayerPrepareComplete(String curProvinceCode, String categoryId,
                                                   String subCategoryId, String program, boolean isVip, String isLive) {
        // Same field set as reportPlayerPrepare, minus vip_or_free and the chain.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerPrepareComplete")
                .withParams(params)
                .addRefPageParams()
                .submit();
        // The helper receives the same six values that were put into the map, in the same order as
        // this method's parameters.
        presenter.submitPlayerPrepareComplete(curProvinceCode, categoryId, subCategoryId, program, isVip, isLive);
    }

    /**
     * 播放前置开始
     */
    public static void reportPlayerPreStart(String curProvinceCode, String categoryId,
                                            String subCategoryId, String program, boolean isVip, String isLive) {
        // Pre-start player event. Its fields match reportPlayerPrepareComplete, with only the
        // event id and helper method changed.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerPreStart")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // All six arguments are forwarded unmapped. The province code is not converted to a name
        // for the helper.
        presenter.submitPlayerPreStart(curProvinceCode, categoryId, subCategoryId, program, isVip, isLive);
    }

    /**
     * 开始播放
     */
    public static void reportPlayerStart(String curProvinceCode, String categoryId,
                                         String subCategoryId, String program, boolean isVip, String duration, String isLive, String vipOrFree) {
        // Start-of-playback event. It carries the duration as text and as a number, attaches the
        // current chain, and forwards all values but vipOrFree to the helper.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        // duration keeps the caller's text exactly, so "1500" is sent as "1500", and an empty
        // string is sent as "99999".
        putStringParam(params, "duration", duration);
        // Both the raw duration string and its parsed long are sent. An unparsable string still
        // reaches "duration" as-is, while "load_duration" becomes 0.
        putObjectParam(params, "load_duration", parseDurationMillis(duration));
        // Key order in the map is irrelevant. is_live follows the numeric field only by position
        // in the code.
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "vip_or_free", vipOrFree);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // One of the few events that attach ChainLogHelper.currentChain; whatever chain is current
        // at this moment is used.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerStart")
                .withParams(params)
                .withChain(ChainLogHelper.currentChain)
                .addRefPageParams()
                .submit();

        // vipOrFree goes only to the sensor event. The helper receives the raw duration string.
        presenter.submitPlayerStart(curProvinceCode,categoryId,subCategoryId,program,isVip,duration,isLive);
    }

    /**
     * 开始播放耗时
     */
    public static void reportPlayerStartSpendTime(String curProvinceCode, String categoryId,
                                                  String subCategoryId, String program, boolean isVip,
                                                  String duration, String isLive) {
        // Startup-time event. It carries the same duration fields as reportPlayerStart but has no
        // vip_or_free and no chain.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        // For duration "2300" the map gets duration="2300" and load_duration=2300L. For "abc" it
        // gets duration="abc" and load_duration=0L.
        putStringParam(params, "duration", duration);
        // As in reportPlayerStart, "load_duration" is 0 whenever duration is empty or not a plain
        // integer.
        putObjectParam(params, "load_duration", parseDurationMillis(duration));
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerStartSpendTime")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper receives the duration string, not the parsed long, so it can see values that
        // parsed to 0 here.
        presenter.submitPlayerStartSpendTime(curProvinceCode, categoryId, subCategoryId, program, isVip, duration, isLive);
    }

    /**
     * 播放卡顿
     */
    public static void reportPlayerUnsmooth(String curProvinceCode, String categoryId,
                                            String subCategoryId, String program, boolean isVip,
                                            String duration, String isLive) {
        // Stutter event. Its fields are identical to reportPlayerStartSpendTime; only the event id
        // and the helper method differ.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        // The string form goes under "duration" even when it could not be parsed as a number.
        putStringParam(params, "duration", duration);
        // As in reportPlayerStart, "load_duration" is 0 whenever duration is empty or not a plain
        // integer.
        putObjectParam(params, "load_duration", parseDurationMillis(duration));
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerUnsmooth")
                .withParams(params)
                .addRefPageParams()
                .submit();
        // The helper method for this event is named submitPlayerLag.
        presenter.submitPlayerLag(curProvinceCode, categoryId, subCategoryId, program, isVip, duration, isLive);
    }

    /**
     * 退出节目
     */
    public static void reportPlayerExitProgram(String curProvinceCode, String categoryId,
                                               String subCategoryId, String program, boolean isVip,
                                               long startPlayTimestamp, String openWay, String vipOrFree) {
        // Exit-program event. Unlike the other player events, it computes the elapsed play time
        // itself from a start timestamp the caller recorded.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        // The clock is read twice, so "duration" and "load_duration" may differ by a millisecond.
        // If startPlayTimestamp is 0 or in the future, the result is huge or negative; it is not
        // range-checked here.
        putStringParam(params, "duration", System.currentTimeMillis() - startPlayTimestamp + "");
        putObjectParam(params, "load_duration", System.currentTimeMillis() - startPlayTimestamp);
        // openWay is stored as given. The same key is used by reportUpAndDownKey.
        putStringParam(params, "open_way", openWay);
        putStringParam(params, "vip_or_free", vipOrFree);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // No chain is attached to this exit event, even though reportExitApp attaches one.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerExitProgram")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper receives startPlayTimestamp, not the computed duration.
        presenter.submitPlayerExit(curProvinceCode, categoryId,
                subCategoryId, program, isVip, startPlayTimestamp, openWay);
    }

    /**
     * 试看时候二维码显示
     */
    public static void reportTryWatchQrShow(String curProvinceCode, String categoryId,
                                            String subCategoryId, String program) {
        // Try-watch QR exposure. It has no VIP or live fields, only the province, channel ids,
        // program and push id.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvTryWatchQrShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper receives the same four values, with the province still as a code.
        presenter.submitTryQrShow(curProvinceCode, categoryId, subCategoryId, program);
    }

    /**
     * 试看时候文字显示
     */
    public static void reportTryWatchWordShow(String curProvinceCode, String categoryId,
                                              String subCategoryId, String program) {
        // Same fields as reportTryWatchQrShow, sent as the word-prompt variant.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvTryWatchWordShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper receives the same four raw arguments as the QR variant.
        presenter.submitTryWordShow(curProvinceCode, categoryId, subCategoryId, program);
    }

    /**
     * 试看时候二维码结束关闭
     */
    public static void reportTryWatchQrEnd(String curProvinceCode, String categoryId,
                                           String subCategoryId, String program, String opType, String promptScene, String isLive) {
        // QR end-of-trial event. It adds the operation type, prompt scene and live flag to the
        // try-watch fields.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        // opType and promptScene are free strings. Missing values become "99999" like every other
        // string field.
        putStringParam(params, "op_type", opType);
        putStringParam(params, "prompt_scene", promptScene);
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvTryWatchQrEnd")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper name describes it as an end-QR show, and it takes all seven arguments.
        presenter.submitEndQrShow(curProvinceCode, categoryId,
                subCategoryId, program, opType, promptScene, isLive);
    }

    /**
     * qr结束页面，点击换一个节目
     */
    public static void reportQrEndChangeProgram(String curProvinceCode, String categoryId,
                                                String subCategoryId, String program, String infoName,
                                                String secondCategoryId, String isLive) {
        // Change-program click on the QR end page. It carries the first-level category name and
        // the second-level id in addition to the usual channel fields.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        // infoName is stored under first_category_name. The same key mapping is used in the EPG
        // and up/down key events.
        putStringParam(params, "first_category_name", infoName);
        putStringParam(params, "second_category_id", secondCategoryId);
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvQrEndChangeProgram")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // All seven arguments reach the helper unmapped.
        presenter.submitEndQrClicked(curProvinceCode, categoryId,
                subCategoryId, program, infoName, secondCategoryId, isLive);

    }

    /**
     * vip支付成功
     *
     * @param curProvinceCode String
     * @param orderProductId   int
     * @param orderProductName String
     * @param orderPrice       String
     * @param orderNo          String
     */
    public static void reportVipPaySuccess(String curProvinceCode,
                                           int orderProductId, String orderProductName,
                                           String orderPrice, String sourceName, String orderNo) {
        // Payment success event. It includes order details and the current chain, while the helper
        // gets only the province code.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        // The int product id is converted to a string, so 0 is sent as "0", not as the
        // placeholder.
        putStringParam(params, "product_id", String.valueOf(orderProductId));
        // Product name, price and order number are all strings and are not validated here. Null or
        // empty ones become "99999".
        putStringParam(params, "product_name", orderProductName);
        putStringParam(params, "order_price", orderPrice);
        putStringParam(params, "sourceName", sourceName);
        // order_no is stored alongside sourceName, which goes under the camel-case key
        // "sourceName" rather than snake case.
        putStringParam(params, "order_no", orderNo);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // Like the other payment and scan events, the current chain is attached.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvVipPaySuccess")
                .withParams(params)
                .withChain(ChainLogHelper.currentChain)
                .addRefPageParams()
                .submit();

        // The helper receives only the province code. Order details stay in the sensor event.
        presenter.submitVipPaySuccess(curProvinceCode);
    }

    /**
     * 试看结束二维码扫码
     *
     * @param curProvinceCode String
     * @param orderProductId   int
     * @param orderProductName String
     * @param orderPrice       String
     * @param orderNo          String
     */
    public static void reportTrySeeQrCodeScan(String curProvinceCode,
                                              int orderProductId, String orderProductName,
                                              String orderPrice, String sourceName, String orderNo) {
        // QR scan after a trial ends. It builds exactly the same fields as reportVipPaySuccess
        // under a different event id.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        // orderProductId is an int, so String.valueOf always gives non-empty digits, negative ones
        // included.
        putStringParam(params, "product_id", String.valueOf(orderProductId));
        putStringParam(params, "product_name", orderProductName);
        putStringParam(params, "order_price", orderPrice);
        putStringParam(params, "sourceName", sourceName);
        putStringParam(params, "order_no", orderNo);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // The chain is attached, so the scan can be linked to the same chain as the payment event.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvTrySeeQrCodeScan")
                .withParams(params)
                .withChain(ChainLogHelper.currentChain)
                .addRefPageParams()
                .submit();

        // Like reportVipPaySuccess, but the helper receives a login-success submission.
        presenter.submitLoginSuccess(curProvinceCode);
    }

    /**
     * 登录成功
     */
    public static void reportLoginSuccess(String curProvinceCode) {
        // Login success. Only the province and push id are sent, then the helper gets the raw
        // province code.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvLoginSuccess")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The same helper method is also reached from reportTrySeeQrCodeScan and
        // reportProductVipQrCodeScan.
        presenter.submitLoginSuccess(curProvinceCode);
    }

    /**
     * epg显示
     */
    public static void reportEpgShow(String curProvinceCode, String categoryId,
                                     String subCategoryId, String program, boolean isVip) {
        // EPG exposure. It sends channel, program and VIP fields, with the same five values
        // forwarded to the helper.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvEpgShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper receives isVip as a boolean, while the sensor event stores it as "1" or "0".
        presenter.submitEpgShow(curProvinceCode, categoryId,
                subCategoryId, program, isVip);
    }
    /**
     * Channel switch via the up and down keys. It carries the richest channel context of the
     * player events, including the first-level category name, second-level id, open way and live
     * flag, and forwards all nine values to the helper.
     */
    public static void reportUpAndDownKey(String curProvinceCode, String categoryId,
                                          String subCategoryId, String program, boolean isVip,
                                          String infoName, String secondCategoryId, String openWay, String is_live) {
        // Fresh map as elsewhere. The parameters below come only from the caller apart from the
        // province name and push id.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "first_category_name", infoName);
        putStringParam(params, "second_category_id", secondCategoryId);
        // open_way records how the program was opened, as passed by the caller. An empty string
        // becomes "99999".
        putStringParam(params, "open_way", openWay);
        putStringParam(params, "is_live", is_live);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvUpAndDownKey")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // Argument order to the helper matches this method's parameter order.
        presenter.submitUpDown(curProvinceCode, categoryId,
                subCategoryId, program, isVip, infoName, secondCategoryId, openWay, is_live);
    }

    /**
     * epg选择节目
     */
    public static void reportEpgChooseProgram(String curProvinceCode, String categoryId,
                                              String subCategoryId, String program, boolean isVip,
                                              String infoName, String secondCategoryId) {
        // Program selection in the EPG. Same fields as reportEpgGuideShow, differing only in the
        // event id and helper method.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "first_category_name", infoName);
        putStringParam(params, "second_category_id", secondCategoryId);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvEpgChooseProgram")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper method is submitEpgClicked, with the seven raw values.
        presenter.submitEpgClicked(curProvinceCode, categoryId,
                subCategoryId, program, isVip, infoName, secondCategoryId);
    }


    /**
     * epg引导曝光
     */
    public static void reportEpgGuideShow(String curProvinceCode, String categoryId,
                                          String subCategoryId, String program, boolean isVip,
                                          String infoName, String secondCategoryId) {
        // Exposure of the EPG guide. The field set is identical to reportEpgChooseProgram.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "first_category_name", infoName);
        putStringParam(params, "second_category_id", secondCategoryId);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvEpgGuideShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper receives all seven values unmapped.
        presenter.submitEpgGuideShow(curProvinceCode, categoryId,
                subCategoryId, program, isVip, infoName, secondCategoryId);
    }

    /**
     * epg引导点击
     */
    public static void reportEpgGuideClicked(String curProvinceCode, String categoryId,
                                             String subCategoryId, String program, String infoName,
                                             String secondCategoryId, String clickProgramName, boolean isVip) {
        // Guide click. It adds the clicked program's name, and isVip comes last in the parameter
        // list, unlike the other EPG methods.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "first_category_name", infoName);
        putStringParam(params, "second_category_id", secondCategoryId);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        // clickProgramName is the entry the user chose, while program is the one playing; both are
        // kept as separate keys.
        putStringParam(params, "clicked_program_name", clickProgramName);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvEpgGuideClicked")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper parameters follow this method's order, with isVip last.
        presenter.submitEpgGuideClicked(curProvinceCode, categoryId,
                subCategoryId, program, infoName, secondCategoryId, clickProgramName, isVip);
    }


    /**
     * 卡激活结果
     */
    public static void reportCardActivate(String resultType, String reason) {
        // Card activation result. There is no province field, only the result type, reason and
        // push id.
        Map<String, Object> params = new HashMap<>();

        // resultType and reason are stored verbatim. Missing values become "99999".
        putStringParam(params, "result_type", resultType);
        putStringParam(params, "reason", reason);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvCardActivate")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper gets the same two strings.
        presenter.submitCardActivate(resultType, reason);
    }


    /**
     * 播放错误提示
     */
    public static void reportPositionErrorDialogShow(String curProvinceCode, String categoryId,
                                                     String subCategoryId, String program, boolean isVip, String isLive) {
        // Exposure of the playback error dialog, with the standard player fields.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPositionErrorDialogShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // All six values go to the helper, with the province still as a code.
        presenter.submitPositionErrorDialogShow(curProvinceCode, categoryId, subCategoryId, program, isVip, isLive);
    }

    /**
     * 播放器半屏tab曝光
     */
    public static void reportPlayerHalfTabShow(String curProvinceCode, String categoryId,
                                               String subCategoryId, String program,
                                               boolean isVip, String isLive,String tabName) {
        // Exposure of a half-screen player tab. It is the standard player fields plus the tab
        // name.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        // tabName identifies which tab was shown. A null name is sent as "99999".
        putStringParam(params, "tab_name", tabName);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerHalfTabShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // tabName is forwarded as the last helper argument.
        presenter.submitPlayerHalfTabShow(curProvinceCode, categoryId, subCategoryId, program, isVip, isLive,tabName);
    }

    /**
     * 相关推荐小窗显示
     */
    public static void reportRecommendVideoShow(String curProvinceCode, String categoryId,
                                                String subCategoryId, String program, boolean isVip, String isLive,
                                                String videoIdList, String videoNameList, String contentIdList) {
        // Exposure of the recommendation window. The lists of ids, names and content ids arrive as
        // single strings and are stored as they are.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        // This class never splits or joins the list strings; the caller decides their format.
        putStringParam(params, "video_id_list", videoIdList);
        putStringParam(params, "video_name_list", videoNameList);
        // contentIdList is stored under block_id_list, not under a content key.
        putStringParam(params, "block_id_list", contentIdList);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvRecommendVideoShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper gets the three list strings under its own naming.
        presenter.submitPlayerRecommendVideoShow(curProvinceCode, categoryId,
                subCategoryId, program, isVip, isLive, videoIdList, videoNameList, contentIdList);
    }

    /**
     * 相关推荐小窗点击
     */
    public static void reportRecommendVideoClicked(String curProvinceCode, String categoryId,
                                                   String subCategoryId, String program, boolean isVip, String isLive,
                                                   String videoId, String videoName, String contentId) {
        // Click in the recommendation window. It carries the single chosen video's id, name and
        // content id.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "video_id", videoId);
        putStringParam(params, "video_name", videoName);
        // As in the exposure event, the content id is reported under block_id.
        putStringParam(params, "block_id", contentId);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvRecommendVideoClicked")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // All nine values reach the helper in parameter order.
        presenter.submitPlayerRecommendVideoClicked(curProvinceCode, categoryId,
                subCategoryId, program, isVip, isLive, videoId, videoName, contentId);
    }

    /**
     * 续播tip曝光
     */
    public static void reportContinueTipShow(String curProvinceCode, String categoryId,
                                             String subCategoryId, String program, boolean isVip,
                                             String isLive, String content) {
        // Exposure of the resume-playback tip, with the tip text under "content".
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        // The tip text is sent as given. A null or empty tip becomes "99999".
        putStringParam(params, "content", content);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvContinueTipShow")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper gets the tip text as its last argument.
        presenter.submitPlayerContinueTipShow(curProvinceCode, categoryId,
                subCategoryId, program, isVip, isLive, content);
    }

    /**
     * 续播tip点击
     */
    public static void reportContinueTipClicked(String curProvinceCode, String categoryId,
                                                String subCategoryId, String program, boolean isVip, String isLive,
                                                String content, String opType) {
        // Click on the resume tip. It adds opType after the tip text.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "content", content);
        // op_type records which action was taken on the tip, as passed by the caller.
        putStringParam(params, "op_type", opType);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvContinueTipClicked")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // All eight values go to the helper in this method's order.
        presenter.submitPlayerContinueTipClicked(curProvinceCode, categoryId, subCategoryId,
                program, isVip, isLive, content, opType);
    }

    /**
     * 播放器onError上报
     */
    public static void reportPlayerOnError(String curProvinceCode, String categoryId,
                                           String subCategoryId, String channelName, String program,
                                           boolean isVip, String isLive, String errorCode, String extra, String msgType) {
        // Player error event. It carries the channel name and the error code, extra and message
        // type on top of the standard player fields.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        // channel_name is one of the fields that only the error and auth events send.
        putStringParam(params, "channel_name", channelName);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "errorCode", errorCode);
        putStringParam(params, "extra", extra);
        // msg_type holds msgType here. The error-retry events further down fill this key from
        // other arguments.
        putStringParam(params, "msg_type", msgType);

        // pushapp_id is added last, after a blank line that only separates the error fields.
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerOnError")
                .withParams(params)
                .addRefPageParams()
                .submit();
        // msgType goes only to the sensor event. The helper call does not receive it.
        presenter.submitPlayerErrorCode(curProvinceCode, categoryId,
                subCategoryId, channelName, program,isVip, isLive, errorCode, extra);
    }


    /**
     * 原始播放器onError上报
     */
    public static void reportOriginalPlayerOnError(String curProvinceCode, String categoryId,
                                                   String subCategoryId, String channelName,
                                                   String program, boolean isVip, String isLive, String errorCode, String extra, String msgType) {
        // Sensor event only, with no helper submission.
        Map<String, Object> params = new HashMap<>();

        // Same ten fields as reportPlayerOnError, sent under a separate event id with no helper
        // submission.
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "channel_name", channelName);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "errorCode", errorCode);
        putStringParam(params, "extra", extra);
        putStringParam(params, "msg_type", msgType);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvOriginalPlayerOnError")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * 鉴权成功
     */
    public static void reportPlayerAuthSucc(String curProvinceCode, String categoryId,
                                            String subCategoryId, String channelName,
                                            String program, boolean isVip, String isLive) {
        // Auth success event. It has the error-event fields minus the error data, then all seven
        // values go to the helper.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "channel_name", channelName);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerAuthSucc")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper method is submitPlayerAuthSucc, with the channel name in fourth position.
        presenter.submitPlayerAuthSucc(curProvinceCode, categoryId, subCategoryId, channelName, program, isVip, isLive);
    }

    /**
     * Joins the strings with no separator. A null element is appended as the text "null" by
     * StringBuilder. Different splits can also produce the same key, for example ("a1","2") and
     * ("a","12").
     */
    private static String concat(String... params) {
        // Called here only from reportPlayerAuthFail to build its dedup key.
        StringBuilder sb = new StringBuilder();
        // A call with no arguments makes the loop run zero times and returns "".
        for (String str : params) {
            sb.append(str);
        }
        return sb.toString();
    }


    /**
     * 鉴权失败，同一频道同一错误码每秒只上报一次
     */
    public static void reportPlayerAuthFail(String curProvinceCode, String categoryId,
                                            String subCategoryId, String channelName,
                                            String program, boolean isVip, String isLive, String errorCode,String result_area) {


        // The dedup key joins categoryId, errorCode and the current whole second, so a repeat
        // within the same second builds the same key. For example, "cctv1", "E01" and 1700000000
        // give "cctv1E011700000000".
        String current = concat(categoryId, errorCode, "" + System.currentTimeMillis() / 1000);
        // Only the most recent key is kept. Interleaved failures from two channels inside one
        // second are therefore both reported, and the same failure is reported again once the
        // second changes.
        if(current.equals(lastCAStatKey)){
            // A suppressed duplicate leaves no log line and sends nothing to the helper.
            return;
        }
        // Logs each key that passes the dedup check, which shows in debug logs when a failure was
        // actually reported.
        Logger.debug("StatUtils", current);
        // The key is stored before any parameter is built. A failure later in this method still
        // marks the key as reported, so that second is not retried.
        lastCAStatKey = current;
        // The map is built only after the key check, so duplicates within the same second cost
        // nothing beyond building the key.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "channel_name", channelName);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "is_live", isLive);
        putStringParam(params, "errorCode", errorCode);
        // result_area is a field that only this event has. It also takes the extra slot in the
        // helper call below.
        putStringParam(params, "result_area", result_area);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvPlayerAuthFail")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The same helper method as reportPlayerOnError is used, with result_area passed in the
        // position where that method passes extra.
        presenter.submitPlayerErrorCode(curProvinceCode, categoryId, subCategoryId, channelName, program, isVip, isLive, errorCode, result_area);
    }


    /**
     * 请求服务器数据获取不到
     * @param title_result true:成功
     * @param subtab_result true:成功
     */
    public static void reportServerNotResponse(boolean title_result, boolean subtab_result) {
        // Reports whether the title and subtab data requests got responses. Both flags go to the
        // sensor event and to the helper.
        Map<String, Object> params = new HashMap<>();
        // Booleans are sent as "true" or "false". Per the javadoc, true means that request
        // succeeded.
        putStringParam(params, "result_title", String.valueOf(title_result));
        // String.valueOf on a boolean is never empty, so these keys never become "99999".
        putStringParam(params, "result_subtab", String.valueOf(subtab_result));
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvServerNotResponse")
                .withParams(params)
                .addRefPageParams()
                .submit();

        // The helper gets the two booleans rather than their text.
        presenter.submitServerNotResponse(title_result, subtab_result);
    }

    /**
     * Reports nothing and only logs when there is no current channel. Exceptions from the lookups
     * are not caught here.
     */
    public static void reportJoinVipClicked() {
        // getCurrChannelInfo() is called again for every field below. The null check covers only
        // this first call.
        if (ChannelManager.getInstance().getCurrChannelInfo() == null) {
            // The log tag names a submitJoinVipClickStat step while the method is
            // reportJoinVipClicked. Searching logs needs the text as written.
            ProxyLog.error("StatUtils", "submitJoinVipClickStat: getCurrChannelInfo==null");
            return;
        }

        // The province code comes from LocalData at click time, as in the other no-argument
        // events.
        String curProvinceCode = LocalData.getInstance().getProvinceCode();
        // ccChannelId and thirdChannelId are fields of the current channel info object and fill
        // list_category_id and list_sub_category_id.
        String categoryId = ChannelManager.getInstance().getCurrChannelInfo().ccChannelId;
        String subCategoryId = ChannelManager.getInstance().getCurrChannelInfo().thirdChannelId;
        // Channel and program fields come from whichever channel is current at click time, not
        // from caller arguments.
        String program = ChannelManager.getInstance().getCurrChannelInfo().getCurProgramInfo();
        // The VIP flag is read once into a local and then formatted as "1" or "0" below.
        boolean isVip = VipManager.getInstance().syncSourceSign();
        // Reading openId before building the map keeps the login check and the value close
        // together. A logged-out user gives "", which becomes "99999".
        String openId = AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "";

        Map<String, Object> params = new HashMap<>();
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "openId", openId);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // There is no helper submission and no chain for this menu click.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvMenuJoinVipClicked")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * Exposure of the VIP product page. It needs a current channel, records the channel's source
     * name, the installed account app's version code and the caller's from value, and attaches the
     * chain.
     */
    public static void reportProductVipShow(String from) {
        try {
            // Without a current channel nothing is reported. The outer try also swallows any
            // exception from the lookups below, so a failure here never reaches the caller.
            if (ChannelManager.getInstance().getCurrChannelInfo() == null) {
                // Exits before any lookup, so a missing channel leaves only this error log.
                ProxyLog.error("StatUtils", "submitProductVipShowStat: getCurrChannelInfo==null");
                return;
            }

            String curProvinceCode = LocalData.getInstance().getProvinceCode();

            // sourceName of the current channel is reported as vip_name.
            String name = ChannelManager.getInstance().getCurrChannelInfo().sourceName;
            String accountAppVersion = "";
            // A failed version lookup leaves accountAppVersion as "". putStringParam then reports
            // it as "99999".
            try {
                // Looks up the app with the package name given in the call and turns its
                // versionCode into a string, for example 123 becomes "123". Failures are handled
                // just below.
                accountAppVersion = String.valueOf(SkyAppService.getSkyAppService(AppInfo2.getApplication())
                        .getAppInfo("com.elraro.user").versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The VIP flag is read after the version lookup, so a slow lookup delays it.
            boolean isVip = VipManager.getInstance().syncSourceSign();
            // Login is checked on AccountImpl, but the openId is read from AccountManager.
            String openId = AccountImpl.getInstance().hasLogin() ? AccountManager.getInstance().getOpenId() : "";

            Map<String, Object> params = new HashMap<>();
            putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
            // page_name is a fixed constant, so this key is always present with a real value.
            putStringParam(params, "page_name", "ProductVip");
            putStringParam(params, "vip_name", name);
            putStringParam(params, "is_user_vip", isVip ? "1" : "0");
            putStringParam(params, "account_app_version", accountAppVersion);
            putStringParam(params, "openId", openId);
            // from is the caller's only input to this event. A null value becomes "99999".
            putStringParam(params, "from", from);
            putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
            // The chain is attached, as in the other product and payment events.
            SkyDataer.onEvent().sensorEvent()
                    .withEventID("IptvProductVipShow")
                    .withParams(params)
                    .withChain(ChainLogHelper.currentChain)
                    .addRefPageParams()
                    .submit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Product page view built on a caller-supplied map. The base fields are gathered the same way
     * as in reportProductVipShow, and the event is sent under a non-prefixed event id.
     */
    public static void reportViewProductPage(Map<String, Object> map) {
        try {
            // The error text reuses the ProductVipShow wording, so log lines from both methods
            // look alike.
            if (ChannelManager.getInstance().getCurrChannelInfo() == null) {
                ProxyLog.error("StatUtils", "submitProductVipShowStat: getCurrChannelInfo==null");
                return;
            }
            String curProvinceCode = LocalData.getInstance().getProvinceCode();

            // As in reportProductVipShow, the channel's sourceName becomes vip_name.
            String name = ChannelManager.getInstance().getCurrChannelInfo().sourceName;
            String accountAppVersion = "";
            try {
                // Same version lookup as reportProductVipShow. A failure only prints a trace and
                // keeps "" for the version.
                accountAppVersion = String.valueOf(SkyAppService.getSkyAppService(AppInfo2.getApplication())
                        .getAppInfo("com.elraro.user").versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isVip = VipManager.getInstance().syncSourceSign();
            // The login state comes from AccountImpl and the openId from AccountManager, matching
            // reportProductVipShow.
            String openId = AccountImpl.getInstance().hasLogin() ? AccountManager.getInstance().getOpenId() : "";

            // Copies the caller's map, so the caller's map is not modified. Keys set below
            // overwrite any keys of the same name the caller passed in. A null map throws here,
            // and that exception is caught below.
            Map<String, Object> params = new HashMap<>(map);
            // Caller values that are not strings are kept as they are, while the fields added here
            // are all strings run through putStringParam.
            putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
            putStringParam(params, "vip_name", name);
            putStringParam(params, "is_user_vip", isVip ? "1" : "0");
            putStringParam(params, "account_app_version", accountAppVersion);
            putStringParam(params, "openId", openId);
            putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
            // This event id has no "Iptv" prefix, unlike the others in this class.
            SkyDataer.onEvent().sensorEvent()
                    .withEventID("viewProductPage")
                    .withParams(params)
                    .withChain(ChainLogHelper.currentChain)
                    .addRefPageParams()
                    .submit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same gating as reportJoinVipClicked: no current channel means no event.
     */
    public static void reportUserCenterClick() {
        // Exits with only an error log when no channel is current. Nothing is caught, so
        // exceptions from the singletons still reach the caller.
        if (ChannelManager.getInstance().getCurrChannelInfo() == null) {
            ProxyLog.error("StatUtils", "submitUserCenterClickStat: getCurrChannelInfo==null ");
            return;
        }

        // All values below come from the current app state, not from arguments.
        String curProvinceCode = LocalData.getInstance().getProvinceCode();
        String categoryId = ChannelManager.getInstance().getCurrChannelInfo().ccChannelId;
        String subCategoryId = ChannelManager.getInstance().getCurrChannelInfo().thirdChannelId;
        String program = ChannelManager.getInstance().getCurrChannelInfo().getCurProgramInfo();
        boolean isVip = VipManager.getInstance().syncSourceSign();
        String openId = AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "";

        Map<String, Object> params = new HashMap<>();
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "openId", openId);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // Sensor event only, with no chain and no helper.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvUserCenterClick")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * Unlike reportUserCenterClick, a missing channel does not stop the report. The channel fields
     * stay "" and are sent as "99999".
     */
    public static void reportUserCenterShow() {
        // The channel fields start as "" so a missing channel still produces a complete event with
        // placeholders.
        String categoryId = "";
        String subCategoryId = "";
        String program = "";
        // getCurrChannelInfo() is read again for each field. The null check covers only this call.
        if (ChannelManager.getInstance().getCurrChannelInfo() != null) {
            // Reads ccChannelId from the current channel, the same source reportUserCenterClick
            // uses.
            categoryId = ChannelManager.getInstance().getCurrChannelInfo().ccChannelId;
            subCategoryId = ChannelManager.getInstance().getCurrChannelInfo().thirdChannelId;
            program = ChannelManager.getInstance().getCurrChannelInfo().getCurProgramInfo();
        }

        // Province, VIP and login state are read after the channel fields, in the same way as
        // reportUserCenterClick.
        String curProvinceCode = LocalData.getInstance().getProvinceCode();
        boolean isVip = VipManager.getInstance().syncSourceSign();
        String openId = AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "";

        Map<String, Object> params = new HashMap<>();
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(curProvinceCode));
        putStringParam(params, "list_category_id", categoryId);
        putStringParam(params, "list_sub_category_id", subCategoryId);
        putStringParam(params, "program", program);
        putStringParam(params, "is_user_vip", isVip ? "1" : "0");
        putStringParam(params, "openId", openId);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // The event is sent whether or not a channel was current.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvUserCenterShow")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * Province, VIP flag and openId are all read at call time. None come from arguments.
     */
    public static void reportUserCenterBuyVipBtnClick() {
        // Purchase button in the user center. It carries only the four common user fields.
        Map<String, Object> params = new HashMap<>();

        // LocalData and ProvinceMapper are chained in one line. There is no try here, so a failure
        // in either reaches the caller.
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // No chain and no helper submission.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvUserCenterBuyVipBtnClick")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * Any exception is caught and printed, so the event is lost silently.
     */
    public static void reportBuyRecordBuyVipBtnClick(String opType) {
        // Purchase button on the order-record page. It is the user center fields plus an op_type
        // from the caller.
        try {
            Map<String, Object> params = new HashMap<>();

            putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
            putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
            putStringParam(params, "openId", AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
            // opType is the only caller input. Missing values become "99999".
            putStringParam(params, "op_type", opType);
            putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
            SkyDataer.onEvent().sensorEvent()
                    .withEventID("IptvBuyRecordBuyVipBtnClick")
                    .withParams(params)
                    .addRefPageParams()
                    .submit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * instuctTip is reported under "dmpcode".
     */
    public static void reportProductVipQrShowSuc(String instuctTip, String productName, String productId,
                                                 String originalPrice, String presentPrice,String from) {
        // QR code shown successfully for a product. The product, price and from fields come from
        // the caller, the user fields from singletons.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        // instuctTip fills the dmpcode key; the value is not checked or transformed.
        putStringParam(params, "dmpcode", instuctTip);
        putStringParam(params, "product_name", productName);
        putStringParam(params, "product_id", productId);
        putStringParam(params, "original_price", originalPrice);
        putStringParam(params, "present_price", presentPrice);
        putStringParam(params, "from", from);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // No chain is attached to this exposure event, unlike the scan and pay events for the same
        // QR.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvProductVipQrShowSuc")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * The presentPriceinstuctTip argument fills "present_price".
     */
    public static void reportProductVipQrShowFail(String instuctTip, String productName, String productId,
                                                  String originalPrice, String presentPriceinstuctTip, String from) {
        // Failure variant of the QR exposure, with the same fields under a different event id.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        // dmpcode is filled from instuctTip here as well.
        putStringParam(params, "dmpcode", instuctTip);
        putStringParam(params, "product_name", productName);
        putStringParam(params, "product_id", productId);
        putStringParam(params, "original_price", originalPrice);
        putStringParam(params, "present_price", presentPriceinstuctTip);
        putStringParam(params, "from", from);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // Only the event id differs from reportProductVipQrShowSuc.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvProductVipQrShowFail")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * Scan of the product QR code. It sends the same product fields as the show events, attaches
     * the chain, then makes a helper submission.
     */
    public static void reportProductVipQrCodeScan(String account, String instuctTip, String productName, String productId,
                                                  String originalPrice, String presentPrice, String from) {
        Map<String, Object> params = new HashMap<>();

        // The account argument is passed as the province code and also to the login-success
        // submission below.
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(account));
        // The VIP flag is read from VipManager at scan time, not passed by the caller.
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        putStringParam(params, "dmpcode", instuctTip);
        putStringParam(params, "product_name", productName);
        putStringParam(params, "product_id", productId);
        putStringParam(params, "original_price", originalPrice);
        putStringParam(params, "present_price", presentPrice);
        putStringParam(params, "from", from);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // The chain is attached so the scan can be joined with the pay event that also carries it.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvProductVipQrCodeScan")
                .withParams(params)
                .withChain(ChainLogHelper.currentChain)
                .addRefPageParams()
                .submit();

        // Sends a login-success record to the helper, not a QR-scan record.
        presenter.submitLoginSuccess(account);
    }

    /**
     * Payment success through the product QR. The fields match the scan event, but the province
     * comes from LocalData and there is no helper submission.
     */
    public static void reportProductVipQrPaySuc(String instuctTip, String productName, String productId,
                                                String originalPrice, String presentPrice, String from) {
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        putStringParam(params, "dmpcode", instuctTip);
        putStringParam(params, "product_name", productName);
        putStringParam(params, "product_id", productId);
        putStringParam(params, "original_price", originalPrice);
        putStringParam(params, "present_price", presentPrice);
        putStringParam(params, "from", from);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        // withChain is called before withParams here, while the other chained events call it
        // after.
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvProductVipQrPaySuc")
                .withChain(ChainLogHelper.currentChain)
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * One of the error-retry events. Each sends network state, a formatted current time, operation
     * counts, two error fields and three status strings, and none of them call the helper.
     */
    public static void reportErrorRetryPlayPrepare(String networkOptionFinal, String networkType, String totalOpCount,
                                                   String resultOpCount, String messageType, String errorCode,String reason,String lastUpdateTime,String updateState) {
        Map<String, Object> params = new HashMap<>();

        // The province comes from LocalData, not from an argument, in all the retry and alarm
        // events.
        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        // This key is capitalized as "NetworkOptionFinal", while the other keys use snake case.
        // Consumers must match the exact spelling.
        putStringParam(params, "NetworkOptionFinal", networkOptionFinal);
        putStringParam(params, "network_type", networkType);
        // curTime is a formatted time string stored through putObjectParam, so it is dropped
        // rather than replaced by "99999" if formatting returns null.
        putObjectParam(params, "curTime", DateFormatUtils.formatDateTime(System.currentTimeMillis()));
        putStringParam(params, "total_op_count", totalOpCount);
        putStringParam(params, "result_op_count", resultOpCount);
        // The messageType argument is reported under "error_code" and the errorCode argument under
        // "msg_type".
        putStringParam(params, "error_code", messageType);
        putStringParam(params, "msg_type", errorCode);
        // reason is stored under item_count2, lastUpdateTime under item_count3 and updateState
        // under save_state. The same key mapping repeats in each retry event.
        putStringParam(params, "item_count2", reason);
        putStringParam(params, "item_count3", lastUpdateTime);
        putStringParam(params, "save_state", updateState);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvErrorRetryPlayPrepare")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * Retry start event. It has the same parameters and key names as reportErrorRetryPlayPrepare.
     */
    public static void reportErrorRetryPlayStart(String networkOptionFinal, String networkType, String totalOpCount,
                                                 String resultOpCount, String messageType, String errorCode,String reason,String lastUpdateTime,String updateState) {
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        putStringParam(params, "NetworkOptionFinal", networkOptionFinal);
        putStringParam(params, "network_type", networkType);
        putObjectParam(params, "curTime", DateFormatUtils.formatDateTime(System.currentTimeMillis()));
        putStringParam(params, "total_op_count", totalOpCount);
        putStringParam(params, "result_op_count", resultOpCount);
        // The errorCode argument is reported under "msg_type" and the messageType argument under
        // "error_code".
        putStringParam(params, "msg_type", errorCode);
        putStringParam(params, "error_code", messageType);
        // reason again fills item_count2.
        putStringParam(params, "item_count2", reason);
        putStringParam(params, "item_count3", lastUpdateTime);
        putStringParam(params, "save_state", updateState);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvErrorRetryPlayStart")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * Retry success event. It has one parameter fewer than the other retry methods.
     */
    public static void reportErrorRetryPlaySuccess(String networkOptionFinal, String networkType, String totalOpCount,
                                                   String resultOpCount, String errorCode,String reason,String lastUpdateTime,String updateState) {
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        putStringParam(params, "NetworkOptionFinal", networkOptionFinal);
        putStringParam(params, "network_type", networkType);
        // The time string is produced fresh for each event, so two events sent back to back can
        // carry different times.
        putObjectParam(params, "curTime", DateFormatUtils.formatDateTime(System.currentTimeMillis()));
        putStringParam(params, "total_op_count", totalOpCount);
        putStringParam(params, "result_op_count", resultOpCount);
        // This event has no messageType argument, and its errorCode argument goes to "msg_type".
        // No "error_code" key is sent.
        putStringParam(params, "msg_type", errorCode);
        putStringParam(params, "item_count2", reason);
        putStringParam(params, "item_count3", lastUpdateTime);
        putStringParam(params, "save_state", updateState);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvErrorRetryPlaySuccess")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * Event for a retry that did not match the expected condition, using the same field layout as
     * the other retry events.
     */
    public static void reportErrorRetryNoConform(String networkOptionFinal, String networkType, String totalOpCount,
                                                 String resultOpCount, String errorCode, String messageType,String reason,String lastUpdateTime,String updateState) {
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        putStringParam(params, "NetworkOptionFinal", networkOptionFinal);
        putStringParam(params, "network_type", networkType);
        putObjectParam(params, "curTime", DateFormatUtils.formatDateTime(System.currentTimeMillis()));
        putStringParam(params, "total_op_count", totalOpCount);
        putStringParam(params, "result_op_count", resultOpCount);
        // Here the arguments map by their own names, unlike in reportErrorRetryPlayPrepare and
        // reportErrorRetryPlayStart.
        putStringParam(params, "error_code", errorCode);
        putStringParam(params, "msg_type", messageType);
        putStringParam(params, "item_count2", reason);
        putStringParam(params, "item_count3", lastUpdateTime);
        putStringParam(params, "save_state", updateState);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());

        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvErrorRetryNoConform")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * Sends only network and message-type fields plus the common user fields, with no helper
     * submission.
     */
    public static void reportMonitorAlarm(String networkOptionFinal, String networkType, String messageType) {
        // Alarm event from the monitor, reporting the network state and a message type at the
        // current time.
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        putStringParam(params, "NetworkOptionFinal", networkOptionFinal);
        putStringParam(params, "network_type", networkType);
        // If DateFormatUtils returns null, curTime is left out of this event, as in the retry
        // events.
        putObjectParam(params, "curTime", DateFormatUtils.formatDateTime(System.currentTimeMillis()));
        putStringParam(params, "msg_type", messageType);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvMonitorAlarm")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }

    /**
     * Event for repeated errors. Fields, keys and argument mapping are the same as in
     * reportErrorRetryNoConform.
     */
    public static void reportErrorRepetitive(String networkOptionFinal, String networkType, String totalOpCount,
                                             String resultOpCount, String errorCode, String messageType,String reason,String lastUpdateTime,String updateState) {
        Map<String, Object> params = new HashMap<>();

        putStringParam(params, "province", ProvinceMapper.getInstance().getProvinceName(LocalData.getInstance().getProvinceCode()));
        putStringParam(params, "is_user_vip", VipManager.getInstance().syncSourceSign() ? "1" : "0");
        putStringParam(params, "openId",  AccountImpl.getInstance().hasLogin() ? AccountImpl.getInstance().getOpenId() : "");
        putStringParam(params, "NetworkOptionFinal", networkOptionFinal);
        putStringParam(params, "network_type", networkType);
        putObjectParam(params, "curTime", DateFormatUtils.formatDateTime(System.currentTimeMillis()));
        putStringParam(params, "total_op_count", totalOpCount);
        putStringParam(params, "result_op_count", resultOpCount);
        // The arguments map by their own names, as in reportErrorRetryNoConform.
        putStringParam(params, "error_code", errorCode);
        putStringParam(params, "msg_type", messageType);
        putStringParam(params, "item_count2", reason);
        putStringParam(params, "item_count3", lastUpdateTime);
        putStringParam(params, "save_state", updateState);
        putStringParam(params, "pushapp_id", DeviceInfoImpl.getInstance().getPushId());
        SkyDataer.onEvent().sensorEvent()
                .withEventID("IptvErrorRepetitive")
                .withParams(params)
                .addRefPageParams()
                .submit();
    }


    /**
     * Shared by every report method. A null map or an empty key is logged and ignored instead of
     * throwing, so one bad call does not stop an event from being submitted.
     */
    private static void putStringParam(Map<String, Object> params, String key, String value) {
        // A null map only logs. No method in this class passes null, since each builds its own map
        // first.
        if (params == null) {
            Logger.error("StatUtils", "putParam, map is null");
            return;
        }
        // Every call in this class uses a literal non-empty key, so this branch only guards future
        // callers.
        if (key == null || key.isEmpty()) {
            Logger.error("StatUtils", "putParam, key is null");
            return;
        }
        // empty values are reported as the placeholder "99999"
        params.put(key, (value == null || value.isEmpty()) ? "99999" : value);
    }

    /**
     * Used for numeric and preformatted values that must keep their own type in the event, such as
     * load_duration and curTime.
     */
    private static void putObjectParam(Map<String, Object> params, String key, Object value) {
        // Same map check as putStringParam.
        if (params == null) {
            Logger.error("StatUtils", "putParam, map is null");
            return;
        }
        // A null value is skipped entirely, and the key is left out of the map, unlike
        // putStringParam, which substitutes a placeholder. The log text says "key is null" even
        // when only the value was null.
        if (key == null || key.isEmpty() || value == null) {
            Logger.error("StatUtils", "putParam, key is null");
            return;
        }
        // The value is stored with its own type, for example a Long for load_duration, so it is
        // not turned into a string.
        params.put(key, value);
    }


    /**
     * 将持续时间的String变量转换为long，用于load_duration字段；为空或无法解析时返回0
     */
    private static long parseDurationMillis(String duration) {
        // 0 is the fallback result for empty or unparsable input, and callers store it as
        // load_duration.
        long loadduration = 0;
        // TextUtils.isEmpty covers both null and "", so 0 is returned without trying to parse.
        if (TextUtils.isEmpty(duration)) {
            return loadduration;
        }
        try {
            // Long.parseLong accepts an optional sign, so "-250" gives -250. " 250" with a space,
            // "2.5" and values beyond Long.MAX_VALUE all throw and leave the result at 0.
            loadduration = Long.parseLong(duration);
        } catch (NumberFormatException e) {
            // The parse failure is only printed. The caller still gets 0 and sends the event.
            e.printStackTrace();
        }
        return loadduration;
    }

}
