/*
 * Sends a push registration to the com.elraro.push service and forwards TrackData to its agent
 * service. Registration messages run on the CoreHandler's own HandlerThread, started by the
 * constructor. A what 1 message checks whether a com.elraro.push service is running, then either
 * sends the registration at once or requeues it as what 2 one minute later; a what 2 message is
 * sent without the check. ServiceSender binds to the agent, queues up to ten items while there is
 * no connection, and drains the queue once onServiceConnected fires.
 */
package com.elraro.pushapisdk;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

class PushCore {
    private HandlerThread handlerThread = null;
    private CoreHandler handler = null;
    private Context context = null;
    private String pushId = "";
    private String pushToken = "";
    private final int protocolVersion = 1;
    private final String localPushIdKey = "local_push_id";
    private ServiceSender sender = new ServiceSender();



    public PushCore() {
        startHandlerThread();
    }


    /**
     * The handler is built on this thread's looper, so handleMessage and the delayed retries run
     * off the caller's thread.
     */
    private void startHandlerThread() {
        handlerThread = new HandlerThread("CcPushCore");
        handlerThread.start();
        handler = new CoreHandler(handlerThread.getLooper());
    }


    /**
     * Only a PushRegInfo is sent, as a startService intent carrying appid, token, the caller's
     * package and doaction 1; a null or other object is only logged, along with whether it was
     * null.
     */
    private void sendRegInfo(Object regInfo) {
        boolean isNull = true;
        if (regInfo != null && regInfo instanceof PushRegInfo) {
            try {
                PushRegInfo info = (PushRegInfo) regInfo;
                Intent intent = new Intent("com.elraro.push.action");
                intent.setPackage("com.elraro.push");
                intent.putExtra("appid", info.appId);
                intent.putExtra("token", info.token);
                intent.putExtra("pkgname", context.getPackageName());
                intent.putExtra("doaction", 1);
                context.startService(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CCPushRegInfo is null? ");
        if (regInfo != null)
            isNull = false;
        stringBuilder.append(isNull);
        PushLog.logError(stringBuilder.toString());
    }





    /**
     * Scans up to 1000 running services for one whose package is com.elraro.push; any exception
     * yields false.
     */
    private static boolean isPushServiceRunning(Context context) {
        boolean running = false;
        try {
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            List list = activityManager.getRunningServices(1000);
            int size = list.size();
            for (int index = 0;; index++) {
                if (index < size) {
                    if (((ActivityManager.RunningServiceInfo)list.get(index)).service.getPackageName().equals("com.elraro.push")) {
                        running = true;
                        break;
                    }
                    continue;
                }
                break;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("com.elraro.push is ");
            stringBuilder.append(running);
            PushLog.logInfo(stringBuilder.toString());
            return running;
        } catch (Exception exception) {
            exception.printStackTrace();
            return running;
        }
    }






    private static class PushRegInfo {
        public String appId;

        public String token;

        /**
         * The private constructor means only code inside PushCore can create instances.
         */
        private PushRegInfo() {}
    }


    private class CoreHandler extends Handler {
        public CoreHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message message) {
            // Case order has no effect: what 1 breaks out to the running check below, what 2 sends
            // at once, and any other value is ignored.
            switch (message.what) {
                default:
                    return;
                case 2:
                    PushCore.this.sendRegInfo(message.obj);
                    return;
                case 1:
                    break;
            }
            if (PushCore.isPushServiceRunning(PushCore.this.context)) {
                PushCore.this.sendRegInfo(message.obj);
            } else {
                // 推送服务未运行，一分钟后再发送
                Message retryMessage = PushCore.this.handler.obtainMessage();
                // The retry is marked what 2, so after the 60000 ms delay it is sent without a
                // second check; each message is retried at most once.
                retryMessage.what = 2;
                retryMessage.obj = message.obj;
                PushCore.this.handler.sendMessageDelayed(retryMessage, 60000L);
            }
        }
    }

    /**
     * Holds TrackData that arrives before the agent connection exists; the connection callbacks
     * set connected and trackSender, and send2 reads them.
     */
    private class ServiceSender {

        private TrackDataSender trackSender=null;

        private boolean connected = false;

        private boolean binding = false;

        private LinkedList<TrackData> pendingData = new LinkedList();

        private ServiceConnection connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
               PushLog.logInfo("onServiceConnected");
                // connected is set before the drain loop so each queued item passed to send2 goes
                // straight to trackSender instead of back into the queue.
                connected = true;
                trackSender = TrackDataSender.Stub.asInterface(binder);
                while (pendingData.size() > 0)
                    send2(pendingData.removeFirst());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                PushLog.logInfo("onServiceDisconnected");
                // All three are reset, so the next send2 binds again and queues items until the
                // new connection arrives.
                connected = false;
                binding = false;
                trackSender = null;
            }
        };

        public void send2(TrackData trackData) {
            PushLog.logInfo("CCPushCore send() " + trackData.getType());
            if (!binding)
                bindPushService(PushCore.this.context, "com.elraro.push.agent");
            
            // A failed remote call is only printed; the item is not queued again.
            if (connected) {
                try {
                    PushLog.logInfo("CCPushCore send() s" + trackData.getType());
                    trackSender.sendTrackData(trackData);
                    PushLog.logInfo("CCPushCore send() e" + trackData.getType());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                enqueue(trackData);
                PushLog.logInfo("CCPushCore send() a" + trackData.getType());
            }
        }

        // 未连接时缓存数据，最多保留10条
        void enqueue(TrackData trackData) {
            // contains uses equals, which TrackData does not override, so only the very same
            // object is skipped. Example: with ten queued, an eleventh brings the size to 11 and
            // the oldest is dropped, leaving ten.
            if (pendingData.contains(trackData))
                return;
            pendingData.add(trackData);
            if (pendingData.size() > 10) {
                pendingData.removeFirst();
                PushLog.logError("sender data list size >10,remove first ");
            }
        }

        /**
         * Binds by action within the com.elraro.push package and passes the caller's package name
         * as pkg.
         */
        private void bindPushService(Context context, String action) {
                    // BIND_AUTO_CREATE starts the agent service if it is not running; version 1
                    // matches the protocol version.
                    context.bindService((new Intent(action)).setPackage("com.elraro.push").putExtra("pkg", context.getPackageName()).putExtra("version", 1), this.connection, Context.BIND_AUTO_CREATE);

        }
    }
}
