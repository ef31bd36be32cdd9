/*
 * Turns payment-screen actions into analytics reports. Each report method fills a new HashMap from
 * its arguments and from the static PayConfig.payProductModel and PayConfig.productListParams,
 * then passes that one map to the VipPayCallback stored on the shared instance. Callers reach the
 * instance through getInstance, and the host has to call setCallback before any report is
 * delivered; clearCallback turns delivery off again. The callback field and the public static key
 * strings are shared by all report methods, so swapping the callback or reassigning a key affects
 * every later report. Most methods send the map twice, through reportEvent and reportNamedEvent,
 * while reportViewProductPage sends it only through reportEvent.
 */
package com.selsarix.vippay.callback;

import com.selsarix.vippay.config.PayConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that builds analytics payloads and hands them to one registered VipPayCallback. Every
 * report method is a no-op for delivery while no callback is set, but the map is still built.
 */
public class VIPEvent {
    /**
     * The single receiver of all reports. It is null until setCallback runs and null again after
     * clearCallback. Each report method tests it before sending, so a null value drops the report
     * instead of throwing.
     */
    private VipPayCallback callback;

    /**
     * Payload key names, public and non-final, so reassigning one at runtime changes the key used
     * by every later report.
     */
    public static String giftNumberKey  = "gift_number";
    /**
     * Filled only from caller arguments, in reportOrderGenerate, reportQrCodeScan,
     * reportPayLoopResult and reportNativeVipItemFocus. A null argument is stored as a null value,
     * because HashMap accepts null values.
     */
    public static String whetherCouponKey  = "whether_coupon";
    /**
     * Sent by reportOrderGenerate, reportQrCodeScan and reportNativeVipItemFocus, but not by
     * reportPayLoopResult, which has no countdown parameter.
     */
    public static String whetherCountdownKey  = "whether_countdown";
    /**
     * Used only by the five coupon report methods, each of which passes its coupon_id argument
     * through unchanged.
     */
    public static String couponIdKey  = "coupon_id";
    /**
     * Only reportViewPackagePage takes scheme_id as an argument, an int boxed to Integer.
     * reportVipTabFocus, reportOrderGenerate, reportQrCodeScan, reportPayLoopResult and the two
     * PayPageCouponDialog methods read it from PayConfig.payProductModel.getScheme_id() instead,
     * so the value's type can differ between events.
     */
    public static String schemeIdKey  = "scheme_id";
    /**
     * Works like scheme_id: it is an argument in reportViewPackagePage and is otherwise read
     * through getPolicy_id() in reportVipTabFocus, reportOrderGenerate, reportQrCodeScan and
     * reportPayLoopResult, only when PayConfig.payProductModel is set.
     */
    public static String policyIdKey  = "policy_id";

