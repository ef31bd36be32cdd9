/*
 * Builds a rounded card in code that shows a payment QR code on the left and a column of texts to
 * its right: a title with three payment icons beside it, an expiry date line, and a province tip
 * at the bottom. The constructor lays out every child first and only then fills the tip, because
 * updateTipText writes into tipView. refreshUI switches between the renewal look for members and
 * the scan-to-join look for others by changing the QR image, icon visibility, title text and
 * vertical margins. recycleQrBitmap frees the last QR bitmap that refreshUI generated.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.ProvinceMapper;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.SpanUtils;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.open.theme.IResources;
import com.selsarix.iptv.epg.open.theme.ThemeUtils;
import com.selsarix.iptv.epg.view.movie.QrCodeUtil;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.ui.api.SkyRoundImageView;

import java.util.Locale;

public class VipMenuView extends RelativeLayout {
    private Context context;
    private CCTextView titleView;
    private CCTextView dateView;
    private CCTextView tipView;
    private SkyRoundImageView qrImageView;
    private CCTextView loadingView;
    private ImageView wechatIcon;
    private ImageView alipayIcon;
    private ImageView unpayIcon;

    private boolean isVip;
    /**
     * Last bitmap generated by refreshUI, kept so recycleQrBitmap can free it; it stays null while
     * only the placeholder drawable has been shown.
     */
    private Bitmap qrBitmap;
    private String userId;
    private String userName;

    private String provinceCode;

    /**
     * Unscaled edge length of the square QR area; every use passes it through ScreenUtil.getSize,
     * so the drawn size follows the screen scaling.
     */
    final int qrSize = 228;

    public VipMenuView(Context context, String userId, boolean isVip, String userName, String provinceCode) {
        super(context);
        this.context = context;

        this.userId = userId;
        this.isVip = isVip;
        this.userName = userName;
        this.provinceCode = provinceCode;

        // updateTipText calls tipView.setText, and tipView only exists after initLayout has run
        // initTipText, so swapping these two calls would throw a NullPointerException.
        initLayout();
        updateTipText();
    }

    private void updateTipText() {
        // The tip string serves as a format pattern whose argument is the province name looked up
        // from provinceCode.
        String tipText = getResources().getString(R.string.str_vip_tip2);
        String provinceName = ProvinceMapper.getInstance().getProvinceName(provinceCode);
        Logger.info("VipMenuView", "provinceName:" +provinceName+",provinceCode:"+provinceCode);
        tipText = String.format(Locale.getDefault(), tipText, provinceName);
        tipView.setText(tipText);
    }

    /**
     * Gives the card a wrap-content size and a rounded background with a 12-unit radius and a
     * 1-unit stroke, then adds the children; each child is placed by parent alignment and fixed
     * margins.
     */
    private void initLayout() {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        BorderDrawable drawable = new BorderDrawable(getContext());
        drawable.setRadius((float) ScreenUtil.getSize(12));
        drawable.setStrokeWidth(ScreenUtil.getSize(1));
        drawable.setFillColor(ResourceUtils.getColor2(R.color.c_mask_card));
        drawable.setStrokeColorRes(R.color.c_area_stroke);
        setBackground(drawable);

        initPayViews();

        initDateText();

        initTipText();

        initQrCode();
    }

    /**
     * Places a qrSize square frame 40 units from the card's top and left edges and stacks two
     * children in it: the rounded image, which first shows a placeholder, and a centered loading
     * text that is added after the image so it draws on top.
     */
    private void initQrCode() {
        FrameLayout qrRoot = new FrameLayout(getContext());
        qrRoot.setId(View.generateViewId());
        LayoutParams qrParams = new LayoutParams(ScreenUtil.getSize(qrSize), ScreenUtil.getSize(qrSize));
        qrParams.addRule(ALIGN_PARENT_LEFT);
        qrParams.topMargin = ScreenUtil.getSize(40);
        qrParams.leftMargin = ScreenUtil.getSize(40);
        qrRoot.setLayoutParams(qrParams);
        addView(qrRoot);

        qrImageView = new SkyRoundImageView(getContext());
        qrImageView.setLayoutParams(qrParams);
        qrImageView.setRoundType(SkyRoundImageView.ROUNDTYPE.ALL);
        qrImageView.setCornerRadiu(UIUtil.getTextDpiValue(10));
        qrRoot.addView(qrImageView, new FrameLayout.LayoutParams(ScreenUtil.getSize(qrSize), ScreenUtil.getSize(qrSize), Gravity.CENTER));

        qrImageView.setImageResource(R.drawable.defaule_qr_code);

        loadingView = new CCTextView(getContext());
        loadingView.setTextWeight("t_strong_m");
        loadingView.setId(loadingView.hashCode());
        loadingView.setTextSize(UIUtil.getTextDpiValue(20));
        loadingView.setTextColor(Color.BLACK);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setLayoutParams(qrParams);
        loadingView.setSingleLine();
        loadingView.setText(R.string.str_loading_qr_code);
        qrRoot.addView(loadingView);
    }

    /**
     * The tip fills a fixed 488 by 88 box anchored bottom-left. Its 300-unit left margin matches
     * the title and the date, so all three texts share one column: the 40-unit QR margin plus the
     * 228-unit QR width ends at 268, leaving a 32-unit gap.
     */
    private void initTipText() {
        tipView = new CCTextView(getContext());
        tipView.setTextWeight("t_strong_r");
        tipView.setId(tipView.hashCode());
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        tipView.setTextSize(ScreenUtil.getTextSize(28));
        tipView.setTextColor(ResourceUtils.getColor2(R.color.c_text));

        LayoutParams layoutParams = new LayoutParams(ScreenUtil.getSize(488), ScreenUtil.getSize(88));
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(ScreenUtil.getSize(300), 0, ScreenUtil.getSize(40), ScreenUtil.getSize(40));
        addView(tipView, layoutParams);
    }

    /**
     * The title's 40-unit top margin plus its 68-unit height ends at 108, so a top margin of 116
     * leaves an 8-unit gap below it.
     */
    private void initDateText() {
        dateView = new CCTextView(getContext());
        dateView.setTextWeight("t_strong_r");
        dateView.setId(dateView.hashCode());
        dateView.setGravity(Gravity.CENTER_VERTICAL);
        dateView.setTextSize(ScreenUtil.getTextSize(28));
        dateView.setTextColor(ResourceUtils.getColor2(R.color.c_text));

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.getSize(44));
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.setMargins(ScreenUtil.getSize(300), ScreenUtil.getSize(116), 0, 0);
        addView(dateView, layoutParams);
    }

    /**
     * Each 40-unit payment icon takes RIGHT_OF and top and bottom alignment from the view before
     * it, so the whole row follows the title as its text width changes. The icons start INVISIBLE
     * and keep their space until refreshUI either shows them or sets them to GONE.
     */
    private void initPayViews() {
        titleView = new CCTextView(getContext());
        titleView.setTextWeight("t_strong_m");
        // Each child's id is its hashCode so RelativeLayout rules can refer to it, and the id must
        // be set before another view's rule reads it through getId.
        titleView.setId(titleView.hashCode());
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(ScreenUtil.getTextSize(48));
        titleView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_title));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.getSize(68));
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.setMargins(ScreenUtil.getSize(300), ScreenUtil.getSize(40), 0, 0);
        addView(titleView, layoutParams);

        wechatIcon = new ImageView(getContext());
        wechatIcon.setVisibility(INVISIBLE);
        wechatIcon.setId(wechatIcon.hashCode());
        wechatIcon.setImageResource(R.mipmap.icon_weixin_pay);
        LayoutParams payIconLayoutParams = new LayoutParams(ScreenUtil.getSize(40), ScreenUtil.getSize(40));
        payIconLayoutParams.leftMargin = ScreenUtil.getSize(12);
        payIconLayoutParams.addRule(ALIGN_TOP, titleView.getId());
        payIconLayoutParams.addRule(RIGHT_OF, titleView.getId());
        payIconLayoutParams.addRule(ALIGN_BOTTOM, titleView.getId());
        addView(wechatIcon,payIconLayoutParams);

        alipayIcon = new ImageView(getContext());
        alipayIcon.setVisibility(INVISIBLE);
        alipayIcon.setId(alipayIcon.hashCode());
        alipayIcon.setImageResource(R.mipmap.icon_aili_pay);
        LayoutParams alipayIconLayoutParams = new LayoutParams(ScreenUtil.getSize(40), ScreenUtil.getSize(40));
        alipayIconLayoutParams.leftMargin = ScreenUtil.getSize(8);
        alipayIconLayoutParams.addRule(ALIGN_TOP, wechatIcon.getId());
        alipayIconLayoutParams.addRule(RIGHT_OF, wechatIcon.getId());
        alipayIconLayoutParams.addRule(ALIGN_BOTTOM, wechatIcon.getId());
        addView(alipayIcon,alipayIconLayoutParams);

        unpayIcon = new ImageView(getContext());
        unpayIcon.setId(unpayIcon.hashCode());
        unpayIcon.setVisibility(INVISIBLE);
        unpayIcon.setImageResource(R.mipmap.icon_un_pay);
        LayoutParams unpayIconLayoutParams = new LayoutParams(ScreenUtil.getSize(40), ScreenUtil.getSize(40));
        unpayIconLayoutParams.leftMargin = ScreenUtil.getSize(8);
        unpayIconLayoutParams.addRule(ALIGN_TOP, alipayIcon.getId());
        unpayIconLayoutParams.addRule(RIGHT_OF, alipayIcon.getId());
        unpayIconLayoutParams.addRule(ALIGN_BOTTOM, alipayIcon.getId());
        addView(unpayIcon,unpayIconLayoutParams);
    }

    /**
     * The image is cleared after recycling so the view does not draw a recycled bitmap, which
     * Android rejects with an exception. The loading text is not shown again.
     */
    public void recycleQrBitmap() {
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrImageView.setImageDrawable(null);
        }
    }

    /**
     * url drives the QR area and isVip picks the layout; tipText is used only in the non-member
     * title and dateText only in the member date line. provinceCode is stored first so that
     * updateTipText, at the end, uses the new province.
     */
    public void refreshUI(String url, String tipText, String dateText, boolean isVip, String provinceCode) {
        ProxyLog.debug("VipMenuView", isVip + dateText + "refreshUI: " + tipText);

        this.provinceCode = provinceCode;
        if (!TextUtils.isEmpty(url)) {
            qrBitmap = QrCodeUtil.createQrCode(url, ScreenUtil.getSize(qrSize), ScreenUtil.getSize(qrSize), ScreenUtil.getSize(10));
            qrImageView.setImageBitmap(qrBitmap);
            loadingView.setVisibility(GONE);
        } else {
            qrImageView.setImageResource(R.drawable.defaule_qr_code);
            loadingView.setVisibility(VISIBLE);
        }

        if (isVip) {
            unpayIcon.setVisibility(VISIBLE);
            alipayIcon.setVisibility(VISIBLE);
            wechatIcon.setVisibility(VISIBLE);
            titleView.setText(getResources().getString(R.string.str_renewal_vip_tip1));

            // Only the text before the first space is shown, so a day part followed by a time part
            // keeps only the day part. A string made only of spaces passes the isEmpty check but
            // splits into an empty array, and the length check skips it; in these skipped cases
            // the previous date text stays.
            if (!TextUtils.isEmpty(dateText)) {
                String[] strings = dateText.split(" ");
                if (strings.length > 0) {
                    dateView.setText(getResources().getString(R.string.str_renewal_vip_date,strings[0]));
                }
            }

            // Margins are reset on every call because the non-member branch moves these views;
            // here the title and the tip go back to the 40-unit values used when they were first
            // laid out.
            LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            layoutParams.setMargins(ScreenUtil.getSize(300), ScreenUtil.getSize(40), 0, 0);
            titleView.setLayoutParams(layoutParams);

            layoutParams = (LayoutParams) tipView.getLayoutParams();
            layoutParams.setMargins(ScreenUtil.getSize(300), 0, ScreenUtil.getSize(40), ScreenUtil.getSize(40));
            tipView.setLayoutParams(layoutParams);
        } else {
            // The date line is blanked and the title and tip each move 24 units further in, to 64
            // from the top and from the bottom, to spread over the height the date line left free.
            dateView.setText("");
            unpayIcon.setVisibility(GONE);
            alipayIcon.setVisibility(GONE);
            wechatIcon.setVisibility(GONE);

            LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            layoutParams.setMargins(ScreenUtil.getSize(300), ScreenUtil.getSize(64), ScreenUtil.getSize(40), 0);
            titleView.setLayoutParams(layoutParams);

            layoutParams = (LayoutParams) tipView.getLayoutParams();
            layoutParams.setMargins(ScreenUtil.getSize(300), 0, ScreenUtil.getSize(40), ScreenUtil.getSize(64));
            tipView.setLayoutParams(layoutParams);

            // A null tipText clears the title. An empty tipText still shows the prompt on its own.
            if (tipText != null) {
                SpanUtils.with(titleView)
                        .append(getContext().getResources().getString(R.string.str_scan_code_vip_tip1))
                        .setFontSize(ScreenUtil.getTextSize(48), true)
                        .append(tipText)
                        .setFontSize(ScreenUtil.getTextSize(48), true)
                        .setForegroundColor(Color.parseColor("#F3CDA5"))
                        .create();
            } else {
                titleView.setText("");
            }
        }

        this.isVip = isVip;

        updateTipText();
    }
}
