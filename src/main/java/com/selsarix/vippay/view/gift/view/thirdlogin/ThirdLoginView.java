/*
 * Contract for a view component that renders a LoginQrInfo passed to show.
 */
package com.selsarix.vippay.view.gift.view.thirdlogin;

import com.selsarix.vippay.view.gift.data.LoginQrInfo;
import com.selsarix.vippay.view.gift.base.view.ViewComponent;

public interface ThirdLoginView extends ViewComponent {
    public void show(LoginQrInfo info);
}
