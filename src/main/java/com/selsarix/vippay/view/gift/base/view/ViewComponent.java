/*
 * Contract for a component that exposes its View and can be closed.
 */
package com.selsarix.vippay.view.gift.base.view;

import android.view.View;

public interface ViewComponent {
	
	View getView();
	
	void close();

}