    /**
     * The keys below are filled from PayConfig state rather than from arguments, and only when
     * that state is non-null.
     */
    public static String laboratoryKey  = "laboratory";  //实验名称
    /**
     * Although it sits in this group, scan_tool is taken from the caller's argument, and only in
     * reportQrCodeScan and reportPayLoopResult.
     */
    public static String scanToolKey  = "scan_tool";  // 扫码工具
    /**
     * Every report method adds this key from PayConfig.productListParams.come_from whenever
     * productListParams is non-null, which makes it the one key that all events can share.
     */
    public static String comeFromKey  = "come_from";  // 从哪个应用跳转而来
    /**
     * Taken from arguments in reportOrderGenerate, reportQrCodeScan and reportPayLoopResult.
     */
    public static String discountTypeKey  = "discount_type";  // 优惠类型
    /**
     * 埋点事件key
     */
    public static String eventCategory =  "CC_Product_Pay";
    /**
     * Keys used by the report methods. A value for a key is omitted, not nulled, when the static
     * source it comes from is missing.
     */
    public static String pageName=  "page_name";// 埋点上传页面名称
    /**
     * Usually a caller argument. reportViewProductPage, reportVipBackViewShow and the five coupon
     * methods instead read it from PayConfig.payProductModel.getSource_name() and leave it out
     * when that model is null.
     */
    public static String sourceName = "source_name"; //来源名称
    /**
     * The value's type depends on the event. reportViewPackagePage stores its int argument as an
     * Integer, while reportViewProductPage stores PayConfig.payProductModel.getSource_id() as a
     * String, so the same id 7 arrives as 7 in one event and "7" in the other.
     */
    public static String sourceId = "source_id"; //来源id
    /**
     * Passed in by the caller in reportViewPackagePage, reportViewProductPage, reportQrCodeScan
     * and reportPayLoopResult. reportOrderGenerate reads it from
     * PayConfig.payProductModel.getDmp_code() instead.
     */
    public static String dmpCode = "dmpcode";
    /**
     * Sent by reportNoVipRecommendDialogShow, reportNoVipRecommendStayPush, reportPayLoopResult
     * and reportNoVipRecommendClick, each time from a String argument.
     */
    public static String source = "source";
    /**
     * Filled from the parameter named expositionn_position in reportVipActivityShow,
     * reportVipActivityClick and reportComplaintClick.
     */
    public static String exposurePosition = "exposure_position";
    /**
     * Only reportViewProductPage writes this key.
     */
    public static String position = "position";
    public static String title = "title";
    public static String activityId = "activity_id";
    public static String dialogName = "dialog_name";
    public static String isStay = "is_stay";
    public static String productName = "product_name";
    /**
     * price and goods_price are separate keys. reportStayPush sends both from String arguments
     * exactly as given.
     */
    public static String price = "price";
    /**
     * Holds a String in every method that writes it. reportStayPush passes its argument through,
     * while reportOrderGenerate, reportQrCodeScan and reportPayLoopResult convert a number with
     * String.valueOf.
     */
    public static String goodsPrice = "goods_price";
    public static String tabName = "tab_name";
    public static String orderId = "order_id";
    public static String productType = "product_type";
    /**
     * Where the value comes from depends on the method. reportOrderGenerate, reportQrCodeScan,
     * reportPayLoopResult, reportNoVipRecommendClick and reportVipButtonClick take it as an
     * argument and send it even when PayConfig.payProductModel is null. Most other methods read
     * getSource_sign() and leave the key out when that model is null. reportViewProductPage sends
     * no source_sign at all.
     */
    public static String sourceSign = "source_sign";
    /**
     * Holds a String wherever it is written: reportViewProductPage converts its int with
     * String.valueOf, and the other methods take a String.
     */
    public static String productId = "product_id";
    /**
     * Only reportViewProductPage writes v_order_price, and it fills it from its goods_price
     * argument.
     */
    public static String vOrderPrice = "v_order_price";
    public static String openId = "open_id";
    /**
     * Written only by reportPayLoopResult, from its pay_result argument.
     */
    public static String payResult = "pay_result";
    /**
     * reportViewProductPage reads movie_id from PayConfig.productListParams, while
     * reportNoVipRecommendClick takes it as an argument.
     */
    public static String movieId = "movie_id";
    public static String movieName = "movie_name";
    /**
     * Sent by reportVipButtonClick, reportGiftDialogButtonClick and
     * reportPayPageCouponDialogClick.
     */
    public static String buttonName = "button_name";

    /**
     * Event identifiers. Their enum constant names are sent as event names through String.valueOf,
     * so renaming a constant changes the reported event name.
     */
    public enum VipEventKey {
        /**
         * vip会员包页浏览
         */
        ViewPackagePage,
        /**
         * vip会员商品页浏览
         */
        viewProductPage,
        /**
         * 未开vip观看弹窗
         */
        NoVipRecommendDialogShow,
        /**
         * vip活动展示
         */
        vipActivityShow,
        /**
         * vip活动点击
         */
        vipActivityClick,
        /**
         * 停留推送
         */
        StayPush,
        /**
         * tab获焦
         */
        vipTabFocus,
        /**
         * 订单生成
         */
        OrderGenerate,
        /**
         * 获取二维码失败
         */
        getQrFail,
        /**
         * 未开vip观看弹窗停留推送
         */
        NoVipRecommendStayPush,
        /**
         * VIP充值二维码扫码
         */
        QRcodeScan,
        // 支付结果
        pay_loop_result,
        // 投诉点击
        complaintClick,
        // 未开vip观看弹窗点击
        NoVipRecommendClick,
        // vip按钮点击
        vipButtonClick,
        // 赠送弹窗展示
        giftDialogShow,
        // 赠送弹窗点击上报
        giftDialogButtonClick,
        // 原生商品页焦点切换
        nativeVipItemFocus,
        // vip页面按返回，进入主界面
        vipBackViewShow,
        // 购买页面优惠券领取提示弹窗展示
        PayPageCouponDialogShow,
        // 购买页面优惠券领取提示按钮点击
        PayPageCouponDialogClick,
        // vip优惠券展示
        vipCouponShow,
        // vip优惠券点击
        vipCouponClick,
        // vip优惠券领取成功
        vipCouponRecSuc,
    }

