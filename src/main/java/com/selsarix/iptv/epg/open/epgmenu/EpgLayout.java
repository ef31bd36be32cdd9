/*
 * Builds a TV programme-guide menu as a horizontal row of three focusable lists: categories, the
 * channels of the focused category, and the programmes of the focused channel, inside a scroll
 * view with arrow panels. Focus listeners record the focused column and positions in static
 * fields, then post delayed messages to a main-thread handler. Message 0 refills the channel list
 * from the focused category after 200 ms, message 1 asks the programme provider to load a
 * channel's programmes after 500 ms, and message 3 closes the menu 15 s after the last key.
 * Provider callbacks feed loaded programmes and updated channel rows back into the lists. The
 * layout collapses (mode 1) or expands (mode 2) the programme column, and key input is swallowed
 * until the first channel focus is placed. release() has to run at the end to drop pending
 * messages, listeners and static state.
 */
package com.selsarix.iptv.epg.open.epgmenu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bolts.Task;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.base.util.NetworkStateUtils;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.ActivityProvider;
import com.selsarix.iptv.epg.open.coupon.CouponDialogData;
import com.selsarix.iptv.epg.open.coupon.CouponHolder;
import com.selsarix.iptv.epg.open.plugin_v6.PluginV6Activity;
import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.iptv.epg.pay.OpenVipActivity;
import com.selsarix.iptv.epg.presenter.ChannelView;
import com.selsarix.iptv.epg.view.epg.EPGSettings;
import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;
import com.selsarix.iptv.epg.view.epg.bean.classify.EPGClassifyBean;
import com.selsarix.iptv.epg.view.epg.bean.program.EPGProgramBean;
import com.selsarix.iptv.epg.view.epg.channellist.ChannelListBase;
import com.selsarix.iptv.epg.view.epg.classifysource.ClassifyProvider;
import com.selsarix.iptv.epg.view.epg.programlist.ProgramListBase;
import com.selsarix.iptv.epg.view.epg.view.EpgBaseItem;
import com.selsarix.iptv.epg.view.epg.view.channel.TvChannelLayout;
import com.selsarix.iptv.epg.view.epg.view.classify.TvClassifyLayout;
import com.selsarix.iptv.epg.view.epg.view.program.TvProgramShowItem;
import com.selsarix.iptv.epg.view.epg.view.program.TvProgramShowLayout;
import com.selsarix.iptv.plugin.common.http.util.ListUtils;
import com.selsarix.iptv.plugin.common.util.DateUtil;
import com.selsarix.operate6_0.helper.CollectionUtils;
import com.obbetia.ui.newrecycleview.OnBoundaryListener;
import com.obbetia.ui.newrecycleview.OnItemClickListener;
import com.obbetia.ui.newrecycleview.OnItemFocusChangeListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

public class EpgLayout extends LinearLayout {

    /**
     * Position of the most recently focused category. It is static, so every instance shares it.
     * It is passed to loadPrograms, saved to settings on a channel click, and reset to 0 only by
     * release().
     */
    public static int classifyIndex;
    /**
     * Position of the most recently focused channel. The constructor and release() reset it to 0.
     * Expanding the menu loads programmes for this row, and leaving the programme list to the left
     * returns focus to it.
     */
    public static int channelIndex;
    /**
     * Column that holds focus: 1 categories, 2 channels, 3 programmes, and 0 after release().
     * While it is 3, loaded programme results are dropped so the list under the user's focus is
     * not replaced.
     */
    public static int focusedColumn;

    private int focusStage = 0;

    /**
     * Supplies the Activity used as this view's context and tells dismissMenu whether that
     * Activity is still active; null after release().
     */
    private ActivityProvider host;

    private ClassifyProvider classifyProvider;
    private ChannelListBase channelProvider;
    private ProgramListBase programProvider;
    private ChannelView presenter;
    boolean enabled;
    private EpgMenuDialog menuDialog;


    private FrameLayout leftPanel;
    private ImageView leftArrow;
    private HorizontalScrollView scrollView;
    private FrameLayout rightArrowHolder;
    private ImageView rightArrow;

    /**
     * Main-thread handler for the delayed messages: 0 refreshes channels, 1 loads programmes, 3
     * auto-hides the menu.
     */
    private final UiHandler handler;
    // 1:收起节目列表，2:展开节目列表
    public int layoutMode = 1;

