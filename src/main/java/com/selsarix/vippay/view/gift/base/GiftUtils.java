/*
 * Static helpers for the gift screens. Two exact string checks classify a source sign, and
 * getVipName and getVipDesc each pick one of two fixed texts from that check. The start methods
 * pack the purchase details into an intent under fixed extra keys and launch the matching screen.
 * The receiving screen must read the same key strings, spelling included.
 */
package com.selsarix.vippay.view.gift.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class GiftUtils {
    public static boolean isYoukuSource(String source) {
        // TextUtils.equals is null-safe, so a null source gives false instead of throwing.
        return TextUtils.equals(source, "youku");
    }

    public static boolean isYinheSource(String source) {
        return TextUtils.equals(source, "yinhe");
    }

    public static String getVipName(String source) {
        // Any sign other than the isYoukuSource match, including null and the isYinheSource sign,
        // gets the second name.
        return isYoukuSource(source) ? "优酷VIP" : "爱奇艺黄金VIP";
    }

    public static String getVipDesc(String source) {
        // As with getVipName, every sign that is not the isYoukuSource match falls through to the
        // second text.
        if (isYoukuSource(source)) {
            return "购买酷喵VIP后，一次性赠送等时长的优酷手机+平板+电脑三端通VIP；\n" +
                    "首次购买后绑定优酷账号即可领取，之后每次购买会自动领取至已绑定优酷账号，连续包月/季/年，每次续费后会自动领取；\n" +
                    "赠送权益时间自购买时计算，请尽快领取；";
        } else {
            return "购买影视VIP后，赠送等时长爱奇艺黄金VIP(手机+平板+电脑三端通)；\n" +
                    "首次购买后输入手机号即可领取，再次购买会自动领取（2019年6月后主动领取过）至该手机号（无法更换），连续包月/季/年，续费后自动领取；\n" +
                    "领取权益时长跟随您的电视端会员同步消耗，请及时领取，若电视端会员过期，则领取资格也同步取消；";
        }
    }

    public static void startGiftActivity(Context context, String sourceId, String sourceSign, String sourceName, String buyOrderNo,
                                         String buyType, String vipValidTime, String singleValidTime, String movieName, String productName) {
        Intent giftListIntent = new Intent("selsarix.intent.movie.gift");
        // setPackage limits the implicit action to activities in this app's own package.
        giftListIntent.setPackage(context.getPackageName());
        giftListIntent.putExtra("source_id", sourceId);
        giftListIntent.putExtra("source_sign", sourceSign);
        giftListIntent.putExtra("source_name", sourceName);
        giftListIntent.putExtra("movie_name", movieName);
        giftListIntent.putExtra("buy_no", buyOrderNo);
        giftListIntent.putExtra("buy_type", buyType);
        // The keys are spelled "vaild"; readers must use that exact spelling.
        giftListIntent.putExtra("vip_vaild_time", vipValidTime);
        giftListIntent.putExtra("single_vaild_time", singleValidTime);
        giftListIntent.putExtra("product_name", productName);
        context.startActivity(giftListIntent);
    }

    public static void startVipGiftActivity(Context context, String sourceId, String sourceSign, String sourceName, String buyOrderNo,
                                            String buyType, String vipValidTime, String singleValidTime, String movieName,
                                            String productName, boolean productType, String prayPrice) {
        // This uses the same extras as startGiftActivity under a different action, plus
        // product_type and pray_price.
        Intent giftListIntent = new Intent("selsarix.intent.vip.gift");
        giftListIntent.setPackage(context.getPackageName());
        giftListIntent.putExtra("source_id", sourceId);
        giftListIntent.putExtra("source_sign", sourceSign);
        giftListIntent.putExtra("source_name", sourceName);
        giftListIntent.putExtra("movie_name", movieName);
        giftListIntent.putExtra("buy_no", buyOrderNo);
        giftListIntent.putExtra("buy_type", buyType);
        giftListIntent.putExtra("vip_vaild_time", vipValidTime);
        giftListIntent.putExtra("single_vaild_time", singleValidTime);
        giftListIntent.putExtra("product_name", productName);
        giftListIntent.putExtra("product_type", productType);
        giftListIntent.putExtra("pray_price", prayPrice);

        context.startActivity(giftListIntent);
    }

    public static void startCouponActivity(Context context) {
        Intent intent = new Intent("selsarix.intent.action.MYCOUPON");
        context.startActivity(intent);
    }
}
