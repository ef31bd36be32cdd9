package com.obbetia.framework.virtualinput;

import android.view.KeyEvent;

/**
 * Stand-in for the TV vendor system SDK (ObbetiaKeyMap): device data, not rebuilt.
 */
public class ObbetiaKeyMap {
    public enum ObbetiaKey {
        SKY_KEY_0(KeyEvent.KEYCODE_0), SKY_KEY_1(KeyEvent.KEYCODE_1), SKY_KEY_2(KeyEvent.KEYCODE_2),
        SKY_KEY_3(KeyEvent.KEYCODE_3), SKY_KEY_4(KeyEvent.KEYCODE_4), SKY_KEY_5(KeyEvent.KEYCODE_5),
        SKY_KEY_6(KeyEvent.KEYCODE_6), SKY_KEY_7(KeyEvent.KEYCODE_7), SKY_KEY_8(KeyEvent.KEYCODE_8),
        SKY_KEY_9(KeyEvent.KEYCODE_9), SKY_KEY_BACK(KeyEvent.KEYCODE_BACK),
        SKY_KEY_CENTER(KeyEvent.KEYCODE_DPAD_CENTER), SKY_KEY_UP(KeyEvent.KEYCODE_DPAD_UP),
        SKY_KEY_DOWN(KeyEvent.KEYCODE_DPAD_DOWN), SKY_KEY_LEFT(KeyEvent.KEYCODE_DPAD_LEFT),
        SKY_KEY_RIGHT(KeyEvent.KEYCODE_DPAD_RIGHT), SKY_KEY_CHANNEL_UP(KeyEvent.KEYCODE_CHANNEL_UP),
        SKY_KEY_CHANNEL_DOWN(KeyEvent.KEYCODE_CHANNEL_DOWN), SKY_KEY_HOME(KeyEvent.KEYCODE_HOME),
        SKY_KEY_MENU(KeyEvent.KEYCODE_MENU), SKY_KEY_POWER(KeyEvent.KEYCODE_POWER),
        SKY_KEY_TV_INPUT(KeyEvent.KEYCODE_TV_INPUT), SKY_KEY_VOLUME_UP(KeyEvent.KEYCODE_VOLUME_UP),
        SKY_KEY_VOLUME_DOWN(KeyEvent.KEYCODE_VOLUME_DOWN), SKY_KEY_VOLUME_MUTE(KeyEvent.KEYCODE_VOLUME_MUTE);

        private final int keyCode;

        ObbetiaKey(int keyCode) {
            this.keyCode = keyCode;
        }

        /**
         * The Android key code of this key.
         */
        public int key_value() {
            return keyCode;
        }
    }
}
