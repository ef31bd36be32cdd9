/*
 * Executes start events by matching the type string set in the subclass constructors and handing
 * the target intent to the matching Context call.
 */
package com.selsarix.toolkit.links.imp;

import android.content.Context;

/**
 * 默认的点击处理接口
 */
public class DefaultEventProcess implements IEventProcess<ClickStartData> {
    private Context context = null;

    public DefaultEventProcess(Context context) {
        this.context = context;
    }

    @Override
    public boolean processEvent(ClickStartData data) {

        // Returns true only when the matching Context call finishes without throwing. Any
        // exception, including one from a null context, is printed and turned into false, and any
        // other type also yields false.
        if ("start_activity".equals(data.getType())) {
            try {
                context.startActivity(data.getTargetIntent());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else if ("start_service".equals(data.getType())) {
            try {
                context.startService(data.getTargetIntent());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else if ("start_broadcast".equals(data.getType())) {
            try {
                context.sendBroadcast(data.getTargetIntent());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
            // 对于特定的事件，例如，跳过广告，业务定制，需要继承子自己的类处理。
        }
        return false;
    }
}
