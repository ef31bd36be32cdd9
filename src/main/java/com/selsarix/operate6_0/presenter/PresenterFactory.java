/*
 * Builds a LayoutPresenter for a type string and Context.
 */
package com.selsarix.operate6_0.presenter;

import android.content.Context;

public interface PresenterFactory {
    LayoutPresenter create(String type, Context context);
}
