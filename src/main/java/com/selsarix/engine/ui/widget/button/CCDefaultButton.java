/*
 * Draws a pill-shaped, focusable button from a background view, an icon and a single-line title
 * stacked in a FrameLayout, and animates them when focus changes. The focus listener routes a gain
 * or loss to obtainFocus or loseFocus, either directly or after consulting an ItemFocusCallback.
 * Those two methods swap the background and icon drawables, cancel the opposite animator sets and
 * start their own. When a title is set, they also widen or narrow the button itself through its
 * layout params. Every animator is built once in init from the margin, size and duration fields as
 * they stand at that moment.
 */
package com.selsarix.engine.ui.widget.button;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.anim.animation.pulse.PulseAnimations;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;

public class CCDefaultButton extends FrameLayout {
    private static final String TAG = CCDefaultButton.class.toString();

    private Context context;

    /**
     * 焦点图标
     */
    private Drawable focusIcon;

    /**
     * 焦点背景
     */
    private Drawable focusBackground;

    /**
     * 失去焦点背景
     */
    private GradientDrawable unfocusBackground;

    /**
     * 默认图标
     */
    private Drawable iconDrawable;

    /**
     * 文字标题
     */
    private String titleText;

    /**
     * 焦点变化时是否切换图标
     */
    private boolean iconSwitchEnabled = true;

    /**
     * 文字标题的大小
     */
    private int titleSize;

    /**
     * 默认背景
     */
    private View background;

    /**
     * 图标
     */
    private ImageView icon;

    /**
     * 标题
     */
    private TextView title;

    private FrameLayout.LayoutParams iconParams;

    private FrameLayout.LayoutParams titleParams;

    /**
     * Shared by the background width animators and dispatchDraw; changing a field of it has no
     * effect until background.setLayoutParams or a layout pass runs.
     */
    private FrameLayout.LayoutParams backgroundParams;

    //###################控件默认参数

    /**
     * 焦点时候的边距
     */
    protected int focusedLeftMargin = ScreenUtil.scaleSize(23);

    /**
     * 焦点丢失的边距
     */
    protected int unfocusedLeftMargin = ScreenUtil.scaleSize(15);

    /**
     * 左边的距离
     */
    protected int leftMargin = unfocusedLeftMargin;

    /**
     * 控件上方的间距
     */
    protected int topMargin = ScreenUtil.scaleSize(15);

    /**
     * 默认图标和焦点图标的大小
     */
    protected int iconSize = ScreenUtil.scaleSize(30);

    /**
     * 控件下方的间距
     */
    protected int bottomMargin = ScreenUtil.scaleSize(15);

    /**
     * 图标距离文字标题的空隙
     */
    protected int rightMargin = ScreenUtil.scaleSize(15);

    /**
     * 文字标题距离左侧的空隙
     */
    protected int titleLeftMargin = focusedLeftMargin + iconSize + rightMargin;

    /**
     * 文字标题距离右侧的空隙
     */
    protected int titleRightMargin = ScreenUtil.scaleSize(23);

    /**
     * 标题区域长度扩大值
     */
    protected int extraWidth;

    /**
     * 动画时长
     */
    private int duration = 0;

    /**
     * One listener instance is reused; setItemFocusChangeCallback only swaps its callback.
     */
    private FocusChangeListener focusListener = new FocusChangeListener();

    private AnimatorSet focusInSet;

    private AnimatorSet focusOutSet;

    private ObjectAnimator bgScaleYAnimator;

    private boolean enabled = true;

    public static int DIRECTION_LEFT = 1;
    public static int DIRECTION_RIGHT = 2;

    /**
     * Set by obtainFocus and cleared only by loseFocus; while it is true, obtainFocus returns
     * early, so a gain reported twice does not restart the focus-in animations.
     */
    private boolean titleShown = false;
    /**
     * bgExpandSet and bgShrinkSet resize the inner background view, while expandWidthAnimator and
     * shrinkWidthAnimator resize this button itself through its own layout params.
     */
    AnimatorSet bgExpandSet;
    AnimatorSet bgShrinkSet;

    ValueAnimator expandWidthAnimator;
    ValueAnimator shrinkWidthAnimator;

    public CCDefaultButton(Context context) {
        this(context, null);
    }

