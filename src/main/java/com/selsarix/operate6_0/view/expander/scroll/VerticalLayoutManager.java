/*
 * A vertical layout manager that centres a child vertically when it asks to be shown. Switches can
 * stop that scroll, and a check holds scrolling back while a video panel stays fully on screen.
 * The static globalNeedScroll blocks scrolling for instances that still judge it, and
 * setNeedScroll controls one instance. When a static video flag is on, getDyAfterCheckVideo either
 * cancels the scroll or calls execute on the panel's ActionCallback child before the scroll pushes
 * it off screen.
 */
package com.selsarix.operate6_0.view.expander.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.operate6_0.callback.ActionCallback;
import com.selsarix.operate6_0.view.expander.LayoutSizes;
import com.selsarix.operate6_0.view.panel.PanelLayout;
import com.obbetia.util.ScreenHelper;

import java.util.HashMap;
import java.util.Map;

public class VerticalLayoutManager extends BaseLinearLayoutManager {

    /**
     * Screen height for all on-screen checks: 1080 passed through ScreenHelper.scaleWidth,
     * evaluated once at class load.
     */
    private static int SCREEN_HEIGHT = ScreenHelper.scaleWidth(1080);
    private Map<String, Integer> cachedVideoPosMap = new HashMap<>();

    public VerticalLayoutManager(Context context) {
        super(context, LinearLayout.VERTICAL);
    }

    private boolean needScroll = true;
    /**
     * Static, so it is shared by every instance until set again.
     */
    private static boolean globalNeedScroll = true;
    public static boolean isSupportVideo = false;
    public static boolean isSupportPureVideo = false;


    private boolean needJudgeGlobalScroll = true;
    private boolean needSmoothScroll = true;

    /**
     * Reused buffers for getLocationOnScreen, so no new array is made per scroll request.
     */
    private int[] videoPos = new int[2];
    private int[] focusPos = new int[2];


    public static void setGlobalNeedScroll(boolean b, String activityName) {
        // A null or empty activity name is ignored and changes nothing, here and in setNeedScroll.
        if(TextUtils.isEmpty(activityName)) return;
        ProxyLog.debug("CLayoutManager",activityName + " ...setGlobalNeedScroll.... : " + b);
        globalNeedScroll = b;
    }

