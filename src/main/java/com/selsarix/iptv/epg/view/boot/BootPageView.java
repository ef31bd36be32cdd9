/*
 * Builds the boot screen as a FrameLayout of up to three layers: a full-screen image loaded from a
 * URL, a centred title block used when there is no image, and the app version at the bottom-left.
 * The constructor chooses the layers from the URL. An empty URL adds the title block and skips the
 * image. A non-empty URL starts an asynchronous load whose error callback clears imageUrl and adds
 * the title block later. release clears the image request and removes every child view.
 */
package com.selsarix.iptv.epg.view.boot;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.DateUtil;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.base.util.BetaModeUtils;
import com.selsarix.iptv.epg.R;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.util.imageloader.ImageLoadListener;
import com.obbetia.util.imageloader.ImageLoader2;

/**
 * Later children of a FrameLayout draw above earlier ones, so the order of the addView calls sets
 * the stacking order of the layers.
 */
public class BootPageView extends FrameLayout {
    /**
     * This tag is used only when logging image load failures.
     */
    private final String TAG = "BootPageView";
    /**
     * This is read by addFallbackTitle, and the load error handler resets it to empty before
     * asking for the fallback.
     */
    private String imageUrl;
    private Context context;
    private View imageView;

    public BootPageView(@NonNull Context context, String url) {
        super(context);
        DateUtil.logTime("BootPageView");
        this.context = context;
        this.imageUrl = url;
        // Only one of these two calls adds a view for a given URL, since the first needs an empty
        // URL and the second a non-empty one. The version text is added after them, so it sits
        // above the title block or image.
        addFallbackTitle();
        loadImage(url);
        addVersionText();
    }

    /**
     * Reads the imageUrl field rather than taking the URL as a parameter. This lets the image
     * error handler reuse the method after clearing the field.
     */
    private void addFallbackTitle() {
        if (TextUtils.isEmpty(imageUrl)) {
            LinearLayout ll = new LinearLayout(context);
            // The block is 140 scaled units tall and sits 450 scaled units below the top, so the
            // title and subtitle are centred inside that strip, not on the whole screen.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.getResolutionValue(140));
            layoutParams.setMargins(0, UIUtil.getResolutionValue(450), 0, 0);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER);
            ll.setLayoutParams(layoutParams);

            // 标题
            TextView tv_title = new TextView(context);
            LinearLayout.LayoutParams layoutParams_title = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams_title.gravity = Gravity.CENTER;
            tv_title.setTextSize(UIUtil.getTextDpiValue(60));
            tv_title.setTextColor(0xffffffff);
            tv_title.setLayoutParams(layoutParams_title);
            tv_title.setText(context.getResources().getString(R.string.sky_boot_mtitle));
            tv_title.getPaint().setFakeBoldText(true);

            // 说明
            TextView tv_subtitle = new TextView(context);
            LinearLayout.LayoutParams layoutParams_subtitle = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams_subtitle.gravity = Gravity.CENTER;
            tv_subtitle.setTextSize(UIUtil.getTextDpiValue(36));
            tv_subtitle.setLayoutParams(layoutParams_subtitle);
            tv_subtitle.setTextColor(ResourceUtils.getColor2(R.color.white70));
            tv_subtitle.setText(context.getResources().getString(R.string.sky_boot_subtitle));

            // 添加
            ll.addView(tv_title);
            ll.addView(tv_subtitle);
            addView(ll);
        }
    }

    /**
     * Adds no view when the version name is empty or null. In that case nothing appears at the
     * bottom.
     */
    private void addVersionText() {
        // 版本
        TextView tv_vesion = new TextView(context);
        final String versionName = getVersionName(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // Sets a 10 scaled-unit left and bottom margin; with BOTTOM gravity this places the text
        // at the lower-left corner.
        layoutParams.setMargins(UIUtil.getResolutionValue(10), 0, 0, UIUtil.getResolutionValue(10));
        if (!TextUtils.isEmpty(versionName)) {
            // In beta server mode, a version of 1.2 is shown as "1.2 - DEBUG".
            if (BetaModeUtils.isBetaServerMode()) {
                tv_vesion.setText(versionName + " - DEBUG");
            } else {
                tv_vesion.setText(versionName);
            }
            tv_vesion.setTextSize(UIUtil.getTextDpiValue(16));
            tv_vesion.setTextColor(ResourceUtils.getColor2(R.color.white70));

            addView(tv_vesion, layoutParams);
        }
    }

    /**
     * Returns "" when the package lookup throws, and returns whatever versionName the PackageInfo
     * holds otherwise, which may be null. Callers should test it with TextUtils.isEmpty, as
     * addVersionText does.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Logger.error("BootPageView versionName", e.getMessage());
        }
        return versionName;
    }

    private void loadImage(String url) {
        // Without a URL, imageView stays null, and release then skips clearing the image request.
        if (TextUtils.isEmpty(url)) return;

        imageView = ImageLoader2.getInstance().createImageView(getContext());
        LayoutParams lp_image = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp_image);
        addView(imageView);

        // The image is decoded at a 1920×1080 design size scaled to the current screen, not at its
        // source size.
        int width=ScreenUtil.scale(1920);
        int height=ScreenUtil.scale(1080);

        ImageLoader2.getInstance().with(getContext())
                .load(url)
                .resize(width,height)
                .setListener(new ImageLoadListener() {
                    @Override
                    public void onError(String url, Throwable cause) {
                        // This logs the URL that failed. The cause is not logged.
                        Logger.info(TAG, "onLoadFailed, reason = " + url);
                        imageUrl = "";
                        // Here the title block is added after the image view, so it is drawn above
                        // any partial image.
                        addFallbackTitle();
                    }

                    @Override
                    public void onImageSize(String url, int w, int h) {

                    }
                })
                .into(imageView);
    }

    /**
     * After this call the view has no children, but imageView still refers to the removed image
     * view.
     */
    public void release() {
        if (imageView != null) {
            ImageLoader2.getInstance().clear(imageView);
        }
        removeAllViews();
    }
}
