/*
 * Base layout for VIP pages: a vertical scrolling column into which an optional topic panel,
 * described by a JSON funcUrl, is loaded. loadPanel replaces any previous panel and adds the new
 * one hidden. The panel reports back through the PresenterListener and ThemeTabCallback methods,
 * which reveal it on success, tear it down on failure and scroll the column by 986 units between
 * content and panel. getWebUrl separately builds the VIP center address from global PayConfig
 * values.
 */
package com.selsarix.vippay.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.ThemeTabCallback;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.topic.TabTopicPresenter;
import com.selsarix.vippay.topic.theme.TabThemeBean;
import com.selsarix.vippay.topic.util.TabAnimUtil;
import com.selsarix.vippay.view.ScrollerLinearLayoutLayout;
import com.obbetia.framework.skysdk.util.SkyJSONUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseVipLayout extends FrameLayout implements ThemeTabCallback, TabTopicPresenter.PresenterListener{

    public ScrollerLinearLayoutLayout scrollLayout;
    protected Context context;

    /**
     * View to refocus once the panel is scrolled away; tryClosePanel records it and
     * setTitleBarVisible uses it.
     */
    protected View lastFocusedView;
    protected TabTopicPresenter panel;
    /**
     * Never assigned in this class; showThemeItems does nothing while it is null.
     */
    protected VipPayPageCallback callback;

    protected CCTextView messageView;

    /**
     * Design units by which the panel's top is pulled up over the view above it; 1080 minus 94 is
     * the 986 used for scrolling.
     */
    protected final int panelTopOffset = 94;

    public BaseVipLayout(Context context) {
        super(context);
        this.context = context;

        scrollLayout = new ScrollerLinearLayoutLayout(context);
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        addView(scrollLayout);
    }

    /**
     * Creates one centered message view on first use and reuses it afterwards, only replacing its
     * text and making it visible. The context argument matters only on that first call.
     */
    protected void showMessage(Context context, String msg) {
        if (messageView == null) {
            messageView = new CCTextView(context);
            messageView.setTextSize(ScreenUtil.scaleTextSize(42));
            messageView.setTextColor(Color.WHITE);
            messageView.setGravity(Gravity.CENTER);
            addView(messageView);
        }

        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
    }

    /*
     * 构建web页面url
     */
    public String getWebUrl() {

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", PayConfig.openId);
        map.put("third_user_id", PayConfig.thirdUserId);
        map.put("extend_info", PayConfig.extendInfo);
        // 1 when a token is present, 0 otherwise.
        map.put("user_flag", TextUtils.isEmpty(PayConfig.token) ? 0 : 1);

        map.put("node_type", TextUtils.isEmpty(PayConfig.productListParams.node_type) ? "" : PayConfig.productListParams.node_type);
        map.put("auth_type", PayConfig.productListParams.auth_type + "");
        map.put("come_from", PayConfig.productListParams.come_from);
        // source_id is sent only when no movie_id is set. An empty source_id becomes 0, and a
        // non-numeric one makes Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(PayConfig.productListParams.movie_id)) {
            map.put("source_id", TextUtils.isEmpty(PayConfig.productListParams.source_id) ? 0 : Integer.parseInt(PayConfig.productListParams.source_id));
        }

        // The whole map is serialized to one JSON string and sent as the single URL-encoded data
        // parameter; for example, {"a":1} becomes ?data=%7B%22a%22%3A1%7D.
        String dataStr = SkyJSONUtil.getInstance().compile(map);

        Map<String, String> params = new HashMap<>();
        params.put("data", dataStr);
        return ApiUrls.vipCenterUrl + "?" + buildQuery(params);
    }

    /**
     * Joins entries as key=URL-encoded value and counts them so that "&" goes only between
     * entries, never after the last one. The order follows HashMap iteration. A single entry, as
     * from getWebUrl, gets no separator.
     */
    private String buildQuery(Map<String, String> params) {
        if (params == null) return "";
        String query = "";
        int index = 0;

        for (Map.Entry<String, String> kv : params.entrySet()) {
            if (kv != null) {
                try {
                    if (kv.getValue() != null) {
                        String value = kv.getValue();
                        // utf-8 is always supported on the platform, so the
                        // UnsupportedEncodingException branch does not run in practice.
                        String valueEncoded =
                                URLEncoder.encode(value, "utf-8");
                        query += kv.getKey() + "=" +
                                valueEncoded;
                    }

                } catch (UnsupportedEncodingException e) {
                }
            }
            index++;
            if (index != params.size()) {
                query += "&";
            }
        }

        return query;
    }

    /**
     * Acts only when the panel view is visible. It remembers the given view for later refocus,
     * resets the scroll to 0, animates down 986 scaled units, calls panel.show and the
     * onPanelClosed hook, and returns true to mark the event handled; otherwise it returns false.
     */
    public boolean tryClosePanel(View view) {
        if (panel != null && panel.getView() != null && panel.getView().getVisibility() == View.VISIBLE) {
            lastFocusedView = view;
            scrollLayout.setScrollY(0);
            scrollLayout.smoothScrollByY(TabAnimUtil.scaleSize(986));
            panel.show();
            onPanelClosed();
            return true;
        }
        return false;
    }

    /**
     * Hooks for subclasses, called at the end of tryClosePanel and setTitleBarVisible
     * respectively.
     */
    public void onPanelClosed() {}
    public void onTitleBarHidden() {}

    public void loadPanel(String funcUrl, String vipId, boolean isNewPage, String contentId) {
        // Any previous panel is first detached from its parent, unhooked and released, so at most
        // one panel lives in the column.
        if (panel != null) {
            View panelView = panel.getView();
            if (panelView != null
                    && panelView.getParent() != null) {
                ((ViewGroup)panelView.getParent()).removeView(panelView);
            }
            panel.setListener(null);
            panel.release();
            panel = null;
        }

        if (!TextUtils.isEmpty(funcUrl)) {
            JSONObject object = null;
            // Unparseable JSON is printed and treated like a missing panelId, so no panel is
            // created.
            try {
                object = JSONObject.parseObject(funcUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (object != null
                    && !TextUtils.isEmpty(object.getString("panelId"))) {
                // The context must be a FragmentActivity, because the presenter needs its support
                // fragment manager.
                panel = new TabTopicPresenter(context, this, ((FragmentActivity) context).getSupportFragmentManager(), object.getString("panelId"), vipId, isNewPage, contentId);
                panel.setListener(this);
                if (scrollLayout != null) {
                    panel.getView().setVisibility(View.INVISIBLE); // 加载成功前保持隐藏
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(TabAnimUtil.scaleSize(1920), TabAnimUtil.scaleSize(1080));
                    lp.topMargin = -TabAnimUtil.scaleSize(panelTopOffset);
                    scrollLayout.addView(panel.getView(), lp);
                }

            }
        }
    }

    @Override
    public void setTitleBarVisible(boolean isFirstPage) {
        // Jumps to 986 and animates back to 0, the reverse of tryClosePanel, then hides the panel.
        // Earlier focus is restored only when not on the first page.
        scrollLayout.setScrollY(TabAnimUtil.scaleSize(986));
        scrollLayout.smoothScrollByY(-TabAnimUtil.scaleSize(986));
        panel.hide();

        if (!isFirstPage) {
            if (lastFocusedView != null) {
                lastFocusedView.requestFocus();
            }
        }

        onTitleBarHidden();
    }

    @Override
    public boolean isFirstPageFocused() {
        if (panel != null) {
            return panel.requestContentFocus();
        }
        return false;
    }

    /**
     * Same teardown as the start of loadPanel; it leaves panel null, so later callbacks see no
     * panel.
     */
    @Override
    public void onLoadFailed() {
        if (panel != null) {
            View panelView = panel.getView();
            if (panelView != null
                    && panelView.getParent() != null) {
                ((ViewGroup)panelView.getParent()).removeView(panelView);
            }
            panel.setListener(null);
            panel.release();
            panel = null;
        }
    }

    @Override
    public void onLoadSucceeded() {
        if (panel != null && panel.getView() != null) {
            panel.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Theme tabs get onBackKey(false); any other panel is told its load failed.
     */
    @Override
    public void refreshTheme() {
        if (panel != null) {
            if (panel.isThemeTab()) {
                panel.onBackKey(false);
            } else {
                panel.onLoadFailed();
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (panel != null) {
            panel.setTitleBarVisible(isLoading);
        }
    }

    @Override
    public TabThemeBean.Data getFirstPageData() {
        if (panel != null) {
            return panel.getThemeData();
        }
        return null;
    }

    @Override
    public void showThemeItems(View parent, List<Container> containers, List<Integer> posList) {
        if (callback != null) {
            callback.showPageContent(parent, containers, posList);
        }
    }
}