    @Override
    public void setNeedScroll(boolean b, String activityName) {
        if(TextUtils.isEmpty(activityName)) return;
        ProxyLog.debug("CLayoutManager",activityName + " setNeedScroll : " + b);
        needScroll = b;
        // Enabling scroll on this instance also makes it ignore globalNeedScroll, and disabling it
        // makes the global flag count again.
        needJudgeGlobalScroll = !b;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return LayoutSizes.extraLayoutSpace;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {

        //全局的滚动
        if(globalNeedScroll == false && true == needJudgeGlobalScroll){
            ProxyLog.debug("CLayoutManager","global not need scroll.");
            // Returning true claims the request as handled, so RecyclerView does not scroll on its
            // own.
            return true;
        }
        //当前实例是否滚动
        if(needScroll == false){
            ProxyLog.debug("CLayoutManager","not need scroll.");
            return true;
        }

        int parentTop = getPaddingTop();

        int childTop = child.getTop() + rect.top - child.getScrollY();
        int childCenterY = childTop + (rect.height() / 2);

        // The min step always leaves offsetY unchanged, because a negative value is its own
        // minimum. Half the height is then subtracted, using the view's own height when it is
        // under 350 scaled, else SCREEN_HEIGHT. For example, SCREEN_HEIGHT 1080 and a child centre
        // at 900 give 900 - 540 = 360, a scroll down.
        int offsetY = childCenterY - parentTop;
        int minOffsetY = Math.min(0, offsetY);

        int height = (getHeight() < ScreenHelper.scaleWidth(350)) ? getHeight() : (SCREEN_HEIGHT);
        offsetY = (minOffsetY == 0 ? offsetY : minOffsetY) - (height/2);

        if (offsetY != 0) {
            int firstVisiblePos = findFirstCompletelyVisibleItemPosition();
            ProxyLog.debug("CCC", "need scroll, dy=" + offsetY + ", firstPos=" + firstVisiblePos);
            // A negative dy scrolls up, and with item 0 fully visible there is nothing above, so
            // the request is refused.
            if (offsetY < 0 && firstVisiblePos == 0) {
                return false;
            }
            //start check
            if (isSupportVideo || isSupportPureVideo) {
                offsetY = getDyAfterCheckVideo(child, offsetY);
            }
            //end check
            if (offsetY == 0) {
                return false;
            }

            // Immediate requests always jump. Otherwise, needSmoothScroll chooses between an
            // animated and an instant scroll.
            if (immediate) {
                parent.scrollBy(0, offsetY);
            } else {
                if (needSmoothScroll) {
                    parent.smoothScrollBy(0,offsetY);
                } else {
                    parent.scrollBy(0, offsetY);
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Returns dy unchanged unless the child panel holds a video content view, or when a focused
     * content child is only partly on screen. If the video is fully on screen and would still be
     * after moving by dy, it returns 0 to cancel the scroll. If the video would leave the screen,
     * it calls execute first and keeps dy. For example, with SCREEN_HEIGHT 1080, a video top of
     * 100, height 400 and dy 360, the new top is -260, so execute runs.
     */
    private int getDyAfterCheckVideo(View child, int dy) {
        View targetView = getVideoListLayout(child);
        if (targetView == null) {
            //not contain video
            return dy;
        }

        View focusView = getFocusView(child);
        if (focusView != null) {
            focusView.getLocationOnScreen(focusPos);
            int focusViewTop = focusPos[1];
            int focusViewHeight = focusView.getHeight();
            //focus view not in fully screen
            if (!isViewFullInScreen(focusViewTop, focusViewHeight)) {
                return dy;
            }
        }

        targetView.getLocationOnScreen(videoPos);
        int top = videoPos[1];
        int viewHeight = targetView.getHeight();
        ProxyLog.debug("RV", "videoView pos=(" + videoPos[0] + ", " + videoPos[1] + "), w=" + targetView.getWidth() + ", h=" + viewHeight);

        if (isViewFullInScreen(top, viewHeight)) {
            ProxyLog.debug("RV", "current video view in screen fully");
            // Scrolling by dy moves the content up by dy, hence top minus dy.
            int newTop = (top - dy);
            ProxyLog.debug("RV", "if scroll, video view new position=" + videoPos[0] + ", " + newTop);
            //if true, so not need scroll
            if (isViewFullInScreen(newTop, viewHeight)) {
                ProxyLog.debug("RV", "if scroll, video view will still in screen fully, so cannot scroll now.");
                ProxyLog.debug("RV", "cause video view, again change dy to 0");
                return 0;
            }

            ProxyLog.debug("RV", "if scroll, video view will out from screen... callback video out from screen.");
            if (targetView instanceof ActionCallback) {
                ((ActionCallback) targetView).execute();
            }

        }

        return dy;
    }

    /**
     * Returns the first direct child of the panel's content layout that implements ActionCallback.
     * Non-panel children and panels without such a child give null.
     */
    private View getVideoListLayout(View child) {
        if (child instanceof PanelLayout) {
            PanelLayout layout = (PanelLayout) child;
            FrameLayout panelContentLayout = layout.getPanelContentLayout();
            if (panelContentLayout == null) {
                return null;
            }

            int childCount = panelContentLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View contentLayout = panelContentLayout.getChildAt(i);
                if (contentLayout instanceof ActionCallback) {
                    return contentLayout;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first direct content child that has or contains focus, or null when none does.
     */
    private View getFocusView(View child) {
        if (child instanceof PanelLayout) {
            PanelLayout layout = (PanelLayout) child;
            FrameLayout panelContentLayout = layout.getPanelContentLayout();
            if (panelContentLayout == null) {
                return null;
            }

            int childCount = panelContentLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View contentLayout = panelContentLayout.getChildAt(i);
                if (contentLayout.hasFocus()) {
                    return contentLayout;
                }
            }
        }

        return null;
    }

    @Override
    public void setNeedSmoothScroll(boolean b){
        this.needSmoothScroll = b;
    }

    /**
     * A view is fully on screen when its top lies within 0 to SCREEN_HEIGHT and its bottom is
     * strictly above SCREEN_HEIGHT. For example, a top of 700 with a height of 380 ends at exactly
     * 1080 and fails.
     */
    private boolean isViewFullInScreen(int top, int viewHeight) {
        return top >= 0 && top <= SCREEN_HEIGHT && (top + viewHeight) < SCREEN_HEIGHT;
    }

}
