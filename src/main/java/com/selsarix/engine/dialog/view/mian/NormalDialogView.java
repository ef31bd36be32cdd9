/*
 * Builds the standard dialog from a DialogParams object: an optional title and subtitle, one of
 * three body views, an optional check list and a block of buttons. setParams stores the params and
 * runs buildLayout, whose hooks read flags from the params to decide which sections appear and how
 * they are spaced. It then reapplies the background, since the params can now supply one. The
 * later setters update whichever views were created and do nothing when a view of the needed kind
 * is absent.
 */
package com.selsarix.engine.dialog.view.mian;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.dialog.CommonDialog;
import com.selsarix.engine.dialog.params.DialogParams;
import com.selsarix.engine.dialog.view.buttons.ButtonsLayout;
import com.selsarix.engine.dialog.view.contents.BaseContentView;
import com.selsarix.engine.dialog.view.contents.ProgressContentView;
import com.selsarix.engine.dialog.view.contents.RectangleContentView;
import com.selsarix.engine.dialog.view.contents.TextContentView;
import com.selsarix.engine.dialog.view.subcontents.ItemsCheckView;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;

import java.util.List;

public class NormalDialogView extends BaseDialogView {
    private CCTextView titleTv;
    private CCTextView subTitleTv;
    private ItemsCheckView checkView;
    private BaseContentView contentView;
    private ButtonsLayout buttonsLayout;


    /**
     * Null until setParams runs. Several hooks fall back to defaults while it is null, but
     * createContentView, setDefaultFocusBt and both setDialogDrawable overloads need it to be set.
     */
    protected DialogParams params;

    public NormalDialogView(Context context) {
        super(context);
    }

    @Override
    public void setParams(DialogParams params) {
        this.params = params;
        ProxyLog.debug("NormalDialogView", " NormalDialogView setParams:  ==params" + (params == null));
        // The background is applied again after the build because the constructor's pass ran with
        // params still null and so used the default border.
        buildLayout();
        applyBackground();
    }


    @Override
    protected boolean hasTitle() {
        // The title section follows params.cancelable and is treated as present when there are no
        // params.
        if (params == null)
            return true;
        return params.cancelable;
    }

    @Override
    protected boolean hasCheckItems() {
        // The check list follows params.cancelableOnTouch and is left out when there are no
        // params.
        if (params == null)
            return false;
        return params.cancelableOnTouch;
    }

