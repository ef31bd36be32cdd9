/*
 * Account header for the VIP pay page, built entirely in code. It holds two alternative rows:
 * vipContainer, with an icon and a focusable login prompt, and infoLayout, with avatar, nickname
 * and expiry text. resetAccount picks the row and applies colours and icons from
 * PayConfig.darkTheme and PayConfig.transparentTheme; when focus moves, the login prompt swaps
 * background, icon, weight and colour and scales its container. setAccountText raises a one-shot
 * skipRefresh flag so the next resetAccount leaves the posted expiry text alone. Down-key presses
 * on the prompt go to an OnDownKeyListener supplied through setOnKeyListener.
 */
package com.selsarix.vippay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.mvp.AccountInfoView;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.manager.VipPayApiManager;
import com.obbetia.util.imageloader.DisplayOptions;
import com.obbetia.util.imageloader.ImageLoader2;

public class AccountInfoLayout extends LinearLayout implements AccountInfoView {

    private LinearLayout infoLayout, vipContainer;
    private ImageView iconView;
    private CCTextView loginTextView;

    private View avatarView;
    private CCTextView nameTextView;
    private CCTextView expireTextView;
    /**
     * focusedBackground is the gradient pill shown while the prompt has focus; normalBackground's
     * fill and stroke are set per theme in resetAccount.
     */
    private BorderDrawable focusedBackground, normalBackground;
    private VipPayPageCallback callback;
    /**
     * One-shot flag: set by setAccountText and cleared by the next resetAccount, which then does
     * nothing else.
     */
    private boolean skipRefresh;
    private OnDownKeyListener keyListener;

    /**
     * Overload taking OnDownKeyListener. View's own setOnKeyListener(View.OnKeyListener) is
     * unaffected; this listener is consulted only for D-pad down on the login prompt.
     */
    @Override
    public void setOnKeyListener(OnDownKeyListener listener) {
        this.keyListener = listener;
    }

