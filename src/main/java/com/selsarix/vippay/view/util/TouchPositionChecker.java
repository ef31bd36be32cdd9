/*
 * Reports whether the comma-separated touchPosition string in PayConfig.couponInfo contains the
 * token "1", "4" or "0", with one method per token. Each call reads the config again, so results
 * follow later changes to it. getInstance lazily creates one shared checker with double-checked
 * locking.
 */
package com.selsarix.vippay.view.util;

import com.selsarix.vippay.config.PayConfig;

/**
 * 检查配置的触达位置中是否包含指定位置的工具类
 */
public class TouchPositionChecker {

    public static TouchPositionChecker instance;

    public static TouchPositionChecker getInstance() {
        if (instance == null) {
            synchronized (TouchPositionChecker.class) {
                if (instance == null) {
                    instance = new TouchPositionChecker();
                }
            }
        }
        return instance;
    }

    public boolean hasTouchPosition1() {
        String touchPosition = PayConfig.couponInfo.touchPosition;
        // Tokens are compared exactly, so " 1" or "1 " do not match. A null touchPosition throws a
        // NullPointerException.
        String[] touchPositionArray = touchPosition.split(",");
        for (String position : touchPositionArray) {
            if ("1".equals(position)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTouchPosition4() {
        String touchPosition = PayConfig.couponInfo.touchPosition;
        // Same split and exact match as hasTouchPosition1; for example "0,4" gives true here and
        // false there.
        String[] touchPositionArray = touchPosition.split(",");
        for (String position : touchPositionArray) {
            if ("4".equals(position)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTouchPosition0() {
        String touchPosition = PayConfig.couponInfo.touchPosition;
        // For "1,4" this returns false, while the other two methods return true.
        String[] touchPositionArray = touchPosition.split(",");
        for (String position : touchPositionArray) {
            if ("0".equals(position)) {
                return true;
            }
        }
        return false;
    }
}
