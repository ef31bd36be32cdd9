package com.selsarix.engine.ui.widget.button;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CCDefaultButtonGroupTest {

    @Test
    public void aButtonAddedToTheGroupReportsItsFocusToTheGroup() {
        CCDefaultButtonGroup group = new CCDefaultButtonGroup(RuntimeEnvironment.getApplication());
        CCDefaultButton button = new CCDefaultButton(RuntimeEnvironment.getApplication());
        group.addView(button);
        assertNotNull(((CCDefaultButton.FocusChangeListener) button.getOnFocusChangeListener()).callback);
    }
}