    public CCDefaultButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCDefaultButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs in the constructor body, after this class's field initializers, so the margins
        // it reads already hold their scaled values; a subclass's own field initializers have not
        // run yet at this point.
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        this.setFocusable(true);
        background = new View(this.context);
        initBackground();
        icon = new ImageView(this.context);
        icon.setId(generateViewId());
        titleSize = (int) ScreenUtil.scaleTextSize(28);
        title = new TextView(this.context);
        title.setTextSize(titleSize);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        // leftMargin still equals unfocusedLeftMargin here, so the icon starts at its unfocused
        // position in a square iconSize box.
        iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = leftMargin;
        iconParams.topMargin = topMargin;
        iconParams.bottomMargin = bottomMargin;
        iconParams.rightMargin = rightMargin;
        titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The title sits right of the icon's focused position, at the sum of the scaled 23, 30 and
        // 15.
        titleParams.leftMargin = titleLeftMargin;
        titleParams.rightMargin = titleRightMargin;
        titleParams.gravity = Gravity.CENTER_VERTICAL;

        // Width starts at 0 and is driven by the width animators. The WRAP_CONTENT height is
        // overwritten by dispatchDraw afterwards.
        backgroundParams = new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Added first, so it is drawn behind the icon and the title.
        this.addView(background, backgroundParams);
        this.addView(icon, iconParams);
        this.addView(title, titleParams);
        // The animators capture leftMargin, extraWidth, duration and the other margins now; later
        // changes to those fields do not reach them.
        initFocusInAnimators();
        initFocusOutAnimators();
        // A null callback makes the listener call obtainFocus and loseFocus itself, so a
        // standalone button still animates.
        setItemFocusChangeCallback(null);
    }

    private void initBackground() {
        unfocusBackground = new GradientDrawable();
        unfocusBackground.setColor(getResources().getColor(R.color.c_area_video));
        // Half of the height that onMeasure forces when the height is not exact, which gives fully
        // rounded ends; the integer division drops the half pixel when the sum is odd.
        unfocusBackground.setCornerRadius((topMargin + iconSize + bottomMargin) / 2);
        focusBackground = new BorderDrawable(context);
        ((BorderDrawable) focusBackground)
                .setBackgroundRes(R.drawable.b_focus)
                .setStrokeWidth(0)
                .setStrokeColor(Color.WHITE)
                .setRadius((topMargin + iconSize + bottomMargin) / 2f);
        // Starts unfocused; obtainFocus and loseFocus swap between the two drawables.
        background.setBackground(unfocusBackground);
    }

    /**
     * 设置图标Icon
     */
    public void setIcon(int resID) {
        // Ids of zero or below are ignored, and the current icon is kept.
        if (resID <= 0) {
            return;
        }
        // Kept in iconDrawable so that loseFocus can restore it after a focus icon was shown.
        iconDrawable = context.getResources().getDrawable(resID);
        icon.setImageDrawable(iconDrawable);
    }

    public void setIcon(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        iconDrawable = drawable;
        icon.setImageDrawable(iconDrawable);
    }

    /**
     * 设置焦点背景
     */
    public void setBgFocus(Drawable drawable) {
        // The drawable is only stored here and shows from the next obtainFocus; null is ignored.
        if (drawable != null) {
            focusBackground = drawable;
        }
    }

    /**
     * 设置失去焦点背景
     */
    public void setBgUnFocus(GradientDrawable drawable) {
        // There is no null check here, unlike setBgFocus; the drawable shows at once when the
        // button does not hold focus, and otherwise at the next loseFocus.
        unfocusBackground = drawable;
        if (!this.hasFocus()) {
            background.setBackground(unfocusBackground);
        }
    }

    /**
     * 设置自定义的图标控件
     */
    public void setIconView(ImageView iconView) {
        if (iconView == null) {
            return;
        }
        // The replacement reuses iconParams, so the margin changes in obtainFocus and loseFocus
        // apply to it; the scale animators built in init still target the ImageView that was
        // removed.
        this.removeView(this.icon);
        this.icon = iconView;
        this.addView(iconView, iconParams);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setTitleMaxEms(int maxEms) {
        title.setMaxEms(maxEms);
        title.setSingleLine(true);
        // Text longer than maxEms is cut with a marquee instead of wrapping.
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the parent gives no exact height, the height is forced to topMargin + iconSize +
        // bottomMargin, the scaled 15, 30 and 15; an exact height from the parent is kept.
        if (!(measureHeightMode == MeasureSpec.EXACTLY)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(topMargin + iconSize + bottomMargin, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Copies the current height into backgroundParams after drawing, without requesting a
        // layout; the background picks it up at the next setLayoutParams from a width animator or
        // the next layout pass.
        backgroundParams.height = this.getHeight();
    }

    public void setItemFocusChangeCallback(ItemFocusCallback callback) {
        // The same listener is registered again on each call; passing null restores the button's
        // own focus handling.
        focusListener.callback = callback;
        setOnFocusChangeListener(focusListener);
    }

    private void initFocusInAnimators() {
        // Icon and background overshoot to 1.2 and settle at 1.06, so the focused state rests
        // slightly enlarged; focus-out brings them from 1.06 back to 1.0.
        float[] scales = {1.0f, 1.1f, 1.2f, 1.1f, 1.06f};

        // The title grows from 0.6 to the same 1.06 resting scale while fading in from fully
        // transparent.
        ObjectAnimator titleScaleX = ObjectAnimator.ofFloat(title, "scaleX", 0.6f, 0.8f, 0.8f, 0.9f, 1.0f, 1.1f, 1.06f);
        ObjectAnimator titleScaleY = ObjectAnimator.ofFloat(title, "scaleY", 0.6f, 0.8f, 0.8f, 0.9f, 1.0f, 1.1f, 1.06f);
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(title, "alpha", 0f, 0.5f, 0.6f, 0.8f, 0.9f, 1.0f);
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(icon, "scaleX", scales);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(icon, "scaleY", scales);

        ObjectAnimator bgScaleX = ObjectAnimator.ofFloat(background, "scaleX", scales);
        bgScaleYAnimator = ObjectAnimator.ofFloat(background, "scaleY", scales);

        // focusInSet holds only the title and icon animators; the background scales separately in
        // bgExpandSet, which has a shorter duration.
        focusInSet = new AnimatorSet();
        focusInSet.playTogether(titleScaleX, titleScaleY, titleAlpha, iconScaleX, iconScaleY);
        // With duration at its declared 0, this and every fraction of it used below (0.6, 0.5,
        // 0.4) come to 0 milliseconds.
        focusInSet.setDuration(duration);

        // fromWidth is the unfocused width, the sum of the scaled 15, 30 and 15; toWidth spans
        // from titleLeftMargin across extraWidth to the right gap.
        int fromWidth = leftMargin + iconSize + rightMargin;
        int toWidth = titleLeftMargin + extraWidth + titleRightMargin;
        // With extraWidth 0, both animators hold the width at fromWidth instead of growing to
        // titleLeftMargin + titleRightMargin.
        if (extraWidth == 0) {
            toWidth = fromWidth;
        }
        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Setting the params again makes the background view lay out anew at each frame.
                backgroundParams.width = (int) animation.getAnimatedValue();
                background.setLayoutParams(backgroundParams);
            }
        });

        bgExpandSet = new AnimatorSet();
        bgExpandSet.setDuration((long) (duration * 0.6));
        bgExpandSet.playTogether(bgScaleYAnimator, bgScaleX, animator);


        //按钮宽度拉伸
        expandWidthAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        expandWidthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ProxyLog.info("AnimUtil", "onAnimationUpdate: ");
                // Resizes this button, not the inner background; it needs the button to already
                // have layout params from a parent, because getLayoutParams is used without a null
                // check.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = (int) animation.getAnimatedValue();
                requestLayout();
                ProxyLog.info("AnimUtil", "onAnimationUpdate: requestLayout ok");
            }
        });
        expandWidthAnimator.setInterpolator(new LinearInterpolator());
        // Linear pacing over half of duration, set apart from bgExpandSet's 0.6, so the outer
        // width and the background width can finish at different times.
        expandWidthAnimator.setDuration((long) (duration * 0.5));
    }

    private void initFocusOutAnimators() {
        float[] scales = {1.06f, 1.0f};

        // The title shrinks and fades out completely; the X and Y keyframe lists differ in length
        // and end at 0.2 and 0.6.
        ObjectAnimator titleScaleX = ObjectAnimator.ofFloat(title, "scaleX", 1.0f, 0.9f, 0.8f, 0.8f, 0.2f);
        ObjectAnimator titleScaleY = ObjectAnimator.ofFloat(title, "scaleY", 1.0f, 0.9f, 0.8f, 0.6f);
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(title, "alpha", 1.0f, 0.9f, 0.6f, 0.3f, 0.0f);
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(icon, "scaleX", scales);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(icon, "scaleY", scales);

        ObjectAnimator bgScaleX = ObjectAnimator.ofFloat(background, "scaleX", scales);
        ObjectAnimator bgScaleY = ObjectAnimator.ofFloat(background, "scaleY", scales);

        focusOutSet = new AnimatorSet();
        // Only the title animators are in this set; icon and background scale back in bgShrinkSet.
        focusOutSet.playTogether(titleScaleX, titleScaleY, titleAlpha);
        focusOutSet.setDuration(duration);

        int fromWidth = titleLeftMargin + extraWidth + titleRightMargin;
        // The target uses unfocusedLeftMargin, the same margin that loseFocus gives back to the
        // icon.
        int toWidth = unfocusedLeftMargin + iconSize + rightMargin;

        // As for focus-in: with extraWidth 0, the start and end widths are equal.
        if (extraWidth == 0) {
            fromWidth = toWidth;
        }

        ValueAnimator focusScrollAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        focusScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backgroundParams.width = (int) animation.getAnimatedValue();
                background.setLayoutParams(backgroundParams);
            }
        });
        focusScrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        bgShrinkSet = new AnimatorSet();
        bgShrinkSet.playTogether(focusScrollAnimator, iconScaleX, iconScaleY, bgScaleX, bgScaleY);
        // bgShrinkSet gets 0.4 of duration, less than the 0.6 of bgExpandSet.
        bgShrinkSet.setDuration((long) (duration * 0.4));

        //按钮宽度缩小
        shrinkWidthAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        shrinkWidthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ProxyLog.info("AnimUtil", "onAnimationUpdate: ");
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = (int) animation.getAnimatedValue();
                requestLayout();
                ProxyLog.info("AnimUtil", "onAnimationUpdate: requestLayout ok");
            }
        });
        shrinkWidthAnimator.setInterpolator(new LinearInterpolator());
        shrinkWidthAnimator.setDuration((long) (duration * 0.5));
    }

    public void obtainFocus() {
        if (titleShown) {
            ProxyLog.info(TAG, "obtainFocus: titleShow return");
            return;
        }
        background.setBackground(focusBackground);
        if (iconSwitchEnabled && focusIcon != null) {
            icon.setImageDrawable(focusIcon);
        }
        // The focus-out sets are cancelled first so they stop writing scale, alpha and width
        // before the focus-in sets animate the same properties.
        bgShrinkSet.cancel();
        focusOutSet.cancel();
        bgExpandSet.start();
        focusInSet.start();

        // The width change and the icon shift happen only with a non-empty titleText; an icon-only
        // button keeps its width.
        if (!TextUtils.isEmpty(titleText)) {
            leftMargin = focusedLeftMargin;
            // iconParams is changed in place without setLayoutParams; the requestLayout from
            // expandWidthAnimator is what moves the icon to the focused margin.
            iconParams.leftMargin = leftMargin;
            shrinkWidthAnimator.cancel();
            expandWidthAnimator.start();
        }
        titleShown = true;
    }

    public void loseFocus(int direction) {
        // There is no guard here, so each call restarts the focus-out animations.
        titleShown = false;
        background.setBackground(unfocusBackground);
        bgExpandSet.cancel();
        focusInSet.cancel();
        bgShrinkSet.start();
        focusOutSet.start();

        if (!TextUtils.isEmpty(titleText)) {
            leftMargin = unfocusedLeftMargin;
            iconParams.leftMargin = leftMargin;
            expandWidthAnimator.cancel();
            shrinkWidthAnimator.start();
            // DIRECTION_LEFT uses pulseLeft with 0.5 and 0.3 of duration as its two time
            // arguments; any other value, DIRECTION_RIGHT included, uses pulseCenter with 0.5 and
            // 0.6.
            if (DIRECTION_LEFT == direction) {
                PulseAnimations.pulseLeft(this, (long) (duration * 0.5f), (long) (duration * 0.3f));
            } else {
                PulseAnimations.pulseCenter(this, (long) (duration * 0.5f), (long) (duration * 0.6f));
            }
        }
        // iconDrawable is restored even if no focus icon was shown, and a null iconDrawable clears
        // the icon.
        if (iconSwitchEnabled) {
            icon.setImageDrawable(iconDrawable);
        }
    }

    /**
     * isFocusIntercepted decides who runs the animations: true makes the button call obtainFocus
     * or loseFocus after notifying, false leaves that to the callback.
     */
    public static interface ItemFocusCallback {
        public void onItemFocusChange(CCDefaultButton button, boolean hasFocus);

        public boolean isFocusIntercepted();
    }

    class FocusChangeListener implements OnFocusChangeListener {
        ItemFocusCallback callback;

        @Override
        public void onFocusChange(View v, final boolean hasFocus) {
            // Any focus change, gained or lost, makes the title visible first.
            if (title.getVisibility() != View.VISIBLE) {
                title.setVisibility(View.VISIBLE);
            }
            if (callback != null) {
                callback.onItemFocusChange(CCDefaultButton.this, hasFocus);
                if (callback.isFocusIntercepted()) {
                    if (hasFocus) {
                        obtainFocus();
                    } else {
                        // The listener has no direction information, so a loss here always uses
                        // DIRECTION_LEFT.
                        loseFocus(DIRECTION_LEFT);
                    }
                }
            } else {
                if (hasFocus) {
                    obtainFocus();
                } else {
                    loseFocus(DIRECTION_LEFT);
                }
            }
        }
    }

}
