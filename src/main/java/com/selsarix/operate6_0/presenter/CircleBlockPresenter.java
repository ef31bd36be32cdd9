/*
 * Works like BlockPresenter but uses a CircleBlockLayout as its view. After the base stop
 * handling, onStop runs onShown again.
 */
package com.selsarix.operate6_0.presenter;

import android.content.Context;

import com.selsarix.operate6_0.view.circle.CircleBlockLayout;

public class CircleBlockPresenter extends BlockPresenter {
    public CircleBlockPresenter(Context context) {
        super(context);
    }

    @Override
    public void onStop() {
        super.onStop();
        onShown();
    }

    @Override
    public void createBlockLayout(Context context) {
        blockLayout = new CircleBlockLayout(context);
    }
}