    @Override
    protected void addTitleViews(LinearLayout layout) {
        titleTv = new CCTextView(getContext());
        titleTv.setTextSize(ScreenUtil.scaleText(44));
        titleTv.setTextWeight("t_strong_m");
        titleTv.setTextColor(getContext().getResources().getColor(R.color.c_text_title));
        titleTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLp =  new LinearLayout.LayoutParams(
                ScreenUtil.scale(600), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(titleTv, titleLp);
        subTitleTv = new CCTextView(getContext());
        subTitleTv.setTextSize(ScreenUtil.scaleText(32));
        subTitleTv.setTextWeight("t_strong_r");
        subTitleTv.setTextColor(getContext().getResources().getColor(R.color.c_text_aide));
        subTitleTv.setSingleLine();
        subTitleTv.setGravity(Gravity.CENTER);
        subTitleTv.setMaxEms(11);
        LinearLayout.LayoutParams subTitleLp =  new LinearLayout.LayoutParams(
                ScreenUtil.scale(600), ScreenUtil.scale(44));
        subTitleLp.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(subTitleTv, subTitleLp);
        if (this.params != null) {
            titleTv.setText(this.params.title);
            // An empty params.message hides the subtitle with GONE, so its 44-unit row takes no
            // space.
            subTitleTv.setVisibility(TextUtils.isEmpty(this.params.message) ? View.GONE : View.VISIBLE);
            subTitleTv.setText(this.params.message);
            Drawable titleIcon = this.params.titleIcon;
            // A title icon is sized to 48 scaled units and placed left of the text. The title then
            // shrinks to one line of at most 11 ems to leave room for it.
            if (titleIcon != null) {
                try {
                    titleIcon.setBounds(0, 0, ScreenUtil.scale(48), ScreenUtil.scale(48));
                    titleTv.setCompoundDrawablePadding(ScreenUtil.scale(12));
                    titleTv.setCompoundDrawables(titleIcon, null, null, null);
                    titleTv.setMaxEms(11);
                    titleTv.setSingleLine();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    protected View createContentView() {
        contentView = null;
        ProxyLog.debug("NormalDialogView", " createContentView setParams:  ==params" + (this.params == null));
        // Picks the body by params.contentType. PROGRESS and RECTANGLE_CUSTOM wrap their content,
        // and every other type gets a 600-unit-wide TextContentView.
        CommonDialog.ContentTypeEnum type = this.params.contentType;
        LinearLayout.LayoutParams lp = null;
        switch (type){
            case PROGRESS:
                contentView = new ProgressContentView(getContext());
                lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case RECTANGLE_CUSTOM:
                // params.showClose is passed as the square flag and params.size as the explicit
                // image size.
                contentView = new RectangleContentView(getContext(), this.params.showClose, this.params.size);
                lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            default:
                contentView = new TextContentView(getContext());
                lp = new LinearLayout.LayoutParams(
                        ScreenUtil.scale(600), ViewGroup.LayoutParams.WRAP_CONTENT);
                boolean hasSubTitle = !TextUtils.isEmpty(this.params.hint);
                boolean hasCheckBox = this.params.cancelableOnTouch;
                // The extra bottom margin is added only when the text body stands alone, with no
                // hint subtitle, no title section and no check list.
                if ( !hasSubTitle && !this.params.cancelable && !hasCheckBox){
                    //有点间距占位
                    lp.bottomMargin = ScreenUtil.scale(16);
                }
                break;
        }

        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // The gap above the body is 40 units under a title and 16 without one.
        lp.topMargin = ScreenUtil.scale(this.params.cancelable ? 40 : 16);
        contentView.setLayoutParams(lp);

        // setData runs after the layout params are attached, and TextContentView creates its child
        // views only at this point.
        contentView.setData(this.params);

        return contentView;
    }

    @Override
    protected View createCheckView() {
        // The check list is 610 units wide and sits 48 units below the body.
        LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(
                ScreenUtil.scale(610), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ScreenUtil.scale(48);
        checkView = new ItemsCheckView(getContext());
        checkView.setLayoutParams(lp);
        checkView.setParams(params);
        return checkView;
    }

    @Override
    protected View createButtons() {
        return createButtonsLayout();
    }

    protected ButtonsLayout createButtonsLayout() {
        buttonsLayout = new ButtonsLayout(getContext());
        int buttonsHeight = ScreenUtil.scale(64);
        if (this.params != null){
            buttonsLayout.setParams(this.params);
            buttonsLayout.setOnBtsClickListener(this.params.buttonListener);
            if (this.params.buttonTexts != null){
                // More than two button texts switch to a taller block. Three labels get 232 units
                // and one or two get 64; with no params or no texts the height stays 64.
                boolean isMultiline  = this.params.buttonTexts.size() > 2;
                buttonsHeight = isMultiline ? ScreenUtil.scale(232) : ScreenUtil.scale(64);
            }
        }
        LinearLayout.LayoutParams btLp =  new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, buttonsHeight);
        btLp.gravity = Gravity.CENTER_HORIZONTAL;
        btLp.topMargin = ScreenUtil.scale(48);
        buttonsLayout.setLayoutParams(btLp);
        return buttonsLayout;
    }

    public void setDefaultFocusBt(int defaultFocusIndex) {
        // The index is kept in params.width so that show can apply it again. The buttons receive
        // it at once only if they were already built.
        this.params.width = defaultFocusIndex;
        if (buttonsLayout != null)
        buttonsLayout.setDefaultFocusBt(defaultFocusIndex);
    }

    @Override
    public void show() {
        // Reapplies the stored focus index from params.width each time the dialog is shown.
        if (buttonsLayout != null && params != null){
            buttonsLayout.setDefaultFocusBt(params.width);
        }
    }

    public void setTitle(String title){
        if (titleTv != null)
            titleTv.setText(title);
    }
    public CCTextView getTitleTv(){
        return titleTv;
    }
    public void setSubTitle(String subTitle){
        if (subTitleTv != null)
            subTitleTv.setText(subTitle);
    }

    @Override
    public void setContentText(String title){
        // Each content setter checks the body's runtime type, so a call meant for another kind of
        // body is ignored.
        if (contentView instanceof  TextContentView)
            ((TextContentView)contentView).setTitle(title);
    }

    public void setContentSubText(String subTitle){
        if (contentView instanceof  TextContentView)
            ((TextContentView)contentView).setSubTitle(subTitle);
    }

    public void setCustomDsc(String desc) {
        if (contentView instanceof RectangleContentView)
            ((RectangleContentView)contentView).setDesc(desc);
    }

    public void setProgressTitle(String title){
        if (contentView instanceof ProgressContentView)
            ((ProgressContentView)contentView).setProgressTitle(title);
    }

    public void setProgress(int value){
        if (contentView instanceof ProgressContentView)
            ((ProgressContentView)contentView).setProgress(value);
    }

    public void setBtNames(List<String> names) {
        if (buttonsLayout != null){
            buttonsLayout.updateButtonNames(names);
        }
    }

    /**
     * Fallback bordered background, built once and reused by later calls that find no background
     * in the params.
     */
    private Drawable defaultBg;
    @Override
    protected Drawable getCustomBgDrawable(){
        Drawable mbg = null;
        try {
            // Order of preference: params.backgroundDrawable first, then a gradient built from
            // params.paddings as colors and params.iconResId as corner radius, then the default
            // border with a 24-unit radius and a 1-unit stroke.
            if (params != null){
                mbg = this.params.backgroundDrawable;
                if (mbg == null && this.params.paddings != null){
                    mbg = createGradientDrawable(this.params.paddings, this.params.iconResId);//交给自己处理
                }
            }
        }catch (Exception e){
            // An exception while reading the params leaves mbg null, so the default border is
            // used.
            e.printStackTrace();
        }

        if (mbg == null){
            if (defaultBg == null){
                BorderDrawable border = new BorderDrawable(getContext());
                border.setRadius((float) ScreenUtil.scale(24))
                        .setStrokeColorRes(R.color.c_popup_stroke)
                        .setBackgroundRes(R.drawable.b_popup)
                        .setStrokeWidth(ScreenUtil.scale(1));
                defaultBg = border;
            }
            mbg = defaultBg;
        }
        return mbg;
    }

    //------------------------------------- gradient bg ----------------------------------------------

    protected Drawable createGradientDrawable(int[] colors, int radius){
        GradientDrawable gd = new GradientDrawable();
        // Colors run from top to bottom in array order, and the radius is used as given, without
        // scaling.
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gd.setColors(colors);
        gd.setCornerRadius(radius);
        return gd;
    }

    public void setDialogDrawable(int backgroundResId) {
        // A zero resource ID leaves the stored background unchanged, but the background is still
        // reapplied.
        if (getContext() != null && backgroundResId != 0)
            this.params.backgroundDrawable = getContext().getResources().getDrawable(backgroundResId);
        applyBackground();
    }

    public void setDialogDrawable(Drawable backgroundDrawable) {
            // Replaces the stored background and applies it at once. Passing null falls back to
            // the paddings gradient or to the default border.
            this.params.backgroundDrawable = backgroundDrawable;
        applyBackground();
    }
}
