/*
 * Builds a tabbed VIP product pager from the products in PayConfig.payProductModel. reloadPager
 * groups the products by tab_name in first-seen order, then buildLayout creates the tab strip, the
 * content area and the ViewPager, buildTabs adds one TabItem per group when there are at least two
 * groups, and buildPages makes one ProductListView per group and picks the starting page and item.
 * Tab focus, page selection and item focus callbacks keep currentTab, currentListView and
 * currentItemLayout in step, and pass selections, coupon events, boundary moves and back keys to
 * the ProductPresenter. buildLayout must run first, because the other two builders use
 * tabContainer and viewPager.
 */
package com.selsarix.vippay.view;

import static com.selsarix.engine.util.ScreenUtil.dp;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.mvp.VipPagerView2;
import com.selsarix.vippay.presenter.ProductPresenter;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.model.PayProductModel;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.listview.ProductItemBaseLayout;
import com.selsarix.vippay.view.listview.ProductItemView;
import com.selsarix.vippay.view.listview.ProductListRecycleLayout;
import com.selsarix.vippay.view.listview.ProductListView;
import com.selsarix.vippay.view.listview.viplist.child.TabItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * reloadPager recreates the views, lists and maps below, but eventListener, clickedIndex and
 * focusIndex are not reset by it and keep their values across reloads.
 */
public class VipPagerView extends FrameLayout implements VipPagerView2 {
    private String tag = VipPagerView.class.getSimpleName();
    /**
     * Index, within the starting page, of the item marked is_focus; the delayed view report skips
     * it. It starts at 0, so when no item is marked, position 0 is the one skipped.
     */
    private int focusIndex = 0;
    private PayProductModel productModel;
    private LinearLayout tabContainer;
    private List<TabItem> tabItems;
    private FrameLayout contentLayout;
    private FrameLayout backgroundLayer;
    /**
     * LinkedHashMap keeps insertion order, so tab order, page order and list indices all follow
     * the first appearance of each tab_name; tab i always belongs to page i.
     */
    private LinkedHashMap<String, List<BaseProductItem>> productsByTab;
    public ViewPager viewPager;
    public List<ProductListView> productListViews;
    /**
     * Page now on screen; the down key on a tab scrolls it back to its first item.
     */
    private ProductListView currentListView;
    public PagerAdapter pagerAdapter;
    /**
     * Tab drawn with the sub-focus highlight; it stays null when fewer than two groups exist,
     * because then no tabs are built.
     */
    private TabItem currentTab;
    private ProductItemBaseLayout currentItemLayout;
    /**
     * Presenter that receives all events; it may be null, and each call on it checks for that
     * first.
     */
    private ProductPresenter eventListener;

    public VipPagerView(Context context) {
        super(context);
        setClipToPadding(false);
    }

    @Override
    public void setVipPagerViewEventListener(ProductPresenter listener) {
        this.eventListener = listener;
    }

    @Override
    public void reloadPager() {
        // Reads the shared static model on each call, so it must be set before reloading; a null
        // or empty product list returns at once and leaves the current views as they are.
        productModel = PayConfig.payProductModel;
        if (productModel == null || productModel.getProducts() == null || productModel.getProducts().size() <= 0) {
            return;
        }
        // Example: products tagged A, B, A give {A: [first, third], B: [second]}, which later
        // becomes two tabs and two pages.
        productsByTab = new LinkedHashMap<>();
        for (BaseProductItem item : productModel.getProducts()) {
            if (!productsByTab.containsKey(item.tab_name)) {
                productsByTab.put(item.tab_name, new ArrayList<>());
            }
            productsByTab.get(item.tab_name).add(item);
        }
        // Drops the views of any earlier load before the three builders run in order.
        removeAllViews();
        buildLayout();
        buildTabs();
        buildPages();
    }

