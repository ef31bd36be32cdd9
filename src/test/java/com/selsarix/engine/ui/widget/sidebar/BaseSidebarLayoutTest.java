package com.selsarix.engine.ui.widget.sidebar;

import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseSidebarLayoutTest {

    @Test
    public void aSidebarIsCreatedOnTheGivenContext() {
        Context context = RuntimeEnvironment.getApplication();
        BaseSidebarLayout<String> sidebar = new BaseSidebarLayout<String>(context) {
        };
        assertSame(context, sidebar.getContext());
    }
}
