/*
 * Contract for handling a view event, reporting whether it was handled.
 */
package com.selsarix.vippay.presenter;

import android.view.View;

public interface ViewEventHandler {

    boolean handleView(View view);

    boolean isReady();
}