    /**
     * Lazily created in getInstance. The field is not volatile, so double-checked locking here
     * relies on the object having no state set in the constructor.
     */
    private static VIPEvent instance = null;

    /**
     * Replaces any previously registered callback. Only one receiver is kept.
     */
    public void setCallback(VipPayCallback callback) {
        // Overwrites any earlier receiver without notifying it. The next report method to run
        // sends to the new one.
        this.callback = callback;
    }

    /**
     * Returns the one shared instance and creates it on first use. Its only state is the callback,
     * so every caller shares a single receiver.
     */
    public static VIPEvent getInstance() {
        // The check without the lock lets each call after creation return without taking the class
        // lock.
        if (instance == null) {
            synchronized (VIPEvent.class) {
                // Checked again under the lock because two threads can both pass the outer test
                // before either creates the instance. Without this second test, each such thread
                // would create its own instance.
                if (instance == null) {
                    instance = new VIPEvent();
                }
            }
        }
        return instance;
    }
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private VIPEvent(){

    }
    /**
     * After this, reports are dropped until setCallback is called again.
     */
    public void clearCallback() {
        // Later report methods still build their maps but skip both send calls.
        callback=null;
    }

    /**
     * vip会员包页浏览
     *
     * @param source_name //来源名称
     */
    public void reportViewPackagePage(String page_name,String source_name, int source_id, String dmp_code, int scheme_id, String policy_id) {
        // Parameters go in first; keys from PayConfig are added after them and only when present.
        Map<String, Object> map = new HashMap<>();
        // Each parameter is stored as given, including null. The two int parameters are boxed to
        // Integer.
        map.put(VIPEvent.pageName,page_name);
        map.put(VIPEvent.sourceName, source_name);
        map.put(VIPEvent.sourceId, source_id);
        map.put(VIPEvent.dmpCode, dmp_code);
        map.put(VIPEvent.schemeIdKey, scheme_id);
        map.put(VIPEvent.policyIdKey, policy_id);
        // PayConfig.payProductModel and productListParams are static and may be unset before
        // launch data arrives, hence the null checks.
        if(PayConfig.payProductModel!=null){
            // ablaboratory is read directly as a field, while source_sign goes through a getter.
            // Both become entries only when payProductModel is non-null.
            map.put(VIPEvent.laboratoryKey, PayConfig.payProductModel.ablaboratory);
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        // Sent twice: once by enum key and once under the eventCategory with the enum name as the
        // event name.
        if (callback != null) {
            // Both calls receive the same map object, so anything reportEvent adds or removes is
            // visible to reportNamedEvent. An exception from either call propagates to the caller,
            // and an exception from reportEvent means reportNamedEvent is never reached.
            callback.reportEvent(VIPEvent.VipEventKey.ViewPackagePage, map);
            // With the defaults, this sends category CC_Product_Pay with event name
            // ViewPackagePage, because the enum does not override toString.
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.ViewPackagePage), map);
        }
    }

    /**
     * vip会员商品页浏览
     *
     * @param product_id 商品id
     * @param product_name //商品名称
     * @param product_position //商品位置（即商品排序）
     */
    public void reportViewProductPage(int product_id, String product_name, int product_position,int goods_price,String dmpcode) {
        // Unlike the other report methods, failures while building or sending are caught and only
        // printed, so nothing propagates to the caller.
        try {
            // A new map is built on each call, so no payload is shared between reports.
            Map<String, Object> map = new HashMap<>();
            // product_id is reported as a string here but as whatever the caller passes elsewhere.
            map.put(VIPEvent.productId, String.valueOf(product_id));
            map.put(VIPEvent.productName, product_name);
            // Position is reported 1-based: index 0 is sent as 1.
            map.put(VIPEvent.position, product_position + 1);
            // goods_price is stored under v_order_price, not goods_price.
            map.put(VIPEvent.vOrderPrice, goods_price);
            // The lowercase dmpcode parameter is stored under the same dmpcode key that
            // reportViewPackagePage fills from dmp_code.
            map.put(VIPEvent.dmpCode, dmpcode);
            if (PayConfig.payProductModel != null) {
                // sourceId is taken from PayConfig.payProductModel and converted to a string.
                map.put(VIPEvent.sourceId,String.valueOf(PayConfig.payProductModel.getSource_id()));
                map.put(VIPEvent.sourceName, PayConfig.payProductModel.getSource_name());
            }
            // This is the only report that also carries movie_id and movie_name from
            // PayConfig.productListParams. Both are skipped when productListParams is null.
            if(PayConfig.productListParams!=null){
                map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
                map.put(VIPEvent.movieId, PayConfig.productListParams.movie_id);
                map.put(VIPEvent.movieName, PayConfig.productListParams.movie_name);
            }

            // Only reportEvent is called here; no named event is sent for product page views.
            if (callback != null) {
                callback.reportEvent(VIPEvent.VipEventKey.viewProductPage, map);
            }
        } catch (Exception e) {
            // The printed stack trace is the only record of the failure. The report is dropped and
            // the method returns normally, including when the callback's reportEvent throws.
            e.printStackTrace();
        }
    }

    /**
     * 未开vip观看弹窗
     *
     * @param source //来源
     */
    public void reportNoVipRecommendDialogShow(String source) {
        // Only one value comes from the caller; everything else depends on PayConfig. With both
        // PayConfig sources null, the map holds just source.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.source, source);
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        // Sends the same map twice, as the other report methods do: first through reportEvent,
        // then through reportNamedEvent with the enum name NoVipRecommendDialogShow.
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.NoVipRecommendDialogShow, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.NoVipRecommendDialogShow), map);
        }
    }
    /**
     * activity_id is boxed to Integer. The click report below has no activity_id parameter, so
     * show and click events differ by that key.
     */
    public void reportVipActivityShow(String expositionn_position, String source_name, String title, int activity_id) {
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.sourceName, source_name);
        // The parameter is stored under exposure_position.
        map.put(VIPEvent.exposurePosition,expositionn_position);
        map.put(VIPEvent.title,title);
        map.put(VIPEvent.activityId,activity_id);
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.vipActivityShow, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.vipActivityShow), map);
        }
    }
    /**
     * Sends the same keys as reportVipActivityShow, except activity_id.
     */
    public void reportVipActivityClick(String expositionn_position, String source_name, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.sourceName, source_name);
        map.put(VIPEvent.exposurePosition,expositionn_position);
        map.put(VIPEvent.title,title);
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }

        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.vipActivityClick, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.vipActivityClick), map);
        }
    }

    /**
     * 停留推送
     */
    public void reportStayPush(String dialog_name, boolean is_stay,String product_name,String price,String goods_price) {
        // The three String fields are passed through unchanged; price and goods_price are not
        // converted to numbers.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.dialogName, dialog_name);
        // is_stay is stored as a Boolean, not a string.
        map.put(VIPEvent.isStay,is_stay);
        map.put(VIPEvent.productName,product_name);
        map.put(VIPEvent.price,price);
        map.put(VIPEvent.goodsPrice,goods_price);
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.StayPush, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.StayPush), map);
        }
    }
    /**
     * tab获焦
     */
    public void reportVipTabFocus(String source_name, String tab_name) {
        // Only source_name and tab_name come from the caller.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.sourceName, source_name);
        map.put(VIPEvent.tabName,tab_name);

        // Because all three are set inside the same null check, source_sign, scheme_id and
        // policy_id are either all present or all absent.
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
            // scheme and policy ids come from PayConfig.payProductModel here, not from arguments.
            map.put(VIPEvent.schemeIdKey,PayConfig.payProductModel.getScheme_id());
            map.put(VIPEvent.policyIdKey,PayConfig.payProductModel.getPolicy_id());
        }
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.vipTabFocus, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.vipTabFocus), map);
        }
    }

    /**
     * 订单生成
     */
    public void reportOrderGenerate(String page_name, String product_id, String product_name, String source_name, String product_type, long goods_price, String order_id, String source_sign,String whether_coupon,String whether_countdown,String discount_type) {
        // Unlike reportQrCodeScan and reportPayLoopResult, this report sends no laboratory key. It
        // also takes dmp_code from PayConfig rather than from an argument.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.pageName, page_name);
        map.put(VIPEvent.productId,product_id);
        map.put(VIPEvent.productName,product_name);
        map.put(VIPEvent.productType,product_type);
        map.put(VIPEvent.sourceName, source_name);
        // goods_price is stringified, for example 1990 becomes "1990".
        map.put(VIPEvent.goodsPrice,String.valueOf(goods_price));
        // order_id is stored as given; an empty or null id is not rejected.
        map.put(VIPEvent.orderId,order_id);
        // source_sign comes from the argument here, not from PayConfig.payProductModel.
        map.put(VIPEvent.sourceSign,source_sign);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        // dmp code, scheme and policy ids are only present when PayConfig.payProductModel is set.
        if (PayConfig.payProductModel != null) {
            // The three PayConfig values are added together, so dmpcode, scheme_id and policy_id
            // are all absent when payProductModel is null.
            map.put(VIPEvent.dmpCode,PayConfig.payProductModel.getDmp_code());
            map.put(VIPEvent.schemeIdKey, PayConfig.payProductModel.getScheme_id());
            // 实验编号
            map.put(VIPEvent.policyIdKey, PayConfig.payProductModel.getPolicy_id());
        }
        //是否有优惠时间倒计时器
        map.put(VIPEvent.whetherCountdownKey, whether_countdown);
        //是否使用优惠券
        map.put(VIPEvent.whetherCouponKey, whether_coupon);
        //优惠类型
        map.put(VIPEvent.discountTypeKey, discount_type);
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.OrderGenerate, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.OrderGenerate), map);
        }
    }
    /**
     * 获取二维码失败
     */
    public void reportGetQrFail(String product_id) {
        // The product id is sent as the String the caller passes, with no conversion.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.productId,product_id);
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.getQrFail, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.getQrFail), map);
        }
    }

    /**
     * 未开vip观看弹窗停留推送
     */
    public void reportNoVipRecommendStayPush(boolean is_stay,String source) {
        // is_stay is stored as a Boolean, as in reportStayPush.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.isStay, is_stay);
        map.put(VIPEvent.source, source);
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.NoVipRecommendStayPush, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.NoVipRecommendStayPush), map);
        }
    }

    /**
     * QRcodeScan
     */
    public void reportQrCodeScan(String page_name, String product_id, String product_name, String source_name, String product_type, int goods_price, String order_id, String dmp_code, String source_sign,String scan_tool,String whether_coupon,String whether_countdown,String discount_type) {
        // goods_price is an int here but a long in reportOrderGenerate. Both end up in the same
        // String form.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.pageName, page_name);
        map.put(VIPEvent.productId,product_id);
        map.put(VIPEvent.productName,product_name);
        map.put(VIPEvent.productType,product_type);
        map.put(VIPEvent.sourceName, source_name);
        // goods_price is stringified, for example 1990 becomes "1990".
        map.put(VIPEvent.goodsPrice,String.valueOf(goods_price));
        map.put(VIPEvent.orderId,order_id);
        // source_sign and dmp_code both come from arguments here, so they are present even when
        // PayConfig.payProductModel is null.
        map.put(VIPEvent.sourceSign,source_sign);
        map.put(VIPEvent.dmpCode,dmp_code);
        // scheme_id, policy_id and laboratory are added together, and only when payProductModel is
        // set.
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.schemeIdKey, PayConfig.payProductModel.getScheme_id());
            // 实验编号
            map.put(VIPEvent.policyIdKey, PayConfig.payProductModel.getPolicy_id());
            map.put(VIPEvent.laboratoryKey, PayConfig.payProductModel.ablaboratory);
        }
        //是否有优惠时间倒计时器
        map.put(VIPEvent.whetherCountdownKey, whether_countdown);
        //是否使用优惠券
        map.put(VIPEvent.whetherCouponKey, whether_coupon);
        //扫码工具
        map.put(VIPEvent.scanToolKey, scan_tool);
        //优惠类型
        map.put(VIPEvent.discountTypeKey, discount_type);
        // come_from is added after the other keys; order does not matter for a HashMap.
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.QRcodeScan, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.QRcodeScan), map);
        }
    }

    /**
     * vipPayLoopResult
     */
    public void reportPayLoopResult(String source, String product_name, String order_id, String source_sign,String source_name,String open_id,String product_id,String pay_result,long v_order_price,String dmp_code,String scan_tool,String whether_coupon,String discount_type) {
        // Reports a payment result. Its String arguments are stored unchanged; v_order_price is
        // the only numeric argument.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.source, source);
        map.put(VIPEvent.productName,product_name);
        map.put(VIPEvent.orderId,order_id);
        map.put(VIPEvent.sourceSign,source_sign);
        map.put(VIPEvent.sourceName, source_name);
        map.put(VIPEvent.openId, open_id);
        map.put(VIPEvent.productId,product_id);
        // pay_result is stored as the caller's String; no status mapping happens here.
        map.put(VIPEvent.payResult,pay_result);
        // v_order_price is sent under goods_price as a string, unlike reportViewProductPage, which
        // sends it under v_order_price.
        map.put(VIPEvent.goodsPrice,String.valueOf(v_order_price));
        map.put(VIPEvent.dmpCode, dmp_code);
        // ab实验
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.schemeIdKey, PayConfig.payProductModel.getScheme_id());
            // 实验编号
            map.put(VIPEvent.policyIdKey, PayConfig.payProductModel.getPolicy_id());
            map.put(VIPEvent.laboratoryKey, PayConfig.payProductModel.ablaboratory);
        }
        //优惠类型
        map.put(VIPEvent.discountTypeKey, discount_type);
        // scan_tool comes from the argument, with no PayConfig fallback.
        map.put(VIPEvent.scanToolKey, scan_tool);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }

        //是否使用优惠券
        map.put(VIPEvent.whetherCouponKey, whether_coupon);
        // Sent under the enum name pay_loop_result, which is also the event name that
        // reportNamedEvent receives.
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.pay_loop_result, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.pay_loop_result), map);
        }
    }

    // 投诉点击
    public void reportComplaintClick(String expositionn_position) {
        // The payload is the exposure position plus whatever PayConfig supplies.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.exposurePosition, expositionn_position);
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.complaintClick, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.complaintClick), map);
        }
    }


    /**
     * NoVipRecommendClick
     */
    public void reportNoVipRecommendClick(String movie_id, String source, String source_sign_v) {
        // source_sign_v is written under source_sign, so this report carries a sign even when
        // PayConfig.payProductModel is null. The method does not read payProductModel at all.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.movieId, movie_id);
        map.put(VIPEvent.source,source);
        // The caller-provided sign is used instead of PayConfig.payProductModel's.
        map.put(VIPEvent.sourceSign,source_sign_v);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.NoVipRecommendClick, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.NoVipRecommendClick), map);
        }
    }

    /**
     * vipButtonClick
     */
    public void reportVipButtonClick(String button_name,String source_name,String source_sign) {
        // This method never reads PayConfig.payProductModel; come_from is the only value it takes
        // from PayConfig.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.buttonName, button_name);
        map.put(VIPEvent.sourceName, source_name);
        map.put(VIPEvent.sourceSign, source_sign);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.vipButtonClick, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.vipButtonClick), map);
        }
    }

    /**
     * 线下 赠送弹窗展示
     */
    public void reportGiftDialogShow(String source_name, String product_name, String whether_gift,String order_id) {
        // source_sign is the only PayConfig.payProductModel value used here.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.productName, product_name);
        map.put(VIPEvent.sourceName, source_name);
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        // The whether_gift argument is stored under gift_number.
        map.put(VIPEvent.giftNumberKey, whether_gift);
        map.put(VIPEvent.orderId, order_id);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.giftDialogShow, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.giftDialogShow), map);
        }
    }
    /**
     * 线下 赠送弹窗点击上报
     */
    public void reportGiftDialogButtonClick(String button_name, String source_name, String product_name, String whether_gift,String order_id) {
        // Builds the same payload as reportGiftDialogShow, plus button_name.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.productName, product_name);
        map.put(VIPEvent.sourceName, source_name);
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        map.put(VIPEvent.giftNumberKey, whether_gift);
        map.put(VIPEvent.buttonName, button_name);
        map.put(VIPEvent.orderId, order_id);

        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.giftDialogButtonClick, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.giftDialogButtonClick), map);
        }
    }

    /**
     * nativeVipItemFocus
     */
    public void reportNativeVipItemFocus(String product_id, String product_name,String whether_coupon,String whether_countdown) {
        // whether_coupon and whether_countdown are sent as the caller's Strings; no boolean
        // conversion is done.
        Map<String, Object> map = new HashMap<>();
        map.put(VIPEvent.productName, product_name);
        map.put(VIPEvent.productId, product_id);
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceSign,PayConfig.payProductModel.getSource_sign());
        }
        map.put(VIPEvent.whetherCouponKey, whether_coupon);
        map.put(VIPEvent.whetherCountdownKey, whether_countdown);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.nativeVipItemFocus, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.nativeVipItemFocus), map);
        }
    }
    /**
     * vip页面按返回，进入主界面
     */
    public void reportVipBackViewShow() {
        // May be sent with an empty map when neither PayConfig source is set.
        Map<String, Object> map = new HashMap<>();
        // The method has no parameters, so source_name here comes from the model's getter rather
        // than from a caller.
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceName, PayConfig.payProductModel.getSource_name());
            map.put(VIPEvent.sourceSign, PayConfig.payProductModel.getSource_sign());
        }
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.vipBackViewShow, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.vipBackViewShow), map);
        }
    }
    /**
     * 购买页面优惠券领取提示弹窗展示
     */
    public void reportPayPageCouponDialogShow(String page_name, String coupon_id) {
        // The PayConfig values are put before page_name and coupon_id. The keys differ, so this
        // order does not change the resulting map.
        Map<String, Object> map = new HashMap<>();
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceName, PayConfig.payProductModel.getSource_name());
            map.put(VIPEvent.sourceSign, PayConfig.payProductModel.getSource_sign());
            // scheme_id is included here and in the click report, but the three vipCoupon reports
            // below leave it out.
            map.put(VIPEvent.schemeIdKey, PayConfig.payProductModel.getScheme_id());
        }
        map.put(VIPEvent.pageName, page_name);
        map.put(VIPEvent.couponIdKey, coupon_id);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.PayPageCouponDialogShow, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.PayPageCouponDialogShow), map);
        }
    }

    /**
     * 购买页面优惠券领取提示按钮点击
     */
    public void reportPayPageCouponDialogClick(String page_name, String coupon_id,String button_name) {
        // Builds the same payload as reportPayPageCouponDialogShow, plus button_name.
        Map<String, Object> map = new HashMap<>();
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceName, PayConfig.payProductModel.getSource_name());
            map.put(VIPEvent.sourceSign, PayConfig.payProductModel.getSource_sign());
            map.put(VIPEvent.schemeIdKey, PayConfig.payProductModel.getScheme_id());
        }
        map.put(VIPEvent.pageName, page_name);
        map.put(VIPEvent.couponIdKey, coupon_id);
        map.put(VIPEvent.buttonName, button_name);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.PayPageCouponDialogClick, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.PayPageCouponDialogClick), map);
        }
    }
    /**
     * vip优惠券展示
     */
    public void reportVipCouponShow(String coupon_id) {
        // The three vipCoupon reports build identical payloads and differ only in the event key
        // they send.
        Map<String, Object> map = new HashMap<>();
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceName, PayConfig.payProductModel.getSource_name());
            map.put(VIPEvent.sourceSign, PayConfig.payProductModel.getSource_sign());
        }
        map.put(VIPEvent.couponIdKey, coupon_id);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.vipCouponShow, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.vipCouponShow), map);
        }
    }

    /**
     * vip优惠券点击
     */
    public void reportVipCouponClick(String coupon_id) {
        Map<String, Object> map = new HashMap<>();
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceName, PayConfig.payProductModel.getSource_name());
            map.put(VIPEvent.sourceSign, PayConfig.payProductModel.getSource_sign());
        }
        map.put(VIPEvent.couponIdKey, coupon_id);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.vipCouponClick, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.vipCouponClick), map);
        }
    }

    /**
     * vip优惠券领取成功
     */
    public void reportVipCouponRecSuc(String coupon_id) {
        // Uses the same map layout as reportVipCouponShow and reportVipCouponClick; only the event
        // sent changes, to vipCouponRecSuc.
        Map<String, Object> map = new HashMap<>();
        if (PayConfig.payProductModel != null) {
            map.put(VIPEvent.sourceName, PayConfig.payProductModel.getSource_name());
            map.put(VIPEvent.sourceSign, PayConfig.payProductModel.getSource_sign());
        }
        map.put(VIPEvent.couponIdKey, coupon_id);
        if(PayConfig.productListParams!=null){
            map.put(VIPEvent.comeFromKey, PayConfig.productListParams.come_from);
        }
        if (callback != null) {
            callback.reportEvent(VIPEvent.VipEventKey.vipCouponRecSuc, map);
            callback.reportNamedEvent(VIPEvent.eventCategory,String.valueOf(VIPEvent.VipEventKey.vipCouponRecSuc), map);
        }
    }

}
