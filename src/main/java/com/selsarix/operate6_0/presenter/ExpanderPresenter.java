/*
 * Marker interface for the expander presenter; adds nothing to LayoutPresenter.
 */
package com.selsarix.operate6_0.presenter;

public interface ExpanderPresenter extends LayoutPresenter {

}
