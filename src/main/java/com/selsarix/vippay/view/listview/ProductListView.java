/*
 * Hosts a vertical recycler list of pay products and builds a new adapter each time setProducts is
 * called. The adapter picks an activity, coupon or plain product row from each product's type.
 * Focus changes, clicks, edge keys and the back key from the rows are all forwarded to one
 * VipListClickListener. That listener is called without a null check, so setVipListClidkListener
 * must run before the list receives input. The left and right edge handlers also read an Integer
 * from this view's tag.
 */
package com.selsarix.vippay.view.listview;

import android.content.Context;
import android.support.v7.widget.NewRecycleAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.ui.newrecycleview.OnBoundaryListener;
import com.obbetia.ui.newrecycleview.OnItemClickListener;
import com.obbetia.ui.newrecycleview.OnItemFocusChangeListener;

import java.util.List;

/**
 * 描述 充值产品列表view
 *
 */
public class ProductListView extends FrameLayout {

    private Context context;
    private ProductListRecycleLayout gridView;
    /**
     * Read by onCreateItem for its size check and returned as-is by getProducts.
     */
    private List<BaseProductItem> products;
    private boolean firstBind;
    /**
     * Stays null until setVipListClidkListener is called. The focus, coupon click, edge and back
     * handlers all call it directly.
     */
    private VipListClickListener clickListener;
    /**
     * Replaced on every setProducts call, and the new instance is handed to the grid.
     */
    private NewRecycleAdapter<BaseProductItem> adapter;
    /**
     * Callbacks from the list to its host. The boolean methods return true when the host has
     * consumed the key at that boundary.
     */
    public interface VipListClickListener {

        void onItemFocused(BaseProductItem item, int position, View view);

        /**
         * One string channel carries both coupon product ids and the countdown's "over", so the
         * host must tell them apart by their content.
         */
        void onProductEvent(String event);

        boolean onLeftBoundaryReached(int position);

        boolean onTopBoundaryReached();

        boolean onRightBoundaryReached(int position, View view);

        boolean onDownBoundaryReached();

        boolean onBackKeyPressed(View view, BaseProductItem item);

    }

    public ProductListRecycleLayout getGridView() {
        return gridView;
    }

    /**
     * The height argument becomes the grid's height, while the width is fixed. Clipping is turned
     * off here and in the grid, so focus frames and the coupon row's extra space can draw outside
     * the bounds.
     */
    public ProductListView(Context context, int height) {
        super(context);
        this.context = context;
        initLayout(height);
        setClipToPadding(false);
        setClipChildren(false);
    }

    public void setVipListClidkListener(VipListClickListener listener){
        this.clickListener = listener;
    }
    public void setProducts(List<BaseProductItem> products) {
        ProxyLog.info(VipConfig.logTag,"refresh UI fcusIndex >");
        this.products = products;
        // Each call builds a new adapter, which resets firstBind so that only the first item
        // created gets rounded top corners.
        bindAdapter();
    }

    /**
     * Selects position 0 of the grid, which needs at least one product to be bound.
     */
    public void scrollToFirst() {
        gridView.setSelection(0);
    }

    /**
     * 初始化界面布局
     */
    private void initLayout(int height) {
        gridView = new ProductListRecycleLayout(context);
        gridView.setMiddleScroll(true);
        gridView.setClipToPadding(false);
        gridView.setClipChildren(false);
        gridView.setOrientation(RecyclerView.VERTICAL);
        // Fades scale(36) pixels at the top and bottom edges as rows scroll under them.
        gridView.setFadingEdgeLength(ScreenUtil.scale(36));
        gridView.setVerticalFadingEdgeEnabled(true);
        // The grid is scale(1236) wide, while each coupon row inside it is scale(1200) wide.
        addView(gridView, new LayoutParams(ScreenUtil.scale(1236),height));

        gridView.setmBoundaryListener(boundaryListener);
        gridView.setmItemFocusChangeListener(focusChangeListener);
        gridView.setmItemClickListener(new OnItemClickListener() {
            @Override
            public void click(View view, int position) {
                // Rows that are neither plain product rows nor coupons, such as activity rows,
                // match neither branch and are ignored here.
                if(view instanceof ProductItemView){
                    ProductItemView productView = (ProductItemView) view;
                    // Clicking toggles the keep-pay description and scrolls to the row so its
                    // changed height stays visible. Plain items report no click to the listener.
                    if(productView.hasKeepPayDescription()){
                        if(productView.isKeepPayDescShown()){
                            productView.hideKeepPayDesc();
                        }else{
                            productView.showKeepPayDesc();
                        }
                        gridView.smoothScrollToPosition(position);
                    }
                }else if(view instanceof ProductItemView_Coupon){
                    ProductItemView_Coupon couponView = (ProductItemView_Coupon) view;
                    // Coupon clicks pass the product id to the host as the event string; "over" is
                    // sent by the coupon countdown instead.
                    clickListener.onProductEvent(String.valueOf(couponView.getProduct().getProduct_id()));

                    VIPEvent.getInstance().reportVipCouponClick(String.valueOf(couponView.getProduct().getProduct_id()));
                }
            }
        });
    }

