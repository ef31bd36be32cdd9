/*
 * Builds the VIP pay page's bottom pay bar as a row of focusable text buttons, rebuilt from
 * PayConfig.payProductModel each time refreshPayBar runs. The row can hold a gift or benefits
 * button chosen by the product's source sign, a card button when the page callback is visible, and
 * a complaint button on own-brand devices. An agreement button always comes last, and a thin
 * divider follows every button except that last one. All buttons share one click listener, one
 * focus listener and one key listener: clicks dispatch on view id, focus changes restyle the
 * button and hide its divider, and D-pad keys keep focus inside the row or pass it to the handler
 * set through setOnKeyListener. refreshPayBar must run before isPayBarShown, a click or a left key
 * press, because it creates buttonContainer and stores product.
 */
package com.selsarix.vippay.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.mvp.PayBarView;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.http.method.util.PayServerAddrUtil;
import com.selsarix.vippay.model.PayProductModel;
import com.selsarix.vippay.presenter.ViewEventHandler;
import com.selsarix.vippay.view.gift.base.GiftUtils;

import veldatia.sal.SalFacade;
import veldatia.sal.platform.IDeviceInfo;

public class VipButtonLayout extends FrameLayout implements PayBarView {
    private VipPayPageCallback callback;
    private Context context;
    /**
     * Rounded gradient for the focused state. It is set on whichever button has focus and cleared
     * on blur, so one instance serves all buttons.
     */
    private BorderDrawable background;
    private LinearLayout buttonContainer;
    /**
     * Snapshot of PayConfig.payProductModel taken at the start of refreshPayBar, read by click
     * handling and buildAgreementUrl.
     */
    private PayProductModel product;
    /**
     * Stays null until setOnKeyListener is called. Until then a down press is consumed and an up
     * press is not.
     */
    private ViewEventHandler keyHandler;

    public VipButtonLayout(Context context, VipPayPageCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        background = new BorderDrawable(this.context);
        // Radius, stroke and gradient are set once here, and the drawable is only attached in
        // focusListener.
        background.setRadius(ScreenUtil.dp(12)).setStrokeColor(getResources().getColor(R.color.c_brand_stroke))
                .setGradientColors(Color.parseColor("#FFC285"), Color.parseColor("#FFD7AD"), GradientDrawable.Orientation.TOP_BOTTOM);
    }

    @Override
    public void setOnKeyListener(ViewEventHandler keyListener) {
        keyHandler = keyListener;
    }


    @Override
    public boolean isPayBarShown() {
        // Returns whether the first button took focus, so calling it moves focus. Child 0 is
        // always a button, because dividers only ever follow buttons.
        return buttonContainer.getChildAt(0).requestFocus();
    }

    public View getView() {
        return this;
    }

