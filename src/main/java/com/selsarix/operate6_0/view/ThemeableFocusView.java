/*
 * Focus-frame image view that reloads its background on theme refresh.
 */
package com.selsarix.operate6_0.view;

import android.content.Context;
import android.widget.ImageView;

import com.selsarix.operateframework.R;
import com.obbetia.theme.widget.Themeable;

public class ThemeableFocusView extends ImageView implements Themeable {

    public ThemeableFocusView(Context context) {
        super(context);

        setBackgroundResource(R.mipmap.home_block_focus);
    }


    @Override
    public void refreshTheme() {
        // Clearing first matters: View.setBackgroundResource returns early when the same resource
        // id is already set, so the drawable would not be reloaded.
        setBackground(null);
        setBackgroundResource(R.mipmap.home_block_focus);
    }
}
