/*
 * Keeps one process-wide progress card and moves it between Activity content views. The host
 * FrameLayout is held through a weak reference. attach and detach switch the host, init creates
 * the card and adds it to the current host, and show posts removal of the card to the main thread.
 * A view tag records whether this class added the card, and both removal paths act only on cards
 * that carry it. Only card creation is synchronized.
 */
package com.selsarix.upgradeself.ui.floating;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.upgradeself.R;
import com.selsarix.upgradeself.ui.info.AppInfo2;

import java.lang.ref.WeakReference;

public class FloatingWindowManager {
    /**
     * volatile together with the double-checked locking in getInstance keeps other threads from
     * seeing a partly built instance.
     */
    private static volatile FloatingWindowManager instance;

    private FloatingWindowManager() {
    }

    public static FloatingWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new FloatingWindowManager();
                }
            }
        }
        return instance;
    }

    private FloatingMagnetView magnetView;
    /**
     * The reference is weak so the manager does not keep a finished Activity's view tree alive.
     * getHostLayout returns null once the layout is collected.
     */
    private       WeakReference<FrameLayout> hostLayout;
    /**
     * One params object is shared by every card the manager creates: top-right, 48dp from the top
     * and 80dp from the right edge.
     */
    private final ViewGroup.LayoutParams     layoutParams = createLayoutParams();

    public FloatingWindowManager show() {
        // The removal runs on the main looper after this call has returned, so the card's parent
        // is changed on the UI thread.
        new Handler(Looper.getMainLooper()).post(this::removeMagnetView);
        return this;
    }

    private void removeMagnetView() {
        if (magnetView == null) {
            return;
        }
        // The tag records whether addToHost or attachTo put the card into a host; a card never
        // added lacks it and is not removed here.
        if (magnetView.getTag(R.id.tag_view_to_window) instanceof Boolean) {
            if ((Boolean) magnetView.getTag(R.id.tag_view_to_window)) {
                if (getHostLayout() != null) {
                    getHostLayout().removeView(magnetView);
                    magnetView.setTag(R.id.tag_view_to_window, false);
                }
            }
        }
        // The reference is cleared even when no host was found, so the next init builds a fresh
        // card.
        magnetView = null;
    }

    private void createMagnetView() {
        synchronized (FloatingWindowManager.this) {
            if (magnetView != null) {
                return;
            }
            // The card is built with the Application context rather than an Activity, so it can be
            // moved between Activities.
            magnetView = new FloatingMagnetView(AppInfo2.getInstance().getApplication());
            magnetView.setLayoutParams(layoutParams);
            // If no host is known yet, the card is created but not added; a later attach adds it.
            addToHost(magnetView);
        }
    }

    public FloatingWindowManager init() {
        createMagnetView();
        return this;
    }

    public FloatingWindowManager attach(Activity activity) {
        FrameLayout contentView = findContentView(activity);
        attachTo(contentView);
        return this;
    }


    private void attachTo(FrameLayout frameLayout) {
        if (frameLayout == null || magnetView == null) {
            // The host is remembered even when there is no card yet, so calling attach before init
            // lets init's addToHost place the card in this layout. A null layout is stored too,
            // which makes getHostLayout return null.
            hostLayout = new WeakReference<>(frameLayout);
            return;
        }
        if (magnetView.getParent() == frameLayout) {
            return;
        }
        // A view can have only one parent, so the card is taken out of its previous host before it
        // is added here.
        if (magnetView.getParent() != null) {
            ((ViewGroup) magnetView.getParent()).removeView(magnetView);
        }
        hostLayout = new WeakReference<>(frameLayout);
        magnetView.setTag(R.id.tag_view_to_window, true);
        frameLayout.addView(magnetView);
    }

    public void detach(Activity activity) {
        FrameLayout contentView = findContentView(activity);
        detachFrom(contentView);
    }

    private void detachFrom(FrameLayout frameLayout) {
        // The host is forgotten only when it is the layout being detached. Detaching an Activity
        // that is no longer the host therefore leaves the current host in place.
        if (magnetView != null && frameLayout != null && magnetView.getTag(R.id.tag_view_to_window) instanceof Boolean) {
            if ((Boolean) magnetView.getTag(R.id.tag_view_to_window)) {
                frameLayout.removeView(magnetView);
            }
        }
        if (getHostLayout() == frameLayout) {
            hostLayout = null;
        }
    }

    public FloatingMagnetView getMagnetView() {
        return magnetView;
    }

    public void setProgress(int percent) {
        if (magnetView != null) {
            magnetView.setProgress(percent);
        }
    }

    public void setMessage(String text) {
        if (magnetView != null) {
            magnetView.setMessage(text);
        }
    }

    private void addToHost(View view) {
        if (getHostLayout() == null) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setTag(R.id.tag_view_to_window, true);
        getHostLayout().addView(view);
    }

    private FrameLayout getHostLayout() {
        if (hostLayout == null) {
            return null;
        }
        return hostLayout.get();
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtil.dp(138));
        lp.gravity = Gravity.TOP | Gravity.END;
        lp.topMargin = ScreenUtil.dp(48);
        lp.rightMargin = ScreenUtil.dp(80);
        return lp;
    }

    private FrameLayout findContentView(Activity activity) {
        if (activity == null) {
            return null;
        } else {
            FrameLayout contentView = null;
            try {
                // android.R.id.content is the FrameLayout that holds the Activity's content. A
                // failure is logged and yields null, which attachTo and detachFrom both accept.
                contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return contentView;
        }
    }


}
