/*
 * Abstract base for VIP layouts. It adds a centred loading view, hidden at start, and holds state
 * that subclasses share: selected and excluded key lists, an offline flag and a version-check
 * listener.
 */
package com.selsarix.vippay.view.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.obbetia.ui.api.NewSkyLoadingView;

import java.util.ArrayList;
import java.util.List;

public abstract class SkyVipBaseLayout extends FrameLayout {
    public CheckVersionListener checkVersionListener;//check version listener
    /**
     * Both lists start empty, so subclasses can add to them without null checks.
     */
    protected List<String> selectedKeys  = new ArrayList<>();
    protected List<String> excludedKeys = new ArrayList<>();
    protected NewSkyLoadingView loadingView;
    protected boolean offLine;

    public SkyVipBaseLayout(Context context) {
        super(context);
        loadingView = new NewSkyLoadingView(context);
        loadingView.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(loadingView, lp);
    }

    /**
     * 设置版本升级检测回调
     */
    public void setBaseCheckVersionListener(CheckVersionListener listener) {
        this.checkVersionListener = listener;
    }

    public CheckVersionListener getBaseCheckVersionListener() {
        return this.checkVersionListener;
    }

    /**
     * Only stores the flag; what the offline state changes is up to subclasses.
     */
    public void setOffLineState(boolean offLine) {
        this.offLine = offLine;
    }

    public interface CheckVersionListener {
    }
}
