/*
 * Lays out an optional icon beside a title and an optional subtitle inside a dialog body. The
 * constructors only set a horizontal, vertically centered layout. Every child view is created in
 * setData, and its layout choices depend on whether DialogParams carries an icon, a hint for the
 * subtitle, and the cancelable flag. setTitle and setSubTitle change text only once those views
 * exist.
 */
package com.selsarix.engine.dialog.view.contents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.dialog.params.DialogParams;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;

public class TextContentView extends BaseContentView {

    private CCTextView titleTv;
    private CCTextView subTitleTv;
    /**
     * Created only when setData finds a content drawable or bitmap; it stays null otherwise.
     */
    private ImageView icon;

    public TextContentView(Context context){
        super(context);
        initView();
    }

    public  TextContentView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public  TextContentView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setData(DialogParams params) {
        if (params == null) {
            ProxyLog.debug("contentView", "setData: params == null");
            return;
        }

        Drawable contentIcon = params.contentIcon;
        Bitmap contentBitmap = params.contentBitmap;

        boolean showSubTitle = !TextUtils.isEmpty(params.hint);
        boolean showIcon = (contentIcon != null || contentBitmap != null);

        if (showIcon){
            // The icon grows with the text block: 80 scaled units square beside a title with a
            // subtitle, 64 beside a title alone, with a 16-unit gap before the text.
            int px = ScreenUtil.scale(showSubTitle ? 80: 64);
            LayoutParams iconLp = new LayoutParams(px, px);
            iconLp.rightMargin = ScreenUtil.scale(16);
            icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(icon, iconLp);
        }
        // Title and subtitle share one FrameLayout, so the subtitle's 44-unit top margin stacks it
        // below the title, not a vertical layout.
        FrameLayout span = new FrameLayout(getContext());
        addView(span, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleTv = new CCTextView(getContext());
        titleTv.setTextColor(getResources().getColor(R.color.c_text));
        titleTv.setTextSize(ScreenUtil.scaleText(32));
        titleTv.setTextWeight("t_strong_r");
        FrameLayout.LayoutParams titleLp =  new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a subtitle, the title is kept to one line at the top. Without one, the title is
        // centered in the frame, its text is centered when there is no icon, and its size grows
        // from 32 to 36 when params.cancelable is false.
        if (showSubTitle){
            titleTv.setSingleLine();
        }else {
            titleLp.gravity = Gravity.CENTER;
            if (!showIcon) titleTv.setGravity(Gravity.CENTER);
            if (!params.cancelable) titleTv.setTextSize(ScreenUtil.scaleText(36));
        }
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        span.addView(titleTv, titleLp);
        if (showSubTitle){
            subTitleTv = new CCTextView(getContext());
            subTitleTv.setTextColor(getResources().getColor(R.color.c_text_weak));
            subTitleTv.setTextSize(ScreenUtil.scaleText(26));
            subTitleTv.setTextWeight("t_strong_r");
            subTitleTv.setSingleLine();
            subTitleTv.setEllipsize(TextUtils.TruncateAt.END);
            FrameLayout.LayoutParams subTitleLp =  new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(36));
            subTitleLp.topMargin = ScreenUtil.scale(44);
            span.addView(subTitleTv, subTitleLp);
        }
        // Text is set after the views are built because both setters ignore calls while their view
        // is null. With no hint, the subtitle setter does nothing.
        setTitle(params.contentText);
        setSubTitle(params.hint);
        if (icon != null){
            // The bitmap is applied after the drawable, so it wins when both are present.
            if (contentIcon != null)
                icon.setImageDrawable(contentIcon);
            if (contentBitmap != null)
                icon.setImageBitmap(contentBitmap);
        }
    }

    public void setTitle(String title){
        if (titleTv != null)
            titleTv.setText(title);
    }

    public void setSubTitle(String subTitle){
        if (subTitleTv != null)
            subTitleTv.setText(subTitle);
    }
}
