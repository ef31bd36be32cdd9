/*
 * Contract a view showing the user's account meets, so callers can set, query, reset, show or hide
 * it.
 */
package com.selsarix.vippay.mvp;

import com.selsarix.vippay.view.AccountInfoLayout;

/**
 * @Description 显示账号信息的界面应实现该接口
 */
public interface AccountInfoView {

    void setAccountText(String account);

    boolean isAccountEntered();

    void resetAccount();

    void setVisibility(int visibility);

    void setOnKeyListener(AccountInfoLayout.OnDownKeyListener listener);

}
