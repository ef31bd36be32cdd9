/*
 * Builds a fixed-size panel, scaled from 816×420 design units, shown when a trial viewing ends. It
 * stacks a rounded background image under a content area that holds a white card on the left and
 * two text lines to its right; the card shows a QR code generated from a URL, or a placeholder
 * with loading text, above a logo. The constructors build the view tree through initView. Callers
 * then supply setQrUrl, setChannelNameFormatStr (needed before setChannelName formats text),
 * setSubtitle and refreshBackground. release drops bitmaps, image-loader work and children. The
 * tipLayoutDone flag is shared between setChannelName, which clears it, and onMeasure, which sets
 * it.
 */
package com.selsarix.iptv.epg.view.epg.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.view.movie.QrCodeUtil;
import com.melvinor.loader.ResourceUtils;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.ui.api.SkyRoundImageView;
import com.obbetia.util.imageloader.ImageLoadListener;
import com.obbetia.util.imageloader.ImageLoader2;

import java.util.Locale;

public class TryWatchEndingDialog extends FrameLayout {
    private final String tag = "TryWatchEndingDialog";
    private Context context;
    private ImageView payLogoView;
    /**
     * openVipText is loaded from resources at the end of initView. channelNameFormat stays null
     * until setChannelNameFormatStr is called, and setChannelName passes it to String.format.
     */
    private String channelName,openVipText,channelNameFormat;
    /**
     * Null during construction, so the setQrUrl call inside initQrView always starts with the
     * placeholder and loading text.
     */
    private String qrUrl;

    private TextView subtitleText, tipText, loadingText;

    /**
     * Set in every constructor from cornerRadius (16 design units) and used only for the
     * background image's corners. Field initializers run after super() and before the constructor
     * body, so cornerRadius already holds 16 here.
     */
    private int cornerRadiusPx;
    private String extraText;
    private String titleLeft;
    private String titleRight;

    /**
     * Design-unit sizes; qrSize and cornerRadius are passed through UIUtil.getResolutionValue
     * wherever they are used.
     */
    private int qrSize = 270, cornerRadius = 16, tipWidth = 250;

    /**
     * tipLayoutDone is cleared by setChannelName and set by onMeasure. debugEnabled gates the
     * debug log lines.
     */
    private boolean tipLayoutDone = false, debugEnabled = true;
    /**
     * Keeps the last generated QR bitmap so that recycleQrImage and release can recycle exactly
     * that bitmap.
     */
    private Bitmap qrBitmap;

    private SkyRoundImageView qrImageView;
    private FrameLayout qrContainer;
    /**
     * Each instance gets its own id, so setQrUrl can find out through findViewById whether
     * loadingText is currently attached to qrContainer.
     */
    private int loadingTextId = View.generateViewId();
    private RelativeLayout contentLayout;
    private LinearLayout qrLayout;


    /**
     * Resets the text fields, scales the corner radius and builds the view tree. This is the only
     * constructor that sets context before initView, and initView assigns it again anyway.
     */
    public TryWatchEndingDialog(@NonNull Context context) {
        super(context);
        openVipText = null;
        channelNameFormat = null;
        extraText = null;
        cornerRadiusPx = UIUtil.getResolutionValue(cornerRadius);
        this.context = context;
        initView(context);
    }

