/*
 * Activity-start event typed "start_activity"; DefaultEventProcess passes its target intent to
 * startActivity.
 */
package com.selsarix.toolkit.links.imp;

/**
 * 启动指定的activity
 */
public class ClickStartActivityData extends ClickStartData {
    public ClickStartActivityData() {
        super("start_activity");
    }
}