    private TvClassifyLayout classifyLayout;
    private TvChannelLayout channelLayout;
    private TvProgramShowLayout programLayout;
    /**
     * Channel row to focus when moving right from the categories. A new category resets it to 0
     * and each channel focus updates it.
     */
    private int channelFocusPosition = 0;
    /**
     * Last focused programme row, or -1 when no programme has been focused since the last
     * programme reload (loadProgramsAt resets it).
     */
    private int programFocusPosition = -1;

    /**
     * Static nested class holding only a weak reference, so delayed messages still queued do not
     * keep a released layout reachable.
     */
    private static class UiHandler extends Handler {

        private WeakReference<EpgLayout> layoutRef;
        private final String logTag = "UIHandler";
        /**
         * Last category resolved for a refresh. If a message carries a position outside the
         * current data, the previously cached category is reused rather than skipping the refresh.
         */
        private EPGClassifyBean.Classify cachedClassify;


        private UiHandler(EpgLayout layout) {
            super(Looper.getMainLooper());
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the layout has been collected are ignored.
            if (layoutRef == null || layoutRef.get() == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 刷新频道列表
                    Logger.info(logTag, "REFRESH_CHANNEL ####");
                    // arg1 carries the category position that was focused when the refresh was
                    // posted 200 ms earlier.
                    int classifyPosition = msg.arg1;
                    if (layoutRef.get().classifyLayout != null
                            &&
                            layoutRef.get().classifyLayout.getLayoutDatas() != null
                            && layoutRef.get().classifyLayout.getLayoutDatas().size() > classifyPosition) {
                        cachedClassify = layoutRef.get().classifyLayout.getLayoutDatas().get(classifyPosition);
                    }

                    if (cachedClassify != null && cachedClassify.channel_list != null) {
                        layoutRef.get().channelLayout.setChannels(cachedClassify.channel_list);
                        // Right after a category change channelFocusPosition is 0, so the new
                        // channel list starts at its top.
                        layoutRef.get().channelLayout.scrollToIndex(layoutRef.get().channelFocusPosition);
                        if (layoutRef.get().channelLayout.getLayoutDatas() != null) {
                            // First refresh after construction: focus the saved channel position
                            // from settings, then unblock keys 300 ms later so the selection
                            // settles before dispatchKeyEvent lets input through.
                            if (layoutRef.get().initialFocusPending) {
                                int i = EPGSettings.getInstance().getProgramIndex();
                                layoutRef.get().channelLayout.selectIndex(i);
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutRef.get().initialFocusPending = false;
                                    }
                                }, 300);
                            }

                            // Channel programme names are only refreshed for a network source with
                            // a live connection; the results come back row by row through
                            // channelLoadListener.
                            if (EPGSettings.getInstance().isNetSource() && NetworkStateUtils.isNetworkConnected(layoutRef.get().getContext())) {
                                layoutRef.get().updateChannelPrograms();
                            }
                        }
                    }
                    break;

                case 1: // 刷新节目列表
                    // arg1 is the channel position that loadProgramsAt saw 500 ms earlier.
                    int channelPosition = msg.arg1;
                    Logger.info(logTag, "---REFRESH_PROGRAM-----channelPosition->" + channelPosition);

