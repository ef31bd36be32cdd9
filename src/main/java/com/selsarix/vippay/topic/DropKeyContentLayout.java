/*
 * Throttles D-pad navigation for the views it contains: a directional key press that arrives
 * within dropKeyTime ms of the last accepted press is consumed and never reaches the children.
 * Other keys, and every key-up event, always pass through to the normal dispatch.
 */
package com.selsarix.vippay.topic;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class DropKeyContentLayout extends FrameLayout {

    private long dropKeyTime = 100; // ms
	/**
	 * 老的按键时间
	 */
	private long lastKeyTime = 0;
    public DropKeyContentLayout(Context context ) {
        super(context);
    }

    public void setDropKeyTime(long dropKeyTime){
        this.dropKeyTime = dropKeyTime;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean val = false;
        if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
            if ( event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
            		|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
            		|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
            		|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
            		) {
            	long curTime = SystemClock.uptimeMillis();
				// Math.abs still yields a gap if lastKeyTime is ahead of curTime. With 100 ms,
				// presses at 1000 and 1050 drop the second, while one at 1120 is accepted and
				// becomes the new reference.
				if(Math.abs(curTime-lastKeyTime)<dropKeyTime) {
					val = true;
				}else {
					lastKeyTime = curTime;
				}
            }
        }
        // Returning true for a dropped press tells the framework that the event was handled.
        if ( !val ) {
            val = super.dispatchKeyEvent(event);
        }
        return val;
    }

}