    public TryWatchEndingDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        openVipText = null;
        channelNameFormat = null;
        extraText = null;
        cornerRadiusPx = UIUtil.getResolutionValue(cornerRadius);
        initView(context);
    }

    public TryWatchEndingDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        openVipText = null;
        channelNameFormat = null;
        extraText = null;
        cornerRadiusPx = UIUtil.getResolutionValue(cornerRadius);
        initView(context);
    }

    private String backgroundUrl;
    private View backgroundView = null;
    /**
     * Builds the view tree. One LayoutParams instance is shared by this view, the background view
     * and contentLayout.
     */
    private void initView(Context context) {
        if (debugEnabled) Logger.debug(tag, "initView");
        this.context = context;
        // 背景
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtil.getResolutionValue(816),
                UIUtil.getResolutionValue(420));
        setLayoutParams(params);
        // Because params is one shared object, setting gravity after setLayoutParams still centers
        // all three views.
        params.gravity = Gravity.CENTER;
        // The background view comes from the image loader and is added first, so it draws beneath
        // contentLayout.
        backgroundView = ImageLoader2.getInstance().createView(this.context);
        backgroundView.setLayoutParams(params);
        addView(backgroundView);
        // 内容区
        contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(params);
        // A padding of 50 on every side leaves 716×320 design units inside, which matches the
        // 320-unit height of the QR card.
        contentLayout.setPadding(UIUtil.getResolutionValue(50), UIUtil.getResolutionValue(50), UIUtil.getResolutionValue(50), UIUtil.getResolutionValue(50));
        // contentLayout must be attached before initQrView and initTipView add their children to
        // it. The QR card must be built first because the tip area is positioned by the card's
        // generated id.
        addView(contentLayout);
        // 二维码
        initQrView(context);
        // 文案
        initTipView(context);

        // These strings are only read by setChannelName, so they can be loaded after the children
        // are built.
        openVipText = getResources().getString(R.string.str_try_watch_ending_open_vip);
        titleLeft = getContext().getString(R.string.str_double_book_title_left);
        titleRight = getContext().getString(R.string.str_double_book_title_right);
    }

    private void initQrView(Context context) {
        // The card is 270 by 320 design units; the 270-square QR area leaves 50 units of height
        // for the logo below it.
        RelativeLayout.LayoutParams contentPs = new RelativeLayout.LayoutParams(UIUtil.getResolutionValue(270),
                UIUtil.getResolutionValue(320));
        contentPs.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        qrLayout = new LinearLayout(context);
        qrLayout.setLayoutParams(contentPs);
        qrLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        qrLayout.setOrientation(LinearLayout.VERTICAL);
        // A generated id is required by the RIGHT_OF rule in initTipView.
        qrLayout.setId(View.generateViewId());
        qrLayout.setBackgroundResource(R.drawable.b_16_conner_white);
        contentLayout.addView(qrLayout);
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(UIUtil.getResolutionValue(qrSize), UIUtil.getResolutionValue(qrSize));
        qrContainer = new FrameLayout(context);
        qrContainer.setLayoutParams(ps);
        qrLayout.addView(qrContainer);
        // 加载中的文字
        LinearLayout.LayoutParams ps2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingText = new TextView(context);
        loadingText.setId(loadingTextId);
        loadingText.setTypeface(Typeface.DEFAULT_BOLD);
        loadingText.setTextSize(UIUtil.getTextDpiValue(24));
        loadingText.setTextColor(Color.BLACK);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setLayoutParams(ps2);
        loadingText.setSingleLine();
        loadingText.setText(R.string.str_loading_qr_code);
        TextPaint tp = loadingText.getPaint();
        tp.setFakeBoldText(true);
        LinearLayout.LayoutParams ps3 = new LinearLayout.LayoutParams(UIUtil.getResolutionValue(qrSize),
                UIUtil.getResolutionValue(qrSize));
        qrImageView = new SkyRoundImageView(context);
        qrImageView.setLayoutParams(ps3);
        qrImageView.setRoundType(SkyRoundImageView.ROUNDTYPE.ALL);
        qrImageView.setCornerRadiu(UIUtil.getResolutionValue(cornerRadius));
        // The image view has to exist before the following setQrUrl call, which writes into it.
        qrContainer.addView(qrImageView);

        // With qrUrl still null, this shows the default QR drawable and attaches loadingText.
        setQrUrl(qrUrl);

        // 二维码下面的黑色logo
        LinearLayout.LayoutParams payLogoViewParams = new LinearLayout.LayoutParams(ScreenUtil.scale(153), ScreenUtil.scale(38));
        payLogoViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        payLogoView = new ImageView(getContext());
        payLogoView.setLayoutParams(payLogoViewParams);
        payLogoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        qrLayout.addView(payLogoView);
        payLogoView.setBackgroundResource(R.mipmap.pay_logo_layout);

    }

    /**
     * Fills the space to the right of the card with a 40-unit left margin. tipText is pinned to
     * the top with a 44-unit margin and limited to two ellipsized lines; subtitleText is pinned to
     * the bottom with a 40-unit margin.
     */
    private void initTipView(Context context) {
        // -----------------------------------文字显示区域------------------------------------
        RelativeLayout textContentView = new RelativeLayout(context);
        textContentView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Depends on qrLayout already having the id set in initQrView.
        ps.addRule(RelativeLayout.RIGHT_OF, qrLayout.getId());
        ps.addRule(RelativeLayout.CENTER_VERTICAL);
        ps.setMargins(UIUtil.getResolutionValue(40), 0, 0, 0);
        textContentView.setLayoutParams(ps);
        contentLayout.addView(textContentView);
        // 第一行文字
        RelativeLayout.LayoutParams ps2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ps2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        ps2.topMargin = UIUtil.getResolutionValue(44);
        tipText = new TextView(context);
        tipText.setTypeface(Typeface.DEFAULT_BOLD);
        tipText.setTextSize(UIUtil.getTextDpiValue(36));
        tipText.setTextColor(ResourceUtils.getColor2(R.color.c_7a));
        tipText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        tipText.setLayoutParams(ps2);
        tipText.setPadding(0, 0, 0, 0);
        tipText.setIncludeFontPadding(false);
        tipText.setLineSpacing(UIUtil.getResolutionValue(14), 1);
        tipText.setEllipsize(TextUtils.TruncateAt.END);
        tipText.setMaxLines(2);

        TextPaint tp2 = tipText.getPaint();
        tp2.setFakeBoldText(true);
        textContentView.addView(tipText);

        RelativeLayout.LayoutParams ps3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ps3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        ps3.bottomMargin = UIUtil.getResolutionValue(40);
        subtitleText = new TextView(context);
        subtitleText.setTextSize(UIUtil.getTextDpiValue(28));
        subtitleText.setTextColor(ResourceUtils.getColor2(R.color.c_7b));
        subtitleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        subtitleText.setMaxLines(2);
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        subtitleText.setPadding(0, 0, 0, 0);
        subtitleText.setIncludeFontPadding(false);
        subtitleText.setLineSpacing(UIUtil.getResolutionValue(10), 1);
        subtitleText.setLayoutParams(ps3);
        // Starts invisible. No method here changes this, so text passed to setSubtitle is held but
        // not shown.
        subtitleText.setVisibility(INVISIBLE);
        textContentView.addView(subtitleText);
    }

    /**
     * 设置二维码
     *
     * @param qrUrlStr qr url string
     */
    public void setQrUrl(String qrUrlStr) {
        // qrLoading is computed before qrUrl changes. It records whether loadingText is attached,
        // so a view is never added twice (adding a child that already has a parent throws) and
        // never removed when absent.
        Logger.info(tag, "setQrUrl qrUrl:" + qrUrlStr);
        boolean qrLoading = qrContainer.findViewById(loadingTextId) != null;
        qrUrl = qrUrlStr;
        if (!TextUtils.isEmpty(qrUrl)) {
            // A non-empty URL is encoded into a bitmap of qrSize scaled on each side, using a
            // scaled 10-unit margin.
            qrBitmap = QrCodeUtil.createQrCode(qrUrl,
                    UIUtil.getResolutionValue(qrSize), UIUtil.getResolutionValue(qrSize),
                    UIUtil.getResolutionValue(10));
            qrImageView.setImageBitmap(qrBitmap);
            if (qrLoading) qrContainer.removeView(loadingText);
        } else {
            // For a null or empty URL the default QR drawable is shown and the loading text is
            // layered over it.
            qrImageView.setImageResource(R.drawable.defaule_qr_code);
            if (!qrLoading) qrContainer.addView(loadingText);
            Logger.info(tag, "setQrUrl qrUrl is null---");
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only while tipLayoutDone is false, and only when tipText's params are FrameLayout
        // params. It then sets the top margin to 45 units if the tip wraps to two lines (for
        // example, a long channel title) or 60 if it fits on one, and marks the step done until
        // setChannelName clears the flag.
        if (!tipLayoutDone) {
            ViewGroup.LayoutParams layoutParams = tipText.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) layoutParams;
                rlp.topMargin = UIUtil.getResolutionValue(tipText.getLineCount() > 1 ? 45 : 60);
                tipText.setLayoutParams(rlp);
                tipLayoutDone = true;
                if (debugEnabled) Logger.debug(tag, "onMeasure setTipLayoutParamsWell");
            }
        }
        if (debugEnabled) Logger.debug(tag, "onMeasure tip1.getLineCount:" + tipText.getLineCount());
    }

    /**
     * onLayout and onDraw only add debug logging of the tip's line count to the default behaviour.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (debugEnabled) Logger.debug(tag, "onLayout tip1.getLineCount:" + tipText.getLineCount());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (debugEnabled) Logger.debug(tag, "onDraw tip1.getLineCount:" + tipText.getLineCount());
    }


    /**
     * 设置频道名字的格式
     *
     * @param str 格式字符串
     */
    public void setChannelNameFormatStr(String str) {
        channelNameFormat = str;
    }

    /**
     * 设置频道名字
     *
     * @param channelName 频道名字
     */
    @SuppressLint({"StringFormatInvalid", "LocalSuppress"})
    public void setChannelName(String channelName, String vipName, String third_title) {
        this.channelName = channelName;
        // If the channel name or the VIP name is empty, tipText shows just the channel name
        // (possibly empty), with no prefix or coloring.
        if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(vipName)) {
            tipText.setText(channelName);
        } else {
            String format;
            if (TextUtils.isEmpty(third_title)) {
                // Without a third title, the format receives the VIP name and the channel name
                // wrapped in titleLeft and titleRight.
                format = String.format(Locale.getDefault(), channelNameFormat, vipName,  titleLeft+channelName+titleRight);
            } else {
                String titleLeft2;
                // A third title longer than 4 characters is cut to its first 4 plus "...", so
                // "ABCDEFG" becomes "ABCD..."; a title of 4 or fewer characters is used as is.
                if(third_title.length()>4){
                    titleLeft2 = third_title.substring(0,4)+"...";
                }else{
                    titleLeft2 = third_title;
                }
                format = String.format(Locale.getDefault(), channelNameFormat, "VIP", channelName, titleLeft+titleLeft2+titleRight);
                // vipName is overwritten with "VIP" so that the span length computed below matches
                // the text that was actually formatted.
                vipName="VIP";
            }
            String vipTips = openVipText + format;

            // The colored span covers openVipText plus vipName. For example, a 4-character
            // openVipText and "VIP" color characters 0 through 6. This matches the VIP name only
            // when channelNameFormat begins with that argument.
            int dstStart = (openVipText + vipName).length();
            int foregroundColor = ResourceUtils.getColor2(com.obbetia.commen.ui.R.color.v_1a);
            SpannableStringBuilder builder = new SpannableStringBuilder(vipTips);
            ForegroundColorSpan span = new ForegroundColorSpan(foregroundColor);
            builder.setSpan(span, 0, dstStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setText(builder);
            if (debugEnabled)
                Logger.debug(tag,
                        "setChannelName channelName:" + channelName + " vipName:" + vipName
                                + " channelNameFormatStr:" + channelNameFormat + "\n format:" + format
                                + " tip1.getLineCount:" + tipText.getLineCount());
            // Clearing the flag and requesting layout makes onMeasure reconsider the top margin
            // for the new text's line count.
            tipLayoutDone = false;
            tipText.requestLayout();
        }

    }


    /**
     * 设置提示信息
     *
     * @param str 提示信息
     */
    public void setSubtitle(String str) {
        subtitleText.setText(str);
    }

    /**
     * 刷新背景
     *
     * @param url 背景链接
     */
    public void refreshBackground(String url) {
        // A non-empty URL is loaded into the background view at 816×420 scaled units,
        // center-cropped with rounded corners and a black placeholder. The URL is remembered so
        // that recycleBackground can evict it from the cache.
        if (!TextUtils.isEmpty(url) && backgroundView != null) {
            backgroundUrl = url;
            ImageLoader2.getInstance().with(context)
                    .load(Uri.parse(url))
                    .resize(UIUtil.getResolutionValue(816),UIUtil.getResolutionValue(420))
                    .scaleType(ImageView.ScaleType.CENTER_CROP)//图片缩放模式
                    .topLeftRadius((float) cornerRadiusPx)//图片圆角
                    .topRightRadius((float) cornerRadiusPx)
                    .bottomLeftRadius(cornerRadiusPx)
                    .bottomRightRadius(cornerRadiusPx)
                    .placeholder(R.drawable.b_16_corner_balck)//设置占位默认图
                    .listener(new ImageLoadListener() {
                        @Override
                        public void onImageSize(String url, int width, int height) {
                            Logger.debug(tag, "onFinal");
                        }

                        @Override
                        public void onError(String url, Throwable e) {
                            Logger.debug(tag, "onFailed");
                            // On a failed load the rounded black drawable is set as the view's
                            // background.
                            backgroundView.setBackgroundResource(R.drawable.b_16_corner_balck);
                        }
                    }).into(backgroundView);
        } else if (backgroundView != null) {
            // Without a URL, the black rounded drawable is used directly.
            backgroundView.setBackgroundResource(R.drawable.b_16_corner_balck);
        }
        Logger.debug(tag, "refreshBackground backgroundUrl:" + url + ",qrBgWithUrlView is not null " + (backgroundView != null));
    }

    /**
     * public to release resource
     *
     */
    public void release() {
        // Recycles the QR image and background first, then qrBitmap, then removes every child. Any
        // exception is printed and swallowed.
        try {
            recycleQrImage();
            recycleBackground();
            if (qrBitmap != null) {
                qrBitmap.recycle();
                System.gc();
            }
            this.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the image view holds a BitmapDrawable. The bitmap is recycled only if it is
     * the one this class generated, so a bitmap from the default drawable resource is left alone.
     * In both cases the view is detached and qrImageView is nulled.
     */
    public void recycleQrImage() {
        try {
            if (qrImageView == null) return;
            Drawable drawable = qrImageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && bitmap == qrBitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();


                }
                if (qrContainer != null) qrContainer.removeView(qrImageView);
                qrImageView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the image loader produced an ImageView. It cancels any pending load, evicts
     * the cache entry for the last background URL, releases the view, then detaches it and nulls
     * the field.
     */
    public void recycleBackground() {
        try {
            if (backgroundView == null) return;
            if (backgroundView instanceof ImageView) {
                ImageLoader2.getInstance().cancelRequest(backgroundView);
                // 图片释放
                ImageLoader2.getInstance().removeCache(backgroundUrl);
                ImageLoader2.getInstance().release(backgroundView);
                if (backgroundView != null) {
                    removeView(backgroundView);
                    backgroundView = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