    public AccountInfoLayout(Context context, VipPayPageCallback callback) {
        super(context);
        this.callback = callback;
        // Clipping is turned off so vipContainer, which scaleView enlarges on focus, can draw past
        // its own and this layout's bounds.
        setClipToPadding(false);
        setClipChildren(false);
        setPadding(ScreenUtil.scale(20), ScreenUtil.scale(20),
                ScreenUtil.scale(20), ScreenUtil.scale(20));

        vipContainer = new LinearLayout(context);
        // Fixed 286×64 scaled size; with the radius of 32 set below, half the height, both
        // backgrounds become pills with fully round ends.
        addView(vipContainer, new LayoutParams(ScreenUtil.scale(286), ScreenUtil.scale(64)));
        focusedBackground = new BorderDrawable(context);
        focusedBackground.setRadius(ScreenUtil.scale(32))
                .setStrokeColor(getResources().getColor(R.color.c_brand_stroke))
                .setGradientColors(Color.parseColor("#FFC285"), Color.parseColor("#FFD7AD"),
                        GradientDrawable.Orientation.TOP_BOTTOM);
        normalBackground = new BorderDrawable(context);
        normalBackground.setRadius(ScreenUtil.scale(32));
        vipContainer.setBackground(normalBackground);
        // INVISIBLE, not GONE, keeps its space in the layout until resetAccount shows it.
        vipContainer.setVisibility(INVISIBLE);
        iconView = new ImageView(context);
        LayoutParams pars = new LayoutParams(ScreenUtil.scale(40), ScreenUtil.scale(40));
        pars.leftMargin = ScreenUtil.scale(14);
        pars.rightMargin = ScreenUtil.scale(12);
        pars.gravity = Gravity.CENTER_VERTICAL;
        vipContainer.addView(iconView, pars);

        loginTextView = new CCTextView(context);
        loginTextView.setTextSize(ScreenUtil.scaleFont(24));
        loginTextView.setText("登录查看更多优惠");
        loginTextView.setFocusable(true);
        loginTextView.setClickable(true);
        // Clicking first calls VipPayApiManager.logout, then reports a "登录" button click with the
        // source name and sign from PayConfig.payProductModel.
        loginTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VipPayApiManager.getInstance().logout();
                VIPEvent.getInstance().reportVipButtonClick("登录",
                        PayConfig.payProductModel.getSource_name(),
                        PayConfig.payProductModel.getSource_sign());
            }
        });
        loginTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The cast holds because this listener is attached only to loginTextView.
                CCTextView textView = (CCTextView) view;
                // Focused: brown text, strong weight, gradient background and focus icon.
                // Unfocused: text is #E5FFFFFF for dark and transparent themes and #E5000000
                // otherwise, with the icon chosen in the same theme order; this must stay in step
                // with resetAccount.
                if (hasFocus) {
                    textView.setTextColor(Color.parseColor("#8A4F13"));
                    textView.setTextWeight("t_strong_m");
                    vipContainer.setBackground(focusedBackground);
                    iconView.setImageResource(R.mipmap.id_vip_subtract_focus);
                } else {
                    textView.setTextWeight("t_strong_r");
                    int tintColor = Color.parseColor("#E5000000");
                    if (PayConfig.darkTheme) {
                        tintColor = Color.parseColor("#E5FFFFFF");
                    } else if (PayConfig.transparentTheme) {
                        tintColor = Color.parseColor("#E5FFFFFF");
                    }
                    textView.setTextColor(tintColor);
                    vipContainer.setBackground(normalBackground);
                    if (PayConfig.darkTheme) {
                        iconView.setImageResource(R.mipmap.id_vip_subtract);
                    } else if (PayConfig.transparentTheme) {
                        iconView.setImageResource(R.mipmap.id_vip_subtract_trs);
                    } else {
                        iconView.setImageResource(R.mipmap.id_vip_subtract_black);
                    }
                }
                // Runs for both gain and loss, so the container scales up on focus and back down
                // on leaving.
                ViewAnimations.getInstance().scaleView(vipContainer, hasFocus);
            }
        });

        loginTextView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled. Left and right are consumed so focus cannot leave
                // the prompt sideways. Down returns the listener's answer, and with no listener it
                // returns false so normal focus search moves down.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (keyListener != null) {
                            return keyListener.onDownPressed();
                        }
                    }
                }
                return false;
            }
        });
        LayoutParams p2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p2.gravity = Gravity.CENTER_VERTICAL;
        vipContainer.addView(loginTextView, p2);

        infoLayout = new LinearLayout(context);
        addView(infoLayout);

        // Created by ImageLoader2 so it can later be the target of an ImageLoader2 load.
        avatarView = ImageLoader2.getInstance().createImageView(context);
        LayoutParams p3 = new LayoutParams(ScreenUtil.scale(48), ScreenUtil.scale(48));
        p3.gravity = Gravity.CENTER_VERTICAL;
        infoLayout.addView(avatarView, p3);

        nameTextView = new CCTextView(context);
        nameTextView.setTextSize(ScreenUtil.scaleFont(24));
        nameTextView.setSingleLine();
        // Single line capped at 144 scaled pixels keeps long nicknames from pushing the expiry
        // text away.
        nameTextView.setMaxWidth(ScreenUtil.scale(144));
        LayoutParams p4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p4.leftMargin = ScreenUtil.scale(8);
        p4.gravity = Gravity.CENTER_VERTICAL;
        infoLayout.addView(nameTextView, p4);

        expireTextView = new CCTextView(context);
        expireTextView.setTextSize(ScreenUtil.scaleFont(24));
        // GONE until setAccountText posts a date.
        expireTextView.setVisibility(View.GONE);
        LayoutParams p5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p5.leftMargin = ScreenUtil.scale(20);
        p5.gravity = Gravity.CENTER_VERTICAL;
        infoLayout.addView(expireTextView, p5);
    }

    @Override
    public void setAccountText(final String expireDate) {
        try {
            skipRefresh = true;
            expireTextView.post(new Runnable() {
                @Override
                public void run() {
                    expireTextView.setVisibility(View.VISIBLE);
                    expireTextView.setText(expireDate.split(" ")[0] + "到期");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetAccount() {
        // When setAccountText has just run, this call only clears the flag, so the header keeps
        // its posted state exactly once.
        if (!skipRefresh) {
            // Always true: the login prompt is shown and the account info branch is never taken.
            boolean login = TextUtils.isEmpty(PayConfig.token) || true;
            if (login) {
                infoLayout.setVisibility(View.GONE);
                vipContainer.setVisibility(View.VISIBLE);
                // Fill is white by default, with separate dark and transparent fills; the stroke
                // colour is the same for every theme.
                int backColor = Color.parseColor("#FFFFFF");
                if (PayConfig.darkTheme) {
                    backColor = Color.parseColor("#FA2D2B29");
                } else if (PayConfig.transparentTheme) {
                    backColor = Color.parseColor("#1AD9F5FF");
                }
                normalBackground.setFillColor(backColor)
                        .setStrokeColor(getResources().getColor(R.color.c_area_stroke));
                // Same theme order as the unfocused branch of the focus listener, so the prompt
                // looks the same before and after its first focus change.
                if (PayConfig.darkTheme) {
                    iconView.setImageResource(R.mipmap.id_vip_subtract);
                } else if (PayConfig.transparentTheme) {
                    iconView.setImageResource(R.mipmap.id_vip_subtract_trs);
                } else {
                    iconView.setImageResource(R.mipmap.id_vip_subtract_black);
                }
                int tintColor = Color.parseColor("#E5000000");
                if (PayConfig.darkTheme) {
                    tintColor = Color.parseColor("#E5FFFFFF");
                } else if (PayConfig.transparentTheme) {
                    tintColor = Color.parseColor("#E5FFFFFF");
                }
                loginTextView.setTextColor(tintColor);

            } else {
                infoLayout.setVisibility(View.VISIBLE);
                vipContainer.setVisibility(View.GONE);
                nameTextView.setText(PayConfig.userNick);
                if (!TextUtils.isEmpty(PayConfig.userIcon)) {
                    ImageLoader2.getInstance().with(getContext())
                            .load(PayConfig.userIcon)
                            .options(new DisplayOptions(true))
                            .resize(ScreenUtil.scale(48), ScreenUtil.scale(48)).into(avatarView);
                }
                if (!TextUtils.isEmpty(callback.getTitleText(PayConfig.payProductModel.getSource_sign()))) {
                    expireTextView.setVisibility(View.VISIBLE);
                    expireTextView.setText(callback.getTitleText(PayConfig.payProductModel.getSource_sign()) + "到期");
                    int tintColor = Color.parseColor("#8A4F13");
                    if (PayConfig.darkTheme) {
                        tintColor = Color.parseColor("#FFFFFF");
                    } else if (PayConfig.transparentTheme) {
                        tintColor = Color.parseColor("#FFDBB7");
                    }
                    nameTextView.setTextColor(tintColor);
                    tintColor = Color.parseColor("#998A4F13");
                    if (PayConfig.darkTheme) {
                        tintColor = Color.parseColor("#99FFDBB7");
                    } else if (PayConfig.transparentTheme) {
                        tintColor = Color.parseColor("#99FFDBB7");
                    }
                    expireTextView.setTextColor(tintColor);
                } else {
                    expireTextView.setVisibility(View.VISIBLE);
                    expireTextView.setText("您还未开通会员");
                    int tintColor = Color.parseColor("#000000");
                    if (PayConfig.darkTheme) {
                        tintColor = Color.parseColor("#FFFFFF");
                    } else if (PayConfig.transparentTheme) {
                        tintColor = Color.parseColor("#FFFFFF");
                    }
                    nameTextView.setTextColor(tintColor);
                    tintColor = Color.parseColor("#99000000");
                    if (PayConfig.darkTheme) {
                        tintColor = Color.parseColor("#99FFFFFF");
                    } else if (PayConfig.transparentTheme) {
                        tintColor = Color.parseColor("#99FFFFFF");
                    }
                    expireTextView.setTextColor(tintColor);
                }
            }
        } else {
            skipRefresh = false;
        }
    }

    @Override
    public boolean isAccountEntered() {
        if (TextUtils.isEmpty(PayConfig.token)) {
            return loginTextView.requestFocus();
        }
        return true;
    }

    /**
     * Returning true consumes the down key on the login prompt; false lets normal focus search
     * handle it.
     */
    public interface OnDownKeyListener {
        boolean onDownPressed();
    }
}
