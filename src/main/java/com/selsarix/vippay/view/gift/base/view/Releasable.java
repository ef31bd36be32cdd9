/*
 * Contract for anything that can stop its pending work when asked.
 */
package com.selsarix.vippay.view.gift.base.view;

public interface Releasable {

	void cancel();
	
}