    @Override
    public void refreshPayBar() {
        product = PayConfig.payProductModel;
        // Clears the previous row so that repeated refreshes do not stack bars.
        removeAllViews();
        FrameLayout layout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ScreenUtil.dp(1200),
                ScreenUtil.dp(80)
        );
        layoutParams.gravity = Gravity.CENTER;
        addView(layout, layoutParams);
        BorderDrawable layoutBg = new BorderDrawable(context);
        layoutBg.setRadii(new float[]{0, 0, 0, 0, ScreenUtil.dp(12), ScreenUtil.dp(12), ScreenUtil.dp(12), ScreenUtil.dp(12)});
        int bgColor = Color.parseColor("#F5F5F5");
        // When both flags are set, the dark theme wins over the transparent one. The same
        // precedence applies to button colors, divider colors and focusListener.
        if (PayConfig.darkTheme) {
            bgColor = Color.parseColor("#353535");
        } else if (PayConfig.transparentTheme) {
            bgColor = Color.parseColor("#1AD9F5FF");
        }
        layoutBg.setFillColor(bgColor);
        layout.setBackground(layoutBg);
        buttonContainer = new LinearLayout(context);
        buttonContainer.setClipToPadding(false);
        buttonContainer.setClipChildren(false);
        buttonContainer.setPadding(ScreenUtil.dp(20), 0, 0, 0);
        // The container is added directly to this FrameLayout as a sibling drawn above the
        // background frame. Disabling clipping lets children draw outside their bounds.
        addView(buttonContainer);
        // Counts the buttons, starting from the agreement button, which is always present. Each
        // condition below mirrors one optional button created later, so the two sets of checks
        // must stay in step.
        int size = 1;
        if (TextUtils.equals(product.getSource_sign(), "youku") || TextUtils.equals(product.getSource_sign(), "yinhe") || TextUtils.equals(product.getSource_sign(), "mgtv_full_vip")) {
            size++;
        }
        if (callback.isVisible()) {
            size++;
        }
        if (VipConfig.isOwnBrandDevice()) {
            size++;
        }
        // Each button gets an equal share of 1200dp minus one 2dp divider per gap. Example: with
        // all four buttons, size is 4 and width is dp(1194) / 4, using integer division.
        int width = ScreenUtil.dp(1200 - (size - 1) * 2) / size;
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ScreenUtil.dp(2), ScreenUtil.dp(24));
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        int buttonColor = Color.parseColor("#e6000000");
        if (PayConfig.darkTheme) {
            buttonColor = Color.parseColor("#CCFFFFFF");
        } else if (PayConfig.transparentTheme) {
            buttonColor = Color.parseColor("#CCFFFFFF");
        }
        int dividerColor = Color.parseColor("#33000000");
        if (PayConfig.darkTheme) {
            dividerColor = Color.parseColor("#33FFFFFF");
        } else if (PayConfig.transparentTheme) {
            dividerColor = Color.parseColor("#33FFFFFF");
        }
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                width, ScreenUtil.dp(80)
        );
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        // At most one of these two source-sign branches runs, matching the single increment above.
        if (TextUtils.equals(product.getSource_sign(), "youku") || TextUtils.equals(product.getSource_sign(), "yinhe")) {
            CCTextView vipBtn = new CCTextView(context);
            vipBtn.setTextSize(ScreenUtil.sp(26));
            vipBtn.setText(R.string.vipcenter_button_receive_vip);
            vipBtn.setGravity(Gravity.CENTER);
            vipBtn.setOnClickListener(clickListener);
            vipBtn.setId(R.id.vip_button_vip);
            vipBtn.setFocusable(true);
            vipBtn.setClickable(true);
            vipBtn.setTextColor(buttonColor);
            vipBtn.setOnFocusChangeListener(focusListener);
            vipBtn.setOnKeyListener(keyListener);
            buttonContainer.addView(vipBtn, buttonParams);
            FrameLayout layout1 = new FrameLayout(context);
            layout1.setBackgroundColor(dividerColor);
            // A divider follows every optional button, so the row alternates button and divider
            // and ends with the agreement button.
            buttonContainer.addView(layout1, dividerParams);
        } else if (TextUtils.equals(product.getSource_sign(), "mgtv_full_vip")) {
            CCTextView vipBtn = new CCTextView(context);
            vipBtn.setId(R.id.vip_button_mgtv);
            vipBtn.setTextColor(buttonColor);
            vipBtn.setTextSize(ScreenUtil.sp(26));
            vipBtn.setText("多端权益领取");
            vipBtn.setGravity(Gravity.CENTER);
            vipBtn.setFocusable(true);
            vipBtn.setClickable(true);
            vipBtn.setOnClickListener(clickListener);
            vipBtn.setOnFocusChangeListener(focusListener);
            vipBtn.setOnKeyListener(keyListener);
            buttonContainer.addView(vipBtn, buttonParams);
            FrameLayout layout1 = new FrameLayout(context);
            layout1.setBackgroundColor(dividerColor);
            buttonContainer.addView(layout1, dividerParams);
        }
        if (callback.isVisible()) {
            CCTextView cardBtn = new CCTextView(context);
            cardBtn.setId(R.id.vip_button_card);
            cardBtn.setTextSize(ScreenUtil.sp(26));
            cardBtn.setText(R.string.vipcenter_button_card);
            cardBtn.setTextColor(buttonColor);
            cardBtn.setGravity(Gravity.CENTER);
            cardBtn.setFocusable(true);
            cardBtn.setClickable(true);
            cardBtn.setOnClickListener(clickListener);
            cardBtn.setOnFocusChangeListener(focusListener);
            cardBtn.setOnKeyListener(keyListener);
            buttonContainer.addView(cardBtn, buttonParams);
            FrameLayout layout1 = new FrameLayout(context);
            layout1.setBackgroundColor(dividerColor);
            buttonContainer.addView(layout1, dividerParams);
        }
        if (VipConfig.isOwnBrandDevice()) {
            CCTextView kefuBtn = new CCTextView(context);
            kefuBtn.setId(R.id.vip_complaint);
            kefuBtn.setTextSize(ScreenUtil.sp(26));
            kefuBtn.setText(R.string.vipcenter_button_complaint);
            kefuBtn.setTextColor(buttonColor);
            kefuBtn.setGravity(Gravity.CENTER);
            kefuBtn.setFocusable(true);
            kefuBtn.setClickable(true);
            kefuBtn.setOnClickListener(clickListener);
            kefuBtn.setOnFocusChangeListener(focusListener);
            kefuBtn.setOnKeyListener(keyListener);
            buttonContainer.addView(kefuBtn, buttonParams);
            FrameLayout layout1 = new FrameLayout(context);
            layout1.setBackgroundColor(dividerColor);
            buttonContainer.addView(layout1, dividerParams);
        }

        // Added last with no divider after it, and keyListener relies on it being the rightmost
        // button.
        CCTextView xieyiBtn = new CCTextView(context);
        xieyiBtn.setId(R.id.vip_button_xieyi);
        xieyiBtn.setTextSize(ScreenUtil.sp(26));
        xieyiBtn.setText(R.string.vipcenter_button_xieyi);
        xieyiBtn.setTextColor(buttonColor);
        xieyiBtn.setGravity(Gravity.CENTER);
        xieyiBtn.setFocusable(true);
        xieyiBtn.setClickable(true);
        xieyiBtn.setOnClickListener(clickListener);
        xieyiBtn.setOnFocusChangeListener(focusListener);
        xieyiBtn.setOnKeyListener(keyListener);
        buttonContainer.addView(xieyiBtn, buttonParams);

    }


    /**
     * Dispatches on the clicked view's id and sets title for the report. The click is reported
     * after the branch even when starting an activity failed.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            String title = "";
            if (id == R.id.vip_button_vip) {
                title = context.getResources().getString(R.string.vipcenter_button_receive_vip);
                // Passes the product's source id, sign and name, and every other argument is an
                // empty string.
                GiftUtils.startGiftActivity(getContext(), String.valueOf(product.getSource_id()), product.getSource_sign(), product.getSource_name(), "", "vip", "", "", "", "");
            } else if (id == R.id.vip_button_card) {
                title = context.getResources().getString(R.string.vipcenter_button_card);
                // The card button opens no screen here and only asks the page callback to refresh.
                callback.refreshPage();
            } else if (id == R.id.vip_button_xieyi) {
                // startActivity throws when no activity handles the browser action, and the catch
                // absorbs it so the click is still reported.
                try {
                    title = context.getResources().getString(R.string.vipcenter_button_xieyi);
                    Intent intent = new Intent("selsarix.intent.action.browser");
                    intent.putExtra("url", buildAgreementUrl(product.getSource_sign()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.vip_button_mgtv) {
                title = "多端权益领取";
                try {
                    Intent intent = new Intent("selsarix.intent.action.browser");
                    intent.putExtra("url", "https://webapp.tvvendor.example/tvPage-product/bindingMGTV/#/bindingMGTV");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.vip_complaint) {
                title = "客服";
                try {
                    // Targets the help-service action in a fixed package. NEW_TASK allows the
                    // start from a non-activity context.
                    Intent intent = new Intent();
                    intent.setPackage("com.selsarix.teampresent");
                    intent.setAction("com.selsarix.os.action.HELP_SERVICE");
                    intent.putExtra("page_from", "影视付费页");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // help service app missing: open its page in the app store instead
                    try {
                        // Reached only when the first start throws. It opens the store details
                        // page for the same package, and a failure here is also swallowed.
                        Intent intent = new Intent();
                        ComponentName cn = new ComponentName("com.elraro.appstore", "com.elraro.appstore.ui.SkyAppDetailsActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cn);
                        intent.putExtra("appId", "com.selsarix.teampresent");
                        context.startActivity(intent);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
                // A complaint click is reported twice: once here as a complaint and once below as
                // a generic button click.
                VIPEvent.getInstance().reportComplaintClick("影视付费页");
            }
            // Reads PayConfig.payProductModel at click time rather than the snapshot taken in
            // refreshPayBar, so the two can differ if the config changed since the last refresh.
            VIPEvent.getInstance().reportVipButtonClick(title, PayConfig.payProductModel.getSource_name(), PayConfig.payProductModel.getSource_sign());
        }
    };

    /**
     * Builds the agreement page address on the reset file host. Business type 0 on a device whose
     * brand equals the fixed literal gets one dedicated page; any other case uses a page named
     * after the sign, so sign x gives /statics/server/notes_web_x.html.
     */
    private String buildAgreementUrl(String sign) {
        if (product.getBusiness_type() == 0
                && "philips".equals(((IDeviceInfo) SalFacade.getModule(
                        getContext(),
                        SalFacade.deviceInfoModule)).getBrand())) {
            return PayServerAddrUtil.INSTANCE.resetHost(ApiUrls.fileHost) + "/statics/server/notes_web_philips.html";
        }
        return PayServerAddrUtil.INSTANCE.resetHost(ApiUrls.fileHost) + "/statics/server/notes_web_" + sign + ".html";
    }

    /**
     * Only key-down events are handled, so every other action returns false.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (keyHandler != null) {
                        // Down hands the view to keyHandler and returns its result. With no
                        // handler the press is consumed, so focus cannot leave the row downward.
                        return keyHandler.handleView(v);
                    }
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // The leftmost button swallows left so focus stays in the row. Other buttons
                    // return false and fall back to default focus search.
                    if (v.getId() == buttonContainer.getChildAt(0).getId()) {
                        return true;
                    }
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // The agreement button is always last, so a right press is swallowed there.
                    if (R.id.vip_button_xieyi == v.getId()) {
                        return true;
                    }
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (keyHandler != null) {
                        // Up is consumed only when isReady returns true. Without a handler it
                        // falls through to false and default handling.
                        return keyHandler.isReady();
                    }
                }
            }
            return false;
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast holds because this listener is attached only to CCTextView buttons.
            CCTextView view = (CCTextView) v;
            if (hasFocus) {
                // Raises this bar above its sibling views so the focused button is not covered.
                bringToFront();
                // hide the divider to the right of the focused button
                int index = buttonContainer.indexOfChild(v);
                // getChildAt returns null past the last child, which is the case for the agreement
                // button since no divider follows it.
                if (buttonContainer.getChildAt(index + 1) != null) {
                    buttonContainer.getChildAt(index + 1).setVisibility(INVISIBLE);
                }
                view.setTextWeight("t_strong_m");
                view.setTextColor(Color.parseColor("#8A4F13"));
                v.setBackground(background);
            } else {
                // Blur reverses each focus step: the divider is shown again, the weight is
                // regular, the theme text color returns and the background is removed.
                int index = buttonContainer.indexOfChild(v);
                if (buttonContainer.getChildAt(index + 1) != null) {
                    buttonContainer.getChildAt(index + 1).setVisibility(VISIBLE);
                }
                view.setTextWeight("t_strong_r");
                int buttonColor = Color.parseColor("#e6000000");
                if (PayConfig.darkTheme) {
                    buttonColor = Color.parseColor("#CCFFFFFF");
                } else if (PayConfig.transparentTheme) {
                    buttonColor = Color.parseColor("#CCFFFFFF");
                }
                view.setTextColor(buttonColor);
                v.setBackground(null);
            }
            // Runs on both gain and loss of focus, with hasFocus choosing the direction of the
            // scale.
            ViewAnimations.getInstance().scaleView(v, hasFocus);
        }
    };

}