    private void buildLayout() {
        tabContainer = new LinearLayout(getContext());
        tabContainer.setClipToPadding(false);
        tabContainer.setClipChildren(false);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Tab strip sits at the top, 64dp high, while the content area below starts at 84dp,
        // leaving a 20dp gap between them.
        tabContainer.setPadding(dp(8), 0, dp(8), 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(64));
        params.leftMargin = dp(18);
        params.rightMargin = dp(18);
        addView(tabContainer, params);

        // 选项卡下面的区域
        contentLayout = new FrameLayout(getContext());
        contentLayout.setPadding(dp(18), 0, 0, 0);
        contentLayout.setClipToPadding(false);
        contentLayout.setClipChildren(false);
        // This 550dp height matches the ProductListView height and the middle-item layout set in
        // onItemFocused.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(550));
        params2.topMargin = dp(84);
        addView(contentLayout, params2);

        // 背景
        backgroundLayer = new FrameLayout(getContext());
        BorderDrawable layerBg = new BorderDrawable(getContext());
        layerBg.setStrokeWidth(0);
        // The dark theme is checked first, so it wins when both theme flags are set.
        if (PayConfig.darkTheme) {
            layerBg.setFillColor(Color.parseColor("#292622"));
        } else if (PayConfig.transparentTheme) {
            layerBg.setFillColor(Color.TRANSPARENT);
        } else {
            layerBg.setFillColor(Color.parseColor("#EBEBEB"));
        }
        backgroundLayer.setBackground(layerBg);
        LayoutParams params3 = new LayoutParams(dp(1200), dp(386));
        params3.gravity = Gravity.BOTTOM;
        // In the transparent theme the background band is still created but never attached.
        if (!PayConfig.transparentTheme) {
            contentLayout.addView(backgroundLayer, params3);
        }

        viewPager = new ViewPager(getContext());
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
         FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(viewPager, params4);
        // viewpage 滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // The page's tab name comes from its first product. When it equals the
                    // highlighted tab, the switch came from tabFocusListener, which already moved
                    // the highlight before calling setCurrentItem, so nothing is redone here.
                    String tabName = productListViews.get(position).getProducts().get(0).tab_name;
                    if (TextUtils.isEmpty(tabName) || tabName.equals(currentTab.getText().toString())) {
                        return;
                    }
                    currentListView = productListViews.get(position);
                    currentListView.setVisibility(View.VISIBLE);
                    // Only the selected page stays visible; every other page is hidden.
                    for (int i = 0; i < productListViews.size(); i++) {
                        if (i != position) {
                            productListViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                    if (currentTab != null) {
                        currentTab.setSubFocus(false);
                    }

                    currentTab = tabItems.get(position);
                    currentTab.setSubFocus(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * On tab focus, moves the highlight to the tab, finds its index by title, switches to that
     * page with animation and reports the page's first product to the presenter.
     */
    private View.OnFocusChangeListener tabFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                dispatchFocus(v);
                if (currentTab != null) {
                    currentTab.setSubFocus(false);
                }
                currentTab = (TabItem) v;
                currentTab.setSubFocus(true);
                if (!TextUtils.isEmpty(currentTab.getText().toString())) {
                    // Tab titles come from unique map keys, so at most one index matches.
                    for (int i = 0; tabItems != null && i < tabItems.size(); i++) {
                        if (tabItems.get(i).getText().toString().equals(currentTab.getText().toString())) {
                            viewPager.setCurrentItem(i, true);
                            currentItemLayout = productListViews.get(i).getItemAt(0);
                            if (currentItemLayout != null) {
                                // If the first item on the page is a coupon, the second item is
                                // reported as selected. getItemAt(1) may return null, and then
                                // nothing is reported.
                                if ("COUPON".equals(currentItemLayout.getProduct().getProduct_type()))
                                    currentItemLayout = productListViews.get(i).getItemAt(1);
                                // The position is always sent as 0, even when the second item was
                                // picked because the first was a coupon.
                                if (eventListener != null && currentItemLayout != null)
                                    eventListener.selectProduct(currentItemLayout.getProduct(), 0);
                            }
                        }
                    }
                }
            }

        }
    };

    /**
     * Hands the focused view to the presenter; with no presenter nothing happens.
     */
    private void dispatchFocus(View v) {
        if (eventListener != null) {
            eventListener.showView(v);
        }
    }

    /**
     * Handles key-down on tabs: right on the last tab or left on the first tab shakes it and
     * consumes the key, so focus cannot leave the ends of the strip. Down scrolls the current page
     * to its first item and consumes the key. Every other key, and each key-up, returns false so
     * default handling goes on.
     */
    private OnKeyListener tabKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                	if (tabContainer.indexOfChild(v) == tabContainer.getChildCount() - 1) {
                        ViewAnimations.getInstance().shakeX(v).start();
                        return true;
                    }
                }else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    	if ( tabContainer.indexOfChild(v) == 0) {
                            ViewAnimations.getInstance().shakeX(v).start();
                            return true;
                        }

                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    currentListView.scrollToFirst();
                    return true;
                }

            }
            return false;
        }
    };

    /**
     * Tries to put focus back on the pager: it returns the tab's requestFocus result when a tab
     * exists, or scrolls the current page to its first item and returns true, and returns false
     * when nothing has been built.
     */
    @Override
    public boolean isPagerShowing() {
        if (currentTab != null)
            return currentTab.requestFocus();
        if (currentListView != null) {
            currentListView.scrollToFirst();
            return true;
        }
        return false;
    }

    private void buildTabs() {
        // With one group no tab strip content is made, and the single page is reached only through
        // its items.
        if (productsByTab == null || productsByTab.size() < 2) {
            ProxyLog.info(tag, "no need tabs");
            return;
        }
        BorderDrawable tabBg = new BorderDrawable(getContext());
        tabBg.setRadius(dp(32));
        int bgColor = Color.parseColor("#F0F0F0");
        // Dark and transparent themes override the default fill and stroke; the dark stroke equals
        // the default one.
        if (PayConfig.darkTheme) {
            bgColor = Color.parseColor("#141312");
        } else if (PayConfig.transparentTheme) {
            bgColor = Color.parseColor("#1AD9F5FF");
        }
        int strokeColor = Color.parseColor("#0D888888");
        if (PayConfig.darkTheme) {
            strokeColor = Color.parseColor("#0D888888");
        } else if (PayConfig.transparentTheme) {
            strokeColor = Color.parseColor("#1A5FACFF");
        }
        tabBg.setFillColor(bgColor);
        tabBg.setStrokeColor(strokeColor);
        tabContainer.setBackground(tabBg);
        tabItems = new ArrayList<>();
        // One TabItem per group in map order, each with the shared focus and key listeners and a
        // 20dp gap to its right.
        for (String name : productsByTab.keySet()) {
            TabItem item = new TabItem(getContext(), tabFocusListener);
            item.setTitle(name);
            item.setState(PayConfig.darkTheme, PayConfig.transparentTheme);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(48));
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = dp(20);
            tabContainer.addView(item, params);
            tabItems.add(item);
            item.setOnKeyListener(tabKeyListener);
        }
    }

    /**
     * Position last reported by onItemFocused, used to drop repeated focus events. It is shared by
     * all pages, so the same position on another page is also ignored until a left or right
     * boundary move sets it back to -1.
     */
    private int clickedIndex = -1;

    private void buildPages() {
        if (productsByTab == null || productsByTab.size() == 0) return;
        productListViews = new ArrayList<>();
        int tabIndex = 0;
        for (Map.Entry<String, List<BaseProductItem>> entry : productsByTab.entrySet()) {
            ProductListView listView = new ProductListView(getContext(), dp(550));
            // The tag holds the page index, counted in map order from 0.
            listView.setTag(tabIndex);
            tabIndex++;
            listView.setProducts(entry.getValue());
            listView.setVipListClidkListener(new ProductListView.VipListClickListener() {
                @Override
                public void onItemFocused(BaseProductItem product, final int position, View v) {
                    // A repeat focus at the same position sends nothing to the presenter and
                    // changes no layout.
                    if (clickedIndex == position) return;
                    clickedIndex = position;
                    bringToFront();
                    currentItemLayout = (ProductItemBaseLayout) v;
                    dispatchFocus(v);
                    String tab_name = product.tab_name;
                    if (eventListener != null)
                        eventListener.selectProduct(product, position);
                    // Used only to tell whether the focused item is the last one of its tab.
                    final List<BaseProductItem> listviewProducts = productsByTab.get(tab_name);
                    if (position == 0) {//第一列
                        // First item: the top margin drops from 84 to 77 and the height grows from
                        // 550 to 557, so the bottom edge stays at 634dp while 7dp of top padding
                        // gives the item room above.
                        contentLayout.setPadding(dp(18), dp(7), 0, 0);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(557));
                        params.topMargin = dp(77);
                        contentLayout.setLayoutParams(params);
                    } else if (position == listviewProducts.size() - 1) {//最后一列
                        // Last item: the top stays at 84 and the height grows to 557, so the
                        // bottom edge moves from 634 to 641dp and 7dp of bottom padding gives the
                        // item room below.
                        contentLayout.bringToFront();
                        contentLayout.setPadding(dp(18), 0, 0, dp(7));
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(557));
                        params.topMargin = dp(84);
                        contentLayout.setLayoutParams(params);
                    } else {
                        // Any middle item puts back the layout that buildLayout first set.
                        contentLayout.setPadding(dp(18), 0, 0, 0);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(550));
                        params.topMargin = dp(84);
                        contentLayout.setLayoutParams(params);
                    }
                }

                @Override
                public void onProductEvent(String type) {
                    if (eventListener != null)
                        eventListener.receiveCoupon(type);
                }
                
                @Override
                public boolean onDownBoundaryReached() {
                	if(eventListener != null)
                		return eventListener.isVipActive();
                	return false;
                }

                @Override
                public boolean onTopBoundaryReached() {
                    // With tabs, moving up from the list focuses the highlighted tab; without tabs
                    // the presenter's isPayEnabled decides.
                    if (currentTab != null) {
                        return currentTab.requestFocus();
                    } else {
                        if (eventListener != null)
                            return eventListener.isPayEnabled();
                    }
                    return false;
                }

                @Override
                public boolean onLeftBoundaryReached(int position) {
                    // At position 0 the left move is consumed so focus stays; otherwise
                    // clickedIndex is cleared so the next item focus is reported again.
                    if (position == 0) {
                        return true;
                    }
                    clickedIndex = -1;
                    return false;
                }

                @Override
                public boolean onRightBoundaryReached(int position, View v) {
                    // When the position equals productListViews.size() - 1 and a presenter is set,
                    // its isFocusable result is returned; otherwise clickedIndex is cleared and
                    // false lets the move go on.
                    if (eventListener != null && position == productListViews.size() - 1) {
                        return eventListener.isFocusable(v);
                    }
                    clickedIndex = -1;
                    return false;
                }

                @Override
                public boolean onBackKeyPressed(View v, BaseProductItem product) {
                    if (eventListener != null)
                        return eventListener.handleHintView(v);
                    return false;
                }
            });
            productListViews.add(listView);
        }
        // Pages are built up front: instantiateItem adds the stored view and destroyItem only
        // detaches it, so the same ProductListView is reused each time the pager shows that page
        // again.
        pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return productListViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(productListViews.get(position));
                return productListViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        bringToFront();
        // Searches pages in order for the first product marked is_focus; the first match ends both
        // loops. Example: pages A [p0, p1] and B [p2 marked, p3] give focusPage 1 and focusItem 0.
        boolean focused = false;
        int focusPage = 0, focusItem = 0;
        for (int i = 0; i < productListViews.size(); i++) {
            List<BaseProductItem> items = productListViews.get(i).getProducts();
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j) != null && items.get(j).is_focus) {
                    // The page and tab switch only when tabs exist; with a single page, page 0 is
                    // already current.
                    if (tabItems != null && tabItems.size() > 1) {
                        viewPager.setCurrentItem(i);
                        currentTab = tabItems.get(i);
                    }
                    focusItem = j;
                    focusIndex = j;
                    focusPage = i;
                    focused = true;

                    final int page = focusPage;
                    final int item = focusItem;
                    // Focus is requested in a posted task, so getItemAt runs after the pages just
                    // added to the pager have had a chance to lay out; if it still returns null,
                    // nothing gets focus.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            currentItemLayout = productListViews.get(page).getItemAt(item);
                            if (currentItemLayout != null) {
                                currentItemLayout.requestFocus();
                            }

                        }
                    });
                }
                if (focused) {
                    break;
                }
            }
            if (focused) {
                break;
            }
        }

        // focusPage stays 0 when no product is marked, so the first page becomes current.
        currentListView = productListViews.get(focusPage);
        // With no marked product, the first tab gets the highlight and the first item of the first
        // page is focused in a posted task.
        if (!focused) {
            if (tabItems != null && tabItems.size() > 0) {
                currentTab = tabItems.get(0);
            }
            if (productListViews != null && productListViews.size() > 0) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        currentItemLayout = productListViews.get(0).getItemAt(0);
                        if (currentItemLayout != null) {
                            currentItemLayout.requestFocus();
                        }

                    }
                });
            }
        }
        if (currentTab != null) {
            currentTab.setSubFocus(true);
        }
        // Hides every page except the starting one, which matches what onPageSelected does later.
        for (int i = 0; i < productListViews.size(); i++) {
            if (i != focusPage) {
                productListViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
        // One second later, reports the on-screen products of the current page to VIPEvent, from
        // the first visible position up to, but not including, the last, skipping focusIndex and
        // passing each product's list position as i.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (currentListView != null) {
                    ProductListRecycleLayout grid = currentListView.getGridView();
                    int first = grid.getFirstVisiblePosition();
                    int last = grid.getLastVisiblePosition();
                    ProxyLog.info(tag, "firstVisiblePosition "+ first + ", lastVisiblePosition " + last);
                    for (int i = first; i < last; i++) {
                        if (focusIndex == i) {
                            continue;
                        }
                        ProductItemView itemView = (ProductItemView) grid.getItemByPosition(i);
                        if (itemView != null) {
                            BaseProductItem product = itemView.getProduct();
                            VIPEvent.getInstance().reportViewProductPage(product.getProduct_id(), product.getProduct_name(), i,
                                    product.getDiscount_fee(), product.dmp_code);
                        }
                    }
                }

            }
        }, 1000);
    }



}
