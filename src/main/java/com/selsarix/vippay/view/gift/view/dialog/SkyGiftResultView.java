/*
 * Shows a payment-success dialog for a TV screen: the left side holds order details (package,
 * expiry, amount), a notice and a confirm button, and the right side holds a title, usage notes
 * and a QR code with a scan hint. onHide builds the whole view tree once, adding a background
 * image and the inner frame contentLayout3 to the inherited contentLayout, and stores the views
 * that receive data in fields. setModelEvent keeps the GiftInfo in resultData and posts message 1
 * to ResultHandler, which later copies that data into the stored views, draws the QR bitmap,
 * focuses the confirm button and calls show(). Because the handler reads views that only onHide
 * creates, onHide has to run before message 1 is dispatched. Pressing the confirm button goes
 * through onBackPressed.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.shadow.CCShadowView;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.view.gift.base.GiftDialog;
import com.selsarix.vippay.view.gift.data.GiftInfo;
import com.selsarix.vippay.view.gift.listener.ValueCallback;
import com.selsarix.vippay.view.util.QrCodeUtil;

import java.lang.ref.WeakReference;

public class SkyGiftResultView extends GiftDialog implements QrLoginView{
    private CCTextView confirmButton;
    /**
     * Inner 1472x660 (scaled) frame centred in contentLayout; every detail view is placed inside
     * it with absolute top and left margins, so all offsets below are in this frame's coordinates.
     */
    private FrameLayout contentLayout3;
    private LinearLayout tipContainer;
    private CCTextView tipText;

    private CCTextView titleView;
    private CCTextView subTitleView;
    private CCTextView packageNameView;
    private CCTextView expireDateView;
    private CCTextView amountView;

    private ImageView qrImageView;
    private LinearLayout infoContainer;
    private CCTextView infoLine1;
    private CCTextView infoLine2;
    private CCTextView infoLine3;
    private CCTextView infoLine4;
    private CCTextView scanTipView;

    private LinearLayout successRow;
    private ImageView indicatorView;

    /**
     * Latest data handed to setModelEvent. The handler reads it when the message is dispatched,
     * not when it is posted, so if a second call arrives before dispatch, both messages render the
     * newer data.
     */
    private GiftInfo resultData;
    /**
     * Created during construction with the no-argument Handler constructor, which binds to the
     * Looper of the thread that builds the dialog and throws if that thread has none. Messages are
     * therefore processed on that thread.
     */
    private ResultHandler resultHandler = new ResultHandler(this);

    // Fills the views with the received result data and shows the dialog.
    private static class ResultHandler extends Handler {
        /**
         * Weak, so a message still waiting in the queue does not keep a discarded dialog
         * reachable. If the dialog has been collected, the message is dropped.
         */
        private WeakReference<SkyGiftResultView> viewRef;
        private ResultHandler(SkyGiftResultView resultInfoView){
            viewRef = new WeakReference<>(resultInfoView);
        }

        /**
         * The message is handled by overriding dispatchMessage rather than handleMessage. Only
         * what == 1 does any work, and other codes fall through the switch unchanged.
         */
        @Override
        public void dispatchMessage(Message msg) {
            // Both checks must pass before any field is read. A cleared reference ends here
            // instead of causing a NullPointerException further down.
            if(viewRef==null){
                return;
            }
            if(viewRef.get()==null){
                return;
            }
            switch(msg.what){
                case 1:
                    // When subTitle is null or empty, the subtitle view's visibility and text are
                    // left as they were, so text from an earlier call stays on screen.
                    boolean isShowSubTitle = !TextUtils.isEmpty(viewRef.get().resultData.subTitle);
                    viewRef.get().titleView.setText(viewRef.get().resultData.title);
                    if(isShowSubTitle) {
                        viewRef.get().subTitleView.setVisibility(View.VISIBLE);
                        viewRef.get().subTitleView.setText(viewRef.get().resultData.subTitle);
                    }
                    // With string concatenation, a null packageName or packageDesc shows up as the
                    // literal text "null". Name and description are joined by one space.
                    viewRef.get().packageNameView.setText(viewRef.get().resultData.packageName+" "+viewRef.get().resultData.packageDesc);
                    // Keeps only the part before the first space, so "A B" becomes "A". A value
                    // with no space is shown whole. A null expireTime, or a string made only of
                    // spaces (split returns an empty array), throws. The exception is caught, and
                    // the view keeps its previous text.
                    try {
                        viewRef.get().expireDateView.setText(viewRef.get().resultData.expireTime.split(" ")[0]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The amount is shown followed by the yuan unit sign. A null amount is shown
                    // as "null元".
                    viewRef.get().amountView.setText(viewRef.get().resultData.amount+"元");
                    viewRef.get().infoLine1.setText(viewRef.get().resultData.giftDesc);

                    // The three rule lines are separated by '-'
                    String tipStr = "1.购买影视VIP后，赠送等时长爱奇艺黄金VIP(手机+平板+电脑三端通)-2.首次购买后输入手机号即可领取，再次购买会自动领取（2019年6月后主动领取过）至该手机号（无法更换），连续包月/季/年，续费后自动领取。-3.领取权益时长跟随您的电视端会员同步消耗，请及时领取，若电视端会员过期，则领取资格也同步取消。";
                    // The split must produce at least three parts, or tips[2] throws
                    // ArrayIndexOutOfBoundsException. Parts beyond the third are ignored. Any '-'
                    // added inside a rule's text would move text onto the wrong line.
                    String[] tips = tipStr.split("-");
                    viewRef.get().infoLine2.setText(tips[0]);
                    viewRef.get().infoLine3.setText(tips[1]);
                    viewRef.get().infoLine4.setText(tips[2]);

                    viewRef.get().scanTipView.setText(viewRef.get().resultData.scanTip);
                    // Builds a square bitmap whose side is qrSize in both directions, encoding
                    // qrContent. The ImageView is 136x136 scaled, and an ImageView's default
                    // FIT_CENTER scaling fits the bitmap into it whatever qrSize is.
                    Bitmap bitmap = QrCodeUtil.createQrCodeWithSize(viewRef.get().resultData.qrContent, viewRef.get().resultData.qrSize, viewRef.get().resultData.qrSize,ScreenUtil.scaleSize(5));
                    // Logs the bitmap, then "null" when none was produced, otherwise whether it is
                    // already recycled.
                    ProxyLog.debug("ccapi-gift","createQrBitMap bitmap: "+bitmap+" "+(bitmap==null?"null":bitmap.isRecycled()));
                    // The rounded copy replaces the local reference, and only that copy is set on
                    // the view.
                    bitmap = QrCodeUtil.roundCorners(bitmap,ScreenUtil.scaleSize(4));
                    viewRef.get().qrImageView.setImageBitmap(bitmap);

                    // Focus is requested before show(). The focus listener then applies the
                    // focused background, shadow and bold weight, so the remote's first key press
                    // acts on the button.
                    viewRef.get().confirmButton.requestFocus();
                    viewRef.get().show();
                    break;
            }
        }
    }

    /**
     * Passes the screen size and a null fourth argument straight to GiftDialog. No views are built
     * here; onHide does that.
     */
    public SkyGiftResultView(Context context, int screenWidth, int screenHeight) {
        super(context, screenWidth, screenHeight, null);
    }

    /**
     * Null data is logged and otherwise ignored, so nothing is shown. Non-null data is rendered
     * later through the handler rather than inside this call.
     */
    @Override
    public void setModelEvent(GiftInfo data) {
        ProxyLog.debug("ccapi-gift","SkyGiftGetResultView show, data: "+(data==null?"null":data.toString()));
        if(data!=null){
            this.resultData = data;
            resultHandler.sendEmptyMessage(1);
        }
    }

    /**
     * The callback is not stored, so this dialog reports no events through it.
     */
    @Override
    public void setViewListener(ValueCallback eventCallback) {

    }

    /**
     * Delegates to the inherited onShow.
     */
    @Override
    public void refreshView() {
        this.onShow();
    }

    /**
     * Closes through Dialog.dismiss().
     */
    @Override
    public void close() {
        this.dismiss();
    }

    /**
     * Creates every child view and assigns the fields the handler writes to. Each call adds a new
     * set of views to contentLayout, so running it twice would stack duplicates. All sizes go
     * through ScreenUtil.scaleSize or scaleTextSize, so the numbers are design units, not pixels.
     */
    @Override
    protected void onHide() {
        // The background (1652x840, 140 down) sits in contentLayout behind contentLayout3, which
        // is added after it and so is drawn on top.
        ImageView backgroundIv = new ImageView(this.context);
        backgroundIv.setImageResource(R.mipmap.id_vip_paysuc_bg);
        FrameLayout.LayoutParams layoutParamsIv = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(1652), ScreenUtil.scaleSize(840), Gravity.CENTER_HORIZONTAL);
        layoutParamsIv.topMargin = ScreenUtil.scaleSize(140);
        contentLayout.addView(backgroundIv, layoutParamsIv);


        contentLayout3 = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParamsfl3 = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(1472), ScreenUtil.scaleSize(660),Gravity.CENTER);
        contentLayout.addView(contentLayout3,layoutParamsfl3);


        // 8x8 white square with corner radius 4 (half of 8), so it draws as a dot, 48 from the
        // left and 87 up from the bottom.
        indicatorView  = new ImageView(context);
        BorderDrawable indicatorBg = new BorderDrawable(context);
        indicatorBg.setFillColor(Color.parseColor("#FFFFFF")).setStrokeWidth(0).setRadius(ScreenUtil.scaleSize(4));
        indicatorView.setBackground(indicatorBg);
        FrameLayout.LayoutParams indicatorLp = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(8), ScreenUtil.scaleSize(8));
        indicatorLp.leftMargin = ScreenUtil.scaleSize(48);
        indicatorLp.bottomMargin = ScreenUtil.scaleSize(87);
        indicatorLp.gravity = Gravity.BOTTOM;
        contentLayout3.addView(indicatorView,indicatorLp);

        // Row 62 high, 56 from the top and 174 from the left, holding the success icon and the
        // success message side by side.
        successRow = new LinearLayout(context);
        FrameLayout.LayoutParams successLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(62));
        successLp.topMargin = ScreenUtil.scaleSize(56);
        successLp.leftMargin = ScreenUtil.scaleSize(174);
        contentLayout3.addView(successRow, successLp);

        // 48x48 container with radius 24 (half of 48) draws a green circle; the check image is
        // centred inside it.
        FrameLayout successIconContainer = new FrameLayout(context);
        BorderDrawable successIconBg = new BorderDrawable(context);
        successIconBg.setRadius(ScreenUtil.scaleSize(24)).setStrokeWidth(0).setFillColor(Color.parseColor("#12C539"));
        successIconContainer.setBackground(successIconBg);
        ImageView successIconImg = new ImageView(context);
        successIconImg.setImageResource(R.mipmap.id_vip_icon_right);
        successIconContainer.addView(successIconImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout.LayoutParams successIconLp = new LinearLayout.LayoutParams(ScreenUtil.scaleSize(48), ScreenUtil.scaleSize(48));
        successIconLp.gravity = Gravity.CENTER_VERTICAL;
        successRow.addView(successIconContainer, successIconLp);

        CCTextView successTextView = new CCTextView(context);
        successTextView.setTextSize(ScreenUtil.scaleTextSize(44));
        successTextView.setTextColor(Color.WHITE);
        successTextView.setTextWeight("t_strong_m");
        successTextView.setGravity(Gravity.CENTER_VERTICAL);
        successTextView.setText("本次订单已支付成功！");
        LinearLayout.LayoutParams successTextLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        successTextLp.gravity = Gravity.CENTER_VERTICAL;
        successTextLp.leftMargin = ScreenUtil.scaleSize(20);
        successRow.addView(successTextView, successTextLp);

        // The header at y 158 is 40 high, so its centre is 178, the same y as both 1-unit
        // dividers. The left divider spans 132 to 352 (132+220), the header starts at 372, and the
        // right divider spans 504 to 724.
        ImageView topLeftDivider = new ImageView(context);
        topLeftDivider.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        FrameLayout.LayoutParams topLeftDividerLp = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(220), ScreenUtil.scaleSize(1));
        topLeftDividerLp.topMargin = ScreenUtil.scaleSize(178);
        topLeftDividerLp.leftMargin = ScreenUtil.scaleSize(132);
        contentLayout3.addView(topLeftDivider, topLeftDividerLp);

        CCTextView detailTitleView = new CCTextView(context);
        detailTitleView.setTextSize(ScreenUtil.scaleTextSize(28));
        detailTitleView.setTextColor(Color.parseColor("#CCFFFFFF"));
        detailTitleView.setGravity(Gravity.CENTER);
        detailTitleView.setText("订单详情");
        FrameLayout.LayoutParams detailTitleLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(40));
        detailTitleLp.leftMargin = ScreenUtil.scaleSize(372);
        detailTitleLp.topMargin = ScreenUtil.scaleSize(158);
        contentLayout3.addView(detailTitleView, detailTitleLp);

        ImageView topRightDivider = new ImageView(context);
        topRightDivider.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        FrameLayout.LayoutParams topRightDividerLp = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(220), ScreenUtil.scaleSize(1));
        topRightDividerLp.topMargin = ScreenUtil.scaleSize(178);
        topRightDividerLp.leftMargin = ScreenUtil.scaleSize(504);
        contentLayout3.addView(topRightDivider, topRightDividerLp);

        // Spans 132 to 724 (132+592), ending where the upper right divider ends. It sits at y 391,
        // under the three detail rows.
        ImageView bottomLeftDivider = new ImageView(context);
        bottomLeftDivider.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        FrameLayout.LayoutParams bottomLeftDividerLp = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(592), ScreenUtil.scaleSize(1));
        bottomLeftDividerLp.topMargin = ScreenUtil.scaleSize(391);
        bottomLeftDividerLp.leftMargin = ScreenUtil.scaleSize(132);
        contentLayout3.addView(bottomLeftDivider, bottomLeftDividerLp);

        // Labels start at x 144, in rows at y 222, 274 and 326, 52 apart. Each matching value view
        // below uses the same top margin so the pairs line up.
        CCTextView packageLabelView = new CCTextView(context);
        packageLabelView.setTextSize(ScreenUtil.scaleTextSize(28));
        packageLabelView.setTextColor(Color.parseColor("#CCFFFFFF"));
        packageLabelView.setGravity(Gravity.CENTER);
        packageLabelView.setText("套餐名称：");
        FrameLayout.LayoutParams packageLabelLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(40));
        packageLabelLp.leftMargin = ScreenUtil.scaleSize(144);
        packageLabelLp.topMargin = ScreenUtil.scaleSize(222);
        contentLayout3.addView(packageLabelView, packageLabelLp);

        CCTextView expireLabelView = new CCTextView(context);
        expireLabelView.setTextSize(ScreenUtil.scaleTextSize(28));
        expireLabelView.setTextColor(Color.parseColor("#CCFFFFFF"));
        expireLabelView.setGravity(Gravity.CENTER);
        expireLabelView.setText("到期时间：");
        FrameLayout.LayoutParams expireLabelLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(40));
        expireLabelLp.leftMargin = ScreenUtil.scaleSize(144);
        expireLabelLp.topMargin = ScreenUtil.scaleSize(274);
        contentLayout3.addView(expireLabelView, expireLabelLp);

        CCTextView amountLabelView = new CCTextView(context);
        amountLabelView.setTextSize(ScreenUtil.scaleTextSize(28));
        amountLabelView.setTextColor(Color.parseColor("#CCFFFFFF"));
        amountLabelView.setGravity(Gravity.CENTER);
        amountLabelView.setText("支付金额：");
        FrameLayout.LayoutParams amountLabelLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(40));
        amountLabelLp.leftMargin = ScreenUtil.scaleSize(144);
        amountLabelLp.topMargin = ScreenUtil.scaleSize(326);
        contentLayout3.addView(amountLabelView, amountLabelLp);

        // With gravity RIGHT and rightMargin 760, each value's right edge is at 1472-760 = 712, so
        // values are right-aligned against that edge. A max width of 420 keeps a value's left edge
        // at 292 or more.
        packageNameView = new CCTextView(context);
        packageNameView.setTextSize(ScreenUtil.scaleTextSize(28));
        packageNameView.setTextColor(Color.parseColor("#FFFFFF"));
        packageNameView.setGravity(Gravity.CENTER);
        packageNameView.setMaxWidth(ScreenUtil.scaleSize(420));
        // Only the package name has an end ellipsis, because it joins two data fields and is the
        // longest value.
        packageNameView.setEllipsize(TextUtils.TruncateAt.END);
        packageNameView.setTextWeight("t_strong_m");
        FrameLayout.LayoutParams packageValueLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(40));
        packageValueLp.rightMargin = ScreenUtil.scaleSize(760);
        packageValueLp.gravity = Gravity.RIGHT;
        packageValueLp.topMargin = ScreenUtil.scaleSize(222);
        contentLayout3.addView(packageNameView, packageValueLp);
        expireDateView = new CCTextView(context);
        expireDateView.setTextSize(ScreenUtil.scaleTextSize(28));
        expireDateView.setTextColor(Color.parseColor("#FFFFFF"));
        expireDateView.setGravity(Gravity.CENTER);
        expireDateView.setMaxWidth(ScreenUtil.scaleSize(420));
        expireDateView.setTextWeight("t_strong_m");
        FrameLayout.LayoutParams expireValueLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(40));
        expireValueLp.rightMargin = ScreenUtil.scaleSize(760);
        expireValueLp.gravity = Gravity.RIGHT;
        expireValueLp.topMargin = ScreenUtil.scaleSize(274);
        contentLayout3.addView(expireDateView, expireValueLp);
        amountView = new CCTextView(context);
        amountView.setTextSize(ScreenUtil.scaleTextSize(28));
        amountView.setTextColor(Color.parseColor("#FFFFFF"));
        amountView.setGravity(Gravity.CENTER);
        amountView.setMaxWidth(ScreenUtil.scaleSize(420));
        amountView.setTextWeight("t_strong_m");
        FrameLayout.LayoutParams amountValueLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(40));
        amountValueLp.rightMargin = ScreenUtil.scaleSize(760);
        amountValueLp.gravity = Gravity.RIGHT;
        amountValueLp.topMargin = ScreenUtil.scaleSize(326);
        contentLayout3.addView(amountView, amountValueLp);

        // The constructor's CENTER_HORIZONTAL is replaced when gravity is set to BOTTOM, so the
        // horizontal position comes only from leftMargin 64. The box is 728 wide and 40 above the
        // frame's bottom.
        tipContainer = new LinearLayout(context);
        tipContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams tipContainerLp = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(728), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        tipContainerLp.bottomMargin = ScreenUtil.scaleSize(40);
        tipContainerLp.gravity = Gravity.BOTTOM;
        tipContainerLp.leftMargin = ScreenUtil.scaleSize(64);
        contentLayout3.addView(tipContainer, tipContainerLp);

        tipText = new CCTextView(context);
        tipText.setTextSize(ScreenUtil.scaleTextSize(24));
        tipText.setTextColor(Color.parseColor("#CCFFFFFF"));
        tipText.setGravity(Gravity.CENTER_VERTICAL);
        tipText.setText("温馨提示：权益生效可能有延迟，如果5分钟内未生效，请重启电视并重登账号。为保障账号安全，需定期扫码授权，以免权益受损。");
        // Multi-line, so the long notice wraps inside the 728-wide container. Its height is fixed
        // at 68, so text beyond that does not make the row grow.
        tipText.setSingleLine(false);
        LinearLayout.LayoutParams tipTextLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(68));
        tipContainer.addView(tipText, tipTextLp);

        // Focusable so a remote's D-pad can reach it. It is 280x64 at (288, 448), so its centre is
        // at x 428.
        confirmButton = new CCTextView(context);
        confirmButton.setTextSize(ScreenUtil.scaleTextSize(28));
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setText("确定");
        confirmButton.setFocusable(true);
        confirmButton.setClickable(true);
        confirmButton.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams confirmLp = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(280), ScreenUtil.scaleSize(64));
        confirmLp.topMargin = ScreenUtil.scaleSize(448);
        confirmLp.leftMargin = ScreenUtil.scaleSize(288);
        contentLayout3.addView(confirmButton, confirmLp);

        // Same size and position as the button, and hidden until the button gains focus.
        final CCShadowView shadowView  = new CCShadowView(context);
        shadowView.setShadowColor(context.getResources().getColor(R.color.c_shadow_brand));
        shadowView.setCornerRadius(ScreenUtil.scaleSize(32));
        shadowView.setVisibility(View.GONE);
        FrameLayout.LayoutParams shadowLp = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(280), ScreenUtil.scaleSize(64));
        shadowLp.topMargin = ScreenUtil.scaleSize(448);
        shadowLp.leftMargin = ScreenUtil.scaleSize(288);
        contentLayout3.addView(shadowView, shadowLp);

        // Radius 32 is half the 64 height, so both backgrounds draw as pills. The unfocused one is
        // set first, because the listener only runs on a focus change.
        final BorderDrawable unfocusedBg = new BorderDrawable(context);
        unfocusedBg.setFillColor(Color.parseColor("#73706D"));
        unfocusedBg.setStrokeColor(context.getResources().getColor(R.color.c_area_stroke)).setRadius(ScreenUtil.scaleSize(32));
        final BorderDrawable focusedBg = new BorderDrawable(context);
        focusedBg.setFillColor(Color.parseColor("#F26500"));
        focusedBg.setStrokeColor(context.getResources().getColor(R.color.c_brand_stroke)).setRadius(ScreenUtil.scaleSize(32));
        confirmButton.setBackground(unfocusedBg);
        // Swaps text weight, background and shadow together, and scales the button up or back
        // through the shared ViewAnimations instance.
        confirmButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                confirmButton.setTextWeight(hasFocus?"t_strong_m":"t_strong_r");
                if(hasFocus){
                    shadowView.setVisibility(View.VISIBLE);
                    confirmButton.setBackground(focusedBg);
                }else{
                    shadowView.setVisibility(View.GONE);
                    confirmButton.setBackground(unfocusedBg);
                }
                ViewAnimations.getInstance().scaleView(v,hasFocus);
            }
        });
        // Confirming goes through onBackPressed, so it closes the dialog the same way the back key
        // would.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // The title sits in the right column at (953, 56). It starts empty and is filled by the
        // handler.
        titleView = new CCTextView(context);
        titleView.setTextSize(ScreenUtil.scaleTextSize(28));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextWeight("t_strong_m");
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = ScreenUtil.scaleSize(56);
        titleLayoutParams.leftMargin = ScreenUtil.scaleSize(953);

        contentLayout3.addView(titleView,titleLayoutParams);

        // Placed at (1074, 96), 40 below the title. It starts visible but empty, and only
        // non-empty subtitles give it text.
        subTitleView = new CCTextView(context);
        subTitleView.setTextSize(ScreenUtil.scaleTextSize(28));
        subTitleView.setTextColor(Color.WHITE);
        subTitleView.setTextWeight("t_strong_m");
        FrameLayout.LayoutParams subTitleLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitleLayoutParams.topMargin = ScreenUtil.scaleSize(96);
        subTitleLayoutParams.leftMargin = ScreenUtil.scaleSize(1074);
        contentLayout3.addView(subTitleView,subTitleLayoutParams);

        // Vertical column 534 wide at (890, 160): first the gift description, then the three
        // notice rules.
        infoContainer = new LinearLayout(context);
        infoContainer.setOrientation(LinearLayout.VERTICAL);
        infoLine1 = new CCTextView(context);
        infoLine1.setTextSize(ScreenUtil.scaleTextSize(22));
        infoLine1.setTextColor(Color.parseColor("#CCFFFFFF"));
        infoLine1.setPadding(0,0,0,ScreenUtil.scaleSize(12));

        // Added without layout params, so a vertical LinearLayout gives it the default
        // MATCH_PARENT width and WRAP_CONTENT height, the same as the three lines added with
        // explicit params.
        infoContainer.addView(infoLine1);

        infoLine2 = new CCTextView(context);
        infoLine2.setTextColor(Color.parseColor("#CCFFFFFF"));
        infoLine2.setTextSize(ScreenUtil.scaleTextSize(22));
        infoLine2.setPadding(0,0,0,ScreenUtil.scaleSize(12));
        infoContainer.addView(infoLine2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        infoLine3 = new CCTextView(context);
        infoLine3.setTextColor(Color.parseColor("#CCFFFFFF"));
        infoLine3.setTextSize(ScreenUtil.scaleTextSize(22));
        infoLine3.setPadding(0,0,0,ScreenUtil.scaleSize(12));
        infoContainer.addView(infoLine3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The last line has no bottom padding; the first three keep 12 below each.
        infoLine4 = new CCTextView(context);
        infoLine4.setTextColor(Color.parseColor("#CCFFFFFF"));
        infoLine4.setTextSize(ScreenUtil.scaleTextSize(22));
        infoContainer.addView(infoLine4, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams infoLayoutParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(534), ViewGroup.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.topMargin = ScreenUtil.scaleSize(160);
        infoLayoutParams.leftMargin = ScreenUtil.scaleSize(890);
        contentLayout3.addView(infoContainer,infoLayoutParams);


        // The QR code spans x 1007 to 1143 (1007+136) and y 476 to 612, so the hint at x 1163
        // starts 20 to the right of it, at y 527 beside it.
        scanTipView = new CCTextView(context);
        scanTipView.setTextSize(ScreenUtil.scaleTextSize(24));
        scanTipView.setTextColor(Color.WHITE);
        scanTipView.setTextWeight("t_strong_m");


        FrameLayout.LayoutParams layoutParamsTip = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTip.topMargin = ScreenUtil.scaleSize(527);
        layoutParamsTip.leftMargin = ScreenUtil.scaleSize(1163);

        contentLayout3.addView(scanTipView,layoutParamsTip);

        // Holds the rounded QR bitmap the handler sets.
        qrImageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParamsQrImg = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(136), ScreenUtil.scaleSize(136));
        layoutParamsQrImg.topMargin = ScreenUtil.scaleSize(476);
        layoutParamsQrImg.leftMargin = ScreenUtil.scaleSize(1007);

        contentLayout3.addView(qrImageView,layoutParamsQrImg);

    }

    /**
     * Returns null, so callers get no separate view from this dialog.
     */
    @Override
    public View getView() {
        return null;
    }
}
