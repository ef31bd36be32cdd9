/*
 * Installs an APK through the platform PackageInstaller session API: it creates a session sized to
 * the file, streams the file into it and fsyncs, then reopens the session and commits it. A
 * SessionCallback, registered on the TaskExecutor thread, waits for onFinished of this call's
 * session id, which is shared through an AtomicInteger. It then reads the message stored under
 * that id in sessionMessages and reports SUCCESS or FAILED_UNKNOW to the InstallCallback and the
 * ResultListener. Copy or commit failures reach only the ResultListener, as false. A single
 * instance is shared through getInstance, so the listener and sessionMessages persist across
 * installs.
 */
package com.selsarix.appissuesdk.downloader.appcore.installer;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.selsarix.appissuesdk.utils.TaskExecutor;
import com.selsarix.common.log.logger.ProxyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.internal.Util;

public class AndroidPInstaller {
    /**
     * Created on the first getInstance call; the context passed on later calls is ignored.
     */
    private static AndroidPInstaller instance;
    private final String tag = "AndroidPInstaller";
    /**
     * Keys are session ids as decimal strings, for example 42 becomes "42"; values are the message
     * argument of install.
     */
    private Map<String, String> sessionMessages = new HashMap<>();   //sessionId   messagePackageName
    private Context context;

    /**
     * Each install overwrites this with its new callback, while earlier callbacks stay registered
     * until their own session finishes.
     */
    PackageInstaller.SessionCallback sessionCallback = null;

    private AndroidPInstaller(Context context) {
        this.context = context;
    }

    public static AndroidPInstaller getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new AndroidPInstaller(context);
            return instance;
        }
    }

    /**
     * Receives only a boolean outcome, so set it before install if copy or commit failures should
     * be seen.
     */
    public ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public interface ResultListener {
        void onResult(boolean b);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void install(final String apkFilePath, final AppCoreInstaller.InstallCallback callback, final String message) {
        // Below API 26 this returns at once, and neither callback nor listener is ever called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        File apkFile = new File(apkFilePath);
        ProxyLog.info(tag, " ************  apkFilePath " + apkFilePath);

        PackageManager pm = context.getPackageManager();
        final PackageInstaller packageInstaller = pm.getPackageInstaller();

        // Starts at -1 so onFinished ignores every session until the id from createSession is
        // stored.
        final AtomicInteger ownSessionId = new AtomicInteger(-1);
        // Registration runs on TaskExecutor, so it can overlap with the session creation and copy
        // below on the calling thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                sessionCallback = new PackageInstaller.SessionCallback() {
                    @Override
                    public void onCreated(int sessionId) {
                        ProxyLog.info(tag, "************  onCreated " + sessionId);
                    }

                    @Override
                    public void onBadgingChanged(int sessionId) {
                        ProxyLog.info(tag, "************  onBadgingChanged " + sessionId);
                    }

                    @Override
                    public void onActiveChanged(int sessionId, boolean b) {
                        ProxyLog.info(tag, "************  onActiveChanged " + sessionId + "  b: " + b);
                    }

                    @Override
                    public void onProgressChanged(int sessionId, float v) {
                        ProxyLog.info(tag, "************  onProgressChanged " + sessionId + " v: " + v);
                    }

                    @Override
                    public void onFinished(int sessionId, boolean b) {
                        // Only the session created by this install call is handled here, and
                        // this callback unregisters itself.
                        if (sessionId != ownSessionId.get()) return;
                        packageInstaller.unregisterSessionCallback(this);
                        ProxyLog.info(tag, "************  onFinished " + sessionId + " b: " + b);
                        // The stored message is passed on as the packageName argument; if it is
                        // missing or empty, neither the callback nor the listener is told the
                        // outcome.
                        String packageName = sessionMessages.get(String.valueOf(sessionId));
                        if (callback != null && !TextUtils.isEmpty(packageName)) {
                            try {
                                if (b) {
                                    callback.onResult(apkFilePath, AppCoreInstaller.INSTALL_RESULT.SUCCESS, packageName, AppCoreInstaller.INSTALL_RESULT.SUCCESS.msg);
                                } else {
                                    callback.onResult(apkFilePath, AppCoreInstaller.INSTALL_RESULT.FAILED_UNKNOW, packageName, AppCoreInstaller.INSTALL_RESULT.FAILED_UNKNOW.msg);
                                }
                                if (listener != null) {
                                    listener.onResult(b);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                packageInstaller.registerSessionCallback(sessionCallback);
            }
        });

        final long apkFileLength = apkFile.length();
        final PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // The declared total size lets the installer check space for the whole file before bytes
        // are written.
        params.setSize(apkFileLength);

        int sessionId = createSession(packageInstaller, params);// 获取新创建的sessionId
        ownSessionId.set(sessionId);
        // Stored before the copy so the message is in place when onFinished looks it up.
        sessionMessages.put(String.valueOf(sessionId), message);
        // When createSession returned -1, the method ends here without calling the callback or the
        // listener.
        if (sessionId != -1) {
            boolean copySuccess = writeApk(packageInstaller, sessionId, apkFilePath);
            if (copySuccess) {
                try {
                    commitSession(packageInstaller, sessionId);
                } catch (Exception e) {
                    // A commit failure is reported to the listener only; the InstallCallback gets
                    // nothing for this session.
                    if (listener != null) {
                        listener.onResult(false);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private int createSession(PackageInstaller packageInstaller, PackageInstaller.SessionParams params) {
        int sessionId = -1;
        try {
            sessionId = packageInstaller.createSession(params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sessionId;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean writeApk(PackageInstaller packageInstaller, int sessionId, String apkFilePath) {
        boolean success = false;
        PackageInstaller.Session mSession = null;
        FileInputStream in = null;
        OutputStream out = null;
        try {
            //将apk文件写入session
            File apkFile = new File(apkFilePath);
            mSession = packageInstaller.openSession(sessionId);
            // Writes a single entry named "app.apk" from offset 0, declaring the file length up
            // front.
            out = mSession.openWrite("app.apk", 0, apkFile.length());
            in = new FileInputStream(apkFile);
            int bytes = 0;
            // 64 KiB chunks, so a 10 MiB APK is copied in 160 reads.
            byte[] buffer = new byte[64 * 1024];
            while ((bytes = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytes);
            }
            // Make sure that this write is fsynced as part of success.
            mSession.fsync(out);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // All three are closed on both paths; closing the Session releases only this handle,
            // which is why commitSession must open it again.
            Util.closeQuietly(out);
            Util.closeQuietly(in);
            Util.closeQuietly(mSession);
        }
        return success;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void commitSession(PackageInstaller packageInstaller, int sessionId) throws IOException {
        PackageInstaller.Session mSession = null;
        try {
            //Open the session again for committing it
            mSession = packageInstaller.openSession(sessionId);
            final Intent intent = new Intent();
            // An empty Intent with request code 0; the system sends the commit status to its
            // IntentSender, while the outcome here is read through the SessionCallback.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            mSession.commit(pendingIntent.getIntentSender());
            ProxyLog.error(tag, "************  commit");
        } catch (IOException e) {
            e.printStackTrace();
            // The original exception is printed, then replaced by one with a fixed message, which
            // install catches.
            throw new IOException("execInstallCommand  IOException");
        } finally {
            Util.closeQuietly(mSession);
        }
    }

}
