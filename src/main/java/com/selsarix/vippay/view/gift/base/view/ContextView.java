/*
 * Base class that holds the Android Context that subclasses use to build their views.
 */
package com.selsarix.vippay.view.gift.base.view;

import android.content.Context;

public class ContextView {
	
	protected Context context;
	
	public ContextView(Context context) {
		this.context = context;
	}
	
}
