/*
 * Turns the trial-watch start and end events into calls on an ICallbackObserver, releasing the
 * player through release2 before reporting the end, and uses the finished flag so each trial ends
 * at most once until the next start.
 */
package com.selsarix.iptv.plugin.common.proxy;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.common.interfaces.ICallbackObserver;
import com.selsarix.iptv.plugin.common.player.AbsPluginPlayer;

import java.lang.ref.WeakReference;

public class CallbackTrySeeProxy extends TrySeeProxy<ICallbackObserver> {
    /**
     * Held weakly so the proxy does not keep the player alive; a collected player is simply not
     * released.
     */
    private WeakReference<AbsPluginPlayer> managerRef;

    public CallbackTrySeeProxy(AbsPluginPlayer manager,ICallbackObserver target) {
        super(target);
        managerRef = new WeakReference<>(manager);
    }

    @Override
    void onTryWatchStart() {
        if (target != null) {
            Logger.info(tag, " invoke , method = onTryWatchStart ,proxy");
            target.onTryWatchStart();
            // Cleared after notifying the target so the next end event for this trial is
            // delivered.
            setFinished(false);

        }
    }

    @Override
    void onTryWatchEnd(Object reason) {
        try {
            // Drops a second end for the same trial, whether it comes from the timer or a proxied
            // onTryWatchEnd call.
            if(isFinished()){
                return;
            }
            if (target != null) {
                String msg = "unKnow";
                // Non-String reasons, including null, are reported as unKnow.
                if (reason instanceof String) {
                    msg = (String) reason;
                }
                Logger.info(tag, " invoke , method = onTryWatchEnd ,proxy ");
                //通知插件暂停自身
                try {
                    if(managerRef != null && managerRef.get() != null){
                        managerRef.get().release2();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                //通知业务方
                target.onTryWatchEnd(msg);
                setFinished(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
