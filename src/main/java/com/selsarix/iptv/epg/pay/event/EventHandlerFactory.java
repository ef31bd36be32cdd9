/*
 * Maps a VIP event key to a new handler instance, or to null for keys with no reporter;
 * PaymentCallBackImpl.reportEvent calls it once per event.
 */
package com.selsarix.iptv.epg.pay.event;

import com.selsarix.vippay.callback.VIPEvent;

public class EventHandlerFactory {


    /**
     * Keys are compared by identity against the public static fields of each handler class, so
     * reassigning those fields changes routing; the four coupon keys all map to
     * CouponEventHandler, which splits them again.
     */
    public static EventHandler create(VIPEvent.VipEventKey key) {

        //查看包页(pv)
        if (key == ViewPackageHandler.viewPackageKey) {
            return new ViewPackageHandler();
        } else if (key == VipItemFocusHandler.vipItemFocusKey) {
            //  SDK-VIP产品焦点切换
            return new VipItemFocusHandler();
        }
        else if (key == PayLoopResultHandler.payLoopKey) {
            //支付轮询结果
            return new PayLoopResultHandler();
        }
        else if (key == QrCodeScanHandler.qrScanKey) {
            //二维码扫描
            return new QrCodeScanHandler();
        }
        else if (key == QrFailHandler.qrFailKey) {
            //获取二维码失败
            return new QrFailHandler();
        }
        else if (key == VIPEvent.VipEventKey.PayPageCouponDialogShow
                || key == VIPEvent.VipEventKey.PayPageCouponDialogClick
                || key == VIPEvent.VipEventKey.vipCouponShow
                || key == VIPEvent.VipEventKey.vipCouponClick

                ) {

            return new CouponEventHandler();
        }



        return null;
    }

}
