/*
 * Decides whether a VIP-expiry reminder should appear and supplies the banner that shows it.
 * isShowVipEndText checks, in order, the VIP source sign, a renewal check done once per process,
 * the boot-page show settings and a stored last-shown date. It then lets the first config entry
 * judge the day counts. When the answer is yes, today's date is saved, so the reminder appears at
 * most once per calendar day. VipEndTipLayout does not depend on that logic: it reads the expiry
 * date when it is built and places a renew button beside the text.
 */
package com.selsarix.iptv.epg.open.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.DateUtil;
import com.selsarix.base.utils.blankj_utils.ListUtils;
import com.selsarix.base.utils.blankj_utils.SpUtils2;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.model.BootPageDataApi;
import com.selsarix.iptv.epg.model.webapi.data.boot.WebBootInfo;
import com.selsarix.iptv.epg.open.account.VipManager;
import com.selsarix.iptv.epg.view.RenewImmediatelyButton;
import com.selsarix.toolkit.utils.JsonUtils;

//概述: 未开通自动续费时, 判断vip是否即将到期需要提示
public class VipEndTips {

    /**
     * Values: -1 not yet checked, 1 renewal available (no reminder), 0 not available.
     */
    private static int renewStatus = -1;//全局变量: 本次进程内都不修改该状态

    private final String tag = "VipEndTips";
    /**
     * Preference key holding the last day the reminder was shown, formatted yyyy-MM-dd.
     */
    private final String saveKey = "saveVipEndTime";


    //预判vip到期, 是否需要弹提示
    public boolean isShowVipEndText() {

        // Returns before anything else runs, so the renewal status stays unchecked when the sign
        // sync fails.
        if (!VipManager.getInstance().syncSourceSign()) {
            Logger.info(tag, "isShowVipEndText false");
            return false;
        }

        if ( renewStatus == -1 ) {
            renewStatus = VipManager.getInstance().checkVipStatus() ? 1: 0;
        }
        Logger.info(tag, "automaticRenewal 续费状态=" + renewStatus);
        if ( renewStatus == 1 ) {//能续费, 不提示
            return false;
        }

        WebBootInfo localBootInfo = BootPageDataApi.getInstance().loadBootInfo();
        if (localBootInfo != null && localBootInfo.showSetting != null) {
            final WebBootInfo.ShowSetting showSetting = localBootInfo.showSetting;

            Logger.info(tag, "isShowVipEndText localBootInfo=" + JsonUtils.toJson(showSetting));

            // Only the first config entry is consulted; a null first entry ends with false.
            if (showSetting.isOpen() && (!ListUtils.isEmpty(showSetting.getConfig()))) {
                WebBootInfo.ShowSetting.ConfigBean configBean = showSetting.getConfig().get(0);
                if (configBean == null) {
                    return false;
                }

                // 30 is the gap used when no show date was ever stored; otherwise it becomes the
                // day count between today and the stored date.
                long defaultDay = 30;
                String spSaveTime = SpUtils2.getInstance().getString(saveKey);
                Logger.info(tag, "isShowVipEndText spSaveTime=" + spSaveTime);
                if ( !TextUtils.isEmpty(spSaveTime)) {
                    String currentData = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
                    // Plain string equality works because both sides use the same yyyy-MM-dd
                    // pattern.
                    if ( currentData.equals(spSaveTime) ) {
                        Logger.info(tag, "isShowVipEndText 当天已经提示过了");
                        return false;//当天已经提示过了
                    }
                    // The unit 86400000 is milliseconds per day, so the result is in whole days;
                    // for example, a stored date three days before today gives a three-day span.
                    defaultDay = DateUtil.getTimeSpan(currentData, spSaveTime, DateUtil.getDateFormat("yyyy-MM-dd"), 86400000);
                }

                String vipEndDate = getVipEndDate();
                // Days between the expiry date and today, using the same pattern and day unit;
                // both spans are narrowed to int for the config check below.
                long endDay = DateUtil.getTimeSpan(vipEndDate, DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"), DateUtil.getDateFormat("yyyy-MM-dd"), 86400000);
                boolean showVipEndText = configBean.isShowVipEndText((int)defaultDay, (int)endDay);

                Logger.info(tag, showVipEndText + "=isShowVipEndText  defaultDay=" + defaultDay + "endDay=" + endDay);
                if ( showVipEndText ) {
                    // The date is saved only on a positive answer, so after a negative one a later
                    // call on the same day still evaluates again.
                    saveShowDate();
                    return true;
                }
            }
        } else {
            Logger.info(tag, "isShowVipEndText localBootInfo==null ");
        }

        return false;
    }

    private void saveShowDate() {
        String currentData = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        SpUtils2.getInstance().putString(saveKey, currentData);
        Logger.info(tag, "saveVipEndTime " + currentData);
    }

    private String getVipEndDate() {
        String expireDate = VipManager.getInstance().getExpireDate(VipManager.getInstance().getSourceId());
        Logger.debug(tag, expireDate);
        return expireDate;
    }


    /**
     * Built with fixed scaled sizes: a 542 by 64 rounded background with a stroke, a 152 by 50
     * renew button aligned right 8 in from the edge, and the expiry text aligned left 32 in, both
     * vertically centred.
     */
    public static class VipEndTipLayout extends FrameLayout {
        public VipEndTipLayout(@NonNull Context context) {
            super(context);

            setLayoutParams(new LayoutParams(ScreenUtil.scale(542), ScreenUtil.scale(64)));

            BorderDrawable drawable = new BorderDrawable(getContext());
            drawable.setFillColor(ResourceUtils.getColor2(R.color.c_mask_card));
            drawable.setStrokeWidth(ScreenUtil.scale(1));
            drawable.setStrokeColorRes(R.color.c_area_stroke);
            drawable.setRadius(ScreenUtil.scale(99));
            this.setBackground(drawable);

            {//create RenewImmediatelyButton
                RenewImmediatelyButton renew = new RenewImmediatelyButton(getContext());
                FrameLayout.LayoutParams params = new LayoutParams(ScreenUtil.scale(152), ScreenUtil.scale(50));
                params.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                params.rightMargin = ScreenUtil.scale(8);
                addView(renew, params);
            }

            {//create endDate text
                CCTextView textView = new CCTextView(getContext());
                textView.setTextSize(ScreenUtil.scaleFont(28));
                textView.setTextWeight("t_strong_r");
                // The expiry date is read once here, so the text stays the same if the VIP state
                // changes later.
                textView.setText(TextUtils.concat("有线VIP于", VipManager.getInstance().getExpireDate(VipManager.getInstance().getSourceId()), "到期"));
                textView.setTextColor(ResourceUtils.getColor2(R.color.c_text_vip));
                FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.setMargins(ScreenUtil.scale(32), 0, 0, 0);
                textView.setLayoutParams(params);
                addView(textView);
            }

        }

        /**
         * Removes both children; nothing rebuilds them, so the layout stays empty afterwards.
         */
        public void clearTips() {
            removeAllViews();
        }

        public void release() {

        }

    }

}