                    EPGChannelBean.ChannelInfo channelInfo = null;
                    // A negative or out-of-range position, for example after the channel list was
                    // swapped, skips the load.
                    if (layoutRef.get().channelLayout.getLayoutDatas() != null && layoutRef.get().channelLayout.getLayoutDatas().size() > channelPosition && channelPosition >= 0) {
                        channelInfo = layoutRef.get().channelLayout.getLayoutDatas().get(channelPosition);
                        // A null entry hides the loading view. An entry without a channel id
                        // leaves the loading state as it is.
                        if (channelInfo == null || channelInfo.channel_id == null) {
                            if (channelInfo == null) {
                                layoutRef.get().programLayout.hideLoadingView();
                            }
                        } else {
                            // Only a network source issues a request. The result arrives in
                            // programLoadListener tagged with this channel position and the
                            // current category index.
                            if (EPGSettings.getInstance().isNetSource()) {
                                layoutRef.get().programProvider.loadPrograms(
                                        channelInfo, channelPosition, classifyIndex);
                            }
                        }
                    }
                    break;
                // Posted by resetAutoHideTimer; reaching here means 15 s passed without a key
                // event.
                case 3: // 自动隐藏菜单
                    layoutRef.get().dismissMenu();
                    break;
            }
        }
    }

    /**
     * The handler must exist before initData, because selecting the saved category there can fire
     * classifyFocusListener, which posts to the handler. initViews must also run first, since
     * initData and setMenuLayoutMode use the created views. Only channelIndex among the statics is
     * reset here.
     */
    public EpgLayout(@NonNull ActivityProvider host,
                     ClassifyProvider classifyProvider,
                     ChannelListBase channelProvider,
                     ProgramListBase programProvider,
                     boolean enabled,
                     EpgMenuDialog menuDialog,
                     ChannelView presenter) {
        super(host.getActivity());
        this.host = host;
        this.classifyProvider = classifyProvider;
        this.channelProvider = channelProvider;
        this.programProvider = programProvider;
        this.enabled = enabled;
        this.menuDialog = menuDialog;
        this.presenter = presenter;

        channelIndex = 0;
        handler = new UiHandler(this);

        initViews();
        initData();
    }

    /**
     * Does nothing after release() (host is null) or once the host Activity is no longer active,
     * so a late auto-hide message cannot dismiss a dialog of a finished screen.
     */
    private void dismissMenu() {
        if (host == null || !host.isActive()) {
            return;
        }
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    private Drawable loadDrawable(int id) {
        return ResourceUtils.getDrawable2(id);
    }

    /**
     * Root row: a 1×1 focus holder, a 40-px left panel, and a 920-px horizontal scroll view (all
     * scaled) inside the 980-px-wide menu. The scroll view contains the category, channel and
     * programme lists followed by the right arrow.
     */
    private void initViews() {
        setLayoutParams(new FrameLayout.LayoutParams(
                ScreenUtil.scalePx(980),
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Placeholder that takes the first focus so no list item is focused before data arrives.
        // Once it loses focus it becomes unfocusable and GONE, so D-pad navigation cannot land on
        // it again.
        View view = new View(getContext());
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        addView(view, new LinearLayout.LayoutParams(1, 1));
        view.requestFocus();
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                view.setFocusableInTouchMode(false);
                view.setFocusable(false);
                view.setVisibility(View.GONE);
            }
        });

        leftPanel = new FrameLayout(getContext());
        leftPanel.setBackground(loadDrawable(R.drawable.b_live_bg_1));
        LinearLayout.LayoutParams flayoutParams = new LinearLayout.LayoutParams(ScreenUtil.scalePx(40), LayoutParams.MATCH_PARENT);
        addView(leftPanel, flayoutParams);
        leftArrow = new ImageView(getContext());
        leftArrow.setImageResource(R.mipmap.icon_arrow_left);
        leftPanel.addView(leftArrow, new FrameLayout.LayoutParams(
                ScreenUtil.scalePx(24),
                ScreenUtil.scalePx(24), Gravity.CENTER));


        scrollView = new HorizontalScrollView(getContext());
        scrollView.setSmoothScrollingEnabled(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ScreenUtil.scalePx(920), LayoutParams.MATCH_PARENT);
        addView(scrollView, layoutParams);

        LinearLayout linearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollView.addView(linearLayout, layoutParams2);

        //左侧分类列表
        classifyLayout = new TvClassifyLayout(getContext());
        // -1 matches no real position, so the first focus on any category, including 0, passes the
        // same-position check in classifyFocusListener and triggers a channel refresh.
        classifyLayout.setTag(-1);//标识分类列表当前焦点位置
        classifyLayout.setBackground(loadDrawable(R.drawable.b_live_bg_1));
        classifyLayout.setOnItemFocusChangeListener(classifyFocusListener);
        classifyLayout.setOnBoundaryListener(classifyBoundaryListener);
        classifyLayout.setOnItemClickListener(classifyClickListener);
        linearLayout.addView(classifyLayout);

        //中部频道列表
        if (channelProvider != null) {
            // Updated channel rows from the provider are routed to channelLoadListener, which
            // patches single items.
            channelProvider.setListener(channelLoadListener);
        }
        channelLayout = new TvChannelLayout(getContext());
        channelLayout.setBackground(loadDrawable(R.drawable.b_live_bg_2));
        channelLayout.setOnItemFocusChangeListener(channelFocusListener);
        channelLayout.setOnBoundaryListener(channelBoundaryListener);
        channelLayout.setOnItemClickListener(channelClickListener);
        linearLayout.addView(channelLayout);

        if (programProvider != null) {
            programProvider.setListener(programLoadListener);
        }
        //右侧节目列表
        programLayout = new TvProgramShowLayout(getContext());
        programLayout.setBackground(loadDrawable(R.drawable.b_live_bg_2));
        programLayout.setOnItemFocusChangeListener(programFocusListener);
        programLayout.setOnBoundaryListener(programBoundaryListener);
        programLayout.setOnItemClickListener(programClickListener);
        // Holds the channel position whose programmes are shown. channelBoundaryListener compares
        // it to decide whether focus may move into this list, and programLoadListener updates it.
        programLayout.setTag(0);//通过tag记录当前节目列表所属频道的位置

        linearLayout.addView(programLayout);

        // Rounded translucent background for the right arrow, which is shown only while the
        // programme column is collapsed.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(ScreenUtil.scalePx(32));
        shape.setColor(ResourceUtils.getColor2(R.color.c_black_alpha_40_per));
        rightArrow = new ImageView(getContext());
        rightArrow.setImageResource(R.mipmap.icon_arrow_right);
        rightArrowHolder = new FrameLayout(getContext());
        rightArrowHolder.setBackground(shape);
        rightArrowHolder.addView(rightArrow, new FrameLayout.LayoutParams(
                ScreenUtil.scalePx(24),
                ScreenUtil.scalePx(24), Gravity.CENTER));

        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                ScreenUtil.scalePx(32), ScreenUtil.scalePx(32));
        arrowParams.gravity = Gravity.CENTER_VERTICAL;
        arrowParams.leftMargin = ScreenUtil.scalePx(16);


        linearLayout.addView(rightArrowHolder, arrowParams);

    }

    // 首次定位频道完成前屏蔽按键
    private boolean initialFocusPending = true;

    /**
     * Fills the categories (a null bean becomes an empty one) and focuses the category position
     * saved in settings. Key blocking is then lifted at once in the cases where no channel refresh
     * will follow, and the menu starts collapsed.
     */
    private void initData() {
        EPGClassifyBean classify = classifyProvider.getClassify();
        if (classify == null) {
            classify = new EPGClassifyBean();
        }
        classifyLayout.setData(classify.getCategory_list());
        classifyLayout.selectIndex(EPGSettings.getInstance().getChannelIndex());
        // No channel refresh follows for an empty list or an action entry, so keys are not held.
        List<EPGClassifyBean.Classify> classifies = classifyLayout.getLayoutDatas();
        // getChannelIndex holds a category position here; channelClickListener stores
        // classifyIndex under this name.
        int savedClassify = EPGSettings.getInstance().getChannelIndex();
        if (ListUtils.isEmpty(classifies)) {
            initialFocusPending = false;
        } else if (savedClassify >= 0 && savedClassify < classifies.size()
                && classifies.get(savedClassify) != null) {
            int type = classifies.get(savedClassify).getType();
            if (type == 1 || type == 2 || type == 3) {
                initialFocusPending = false;
            }
        }
        com.selsarix.common.log.logger.ProxyLog.debug("EpgLayout", "initData: " + EPGSettings.getInstance().getChannelIndex());
        // Starts collapsed; since layoutMode is not 2 yet, no programmes are requested.
        setMenuLayoutMode(1);
    }

    /**
     * Mode 1 hides the programme list and shows the right arrow. Any other value shows the
     * programmes and the left arrow and scrolls 368 scaled px right to bring them into view. Each
     * scroll is posted 100 ms later, after the visibility change.
     */
    private void setMenuLayoutMode(int mode) {
        if (mode == 1) {
            LinearLayout.LayoutParams flayoutParams = (LinearLayout.LayoutParams) leftPanel.getLayoutParams();
            flayoutParams.weight = ScreenUtil.scalePx(40);
            leftPanel.setLayoutParams(flayoutParams);
            leftPanel.setBackground(loadDrawable(R.drawable.b_live_bg_1));
            leftArrow.setVisibility(GONE);
            rightArrowHolder.setVisibility(VISIBLE);
            programLayout.setVisibility(GONE);
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(ScreenUtil.scalePx(0), 0);
                }
            }, 100);

        } else {
            leftArrow.setVisibility(VISIBLE);
            LinearLayout.LayoutParams flayoutParams = (LinearLayout.LayoutParams) leftPanel.getLayoutParams();
            flayoutParams.weight = ScreenUtil.scalePx(60);
            leftPanel.setLayoutParams(flayoutParams);
            leftPanel.setBackground(loadDrawable(R.drawable.b_live_bg_2));
            rightArrowHolder.setVisibility(GONE);
            programLayout.setVisibility(VISIBLE);
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(ScreenUtil.scalePx(368), 0);
                }
            }, 100);
            // layoutMode must be updated before loadProgramsAt, which returns early unless the
            // mode is 2.
            layoutMode = mode;

            // Loads programmes for the last focused channel, because expanding does not move focus
            // to a new row.
            loadProgramsAt(channelIndex);
        }
        layoutMode = mode;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        com.selsarix.common.log.logger.ProxyLog.debug("EpgLayout", "dispatchKeyEvent: 1");
        resetAutoHideTimer();
        if (initialFocusPending) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Passes the displayed channels to the provider so it can fill in programme details. Each
     * finished row is reported to channelLoadListener. An empty list or no network logs and does
     * nothing.
     */
    private void updateChannelPrograms() {
        Logger.info("EpgLayout", "updateChannelProgramName ########");
        List<EPGChannelBean.ChannelInfo> channelInfos = channelLayout.getLayoutDatas();
        if (channelInfos != null && !channelInfos.isEmpty()) {
            if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                Logger.error("EpgLayout", "updateChannelProgramName, isNetworkConnected is false");
                return;
            }
            channelProvider.setChannels(channelInfos);
        } else {
            Logger.error("EpgLayout", "updateChannelProgramName, channelInfos is null");
        }
    }

    /**
     * Removing the pending message first keeps exactly one auto-hide message queued, so the menu
     * closes 15000 ms after the last key, not after the first.
     */
    private void resetAutoHideTimer() {
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
        handler.sendEmptyMessageDelayed(3, 15000);
    }


    /**
     * Applies a row the provider has finished, only if the row at that index still has the same
     * channel id. For example, a result for index 4 of the previous category is dropped when row 4
     * of the new list is another channel. Indexes past the end are ignored.
     */
    private ChannelListBase.ChannelClickListener channelLoadListener = new ChannelListBase.ChannelClickListener() {
        @Override
        public void onChannelClick(EPGChannelBean.ChannelInfo bean, int index) {
            if (channelLayout.getLayoutDatas() == null || channelLayout.getLayoutDatas().isEmpty()) {
                Logger.info("EpgLayout", "onLoadLocalFinish--> getLayoutDatas is null");
                return;
            }
            if (channelLayout.getLayoutDatas().size() > index) {
                if (channelLayout.getLayoutDatas().get(index).channel_id.equals(bean.channel_id)) {
                    Logger.warn("EpgLayout", "onLoadLocalFinish, equal");
                    channelLayout.refreshItem(bean, index);
                } else {
                    Logger.warn("EpgLayout", "onLoadLocalFinish, not equal, cancel work");
                }
            }
        }
    };

    /**
     * Scales and marks the focused category item. A new category hides the channel column for
     * action entries (types 1–3); otherwise it schedules a channel refresh.
     */
    private OnItemFocusChangeListener classifyFocusListener = new OnItemFocusChangeListener() {
        @Override
        public void focusChange(View v, int position, boolean hasFocus) {
            EpgBaseItem item = (EpgBaseItem) v;
            item.setFocus(hasFocus);
            ViewAnimations.getInstance().scaleView(v, hasFocus);

            if (hasFocus) {
                focusedColumn = 1;
                classifyIndex = position;

            }

            if (hasFocus) {
                // Focus returning to the category already shown does not reload its channels.
                if (position == (int) classifyLayout.getTag()) {
                    return;
                }

                classifyLayout.setTag(position);
                // A new category starts channel focus at row 0.
                channelFocusPosition = 0;
                EPGClassifyBean.Classify classify = classifyLayout.getLayoutDatas().get(position);
                if (classify.getType() == 1 || classify.getType() == 3 || classify.getType() == 2) {
                    channelLayout.setVisibility(View.GONE);
                } else {
                    channelLayout.setVisibility(View.VISIBLE);
                    if (classifyLayout.getLayoutDatas() != null) {
                        // Debounces category browsing: each focus cancels the earlier pending
                        // refresh, so only a category that keeps focus for 200 ms fills the
                        // channel list. For example, passing three categories at 100 ms each
                        // refreshes only the third.
                        if (handler.hasMessages(0)) {
                            handler.removeMessages(0);
                        }
                        Message msg = handler.obtainMessage(0);
                        msg.arg1 = position;
                        handler.sendMessageDelayed(msg, 200);
                    }
                }
            }
        }
    };

    /**
     * Edges of the category list shake the item, except the right edge, which leads onward.
     */
    private OnBoundaryListener classifyBoundaryListener = new OnBoundaryListener() {
        @Override
        public boolean onLeftBoundary(View v, int position) {
            ViewAnimations.getInstance().shakeX(v).start();
            return true;
        }

        @Override
        public boolean onTopBoundary(View v, int position) {
            ViewAnimations.getInstance().shakeY(v).start();
            return true;
        }

        @Override
        public boolean onDownBoundary(View v, int position) {
            ViewAnimations.getInstance().shakeY(v).start();
            return true;
        }

        @Override
        public boolean onRightBoundary(View v, int position) {
            // Right on an action entry (types 1–3) acts like a click. On any other entry, while
            // the categories hold focus, focus moves to the channel row kept in
            // channelFocusPosition.
            EPGClassifyBean.Classify c = classifyLayout.getLayoutDatas().get(position);

            if (c.getType() == 1 || c.getType() == 2 || c.getType() == 3) {
                classifyClickListener.click(v, position);
                return true;
            }
            if (focusedColumn == 1) {
                channelLayout.selectIndex(channelFocusPosition);
                return true;
            }
            // Returning false leaves the key to the list's default handling.
            return false;
        }

        @Override
        public boolean onOtherKeyEvent(View v, int position, int keyCode) {
            return false;
        }
    };

    /**
     * Types 1 and 3 open the VIP purchase screen and report the click; type 3 also reports the
     * current coupon. Type 2 opens PluginV6Activity. Each of these then closes the menu, and other
     * types do nothing. A bad position or empty list is caught and logged.
     */
    private OnItemClickListener classifyClickListener = new OnItemClickListener() {
        @Override
        public void click(View v, int position) {
            EPGClassifyBean.Classify classify = null;
            try {
                List<EPGClassifyBean.Classify> classifies = classifyLayout.getLayoutDatas();
                if (!ListUtils.isEmpty(classifies)) {
                    classify = classifies.get(position);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (classify == null) {
                Logger.debug("EpgLayout", "click classify==null");
                return;
            }
            if (classify.getType() == 1 || classify.getType() == 3) {
                if (v.getContext() instanceof Activity) {
                    OpenVipActivity.startActivity(((Activity) v.getContext()), "menuTobuy");
                } else {
                    Logger.debug("EpgLayout","v.getContext() not instanceof Activity");
                }
                StatUtils.reportJoinVipClicked();
                if (classify.getType() == 3) {
                    CouponDialogData coupon=CouponHolder.getCurrent();
                    String couponId=null;
                    if (coupon!=null){
                        // Turns the numeric coupon id into a string; stays null when no coupon is
                        // current.
                        couponId=""+coupon.couponId;
                    }
                    StatUtils.reportCouponClick(couponId,"5");
                }
                dismissMenu();
            } else if (classify.getType() == 2) {
                PluginV6Activity.start((Activity) v.getContext());
                StatUtils.reportUserCenterClick();
                dismissMenu();
            }
        }
    };

    /**
     * Tunes to the clicked channel: it saves the category position, channel, channel position and
     * play url (the channel id) in EPGSettings, shows the channel through the presenter, binds its
     * programmes and closes the menu. Null and coupon rows are ignored. A failure is printed and
     * leaves the menu open.
     */
    private OnItemClickListener channelClickListener = new OnItemClickListener() {
        @Override
        public void click(View v, int position) {
            EPGChannelBean.ChannelInfo channelInfo;
            try {
                channelInfo = channelLayout.getLayoutDatas().get(position);
                if (channelInfo == null || channelInfo.isCoupon) {
                    return;
                }
                // Naming is crossed: the category position goes into "channel index" and the
                // channel position into "program index". initData and message 0 read them back
                // with the same meaning.
                EPGSettings.getInstance().setChannelIndex(classifyIndex);
                EPGSettings.getInstance().currentChannel = channelInfo;
                EPGSettings.getInstance().setProgramIndex(position);
                EPGSettings.getInstance().setPlayUrl(channelInfo.channel_id);
                if (presenter != null) {
                    presenter.showChannelInfo(channelInfo.categoryIds, channelInfo.channel_id, "epg", true);
                }
                programProvider.bindPrograms(channelInfo, presenter);
                dismissMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Left from the channels collapses the programme column when expanded; when collapsed, it
     * returns focus to the last focused category.
     */
    private OnBoundaryListener channelBoundaryListener = new OnBoundaryListener() {
        @Override
        public boolean onLeftBoundary(View v, int position) {
            if (layoutMode == 2) {
                setMenuLayoutMode(1);
                return true;
            } else if (layoutMode == 1) {
                if (classifyIndex >= 0) {
                    classifyLayout.selectIndex(classifyIndex);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onTopBoundary(View v, int position) {
            ViewAnimations.getInstance().shakeY(v).start();
            return true;
        }

        @Override
        public boolean onDownBoundary(View v, int position) {
            ViewAnimations.getInstance().shakeY(v).start();
            return true;
        }

        // Right from the channels expands the menu in mode 1 and keeps focus in place. Programmes
        // are loaded for channelIndex.
        @Override
        public boolean onRightBoundary(View v, int position) {
            if (layoutMode == 1) {
                setMenuLayoutMode(2);
                return true;
            } else if (layoutMode == 2) {
                // When expanded, focus moves back to the last focused programme. If there is none
                // since the last reload, it moves to the currently airing row, but only when the
                // programme list belongs to this channel (its tag); otherwise the item shakes, for
                // example while the new channel's programmes are still loading.
                if (programFocusPosition >= 0) {
                    programLayout.selectIndex(programFocusPosition);
                } else {
                    if (position == (int) programLayout.getTag()) {
                        programLayout.selectIndex(EPGSettings.getInstance().getCategoryIndex());
                    } else {
                        ViewAnimations.getInstance().shakeX(v).start();
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onOtherKeyEvent(View v, int position, int keyCode) {
            return false;
        }
    };
    /**
     * Requests programmes for the newly focused row before channelIndex is updated. The category
     * row is redrawn after focus leaves the category column.
     */
    private OnItemFocusChangeListener channelFocusListener = new OnItemFocusChangeListener() {
        @Override
        public void focusChange(View v, int position, boolean hasFocus) {
            EpgBaseItem item = (EpgBaseItem) v;
            item.setFocus(hasFocus);
            ViewAnimations.getInstance().scaleView(v, hasFocus);

            if (hasFocus) {
                loadProgramsAt(position);
            }
            if (hasFocus) {
                channelIndex = position;
                focusedColumn = 2;
                channelFocusPosition = position;
                classifyLayout.getLayout().notifyItemChanged(classifyIndex);
            }
        }
    };

    /**
     * Entering the programme column sets focusedColumn to 3, which makes programLoadListener drop
     * later results. The channel row is redrawn as focus leaves it.
     */
    private OnItemFocusChangeListener programFocusListener = new OnItemFocusChangeListener() {
        @Override
        public void focusChange(View v, int position, boolean hasFocus) {
            TvProgramShowItem item = (TvProgramShowItem) v;
            item.setFocus(hasFocus);
            ViewAnimations.getInstance().scaleView(v, hasFocus);
            if (hasFocus) {
                focusedColumn = 3;
                programFocusPosition = position;
                channelLayout.getLayout().notifyItemChanged(channelIndex);
            }
        }
    };

    private OnBoundaryListener programBoundaryListener = new OnBoundaryListener() {
        @Override
        public boolean onLeftBoundary(View v, int position) {
            // Left from any programme returns focus to the channel the programmes were loaded for.
            channelLayout.selectIndex(channelIndex);
            return true;
        }

        @Override
        public boolean onTopBoundary(View v, int position) {
            ViewAnimations.getInstance().shakeY(v).start();
            return true;
        }

        @Override
        public boolean onDownBoundary(View v, int position) {
            ViewAnimations.getInstance().shakeY(v).start();
            return true;
        }

        @Override
        public boolean onRightBoundary(View v, int position) {
            ViewAnimations.getInstance().shakeX(v).start();
            return true;
        }

        @Override
        public boolean onOtherKeyEvent(View v, int position, int keyCode) {
            return false;
        }
    };

    private OnItemClickListener programClickListener = new OnItemClickListener() {
        @Override
        public void click(View v, int position) {

        }
    };

    /**
     * Tears down for reuse-free disposal: it drops every pending message, detaches provider
     * listeners, releases the lists, nulls the collaborators (which turns dismissMenu into a
     * no-op) and resets the shared statics. After removeAllViews the layout cannot be used again.
     */
    public void release() {
        handler.removeMessages(3);
        handler.removeCallbacksAndMessages(null);

        if (channelProvider != null) {
            channelProvider.setListener((ChannelListBase.ChannelClickListener) null);
        }
        if (programProvider != null) {
            programProvider.setListener(null);
        }
        classifyLayout.setBackground(null);
        classifyLayout.release();
        channelLayout.setBackground(null);
        channelLayout.release();
        programLayout.setBackground(null);
        programLayout.release();

        classifyProvider = null;
        channelProvider = null;
        programProvider = null;
        host = null;
        menuDialog = null;
        presenter = null;

        classifyIndex = 0;
        channelIndex = 0;
        focusedColumn = 0;

        rightArrow.setImageDrawable(null);
        leftArrow.setImageDrawable(null);
        leftPanel.setBackground(null);

        removeAllViews();

    }
    /**
     * Channel whose programmes were last requested, compared by reference. It is not cleared on
     * collapse, so collapsing and re-expanding on the same channel object does not reload.
     */
    private EPGChannelBean.ChannelInfo lastLoadedChannel;
    /**
     * Clears the programme list, shows loading and queues message 1, debounced so only a channel
     * that keeps focus for 500 ms is loaded. The call is skipped for a missing row, no network,
     * the same channel again, or a collapsed menu.
     */
    private void loadProgramsAt(int channelPosition) {
        EPGChannelBean.ChannelInfo channelInfo = null;
        try {
            // A null list or out-of-range position is caught and treated as no channel.
            channelInfo = channelLayout.getLayoutDatas().get(channelPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (channelInfo == null) {
            return;
        }
        if (!NetworkStateUtils.isNetworkConnected(getContext())) {
            return;
        }
        // 仅在节目列表展开且频道变化时重新加载
        if (channelInfo == lastLoadedChannel || layoutMode != 2) {
            return;
        }
        programFocusPosition = -1;
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        programLayout.refreshData();
        programLayout.setLoadingState(true);
        Message msg = handler.obtainMessage(1);
        msg.arg1 = channelPosition;
        handler.sendMessageDelayed(msg, 500);
        lastLoadedChannel = channelInfo;
    }

    /**
     * Applies loaded programmes on the UI thread through a bolts Task, unless the user is already
     * in the programme column.
     */
    private ProgramListBase.ProgramListener2 programLoadListener = new ProgramListBase.ProgramListener2() {
        @Override
        public void onProgramClick(final EPGProgramBean bean, final int channelPosition, final int classifyPosition, final EPGChannelBean.ChannelInfo channelInfo) {

            com.selsarix.common.log.logger.ProxyLog.debug("EpgLayout", "onProgramLoadSuccess: " +
                    "position=" + channelPosition + classifyPosition + "=channelId=");

            Task.call(new Callable<Object>() {
                @Override
                public Object call() {
                    // Taken on the UI thread when the result is applied, not when the request was
                    // made.
                    long now = System.currentTimeMillis();
                    if (focusedColumn == 3) {
                        return null;
                    } else {
                        List<EPGProgramBean.Program> programs = bean.programList;

                        // Reset to 0 so a list with no airing programme selects its first row.
                        EPGSettings.getInstance().setCategoryIndex(0);

                        if (!CollectionUtils.isEmpty(programs)) {

                            // Picks the first programme whose start and end times both include
                            // now. For example, with 10:00–11:00 and 11:00–12:00, at 11:30 index 1
                            // is chosen, and at exactly 11:00 index 0 wins because both ends are
                            // inclusive. Only that programme's isPlaying flag is set, true when
                            // this channel is the one playing.
                            for (int i = 0; i < programs.size(); i++) {
                                EPGProgramBean.Program program = programs.get(i);
                                long startTime = DateUtil.parseTime(program.startTime);
                                long endTime = DateUtil.parseTime(program.endTime);
                                if (startTime <= now && now <= endTime) {
                                    EPGSettings.getInstance().setCategoryIndex(i);
                                    if (TextUtils.equals(channelInfo.channel_id, EPGSettings.getInstance().getPlayUrl())) {
                                        program.isPlaying = true;
                                    } else {
                                        program.isPlaying = false;
                                    }
                                    break;
                                }
                            }
                        }
                        // The presenter is told about the current programme only while the menu is
                        // expanded.
                        if (layoutMode >= 2) {
                            presenter.showCurrentProgram(channelInfo, null);
                        }
                        programLayout.refreshData(bean.programList);
                        programLayout.selectIndex(EPGSettings.getInstance().getCategoryIndex());
                        // Records which channel these programmes belong to for
                        // channelBoundaryListener.
                        programLayout.setTag(channelPosition);
                        return null;
                    }
                }
            }, Task.UI_THREAD_EXECUTOR);
        }

        @Override
        public void onEmpty() {
            Task.call(new Callable<Object>() {
                @Override
                public Object call() {
                    programLayout.refreshData(null);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    };

}
