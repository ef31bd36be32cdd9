package com.selsarix.operate6_0.presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PanelPresenterTest {

    @Test
    public void releaseBeforeAnyContainerIsBound() {
        new PanelPresenter(RuntimeEnvironment.getApplication()).onRelease();
    }
}
