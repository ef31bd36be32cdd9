/*
 * Wraps a target interface in a java.lang.reflect dynamic proxy that forwards each call, logs it,
 * and runs a trial-watch timer beside it. invoke hands onTryWatchEnd to the subclass and forwards
 * every other method to target, then handleTrySee checks playConfig. When trial viewing applies
 * and an onPlayStateChanged call carries state 3, it reports the start and schedules message 100
 * for trySeeTime seconds. When that message fires and the finished flag is still clear, the
 * subclass's onTryWatchEnd runs with reason manual. setPlayConfig must come before playback
 * callbacks, since with no config handleTrySee stops the timer instead.
 */
package com.selsarix.iptv.plugin.common.proxy;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.common.util.AppInfo2;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class TrySeeProxy<T> implements InvocationHandler {

    private TimerHandler timerHandler = null;
    protected T target;
    protected PlayConfig playConfig;
    private StringBuffer argsBuffer;
    protected String tag = "Global-DynamicProxy";
    private boolean finished;

    TrySeeProxy(T target) {
        this.target = target;
    }

    public void setPlayConfig(PlayConfig playConfig) {
        this.playConfig = playConfig;
        ProxyLog.info(tag, playConfig == null ? " mPlayConfig is null " : "mPlayConfig = " + this.playConfig.toString());
    }

    public void setTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // For example, tag Player becomes Player-DynamicProxy; a null or empty tag keeps the
        // current one.
        this.tag = tag + "-DynamicProxy";
    }


    /**
     * Exceptions from the target or the hooks are logged and swallowed, returning null; a target
     * exception also skips handleTrySee. onTryWatchEnd returns null and reaches target only
     * through the subclass.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Object result = null;
        try {
            Logger.info(tag, " invoke , method = " + method.getName() + " , args = " + argsToString(args) + " , target = " + target);
            if ("onTryWatchEnd".equals(method.getName())) {
                // A call with no arguments passes a null reason.
                onTryWatchEnd(args == null ? null : args[0]);
            } else {
                result = method.invoke(target, args);
            }
            // Runs after every call, including onTryWatchEnd, so any call made while trial viewing
            // does not apply cancels a pending timer.
            handleTrySee(method, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    void setFinished(boolean finished) {
        this.finished = finished;
    }


    protected boolean isFinished() {
        return finished;
    }

    public T createProxy() {
        // getInterfaces returns only the interfaces declared directly on target's class, not those
        // of its superclasses, so the proxy implements just those.
        return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(),
                target.getClass().getInterfaces(),
                this);
    }

    private void handleTrySee(Method method, Object[] args) {
        //非试看,return
        if (playConfig == null || playConfig.isCCVip || playConfig.trySee != 1 || playConfig.trySeeTime <= 0) {
            ProxyLog.debug(tag, "not support trysee , return !!!");
            stopTimer();
            return;
        }


        // A classifyIndex of 0 marks free content, which gets no timer. Outside the Selsarix app
        // this check is made only when the host version code is above 7750000. Older hosts, or a
        // failed version lookup, skip it and fall through to the state check.
        if (AppInfo2.isSelsarixApp()) {
            ProxyLog.debug(tag, "curPkg is iptv , mPlayConfig.paid = " + playConfig.classifyIndex);
            if (playConfig.classifyIndex == 0) {
                ProxyLog.error(tag, "curPkg is iptv , cur is free , not start timer ");
                stopTimer();
                return;
            }
        } else {
            try {
                if (AppInfo2.getVersionCode(AppInfo2.getApplication()) > 7750000) {
                    ProxyLog.debug(tag, "movie version is  " + AppInfo2.getVersionCode(AppInfo2.getApplication()) + " , support mPlayConfig.paid = " + playConfig.classifyIndex);
                    if (playConfig.classifyIndex == 0) {
                        ProxyLog.error(tag, "curPkg is movie , cur is free , not start timer ");
                        stopTimer();
                        return;
                    }
                } else {
                    ProxyLog.debug(tag, "movie version is  " + AppInfo2.getVersionCode(AppInfo2.getApplication()) + " , not  support mPlayConfig.paid = " + playConfig.classifyIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //播放中
        if ("onPlayStateChanged".equals(method.getName())) {
            // State 3 restarts the countdown each time: with trySeeTime 60, state 3 at 0 s and
            // again at 20 s ends the trial at 80 s.
            if (args[0] instanceof Integer && (int) args[0] == 3) {
                onTryWatchStart();
                startTimer();
                ProxyLog.error(tag, "start timer ");
                ProxyLog.info(tag, playConfig == null ? " mPlayConfig is null " : "mPlayConfig = " + playConfig.toString());
            }
        }

    }

    /**
     * Reuses one StringBuffer across calls; a null element makes toString throw, and the whole
     * result then becomes the string null.
     */
    private String argsToString(Object[] args) {
        try {
            if (args != null && args.length != 0) {
                if (this.argsBuffer == null) {
                    this.argsBuffer = new StringBuffer();
                }

                this.argsBuffer.delete(0, this.argsBuffer.length());
                this.argsBuffer.append(" [");

                for (int i = 0; i < args.length; ++i) {
                    this.argsBuffer.append(i).append(" -> ").append(args[i].toString()).append(" , ");
                }

                return this.argsBuffer.toString();
            } else {
                return "null";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "null";
        }
    }

    private void startTimer() {
        if (timerHandler == null) {
            // The no-argument Handler constructor binds to the calling thread's Looper, so the
            // first timed call must come from a thread with a Looper.
            timerHandler = new TimerHandler(this);
        }
        // Seconds to milliseconds as a long, for example trySeeTime 30 gives 30000 ms.
        scheduleMessage(100, playConfig.trySeeTime * 1000L);
    }

    /**
     * Only cancels a pending message; the finished flag is left as it is.
     */
    public void stopTimer() {
        Logger.debug(tag, "stop trySeeWatch timer");
        if (timerHandler != null) {
            if (timerHandler.hasMessages(100)) {
                timerHandler.removeMessages(100);
            }
        }
    }

    private void scheduleMessage(int what, long timeMillis) {
        if (timerHandler == null) return;
        if (timerHandler.hasMessages(what)) {
            timerHandler.removeMessages(what);
        }
        Message msg = timerHandler.obtainMessage(what);
        timerHandler.sendMessageDelayed(msg, timeMillis);
    }

    /**
     * Static with a weak owner reference so a queued message does not keep the proxy alive; if the
     * proxy is collected the message does nothing.
     */
    private static class TimerHandler extends Handler {
        private WeakReference<TrySeeProxy> ownerRef;

        TimerHandler(TrySeeProxy owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            switch (msg.what) {
                case 100:
                    if (ownerRef != null) {
                        TrySeeProxy owner = ownerRef.get();
                        // A trial already ended by another path is not ended again.
                        if (null != owner && !owner.isFinished()) {
                            TrySeeProxy trySeePluginManager = ownerRef.get();
                            trySeePluginManager.onTryWatchEnd("manual");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Called when state 3 starts a trial, just before the timer is scheduled.
     */
    abstract void onTryWatchStart();

    /**
     * Receives the reason from a proxied onTryWatchEnd call, or manual from the timer.
     */
    abstract void onTryWatchEnd(Object reason);

}
