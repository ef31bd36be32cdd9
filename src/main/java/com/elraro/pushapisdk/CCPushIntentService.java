/*
 * Base service for push messages. For each intent it reads the message id, registration id and
 * payload into fields and sends a receipt through PushMessageSender. The subclass's handleMessage
 * then decides the result, which goes out as a second report. On Android O and later, onCreate
 * first moves the service to the foreground with a minimal notification. IntentService runs
 * onHandleIntent for one intent at a time on its worker thread, so the fields hold the intent
 * being handled.
 */
package com.elraro.pushapisdk;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;

/**
 * 第三方用push平台传递过来的信息，重写handleMessage 进行传递过来信息的处理
 */
public abstract class CCPushIntentService extends IntentService {
    /**
     * Set at the start of each onHandleIntent and read by processMessage and reportResult, which
     * take no arguments.
     */
    private Context context;
    private String msgId;
    private String regId;
    private String msgResult;

    public CCPushIntentService() {
        super("CCPushIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            PushLog.logError("onHandleIntent, intent == null");
            return;
        }

        try {
            context = getApplicationContext();
            msgId = intent.getStringExtra("MSG_ID_KEY");
            regId = intent.getStringExtra("REGID_RESULT_KEY");
            msgResult = intent.getStringExtra("MSG_RESULT_KEY");

            // Any exception from the reports or from the subclass is caught and logged here rather
            // than thrown out of onHandleIntent.
            processMessage();
        } catch (Exception e) {
            PushLog.logError("onHandleIntent, exception = " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void processMessage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("MSG_ID_KEY", msgId);
        map.put("REGID_RESULT_KEY", regId);
        map.put("third_pkg", context.getPackageName());
        map.put("current_time", String.valueOf(System.currentTimeMillis()));
        // The receipt goes out before handleMessage runs, so it is sent even if the subclass later
        // throws; the payload itself is not in the map.
        PushMessageSender.sendMessage(context, "thrid_app_receive_msg", map);

        PushLog.logError("handleMessage(), msg = " + msgResult);
        boolean result = handleMessage(regId, msgId, msgResult);
        PushLog.logInfo("handleMessage(), result = " + result);

        reportResult(result);
    }

    private void reportResult(boolean result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("handle_result", String.valueOf(result));
        map.put("MSG_ID_KEY", msgId);
        map.put("REGID_RESULT_KEY", regId);
        map.put("third_pkg", context.getPackageName());
        map.put("current_time", String.valueOf(System.currentTimeMillis()));
        PushMessageSender.sendMessage(context, "thrid_app_handle_msg", map);
    }

    // Android 8.0 及以上以前台服务方式运行
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The package name serves as the channel id, and the channel is created before the
                // notification that names it.
                String channelId = getPackageName();
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, getClass().getName(), NotificationManager.IMPORTANCE_MIN);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                Notification notification = new Notification.Builder(getApplicationContext(), channelId).build();
                startForeground(1, notification);
                PushLog.logInfo("CCPushIntentService, startForeground over...");
            } catch (Exception e) {
                PushLog.logError("CCPushIntentService, startForeground exception = " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclass hook; msgResult is the MSG_RESULT_KEY extra, and the returned flag is reported as
     * handle_result.
     */
    protected abstract boolean handleMessage(String regId, String msgId, String msgResult) ;
}
