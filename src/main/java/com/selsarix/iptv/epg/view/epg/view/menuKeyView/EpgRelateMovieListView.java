/*
 * Shows a list of related-video items in a recycle layout, or a loading view while no list has
 * arrived, and passes focus, click, edge and load-more events on to a MenuFocusListener set by the
 * caller. The constructor builds both child views and attaches only one of them. setVideoData
 * later swaps the loading view for the list, creating the adapter on the first data and refreshing
 * it after that. A click builds chain-log parameters and hands the item's action to an
 * EventProcessManager. release frees each item's cached images, clears the list and drops the
 * listeners and adapter, so the view is not meant to be used again after it.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView;

import android.content.Context;
import android.support.v7.widget.NewRecycleAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.base.chain.ChainLogHelper;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoCornerIcon;
import com.selsarix.iptv.epg.model.webapi.data.relate.RelateVideoData;
import com.selsarix.iptv.epg.view.epg.view.menuKeyView.listener.MenuFocusListener;
import com.selsarix.toolkit.links.EventProcessManager;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.ui.newrecycleview.NewRecycleLayout;
import com.obbetia.ui.newrecycleview.OnBoundaryListener;
import com.obbetia.ui.newrecycleview.OnItemClickListener;
import com.obbetia.ui.newrecycleview.OnItemFocusChangeListener;
import com.obbetia.ui.newrecycleview.OnLoadMoreListener;
import com.obbetia.util.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EpgRelateMovieListView extends RelativeLayout {
    private Context context;
    /**
     * Backing list for the adapter and for click lookups. It holds the caller's own list, is
     * replaced by setVideoData, and is cleared and set to null by release.
     */
    private ArrayList<RelateVideoData> videoList;
    private NewRecycleLayout recycleLayout;
    /**
     * Stays null while the view was built with no data, until setVideoData creates it, and becomes
     * null again after release.
     */
    public NewRecycleAdapter<RelateVideoData> adapter;
    private MenuEpgLoadingView loadingView;
    private int pageSize = 12;
    /**
     * Created on the first item click and reused for later clicks.
     */
    private EventProcessManager eventProcessManager;
    /**
     * Shared by every click: it is cleared each time, then holds only the chain info for the item
     * being opened.
     */
    private Map<String, String> extraParams = new HashMap<>();
    /**
     * Must be set before the list can take focus or reach its bottom edge, because the focus, edge
     * and key callbacks call it directly.
     */
    private MenuFocusListener movieListViewListener;
    /**
     * Last lastVisibleItemPosition that was passed on to onFocusMoved. It starts at 0, so a
     * load-more callback whose last visible position is 0 is dropped.
     */
    private int lastLoadedPage;

    public EpgRelateMovieListView(Context context, ArrayList<RelateVideoData> videoList) {
        super(context);
        this.context = context;
        this.videoList = videoList;
        initView();
    }

    /**
     * Sets up the loading view and the recycle layout. Only one of them is attached, depending on
     * whether the constructor received any data.
     */
    private void initView() {
        loadingView = new MenuEpgLoadingView(context);
        LayoutParams LoadLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LoadLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LoadLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingView.setLayoutParams(LoadLp);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recycleLayout = new NewRecycleLayout<>(context, 1, 0);
        // Padding is scaled to the screen size: 80 on the left and right, 40 on the top and
        // bottom.
        recycleLayout.setPadding(ScreenUtil.getScaledSize(80), ScreenUtil.getScaledSize(40), ScreenUtil.getScaledSize(80), ScreenUtil.getScaledSize(40));
        recycleLayout.setFocusable(true);
        recycleLayout.setFocusableInTouchMode(true);
        recycleLayout.setMiddleScroll(true);
        recycleLayout.setCanSelecttion(true);
        // With clipping off, item content can draw past the layout and its padding.
        recycleLayout.setClipChildren(false);
        recycleLayout.setClipToPadding(false);
        recycleLayout.setItemSpace(UIUtil.getResolutionValue(40), UIUtil.getResolutionValue(0), false);
        recycleLayout.setLayoutParams(lp);
        // With no data, only the loading view is attached. The recycle layout stays detached and
        // has no adapter until setVideoData supplies a list.
        if (videoList == null || videoList.isEmpty()) {
            loadingView.showLoading();
            addView(loadingView);
        } else {
            adapter = new NewRecycleAdapter<RelateVideoData>(videoList, 1) {
                @Override
                public NewRecycleAdapterItem<RelateVideoData> onCreateItem(Object type) {
                    return new MovieItemView(context);
                }
            };
            recycleLayout.setRecyclerAdapter(adapter);
            addView(recycleLayout);
        }
        // Listeners are set in both branches, so the layout already works when setVideoData
        // attaches it later.
        recycleLayout.setmItemFocusChangeListener(itemFocusChangeListener);
        recycleLayout.setmItemClickListener(itemClickListener);
        recycleLayout.setmBoundaryListener(boundaryListener);
        recycleLayout.setmLoadMoreListener(loadMoreListener);
    }

    public void setVideoData(ArrayList<RelateVideoData> videoListData, String menuName) {
        // Null or empty input leaves the current views in place and switches the loading view to
        // its failure text. If the list was already shown, the loading view is detached, so the
        // failure text does not appear.
        if (videoListData == null || videoListData.isEmpty()) {
            Logger.warn("EpgRelateMovieListView", "videoListData is null...");
            loadingView.showLoadFailed();
        } else {
            videoList = videoListData;
            removeView(loadingView);
            // Detaching first stops addView from throwing for a child that already has a parent,
            // which lets this method be called more than once.
            if (recycleLayout.getParent() != null) {
                ((ViewGroup) recycleLayout.getParent()).removeView(recycleLayout);
            }

            addView(recycleLayout);
            // The adapter is still null only when the constructor got no data, so this branch runs
            // on the first successful call.
            if (adapter == null) {
                adapter = new NewRecycleAdapter<RelateVideoData>(videoList, 1) {
                    @Override
                    public NewRecycleAdapterItem<RelateVideoData> onCreateItem(Object o) {
                        return new MovieItemView(context);
                    }
                };
                recycleLayout.setRecyclerAdapter(adapter);
            } else {
                // An existing adapter gets the new list through refreshUI. videoList was already
                // pointed at the same list, so clicks look up items in the data that is shown.
                adapter.refreshUI(videoListData);
            }
        }
    }

    /**
     * For each item, releases the first image URL and the first corner-icon URL from the shared
     * ImageLoader2, skipping null items and empty URLs. It then tears down the child views.
     */
    public void release() {
        if (videoList != null && !videoList.isEmpty()) {
            for (int i = 0; i < videoList.size(); i++) {
                RelateVideoData relateVideo = videoList.get(i);
                if (relateVideo != null && relateVideo.images != null && relateVideo.images.size() > 0) {
                    String url = relateVideo.images.get(0).url;
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader2.getInstance().releaseImage(url);
                    }
                }
                if (relateVideo != null && relateVideo.corner_icons != null && relateVideo.corner_icons.size() > 0) {
                    RelateVideoCornerIcon relateVideoCornerIcon = relateVideo.corner_icons.get(0);
                    if (relateVideoCornerIcon != null) {
                        String url = relateVideoCornerIcon.static_icon;
                        if (!TextUtils.isEmpty(url)) {
                            ImageLoader2.getInstance().releaseImage(url);
                        }
                    }
                }
            }
            // Clearing also empties the caller's list, because both the constructor and
            // setVideoData keep the caller's reference rather than a copy.
            videoList.clear();
            videoList = null;
        }
        if (loadingView != null) {
            loadingView.releaseLoading();
        }
        recycleLayout.onDestroy();
        loadMoreListener = null;
        boundaryListener = null;
        itemClickListener = null;
        itemFocusChangeListener = null;
        adapter = null;
        removeAllViews();
    }

    /**
     * Assumes every child is a MovieItemView. It reports the focused position to the listener and
     * turns the item's focus look on or off.
     */
    OnItemFocusChangeListener itemFocusChangeListener = new OnItemFocusChangeListener() {
        @Override
        public void focusChange(View v, int position, boolean hasFocus) {
            MovieItemView childView = (MovieItemView) v;
            if (hasFocus) {
                movieListViewListener.onItemSelected(position);
                childView.setLayoutFocus(true);
            } else {
                childView.setLayoutFocus(false);
            }
        }
    };

    /**
     * Forwards load-more to onFocusMoved once for each distinct last-visible position. For
     * example, two callbacks with a last visible position of 11 produce one call, and a later one
     * with 15 goes through.
     */
    OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View view, int position, int lastVisibleItemPosition) {
            // ignore repeated callbacks for the same position
            if (lastLoadedPage == lastVisibleItemPosition) {
                Logger.debug("EpgRelateMovieListView", "the same call back ,can't do loadmore===================");
                return;
            }
            if (movieListViewListener != null) {
                movieListViewListener.onFocusMoved(position, lastVisibleItemPosition);
                // The position is recorded only when a listener exists, so a callback that arrives
                // with no listener is not marked as done.
                lastLoadedPage = lastVisibleItemPosition;
            }
        }

        @Override
        public void onLoadPre(View v, int position, int pageSize) {
        }
    };

    /**
     * At the left, top and right edges the item shakes and the key is consumed. At the bottom
     * edge, the listener's onItemClick is called instead.
     */
    OnBoundaryListener boundaryListener = new OnBoundaryListener() {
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
            movieListViewListener.onItemClick(v, position);
            return true;
        }

        @Override
        public boolean onRightBoundary(View v, int position) {
            ViewAnimations.getInstance().shakeX(v).start();
            return true;
        }

        // Any other key is reported by its key code, and returning false leaves the key unhandled.
        @Override
        public boolean onOtherKeyEvent(View v, int position, int keyCode) {
            movieListViewListener.onFocusChanged(keyCode);
            return false;
        }
    };

    /**
     * Gives the clicked item's action to EventProcessManager, with the chain-log JSON under
     * chain_info_transmit_key. Positions past the end of the list are ignored, and any exception
     * is printed rather than thrown.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void click(View view, int position) {
            Logger.debug("EpgRelateMovieListView", "item click----" + position);
            if (extraParams == null) {
                extraParams = new HashMap<String, String>();
            }
            extraParams.clear();
            if (movieListViewListener != null) {
                // The listener is told about the click through onItemLongClick before the action
                // is dispatched.
                movieListViewListener.onItemLongClick(position);
            }
            try {
                if (eventProcessManager == null) {
                    eventProcessManager = new EventProcessManager(context);
                }
                if (videoList != null&&videoList.size()>position) {

                    RelateVideoData curData = videoList.get(position);
                    if(curData!=null){
                        // Stores the item's title, id and position for chain logging. The next
                        // line reads them back as JSON.
                        ChainLogHelper.setChannelItemData("epg-\u83dc\u5355\u70ed\u95e8\u63a8\u8350","epg-\u83dc\u5355\u70ed\u95e8\u63a8\u8350","","",
                                curData.title,curData.id,String.valueOf(position),"",curData.id,curData.title);
                        extraParams.put("chain_info_transmit_key",ChainLogHelper.getChainInfoJson());
                        eventProcessManager.decodeAndClickEvent(curData.getAction(), extraParams);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void setMovieListViewListener(MenuFocusListener listener) {
        this.movieListViewListener = listener;
    }
}
