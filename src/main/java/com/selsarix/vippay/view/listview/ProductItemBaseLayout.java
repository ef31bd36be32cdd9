/*
 * Base frame for product list items; it exposes the bound BaseProductItem and scales itself in or
 * out through ViewAnimations on focus.
 */
package com.selsarix.vippay.view.listview;

import android.content.Context;
import android.widget.FrameLayout;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.vippay.model.base.BaseProductItem;

public class ProductItemBaseLayout extends FrameLayout{
	
	/**
	 * Null until a subclass binds a product.
	 */
	protected BaseProductItem product;

	public ProductItemBaseLayout(Context context) {
		super(context);
	}

	public BaseProductItem getProduct() {
		return product;
	}

	protected void animateFocusIn() {
		ViewAnimations.getInstance().scaleView(this, true);
	}

	protected void animateFocusOut() {
		ViewAnimations.getInstance().scaleView(this, false);
	}

}
