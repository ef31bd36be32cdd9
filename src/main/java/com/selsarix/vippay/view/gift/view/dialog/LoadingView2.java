/*
 * Marker view type that adds no members to ViewComponent.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import com.selsarix.vippay.view.gift.base.view.ViewComponent;

public interface LoadingView2 extends ViewComponent{
}