    /**
     * 绑定产品列表显示adapter到界面上
     */
    private void bindAdapter() {
        // firstBind is shared across onCreateItem calls, so the first plain item view created gets
        // rounded top-left corners. Later plain items get square corners.
        firstBind = true;
        adapter = new NewRecycleAdapter<BaseProductItem>(products, 1){

            @Override
            public Object getItemType(BaseProductItem product) {
                // onCreateItem compares the string form of this value with VipConfig.activityType
                // and VipConfig.couponType.
                return product.getProduct_type();
            }

            @Override
            public NewRecycleAdapterItem<BaseProductItem> onCreateItem(Object type) {

                //关联活动
                if(type.toString().equals(VipConfig.activityType)){
                    ProductItemView_Activity activityView = new ProductItemView_Activity(ProductListView.this.getContext(),boundaryListener,clickListener);
                    return activityView;
                }else if(type.toString().equals(VipConfig.couponType)){
                    ProductItemView_Coupon couponView = new ProductItemView_Coupon(clickListener,ProductListView.this.getContext());
                    return couponView;
                }
                else {
                    //vip套餐
                    ProductItemView itemView = new ProductItemView(ProductListView.this.getContext(), products.size()<=3);
                    if(firstBind){
                        // Radii come as x,y pairs in the order top-left, top-right, bottom-right,
                        // bottom-left. The left part therefore rounds only its top-left corner,
                        // while the pager background rounds both top corners.
                        itemView.getLeftLayoutBg().setRadii(new float[]{
                                ScreenUtil.scale(12), ScreenUtil.scale(12),
                                0, 0,
                                0, 0,
                                0, 0
                        });
                        itemView.getProductPagerBg().setRadii(new float[]{
                                ScreenUtil.scale(12), ScreenUtil.scale(12),
                                ScreenUtil.scale(12), ScreenUtil.scale(12),
                                0, 0,
                                0, 0
                        });
                    }else {
                        itemView.getLeftLayoutBg().setRadius(0f);
                        itemView.getProductPagerBg().setRadius(0f);
                    }

                    // Only plain rows clear the flag. A coupon or activity row created first
                    // leaves it set, so the first plain row after it still gets rounded corners.
                    firstBind = false;
                    return itemView;
                }
            }
        };
        gridView.setRecyclerAdapter(adapter);
    }

    public List<BaseProductItem> getProducts(){
        return products;
    }

    /**
     * The row at the position is cast to ProductItemBaseLayout without a check, so any row type
     * used in this list must extend it.
     */
    public ProductItemBaseLayout getItemAt(int position){
        return (ProductItemBaseLayout) gridView.getItemByPosition(position);
    }

    private OnItemFocusChangeListener focusChangeListener = new OnItemFocusChangeListener() {
        @Override
        public void focusChange(View view, int postion, boolean focus) {
            // Focus, unfocus and the host callback all rely on this cast.
            ProductItemBaseLayout item = (ProductItemBaseLayout) view;
            if(focus){
                // The host hears about the focus before the row runs its focus-in animation.
                clickListener.onItemFocused(item.getProduct(), postion,item);
                item.animateFocusIn();
                //滚动到最后一个位置
                if(postion == gridView.getLastVisiblePosition()){
                    gridView.smoothScrollToPosition(postion);
                }
            }else {
                item.animateFocusOut();
            }
        }
    };


    /**
     * 边界监听器
     */
    private OnBoundaryListener boundaryListener = new OnBoundaryListener() {
        @Override
        public boolean onLeftBoundary(View focusedItem,int positon) {
            // The position passed to the host comes from this view's own tag, not from the item
            // position, so a tag holding an Integer must be set before keys arrive.
            return clickListener.onLeftBoundaryReached((int)getTag());
        }

        @Override
        public boolean onTopBoundary(View view,int postion) {
            // Top and bottom edges pass no position to the host, unlike the left and right
            // handlers.
            return clickListener.onTopBoundaryReached();
        }

        @Override
        public boolean onDownBoundary(View view,int position) {
            return clickListener.onDownBoundaryReached();
        }

        @Override
        public boolean onRightBoundary(View focusedItem, int position) {
            return clickListener.onRightBoundaryReached((int)getTag(),focusedItem);
        }

        @Override
        public boolean onOtherKeyEvent(View view,int postion, int keyCode) {

            // Keys other than back fall through and return false.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ProductItemBaseLayout product = (ProductItemBaseLayout) view;
                // The host gets the back key first. Only if it does not consume the key does an
                // open keep-pay description get closed.
                if(clickListener.onBackKeyPressed(view, product.getProduct())){
                    return  true;
                }

                // Coupon and activity rows have no keep-pay description, so for them an unconsumed
                // back key returns false.
                if(view instanceof ProductItemView){
                    ProductItemView productItemView = (ProductItemView) view;
                    if(productItemView.isKeepPayDescShown()){
                        productItemView.hideKeepPayDesc();
                        return true;
                    }
                }

            }
            // A false result leaves the key unconsumed by this listener.
            return false;
        }
    };
}
