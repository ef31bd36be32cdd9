/*
 * Lays out CCDefaultButtons in a LinearLayout and drives their focus animations through one shared
 * callback. When a button loses focus, it is remembered and a check is posted to run after 10 ms.
 * If a sibling gains focus first, the check is dropped and the old button loses focus with a
 * direction taken from where the two buttons sit. If focus has left the whole group by the time
 * the check runs, the old button loses focus with DIRECTION_LEFT.
 */
package com.selsarix.engine.ui.widget.button;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.util.ScreenUtil;

public class CCDefaultButtonGroup extends LinearLayout {

    private Context context;
    private CCDefaultButton.ItemFocusCallback itemFocusCallback;
    private CCDefaultButton focusedButton;
    private LostFocusRunnable lostFocusTask;
    private Handler handler;
    public static final String TAG = "CCDefaultButtonGroup";

    public CCDefaultButtonGroup(Context context) {
        this(context, null);
    }

    /**
     * hasFocus on the group is true while any descendant holds focus, so the button loses focus
     * only when focus has left the group.
     */
    class LostFocusRunnable implements Runnable {
        CCDefaultButton button;

        @Override
        public void run() {
            ProxyLog.info(TAG, "onItemLostFocus.run: " + hasFocus());
            if (!hasFocus() && button != null) {
                button.loseFocus(CCDefaultButton.DIRECTION_LEFT);
                focusedButton = null;
            }
        }
    }


    public CCDefaultButtonGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCDefaultButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        lostFocusTask = new LostFocusRunnable();
        // init builds the callback before lostFocusTask and handler are set; the callback reads
        // both fields only when focus events arrive, after construction.
        handler = new Handler();
    }

    private void init(Context context) {
        this.context = context;
        this.setPadding(0, ScreenUtil.scaleSize(10), 0, ScreenUtil.scaleSize(10));
        this.setClipToPadding(false);
        itemFocusCallback = new CCDefaultButton.ItemFocusCallback() {
            @Override
            public void onItemFocusChange(CCDefaultButton button, boolean hasFocus) {
                if (hasFocus) {
                    // Clears every pending task on this group's handler, which drops a queued loss
                    // check for the previous button.
                    handler.removeCallbacksAndMessages(null);
                    button.obtainFocus();
                    if (focusedButton != null) {
                        // If the previous button lies left of the new one, it loses focus with
                        // DIRECTION_LEFT; otherwise with DIRECTION_RIGHT.
                        if (focusedButton.getLeft() < button.getLeft()) {
                            focusedButton.loseFocus(CCDefaultButton.DIRECTION_LEFT);
                        } else {
                            focusedButton.loseFocus(CCDefaultButton.DIRECTION_RIGHT);
                        }
                        focusedButton = null;
                    }
                } else {
                    focusedButton = button;
                    ProxyLog.info(TAG, "onItemLostFocus: " + button);
                    lostFocusTask.button = button;
                    handler.postDelayed(lostFocusTask, 10);
                }
            }

            @Override
            public boolean isFocusIntercepted() {
                // Returning false makes each button skip its own obtainFocus and loseFocus calls
                // and leaves them to this callback.
                return false;
            }
        };
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Each CCDefaultButton added through addView gets the shared callback in place of the
        // button's own focus handling.
        if (child instanceof CCDefaultButton) {
            ((CCDefaultButton) child).setItemFocusChangeCallback(itemFocusCallback);
        }
    }

}
