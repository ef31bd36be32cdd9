/*
 * Builds a bottom-anchored channel menu overlay with three tabs (a related-video list, a VIP panel
 * and a card panel) and swaps the panel shown in one shared content container as tabs gain focus.
 * Key and focus listeners on the tab views, the list and the card panel route D-pad keys:
 * navigation keys restart an idle countdown, while back and menu tear the overlay down. The
 * countdown runs on a java.util.Timer thread and hands its expiry to a Handler, which closes the
 * menu about fifteen seconds after the last restart. The host reacts through a MenuKeyCallback set
 * with setMenuKeyListener, which hears tab changes, item selections, refresh requests and the
 * final dismissal.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoCornerIcon;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoData;
import com.selsarix.iptv.epg.uitls.SkyBaseDialogView;
import com.selsarix.iptv.epg.view.epg.view.menuKeyView.listener.MenuFocusListener;
import com.selsarix.iptv.epg.view.epg.view.menuKeyView.listener.MenuKeyCallback;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.util.imageloader.ImageLoader2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChannelMenuView_V2 extends SkyBaseDialogView {

    private final String TAG = "ChannelMenuView_V2";

    private EpgRelateMovieListView movieListView;
    private VipMenuView vipMenuView;

    private String channelName;
    private boolean isVip;
    private String tipText;
    private String channelId;
    private ArrayList<RelateVideoData> relateVideos;

    private MenuKeyCallback menuKeyListener;
    private String vipCode;
    private String sourceName;

    private RelativeLayout contentContainer;
    private LinearLayout tabContainer;
    private RelativeLayout backgroundLayout;
    /**
     * Tab views in strip order; index i holds the view whose id is i + 1, so the card tab is index
     * 2 with id 3.
     */
    private MenuTabItemView[] tabItemViews;
    public List<MenuTabItem> tabItems = null;
    private final int firstTabId = 1;
    private Context context;
    private int defaultTabIndex;

    private CardMenuTipView cardMenuTipView = null;

    /**
     * Idle countdown state: the timer fires the task once a second, and cancelTimer puts
     * countdownSeconds back to 15, so each restart gives a full fifteen-second window.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask = null;
    private int countdownSeconds = 15;
    /**
     * Delivers the countdown expiry from the timer thread to the thread whose Looper the handler
     * was built on; dismissMenu releases it and sets it to null.
     */
    private CountdownHandler handler;

    public ChannelMenuView_V2(Context context, ArrayList<RelateVideoData> relateVideos,
            String channelName, boolean isVip, String tipText,
            String channelId, String vipCode, String sourceName,int defaultTabIndex) {
        super(context);
        this.context = context;
        this.relateVideos = relateVideos;
        this.channelName = channelName;
        this.isVip = isVip;
        this.tipText = tipText;
        this.channelId = channelId;
        this.vipCode = vipCode;
        this.sourceName = sourceName;
        this.defaultTabIndex = defaultTabIndex;
        // The handler is created before layout, and tabs are loaded before initLayout because
        // createTabViews sizes its array from tabItems.
        handler = new CountdownHandler(this);
        loadTabItems();
        initLayout();
    }

    /**
     * The order here fixes the tab ids: the first string becomes id 1 (movie list), the second id
     * 2 (VIP) and the third id 3 (card), matching the switches in the focus listener and
     * focusDefaultTab.
     */
    public void loadTabItems() {
        tabItems = new ArrayList<>();
        tabItems.add(new MenuTabItem(getContext().getResources().getString(R.string.str_ondemand_recycler_top_tip)));
        tabItems.add(new MenuTabItem(getContext().getResources().getString(R.string.str_card_active_tabItem1)));
        tabItems.add(new MenuTabItem(getContext().getResources().getString(R.string.str_card_active_tabItem2)));
    }

    public void initLayout() {

        // Vertical fade from fully transparent at the top to black60 at the bottom, painted behind
        // a 1920 by 640 design-unit panel pinned to the screen bottom.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[] { 0x00000000, ResourceUtils.getColor2(R.color.black60) });
        backgroundLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtil.getResolutionValue(1920),
                UIUtil.getResolutionValue(640));
        layoutParams.gravity = Gravity.BOTTOM;
        backgroundLayout.setLayoutParams(layoutParams);
        layoutParams.setMargins(0, 0, 0, 0);
        backgroundLayout.setBackground(drawable);

        // Every other view of the menu is placed inside backgroundLayout.
        addView(backgroundLayout);

        tabContainer = new LinearLayout(context);
        tabContainer.setClipToPadding(false);
        tabContainer.setClipChildren(false);
        // The strip needs an id so contentContainer can be placed ABOVE it; its hash code serves
        // as that id.
        tabContainer.setId(tabContainer.hashCode());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams tabRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtil.getResolutionValue(72));

        tabRl.leftMargin = UIUtil.getResolutionValue(40);
        tabRl.bottomMargin = UIUtil.getResolutionValue(60);
        tabContainer.setLayoutParams(tabRl);
        // The rules go into the same params object already set on the strip, so they still apply
        // when it is laid out.
        tabRl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tabRl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backgroundLayout.addView(tabContainer);

        // The list is built here but not added; showMovieList attaches it to contentContainer when
        // the first tab is chosen.
        movieListView = new EpgRelateMovieListView(context, relateVideos);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        listParams.setMargins(UIUtil.getResolutionValue(0), 0, 0, 0);
        listParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        movieListView.setLayoutParams(listParams);
        movieListView.setMovieListViewListener(movieListListener);

        contentContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Content panels sit above the tab strip and fill the rest of the background.
        contentLp.addRule(RelativeLayout.ABOVE, tabContainer.getId());
        contentContainer.setLayoutParams(contentLp);
        backgroundLayout.addView(contentContainer);

        createTabViews();

        focusDefaultTab();
    }

    /**
     * Shows the panel for defaultTabIndex and focuses its tab: 0 is the movie list, 1 VIP, 2 card.
     * A negative index shows the movie list and leaves focus on the first tab; an index of 3 or
     * more matches no case, so no panel is shown here.
     */
    private void focusDefaultTab() {
        if (defaultTabIndex >= 0) {
            switch (defaultTabIndex) {
                case 0:
                    tabItemViews[0].requestFocus();
                    showMovieList();
                    break;
                case 1:
                    tabItemViews[1].requestFocus();
                    showVipMenu();
                    break;
                case 2:
                    tabItemViews[2].requestFocus();
                    showCardMenu();
                    break;
            }
        } else {
            showMovieList();
        }
    }

    /**
     * Creates one MenuTabItemView per tab item, gives it id i + 1 and wires the shared key and
     * focus listeners before adding it to the horizontal strip; for three items the ids are 1, 2
     * and 3.
     */
    private void createTabViews() {
        tabItemViews = new MenuTabItemView[tabItems.size()];
        for (int i = 0; i < tabItems.size(); i++) {
            final MenuTabItem item = tabItems.get(i);
            tabItemViews[i] = new MenuTabItemView(context, this);
            tabItemViews[i].setId(i + 1);
            Logger.log(TAG, "i---" + i + ":name:" + item.name + "###" + (i + 1) + "::"
                    + tabItemViews[i].getId());

            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(72));

            tabItemViews[i].bindItem(item);
            tabItemViews[i].setOnKeyListener(onKeyListener);
            tabItemViews[i].setOnFocusChangeListener(onFocusChangeListener);
            tabContainer.addView(tabItemViews[i], itemParam);
        }
        // The first tab takes focus by default; focusDefaultTab may move focus afterwards.
        tabItemViews[0].requestFocus();
    }

    MenuTabItemView currentTabView;
    /**
     * Handles keys on the tab views. Left, right, up, and enter on tabs 1 and 2 restart the
     * countdown and return false, so normal focus movement still happens; back and menu stop the
     * countdown, close the menu and consume the key.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Logger.log(TAG, "onMenuKeyListener,keyCode" + keyCode);
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        cancelTimer();
                        startTimer();
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // tab 3 is the card tab
                        if (v.getId() == 3) {
                            // Enter on the card tab refreshes only while the card panel's input
                            // button holds focus; the view clears its children before asking the
                            // host to refresh, and the key is consumed either way.
                            if (menuKeyListener != null && cardMenuTipView != null &&
                                    cardMenuTipView.getInputButtonFocus()) {
                                cancelTimer();
                                removeAllViews();
                                menuKeyListener.onRefresh();
                            }
                            return true;
                        }
                        cancelTimer();
                        startTimer();
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up from the card tab hands focus to the card panel's input button.
                        if (v.getId() == 3 && cardMenuTipView != null) {
                            cardMenuTipView.setInputButtonFocus(true);
                        }
                        cancelTimer();
                        startTimer();
                        break;

                    case KeyEvent.KEYCODE_BACK:
                        cancelTimer();
                        dismissMenu();
                        return true;

                    case KeyEvent.KEYCODE_MENU:
                        cancelTimer();
                        dismissMenu();
                        return true;
                }
            }
            return false;
        }
    };

    /**
     * Runs on every focus change of a tab. When a tab gains focus, the host is told its name, the
     * panel matching its id replaces the current one, and currentTabView records it; the tab then
     * updates its own selected look.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof MenuTabItemView) {
                MenuTabItemView itemView = (MenuTabItemView) v;
                if (hasFocus) {
                    if (menuKeyListener != null) {
                        menuKeyListener.onAction(itemView.getTableName());
                    }

                    switch (v.getId()) {
                        case 1:
                            showMovieList();
                            break;
                        case 2:
                            showVipMenu();
                            break;
                        case 3:
                            showCardMenu();
                            break;
                    }
                    currentTabView = itemView;
                }
                itemView.setContentSelected(v);
            }
            // Also refreshes the look of every other tab, so the one that just lost focus drops
            // its selected state.
            for (int i = 0; i < tabItemViews.length; i++) {
                if (tabItemViews[i] != v) {
                    tabItemViews[i].setContentSelected(tabItemViews[i]);
                }
            }

        }
    };

    /**
     * Callbacks from the movie list. Navigation and enter keys restart the countdown, back and
     * menu close the menu, and down from the list makes the tabs focusable again.
     */
    MenuFocusListener movieListListener = new MenuFocusListener() {
        @Override
        public void onFocusChanged(int keyCode) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    dismissMenu();
                    cancelTimer();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    setTableItemIsFocus(true);
                    cancelTimer();
                    startTimer();
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    cancelTimer();
                    startTimer();
                    break;

                case KeyEvent.KEYCODE_ENTER:
                    cancelTimer();
                    startTimer();
                    break;
            }
        }

        // A long press passes the item position to the host.
        @Override
        public void onItemLongClick(int position) {
            menuKeyListener.onSelect(position);
        }

        @Override
        public void onItemSelected(int position) {
            // While the first item is selected, the tabs are made unfocusable so focus stays in
            // the list; down or a click makes them focusable again.
            if (position == 0) {
                setTableItemIsFocus(false);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // A click makes tabs focusable, restarts the countdown and moves focus to the first
            // tab.
            setTableItemIsFocus(true);
            cancelTimer();
            startTimer();
            tabItemViews[0].requestFocus();
        }

        @Override
        public void onFocusMoved(int dx, int dy) {
            // Passes the list's focus movement on to the host.
            menuKeyListener.onMove(dx, dy);
        }
    };

    public void setMenuKeyListener(MenuKeyCallback menuKeyListener) {
        this.menuKeyListener = menuKeyListener;
    }

    public void updateVipMenu(String channelName, String tipText, String channelId, boolean isVip,
            String vipCode) {
        // The values are stored first, so a VIP panel built later by showVipMenu uses them even
        // when no panel exists yet; the card panel's tip text is refreshed only on the path where
        // the VIP panel exists.
        this.channelName = channelName;
        this.tipText = tipText;
        this.channelId = channelId;
        this.isVip = isVip;
        this.vipCode = vipCode;
        if (vipMenuView == null) {
            Logger.log(TAG, "refreshVipMenu vipmenuview is null---");
            return;
        }
        vipMenuView.refreshUI(channelName, tipText, channelId, isVip, vipCode);
        if (cardMenuTipView != null) {
            cardMenuTipView.setCardMenuTipData(this.tipText);
        }
    }

    public void updateRelateMovies(ArrayList<RelateVideoData> videos, String sourceName) {
        // Keeps the new list so releaseImages and a rebuilt list view use it.
        this.relateVideos = videos;
        if (movieListView != null) {
            movieListView.setVideoData(videos, sourceName);
        }
    }

    private void setTableItemIsFocus(boolean isFocus) {
        // Sets focusability on every child of the tab strip, which holds only the tab views.
        int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = tabContainer.getChildAt(i);
            if (view != null) {
                view.setFocusable(isFocus);
                view.setFocusableInTouchMode(isFocus);
            }
        }
    }

    @Override
    public void onDialogShown() {
        // Each showing starts a fresh countdown and tells the host which tab is current: the
        // default tab when defaultTabIndex is zero or more, otherwise the first.
        cancelTimer();
        startTimer();

        if (menuKeyListener != null) {
            Logger.log(TAG, "menuKeyListener.currentSelectTab()");
            if (defaultTabIndex >= 0) {
                menuKeyListener.onAction(tabItemViews[defaultTabIndex].getTableName());
            } else {
                menuKeyListener.onAction(tabItemViews[0].getTableName());
            }
        }
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void setParentDialog(Dialog dialog) {
        super.setParentDialog(dialog);
        if (dialog != null) {
            // Turns off window dimming by zeroing dimAmount and clearing FLAG_DIM_BEHIND, so the
            // content behind the overlay keeps full brightness, then applies the custom enter and
            // exit animations.
            WindowManager.LayoutParams windowparams = dialog.getWindow().getAttributes();
            windowparams.dimAmount = 0.0f;
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setAttributes(windowparams);
            dialog.getWindow().setWindowAnimations(R.style.custom_dialog_style);
        }
    }

    /**
     * Each show method empties contentContainer and adds one panel, creating it on first use and
     * reusing it afterwards, so at most one panel is attached at a time.
     */
    public void showMovieList() {
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            // The list is normally created in initLayout; this branch builds it with the same
            // layout settings if it is missing.
            if (movieListView == null) {

                movieListView = new EpgRelateMovieListView(context, relateVideos);
                RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                listParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                listParams.setMargins(UIUtil.getResolutionValue(0), 0, 0, 0);
                movieListView.setLayoutParams(listParams);
                movieListView.setMovieListViewListener(movieListListener);
                contentContainer.addView(movieListView);
            } else {
                contentContainer.removeAllViews();
                contentContainer.addView(movieListView);
            }
        }
    }

    public void showVipMenu() {
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            // On first use, builds the VIP panel 308 scaled units tall, bottom-aligned with an
            // 80-unit left margin and a 40-unit bottom margin.
            if (vipMenuView == null) {
                RelativeLayout.LayoutParams vipParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ScreenUtil.scale(308));

                vipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                vipParams.setMargins(UIUtil.getResolutionValue(80), 0, 0, UIUtil.getResolutionValue(40));
                vipMenuView = new VipMenuView(context, channelName, isVip, channelId, vipCode);
                vipMenuView.setId(vipMenuView.hashCode());
                vipMenuView.setLayoutParams(vipParams);
                contentContainer.addView(vipMenuView);
            } else {
                contentContainer.removeAllViews();
                contentContainer.addView(vipMenuView);
            }
            // Pushes the latest stored channel and VIP values into the panel, whether it was just
            // built or reused.
            updateVipMenu(channelName, tipText, channelId, isVip, vipCode);
        }

    }

    public void showCardMenu() {
        Logger.log(TAG, "showCardActive----");
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            if (cardMenuTipView == null) {
                RelativeLayout.LayoutParams cardTipParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        UIUtil.getResolutionValue(308));
                cardTipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                cardTipParams.setMargins(UIUtil.getResolutionValue(80), 0, 0, ScreenUtil.scale(40));
                cardMenuTipView = new CardMenuTipView(context, tipText);
                cardMenuTipView.setCardMenuTipEventListener(cardMenuTipListener);
                // Passing the params here sets them on the panel, so the reuse branch can call
                // addView without params and keep them.
                contentContainer.addView(cardMenuTipView, cardTipParams);
            } else {
                contentContainer.removeAllViews();
                contentContainer.addView(cardMenuTipView);
                // A reused panel gets the current tip text, which may have changed through
                // updateVipMenu.
                cardMenuTipView.setCardMenuTipData(tipText);
            }
        }
    }

    /**
     * Keys from inside the card panel. Down gives focus back to the card tab at index 2, first
     * making it focusable, because the movie list may have turned every tab unfocusable.
     */
    CardMenuTipView.KeyEventListener cardMenuTipListener = new CardMenuTipView.KeyEventListener() {
        @Override
        public void onKeyEvent(int keycode, KeyEvent event) {
            Logger.log(TAG, "CardMenuTipEventListener,onKeyCode" + keycode);
            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    cardMenuTipView.setInputButtonFocus(false);
                    tabItemViews[2].setFocusable(true);
                    tabItemViews[2].setFocusableInTouchMode(true);
                    tabItemViews[2].requestFocus();
                    cancelTimer();
                    startTimer();
                }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: {

                    Logger.log(TAG, "getInputButtonFocus:" + cardMenuTipView.getInputButtonFocus());
                    // Enter asks the host to refresh only while the input button holds focus, then
                    // closes the menu and stops the countdown.
                    if (menuKeyListener != null && cardMenuTipView.getInputButtonFocus()) {
                        menuKeyListener.onRefresh();
                        dismissMenu();
                        cancelTimer();
                    }

                }
                    break;

                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    dismissMenu();
                    cancelTimer();
                    break;
            }
        }
    };

    /**
     * Tells the host the menu is gone and drops the callback, so a repeated call does not notify
     * the host again.
     */
    private void releaseMenuKeyListener() {
        if (menuKeyListener != null) {
            menuKeyListener.onDismiss();
            menuKeyListener = null;
        }
    }

    /**
     * Tears the overlay down. The handler goes first, so pending countdown messages are dropped
     * and the timer task, which checks handler for null, sends no more. Images are released before
     * relateVideos is cleared because releaseImages reads that list, and the host is told last,
     * after every view has been removed.
     */
    public void dismissMenu() {
        releaseHandler();
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(null);
        }
        releaseImages();

        if (vipMenuView != null) {
            vipMenuView.recycleQrBitmap();
        }
        if (movieListView != null) {
            movieListView.release();
        }
        if (movieListListener != null) {
            movieListListener = null;
        }
        if (onKeyListener != null) {
            onKeyListener = null;
        }
        if (onFocusChangeListener != null) {
            onFocusChangeListener = null;
        }
        if (relateVideos != null) {
            relateVideos.clear();
            relateVideos = null;
        }
        if (cardMenuTipView != null) {
            cardMenuTipView.setInputButtonFocus(false);
            cardMenuTipView = null;
        }
        removeAllViews();
        releaseMenuKeyListener();
    }

    /**
     * Releases from ImageLoader2 only the first image URL and the first static corner icon of each
     * video, skipping null entries, empty lists and empty strings.
     */
    private void releaseImages() {
        if (relateVideos != null && !relateVideos.isEmpty()) {
            for (int i = 0; i < relateVideos.size(); i++) {
                RelateVideoData info = relateVideos.get(i);
                if (info != null && info.images != null && info.images.size() > 0) {
                    String imgUrl = info.images.get(0).url;
                    if (!TextUtils.isEmpty(imgUrl)) {
                        ImageLoader2.getInstance().release(imgUrl);
                    }
                }

                if (info != null && info.corner_icons != null && info.corner_icons.size() > 0) {
                    RelateVideoCornerIcon CornerIcon = info.corner_icons.get(0);
                    if (CornerIcon != null && !TextUtils.isEmpty(CornerIcon.static_icon)) {
                        ImageLoader2.getInstance().release(CornerIcon.static_icon);
                    }
                }
            }
        }
    }

    private void releaseHandler() {
        // Removes every pending message and callback from the handler, then drops it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Stops the timer thread and task and resets the count to 15; callers pair it with startTimer
     * to get a fresh fifteen-second window on each key press.
     */
    private void cancelTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        countdownSeconds = 15;
    }

    /**
     * Creates the timer and task only when absent, so two calls without cancelTimer leave a single
     * schedule running. The task first runs after one second and then every second.
     */
    private void startTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }

        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Counts down on the timer thread: from 15, the count is 14 after the first
                    // tick and reaches 0 on the fifteenth, about fifteen seconds after start; the
                    // floor at 0 keeps it from going negative.
                    countdownSeconds--;
                    if (countdownSeconds < 0) {
                        countdownSeconds = 0;
                    }

                    // At zero, the expiry is sent as message 1, so the menu is closed on the
                    // handler's thread rather than the timer thread.
                    if (countdownSeconds == 0 && handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            };

            if (refreshTimer != null && refreshTask != null) {
                refreshTimer.schedule(refreshTask, 1000, 1000);
            }
        }
    }

    /**
     * Holds the menu weakly, so a queued message does not keep the menu alive, and does nothing
     * once the menu has been collected.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<ChannelMenuView_V2> menuView;

        public CountdownHandler(ChannelMenuView_V2 mView) {
            menuView = new WeakReference<>(mView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (menuView == null || menuView.get() == null) {
                return;
            }
            // Message 1 is the countdown expiry from startTimer; it stops the timer and closes the
            // menu.
            if (msg.what == 1) {
                menuView.get().cancelTimer();
                menuView.get().dismissMenu();
            }

            super.handleMessage(msg);
        }
    }

}
