/*
 * Root view of the page, with three children in drawing order: a vertical list container, a hidden
 * error view and a centred loading indicator on top. addContent swaps the single content view
 * inside one reusable wrapper, setLoading shows or hides the indicator, and clear detaches every
 * child.
 */
package com.selsarix.iptv.epg.open.plugin_v6;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.open.theme.ThemeUtils;
import com.selsarix.iptv.epg.view.base.LoadingView;

public class HomePageLayout extends FrameLayout {

    private Context context;
    private LinearLayout listContainer;
    private LoadingView loadingView;
    private ErrorView errorView;
    ViewProvider presenter;

    public HomePageLayout(@NonNull Context context) {
        super(context);
        this.context = context;

        // Full width and a fixed height of 1080 scaled units.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.scale(1080)));
        setBackground(ThemeUtils.getGlobalDrawable());

        listContainer = new LinearLayout(this.context);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setClipToPadding(false);
        listContainer.setClipChildren(false);
        addView(listContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorView = new ErrorView(this.context);
        errorView.setVisibility(GONE);
        LayoutParams errorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        errorParams.topMargin = ScreenUtil.scale(260);
        errorParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(errorView, errorParams);

        loadingView = new LoadingView(this.context);
        LayoutParams params = new LayoutParams(ScreenUtil.scale(300), ScreenUtil.scale(50));
        params.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(params);
        loadingView.setFocusable(false);
        loadingView.setFocusableInTouchMode(false);
        loadingView.setVisibility(View.GONE);
        // Added last, so it draws above the list and the error view.
        addView(loadingView);
    }

    public void setPresenter(ViewProvider presenter) {
        this.presenter = presenter;
    }

    private FrameLayout contentContainer = null;
    /**
     * Each call replaces the previous content. The wrapper is reused after being detached and
     * emptied, then appended to the list again, and the new view is centred inside it at
     * PluginManager.containerWidth. An exception is printed and can leave the content unattached.
     */
    public void addContent(View contentView) {
        try {
            //只维持一个内容容器
            if(contentContainer != null) {
                // The container was added to listContainer, so it is detached from there
                // before being emptied on the next line.
                listContainer.removeView(contentContainer);
                contentContainer.removeAllViews();
            } else {
                contentContainer = new FrameLayout(context);
                contentContainer.setClipChildren(false);
                contentContainer.setClipToPadding(false);
            }

            // Clipping is turned off here and on the wrapper so that children may draw beyond
            // their own bounds.
            setClipChildren(false);
            setClipToPadding(false);

            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            listContainer.addView(contentContainer, listParams);

            LayoutParams params = new LayoutParams(PluginManager.containerWidth, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
            contentContainer.addView(contentView, params);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setLoading(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void clear() {
        // Also removes the list, error and loading views; a later setLoading changes only a
        // detached view.
        removeAllViews();
    }

}
