package com.selsarix.engine.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsarix.engine.dialog.contract.OnButtonClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void anExitDialogShowsItsTextsAndReportsWhichButtonWasPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> pressed = new ArrayList<>();
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setContentType(CommonDialog.ContentTypeEnum.TEXT)
                .setButtons(Arrays.asList("Keep watching", "Exit"))
                .setTitle("Leave?")
                .setContentText("Live TV will stop")
                .setWidth(1)
                .setButtonListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        pressed.add(position);
                    }
                })
                .build();

        dialog.show();
        ShadowLooper.idleMainLooper();

        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        TextView exit = null;
        List<String> shown = new ArrayList<>();
        for (TextView t : texts) {
            shown.add(t.getText().toString());
            if ("Exit".contentEquals(t.getText())) {
                exit = t;
            }
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Leave?", "Live TV will stop", "Keep watching", "Exit")));
        exit.performClick();
        assertEquals(Arrays.asList(1), pressed);
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
