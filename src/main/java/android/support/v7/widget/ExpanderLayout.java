/*
 * Wraps RecyclerView for key-driven focus navigation. It adds bottom padding and turns off item
 * animation and overscroll. When focus search finds no usable target in a non-horizontal list, it
 * keeps focus on the current view and swallows keys for a short time. setLayoutManager caches the
 * layout manager when it is a BaseLinearLayoutManager. focusSearch and setNeedSmoothScroll read
 * that cached reference, so they expect such a manager to have been set first. getHolders reads
 * the recycler's internal view-holder lists by reflection.
 */
package android.support.v7.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.selsarix.operate6_0.helper.ScreenUtils;
import com.selsarix.operate6_0.view.FocusStateListener;
import com.selsarix.operate6_0.view.expander.scroll.BaseLinearLayoutManager;
import com.obbetia.util.MemoryInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ExpanderLayout extends RecyclerView implements FocusStateListener{

    /**
     * Milliseconds during which key events are consumed after dropKeyOneTime: 150 on low-memory
     * devices, otherwise 300.
     */
    private static final int DROP_TIME = MemoryInfo.isLowMemory() ? 150 : 300;
    /**
     * Bottom padding set by the constructor.
     */
    public static final int DISPLAY_PADDING = ScreenUtils.scale(106);

    private BaseLinearLayoutManager mLayoutManager;
    private boolean mDropKey = false;
    private long mLastTime = 0;
    private boolean isShow = false;

    public ExpanderLayout(Context context) {
        super(context);
        setPadding(0, 0, 0, DISPLAY_PADDING);
        setItemAnimator(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Null unless the layout is a BaseLinearLayoutManager.
        mLayoutManager = layout instanceof BaseLinearLayoutManager
                ? (BaseLinearLayoutManager) layout : null;
        if (layout instanceof BaseLinearLayoutManager) {
            if (mLayoutManager.getOrientation() ==
                    LinearLayoutManager.HORIZONTAL) {
                setClipToPadding(false);
                setClipChildren(false);// 横向滚动时不裁剪padding区域和子view
            }
        }
    }

    private OnScrollListener mOnScrollListener = null;

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        super.setOnScrollListener(onScrollListener);
        mOnScrollListener = onScrollListener;
    }

    @Override
    public void setFocus(boolean hasFocus) {

    }

    @Override
    public void refrehsUI() {

    }

    @Override
    public void setClick() {

    }

    /**
     * Arms the drop window, starting at the current uptime.
     */
    public void dropKeyOneTime() {
        mDropKey = true;
        mLastTime = SystemClock.uptimeMillis();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Expiry is checked only when the next key arrives. For example, if the window is armed at
        // 1000 with DROP_TIME 300, a key at 1250 or 1300 is swallowed. A key at 1301 clears the
        // flag and is dispatched normally.
        if (mDropKey) {
            if (SystemClock.uptimeMillis() - mLastTime > DROP_TIME) {
                mDropKey = false;
            }
        }
        if (mDropKey) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The layout manager gets the first chance to pick the target.
        View result = getLayoutManager().onInterceptFocusSearch(focused, direction);
        if (result != null) {
            return result;
        }
        final FocusFinder focusFinder = FocusFinder.getInstance();

        result = focusFinder.findNextFocus(this, focused, direction);

        // Lets the layout manager try to bring more items into view. requestLayout calls are held
        // back between start and stop.
        if (result == null && getAdapter() != null && getLayoutManager() != null && !isComputingLayout() && !isLayoutFrozen()) {
            startInterceptRequestLayout();
            result = getLayoutManager().onFocusSearchFailed(focused, direction, mRecycler, mState);
            stopInterceptRequestLayout(false);
        }

        // A zero-width result counts as not found.
        if (result != null && result.getWidth() != 0) {
            return result;
        }

        // In non-horizontal lists, focus stays put and keys are swallowed for DROP_TIME, so
        // repeated presses cannot move focus out of the list.
        if (mLayoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL) {
            if (focused != null && focused.getWidth() != 0) {
                dropKeyOneTime();
                return focused;
            }
        }

        // A non-null zero-width result skips this and is returned as is.
        if (result == null)
            result = super.focusSearch(focused, direction);

        return result;
    }

    /**
     * The name is a field of Recycler. The result is that field's own list object, not a copy. If
     * any lookup or cast fails, an empty list is returned.
     */
    public List<ViewHolder> getHolders(String name) {
        List<ViewHolder> holders = new ArrayList<>();

        try {
            Field declaredField = RecyclerView.class.getDeclaredField("mRecycler");
            declaredField.setAccessible(true);
            Recycler mRecycler = (Recycler) declaredField.get(this);
            Field attachedScrap = Recycler.class.getDeclaredField(name);
            attachedScrap.setAccessible(true);
            holders = (List<ViewHolder>) attachedScrap.get(mRecycler);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return holders;
    }


    /**
     * Uses the cached manager set in setLayoutManager.
     */
    public void setNeedSmoothScroll(boolean need) {
        mLayoutManager.setNeedSmoothScroll(need);
    }
}
