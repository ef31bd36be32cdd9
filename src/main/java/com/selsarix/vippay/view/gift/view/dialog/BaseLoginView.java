/*
 * Marker type for login views; adds nothing to ViewComponent.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import com.selsarix.vippay.view.gift.base.view.ViewComponent;

public interface BaseLoginView extends ViewComponent {
}
