/*
 * Dialog view that blocks navigation until the user scans a location QR code. A left panel holds
 * the code image with a logo and hint, and the right side shows a province-specific channel tip
 * above a scan tip. The constructor stores the province and URL before setupLayout. setupLayout
 * builds the left panel first, because the tip texts are positioned relative to its id, and then
 * takes focus so keyListener receives keys. setQrUrl can be called later to swap a placeholder and
 * loading text for a generated code, and BACK presses go to the KeyEventListener set by the owner.
 */
package com.selsarix.iptv.epg.view.epg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.ProvinceMapper;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.uitls.SkyBaseDialogView;
import com.selsarix.iptv.epg.view.movie.QrCodeUtil;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.ui.api.SkyRoundImageView;

import java.util.Locale;

public class LocationDialogView extends SkyBaseDialogView {
    private RelativeLayout rootLayout;
    private FrameLayout qrContainer;
    private LinearLayout leftPanel;
    private CCTextView channelTipText;
    private CCTextView scanTipText;
    private SkyRoundImageView qrImage;
    private CCTextView loadingText;
    /**
     * Generated at field initialization so setQrUrl can use findViewById to test whether
     * loadingText is currently inside qrContainer.
     */
    private int loadingTextId = CCTextView.generateViewId();
    private String qrUrl;
    private Context context;
    private String province;
    private KeyEventListener keyEventListener;
    /**
     * Both are design-unit sizes scaled through UIUtil.getResolutionValue wherever they are used,
     * for the QR image, its container, the loading text and the generated bitmap.
     */
    private int qrSize = 268;
    private int qrCornerRadius = 16;

    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            Logger.debug("LocationDialogView", "onKeyListener onKey...");
            boolean consume = false;
            // Only key-down events are handled; key-up events return false and pass on.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_MENU:
                        // D-pad and menu presses are swallowed so focus cannot leave the dialog,
                        // and each one shows a hint toast instead.
                        consume = true;
                        Toast.makeText(context, "微信扫码定位后才能看有线电视", Toast.LENGTH_SHORT).show();
                        Logger.debug("LocationDialogView", "keyCode:" + keyCode);
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        // keyEventListener must be set through setmOnKeyEventListener before the
                        // first BACK press, since it is called without a null check.
                        keyEventListener.onKeyEvent(keyCode, keyEvent);
                        consume = true;
                        break;
                    default:
                        break;
                }
            }
            return consume;
        }
    };

    public LocationDialogView(@NonNull Context context, String province, String qrUrl) {
        super(context);
        this.context = context;
        this.province = province;
        this.qrUrl = qrUrl;
        // Runs after the fields are set because buildLeftPanel calls setQrUrl(qrUrl) and
        // buildTipTexts reads province.
        setupLayout(context);
    }

    private void setupLayout(Context context) {
        FrameLayout.LayoutParams dialogParams = new FrameLayout.LayoutParams(UIUtil.getResolutionValue(816), UIUtil.getResolutionValue(420));
        dialogParams.gravity = Gravity.CENTER;
        setLayoutParams(dialogParams);

        rootLayout = new RelativeLayout(context);
        rootLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.setPadding(UIUtil.getResolutionValue(50), UIUtil.getResolutionValue(50),UIUtil.getResolutionValue(50),
                UIUtil.getResolutionValue(50));
        rootLayout.setBackgroundResource(R.drawable.b_16_corner_balck);
        // The same params object sized to the dialog is reused, so the root fills the scaled 816
        // by 420 area.
        addView(rootLayout, dialogParams);

        buildLeftPanel(context);

        buildTipTexts(context);

        // Focusable and focused so the key listener set next receives remote keys directly.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(keyListener);

    }

    private void buildLeftPanel(Context context) {
        RelativeLayout.LayoutParams panelLp = new RelativeLayout.LayoutParams(UIUtil.getResolutionValue(270), UIUtil.getResolutionValue(320));
        panelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        leftPanel = new LinearLayout(context);
        leftPanel.setLayoutParams(panelLp);
        leftPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        leftPanel.setOrientation(LinearLayout.VERTICAL);
        // An id is needed because both tip texts are placed RIGHT_OF this panel.
        leftPanel.setId(View.generateViewId());
        leftPanel.setBackgroundResource(R.drawable.b_16_conner_white);
        rootLayout.addView(leftPanel);
        FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(UIUtil.getResolutionValue(qrSize), UIUtil.getResolutionValue(qrSize));
        qrContainer = new FrameLayout(context);
        qrContainer.setLayoutParams(frameLp);
        leftPanel.addView(qrContainer);

        loadingText = new CCTextView(context);
        loadingText.setId(loadingTextId);
        loadingText.setTypeface(Typeface.DEFAULT_BOLD);
        loadingText.setTextSize(UIUtil.getTextDpiValue(24));
        loadingText.setTextColor(Color.BLACK);
        loadingText.setGravity(Gravity.CENTER);
        // Gets FrameLayout params of the container size so that, when setQrUrl adds it to
        // qrContainer, it covers the QR image exactly; it is not added here.
        loadingText.setLayoutParams(frameLp);
        loadingText.setSingleLine();
        loadingText.setText(R.string.str_loading_qr_code);
        loadingText.getPaint().setFakeBoldText(true);

        LinearLayout.LayoutParams qrImageLp = new LinearLayout.LayoutParams(UIUtil.getResolutionValue(qrSize),UIUtil.getResolutionValue(qrSize));
        qrImage = new SkyRoundImageView(context);
        qrImage.setLayoutParams(qrImageLp);
        qrImage.setRoundType(SkyRoundImageView.ROUNDTYPE.ALL);
        qrImage.setCornerRadiu(UIUtil.getResolutionValue(qrCornerRadius));
        qrContainer.addView(qrImage);
        // qrImage is already in the container, so a loading text added by setQrUrl stacks on top
        // of it.
        setQrUrl(qrUrl);
        LinearLayout.LayoutParams panelWxLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        panelWxLp.setMargins(0,UIUtil.getResolutionValue(5),0,0);
        LinearLayout wxPanel = new LinearLayout(context);
        wxPanel.setOrientation(LinearLayout.HORIZONTAL);
        wxPanel.setGravity(Gravity.CENTER);
        wxPanel.setLayoutParams(panelWxLp);
        leftPanel.addView(wxPanel);

        ImageView wxLogo = new ImageView(getContext());
        wxLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        wxLogo.setImageResource(R.drawable.weixin_logo);
        wxPanel.addView(wxLogo);

        LinearLayout.LayoutParams wxLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        wxLp.setMargins(UIUtil.getResolutionValue(10),0,0,0);
        CCTextView wxTip = new CCTextView(context);
        wxTip.setTextSize(UIUtil.getTextDpiValue(24));
        wxTip.setTextColor(ResourceUtils.getColor2(R.color.black_c272727));
        wxTip.setText(getResources().getString(R.string.str_GPS_location_weixin_tip));
        wxPanel.addView(wxTip, wxLp);


    }

    private void buildTipTexts(Context context) {
        RelativeLayout.LayoutParams channelTipLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        channelTipLp.addRule(RelativeLayout.RIGHT_OF,leftPanel.getId());
        channelTipLp.setMargins(UIUtil.getResolutionValue(40),UIUtil.getResolutionValue(67),0,UIUtil.getResolutionValue(0));
        channelTipText = new CCTextView(context);
        String tipText = context.getResources().getString(R.string.str_location_province_channel_signal_tip);
        // With no province, the unformatted resource string is shown; otherwise the province code
        // is mapped to a name and formatted in with a fixed locale.
        if(!TextUtils.isEmpty(province)) {
            tipText = String.format(Locale.CANADA, tipText, ProvinceMapper.getInstance().getProvinceName(province));
        }
        channelTipText.setText(tipText);
        // Given an id so scanTipText can be placed BELOW it.
        channelTipText.setId(CCTextView.generateViewId());
        channelTipText.setTextSize(UIUtil.getTextDpiValue(36));
        channelTipText.setTextColor(ResourceUtils.getColor2(R.color.c_7a));
        channelTipText.setGravity(Gravity.CENTER_HORIZONTAL);
        channelTipText.setTypeface(Typeface.DEFAULT_BOLD);
        channelTipText.getPaint().setFakeBoldText(true);
        channelTipText.setLineSpacing(UIUtil.getResolutionValue(14),1.0f);
        channelTipText.setEllipsize(TextUtils.TruncateAt.END);
        // Long tips are limited to two lines and end in an ellipsis.
        channelTipText.setMaxLines(2);
        rootLayout.addView(channelTipText, channelTipLp);

        RelativeLayout.LayoutParams wxTipLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        wxTipLp.addRule(RelativeLayout.RIGHT_OF,leftPanel.getId());
        wxTipLp.addRule(RelativeLayout.BELOW,channelTipText.getId());
        wxTipLp.setMargins(UIUtil.getResolutionValue(60),UIUtil.getResolutionValue(60),0,UIUtil.getResolutionValue(0));
        scanTipText = new CCTextView(context);
        scanTipText.setTextSize(UIUtil.getTextDpiValue(28));
        scanTipText.setTextColor(ResourceUtils.getColor2(R.color.c_7b));
        scanTipText.setText(context.getResources().getString(R.string.str_weixin_scan_tip));
        scanTipText.setGravity(Gravity.CENTER_HORIZONTAL);
        scanTipText.setLayoutParams(wxTipLp);
        rootLayout.addView(scanTipText);

    }

    /**
     * Can be called again after construction. The findViewById check keeps loadingText from being
     * added twice, which would throw because it already has a parent, and from being removed when
     * it is not there. For example, an empty URL shows the placeholder and adds the text, and a
     * later non-empty URL draws the code and removes the text.
     */
    public void setQrUrl(String qrUrl) {
        Logger.info("LocationDialogView", "setQrUrl qrUrl:" + qrUrl);
        boolean isAddLoadingText = qrContainer.findViewById(loadingTextId) != null;
        if (!TextUtils.isEmpty(qrUrl)) {
            // The code bitmap is generated at the same scaled size as qrImage, so it fills the
            // view without rescaling.
            Bitmap bp = QrCodeUtil.createQrCode(qrUrl, UIUtil.getResolutionValue(qrSize), UIUtil.getResolutionValue(qrSize), UIUtil.getResolutionValue(10));
            qrImage.setImageBitmap(bp);
            if (isAddLoadingText) {
                qrContainer.removeView(loadingText);
            }
        } else {
            qrImage.setImageResource(R.drawable.defaule_qr_code);
            if (!isAddLoadingText) {
                qrContainer.addView(loadingText);
            }
            Logger.info("LocationDialogView", "setQrUrl qrUrl is null---");
        }
    }

    @Override
    public void onDialogShown() {

    }

    @Override
    public void onDialogDismissed() {

    }

    public void setmOnKeyEventListener(KeyEventListener listener){
        keyEventListener = listener;
    }

    /**
     * Receives the key code and event of each BACK key-down that keyListener consumes.
     */
    public interface KeyEventListener{
        void onKeyEvent(int keyCode, KeyEvent event);
    }
}
