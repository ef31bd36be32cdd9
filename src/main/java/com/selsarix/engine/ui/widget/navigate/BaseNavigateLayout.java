/*
 * A horizontal strip of BaseNavigateItem views that handles their clicks, focus changes and key
 * presses, and passes each on to a NavigateListener together with the item's index and its
 * dataList entry. The index is read from the item's Integer tag, so tags, items and dataList must
 * share one indexing. Two overlays are moved over the items. focusView either frames an item or
 * shrinks into an underline beneath the selected title. shadowView fades in over a focused item's
 * bounds.
 */
package com.selsarix.engine.ui.widget.navigate;

import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.widget.focus.CCFocusView;
import com.selsarix.engine.ui.widget.shadow.CCShadowView;
import com.selsarix.engine.util.DeviceUtil;
import com.selsarix.engine.util.ScreenUtil;

import java.util.List;

public class BaseNavigateLayout<T> extends HorizontalScrollView implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    public CCFocusView focusView;
    public CCShadowView shadowView;
    public List<T> dataList;
    public List<? extends BaseNavigateItem> items;
    public int selectedIndex;
    private NavigateListener<T> navigateListener;

    public void setOnNavigateEventListener(NavigateListener<T> listener) {
        this.navigateListener = listener;
    }

    /**
     * Ignores a null items list and indexes outside it.
     */
    public void setItemFocus(int index) {
        if (index >= 0 && this.items != null && this.items.size() > index) {
            this.items.get(index).requestFocus();
        }

    }

    /**
     * Snaps focusView to the selected item's full bounds before animating the underline, so the
     * animation starts from that frame. Every other item is marked unselected.
     */
    public void setItemSelect(int index) {
        if (index >= 0 && this.items != null && this.items.size() > index) {
            this.selectedIndex = index;

            for(int i = 0; i < this.items.size(); ++i) {
                if (index == i) {
                    this.positionFocusView(this.items.get(index));
                    this.animateUnderline(this.items.get(index));
                    this.items.get(index).setItemSelect(true);
                } else {
                    this.items.get(i).setItemSelect(false);
                }
            }
        }

    }

    /**
     * Nothing is read until a listener is set; after that, v must be a BaseNavigateItem with an
     * Integer tag that indexes into dataList.
     */
    public void onClick(View v) {
        if (this.navigateListener != null) {
            BaseNavigateItem item = (BaseNavigateItem)v;
            int index = (Integer)item.getTag();
            T data = this.dataList.get(index);
            this.navigateListener.onItemClicked(item, index, data);
        }

    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof BaseNavigateItem) {
            BaseNavigateItem item = (BaseNavigateItem)v;
            int index = (Integer)item.getTag();
            item.setItemFocus(hasFocus);
            // The overlays move to the item on gaining focus, and also on losing it unless the
            // item is the selected one.
            if (hasFocus) {
                this.animateFocusTo(v);
            } else if (this.selectedIndex != index) {
                this.animateFocusTo(v);
            }

            // Only focus gains reach the listener.
            if (hasFocus) {
                if (this.navigateListener != null) {
                    this.navigateListener.onItemFocused(item, index, this.dataList.get(index));
                }

            }
        }
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-ups are not handled.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        } else {
            BaseNavigateItem item = (BaseNavigateItem)v;
            int index = (Integer)item.getTag();
            // Leaving sideways clears the item's selected style, except Left on the first item.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (index > 0) {
                    item.setItemSelect(false);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && index < this.items.size()) {
                item.setItemSelect(false);
            }

            // The listener's return value decides whether the key is consumed; with no listener
            // the key is passed on.
            return this.navigateListener != null ? this.navigateListener.onItemKey(item, index, keyCode) : false;
        }
    }

    /**
     * Places focusView at once, with no animation, using the target's left and top relative to its
     * own parent. focusView must therefore be laid out in that same coordinate space.
     */
    private void positionFocusView(View focusTargetView) {
        int[] location = new int[2];
        focusTargetView.getLocationInWindow(location);
        int width = focusTargetView.getWidth();
        int height = focusTargetView.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = focusTargetView.getLeft();
        layoutParams.topMargin = focusTargetView.getTop();
        this.focusView.setVisibility(View.VISIBLE);
        this.focusView.setLayoutParams(layoutParams);
    }

    /**
     * Animates focusView linearly from its current params to the target's bounds over 160 ms. At
     * the same time, shadowView jumps to those bounds and fades from 0 to 1 alpha over 200 ms.
     * Both durations become 0 when DeviceUtil reports animations disabled.
     */
    private void animateFocusTo(View focusTargetView) {
        int[] location = new int[2];
        focusTargetView.getLocationInWindow(location);
        int width = focusTargetView.getWidth();
        int height = focusTargetView.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = focusTargetView.getLeft();
        layoutParams.topMargin = focusTargetView.getTop();
        this.focusView.setVisibility(View.VISIBLE);
        long duration = DeviceUtil.isAnimationEnabled() ? 160L : 0L;
        ViewAnimations.getInstance().animateLayoutParams(this.focusView, new LinearInterpolator(), (FrameLayout.LayoutParams)this.focusView.getTrueLayoutParams(), layoutParams, duration).start();
        FrameLayout.LayoutParams mTarget = new FrameLayout.LayoutParams(width, height);
        mTarget.leftMargin = focusTargetView.getLeft();
        mTarget.topMargin = focusTargetView.getTop();
        this.shadowView.setVisibility(View.VISIBLE);
        this.shadowView.setLayoutParams(mTarget);
        duration = DeviceUtil.isAnimationEnabled() ? 200L : 0L;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.shadowView, View.ALPHA, new float[]{0.0F, 1.0F});
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.setDuration(duration);
        alpha.start();
    }

    /**
     * Turns focusView into a bar of height toPx(5) along the item's bottom edge. Example, taking
     * toPx(n) as n: item at left 40, top 0, height 60, title width 100, content padding 12. This
     * gives width 90, left margin 57 and top margin 55.
     */
    private void animateUnderline(BaseNavigateItem focusTargetView) {
        this.shadowView.setVisibility(View.INVISIBLE);
        int width = focusTargetView.getTextViewWigth() - ScreenUtil.toPx(10);
        int top = ScreenUtil.toPx(5);
        int height = ScreenUtil.toPx(5);
        int left = focusTargetView.getLeft();
        int topMargin = focusTargetView.getHeight() + focusTargetView.getTop() - height;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // The value named top is added to the left margin here, which moves the bar toPx(5) right
        // of the padded title start.
        layoutParams.leftMargin = left + focusTargetView.getContentPaddingLeft() + top;
        layoutParams.topMargin = topMargin;
        this.focusView.setVisibility(View.VISIBLE);
        long duration = DeviceUtil.isAnimationEnabled() ? 160L : 0L;
        ViewAnimations.getInstance().animateLayoutParams(this.focusView, new AccelerateInterpolator(), (FrameLayout.LayoutParams)this.focusView.getTrueLayoutParams(), layoutParams, duration).start();
    }

    protected BaseNavigateLayout() {
        super(null);
    }
}
