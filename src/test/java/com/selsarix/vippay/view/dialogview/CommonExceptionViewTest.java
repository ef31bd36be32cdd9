package com.selsarix.vippay.view.dialogview;

import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.selsarix.vippay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonExceptionViewTest {

    @Test
    public void setImageShowsTheImage() {
        CommonExceptionView view = new CommonExceptionView(RuntimeEnvironment.getApplication());
        view.setImage(R.mipmap.id_pay_error);
        assertNotNull(((ImageView) view.getChildAt(0)).getDrawable());
    }
}
