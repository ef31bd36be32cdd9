/*
 * Horizontal product strip that updateProducts rebuilds from scratch. It clears old views, creates
 * a recycle layout, then attaches an adapter that makes one SingleProductItemView per item and
 * records each in itemViews. Focus changes scale the item and notify the registered
 * ProductFocusListener. Clicks either toggle an item's description or, for BASE products, redirect
 * through videoCallback and finish the Activity.
 */
package com.selsarix.vippay.view.listview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.NewRecycleAdapter;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.callback.VipPayBaseCallback;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.ui.newrecycleview.OnItemClickListener;
import com.obbetia.ui.newrecycleview.OnItemFocusChangeListener;

import java.util.ArrayList;
import java.util.List;

public class NewSingleMovieProductListView extends FrameLayout {

	private Context context;

	private NewRecycleAdapter<BaseProductItem> adapter;
	private List<BaseProductItem> products;
	
	protected NewSingleMovieProductListView() {
		super(null);
	}

	private List<SingleProductItemView> itemViews = new ArrayList<SingleProductItemView>();
	private ProductFocusListener focusListener;
	public interface ProductFocusListener {
		void onItemFocused(BaseProductItem productItem, int index, View view);
	}

	public void setVipListClidkListener(ProductFocusListener listener) {
		this.focusListener = listener;
	}

	/**
	 * Position selected once the adapter is attached; a negative value skips selection.
	 */
	private int focusIndex;
	private ProductListRecycleLayout productList;
	private VipPayBaseCallback videoCallback;

	public void updateProducts(List<BaseProductItem> products, int index) {
		ProxyLog.info(VipConfig.logTag, "refresh UI focusIndex >" + index);
		this.products = products;
		this.focusIndex = index;
		// Old children and recorded item views are dropped first, so itemViews holds only views
		// for the new list. setupList must run before setupAdapter, which attaches to productList.
		removeAllViews();
		itemViews.clear();
		this.context = getContext();
		setupList();
		setupAdapter();
	}

	private void setupList() {
		productList = new ProductListRecycleLayout(context);
		productList.setMiddleScroll(true);
		productList.setClipToPadding(false);
		productList.setClipChildren(false);
		LayoutParams lp = new LayoutParams(ScreenUtil.scaleSize(1120), ScreenUtil.scaleSize(280));
		addView(productList, lp);

		productList.setmItemFocusChangeListener(new OnItemFocusChangeListener() {

			@Override
			public void focusChange(View v, int index, boolean hasFocus) {
				SingleProductItemView layout = (SingleProductItemView) v;
				if (hasFocus) {
					// focusListener must be set through setVipListClidkListener before any item
					// gains focus.
					focusListener.onItemFocused(layout.getProduct(), index, layout);
					layout.onFocusGained();
				} else {
					layout.onFocusLost();
				}
				ViewAnimations.getInstance().scaleView(v, hasFocus);
			}
		});
		productList.setmItemClickListener(new OnItemClickListener() {

			@Override
			public void click(View v, int index) {
				if (v instanceof SingleProductItemView) {
					SingleProductItemView layout = (SingleProductItemView) v;
					BaseProductItem product = layout.getProduct();
					if (layout.hasDescription()) {
						// While an item's description is open, the first created item view is
						// hidden; collapsing shows it again and scrolls back to position 0.
						if (layout.isDescriptionShown()) {
							itemViews.get(0).setVisibility(View.VISIBLE);
							layout.collapseDescription();
							productList.smoothScrollToPosition(0);
						} else {
							itemViews.get(0).setVisibility(View.INVISIBLE);
							layout.expandDescription();
							productList.smoothScrollToPosition(index);
						}
					} else {
						if (product != null) {
							// Items without a description act only when their type is BASE. The
							// source id goes to videoCallback.handleRedirect and the hosting
							// Activity finishes, so context must be an Activity.
							if ("BASE".equals(product.getProduct_type())) {
								videoCallback.handleRedirect(String.valueOf(product.getSource_id()));
								((Activity) context).finish();
							}
						}
					}
				}
			}
		});

	}

	private void setupAdapter() {
		adapter = new NewRecycleAdapter<BaseProductItem>(products, 1) {

			@Override
			public Object getItemType(BaseProductItem t) {
				// Returning null for every item puts all items in one view type.
				return null;
			}

			@Override
			public NewRecycleAdapterItem<BaseProductItem> onCreateItem(
					Object type) {
				SingleProductItemView view = new SingleProductItemView(NewSingleMovieProductListView.this.getContext());
				// Recorded in creation order, so itemViews.get(0) is the first view the adapter
				// built.
				itemViews.add(view);
				return view;
			}
		};

		productList.setRecyclerAdapter(adapter);
		if (focusIndex >= 0) {
			productList.setSelection(focusIndex);
		}
	}

}
