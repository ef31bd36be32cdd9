/*
 * Installs an APK through the platform PackageInstaller session API on Android P and later, and
 * reports the outcome to an InstallCallback and an InstallResultListener. installApk has a session
 * callback created and registered through ThreadPoolManager's main-thread executor. It then
 * creates a session on the calling thread, streams the file into it and commits it. When the
 * matching session finishes, that callback unregisters itself and reports. The process-wide
 * singleton shares its listener, the session-to-package map and the last registered session
 * callback across every install.
 */
package veldatia.sal.impl.aosp.pack.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.selsarix.common.log.logger.ProxyLog;
import veldatia.sal.impl.aosp.system.screenshot.ThreadPoolManager;
import veldatia.sal.pack.IPackInstaller;

public class AndroidPInstaller {
    /**
     * Created lazily by getInstance. The context passed on the first call is the one used for
     * every later install.
     */
    private static AndroidPInstaller sInstance;
    private final String logTag = "Aosp-AndroidPInstaller";

    private Context context;

    private AndroidPInstaller(Context c) {
        this.context = c;
    }

    /**
     * Maps a session id, written as a decimal string, to the package name the caller expects.
     * onFinished reads it to name the package in the callback.
     */
    private Map<String, String> pendingSessions = new HashMap<String, String>();

    /**
     * Once the instance exists, later calls ignore their context argument.
     */
    public static AndroidPInstaller getInstance(Context c) {
        if (sInstance != null) return sInstance;

        sInstance = new AndroidPInstaller(c);
        return sInstance;
    }


    /**
     * A single listener serves every session. setListener replaces it, and onFinished reads the
     * field when it runs, so a result goes to whichever listener is current at that moment.
     */
    public InstallResultListener listener;

    public void setListener(InstallResultListener l) {
        this.listener = l;
    }

    @TargetApi(21)
    public void installApk(String apkFilePath, IPackInstaller.InstallCallback callback, String apkPackageName) {
        // Below API 28 the method returns without calling either the callback or the listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;

        File apkFile = new File(apkFilePath);
        ProxyLog.info(logTag, " ************  apkFilePath " + apkFilePath);

        final PackageInstaller packageInstaller = this.context.getPackageManager().getPackageInstaller();
        // Holds -1 until createSession returns. The AtomicInteger lets the callback built in the
        // runnable read the id that this thread sets later.
        final AtomicInteger installSessionId = new AtomicInteger(-1);

        // Only the session callback is built and registered through this executor; the session
        // itself is created on the calling thread below.
        ThreadPoolManager.getInstance().executeOnMain(new Runnable() {
            @Override
            public void run() {
                sessionCallback = new PackageInstaller.SessionCallback() {

                    @Override
                    public void onCreated(int sessionId) {
                        ProxyLog.info(logTag, "************  onCreated " + sessionId);
                    }

                    @Override
                    public void onBadgingChanged(int sessionId) {
                        ProxyLog.info(logTag, "************  onBadgingChanged " + sessionId);
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    public void onActiveChanged(int sessionId, boolean b) {
                        ProxyLog.info(logTag, "************  onActiveChanged " + sessionId + "  b: " + b);
                    }

                    @Override
                    public void onProgressChanged(int sessionId, float v) {
                        ProxyLog.info(logTag, "************  onProgressChanged " + sessionId + " v: " + v);
                    }

                    // Runs for every session on the device, not only this one; it ignores
                    // other sessions and unregisters itself when this one finishes.
                    @Override
                    public void onFinished(int sessionId, boolean b) {
                        // Ignores sessions from other installers, and any session that finishes
                        // while the id is still unset.
                        if (sessionId != installSessionId.get()) return;
                        // 结束时移除回调
                        packageInstaller.unregisterSessionCallback(this);
                        ProxyLog.info(logTag, "************  onFinished " + sessionId + " b: " + b);

                        // Uses the same string key that installApk stored. If no package name was
                        // recorded, the callback is skipped but the listener still fires.
                        String packageName = pendingSessions.get(String.valueOf(sessionId));

                        if (callback != null && !TextUtils.isEmpty(packageName)) {
                            try {
                                // b is the success flag. Both outcomes go through onFailure: code
                                // 0 with "success" when the install worked, and -1 otherwise.
                                if (b) {
                                    callback.onFailure(apkFilePath, 0, packageName, "success");
                                } else {
                                    callback.onFailure(apkFilePath, -1, packageName, "unknow");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (listener != null) {
                            listener.onResult(b);
                        }
                    }
                };

                packageInstaller.registerSessionCallback(sessionCallback);

            }
        });


        // MODE_FULL_INSTALL installs the whole package. setSize gives the system the APK length
        // before any bytes are written.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setSize(apkFile.length());
        // 1. 创建 Session
        int sessionId = createSession(packageInstaller, params);
        installSessionId.set(sessionId);

        // The mapping is stored even when createSession failed and the id is -1.
        pendingSessions.put(String.valueOf(sessionId), apkPackageName);

        // If create, write or commit fails, onFinished never fires, so the failure is reported
        // here.
        boolean committed = false;
        if (sessionId != -1) {
            try {
                // 2. 写入 Session
                boolean copySuccess = writeApkToSession(packageInstaller, sessionId, apkFilePath);
                if (copySuccess) {
                    // 3. 提交 Session
                    committed = commitSession(packageInstaller, sessionId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!committed) {
            if (callback != null) {
                try {
                    callback.onFailure(apkFilePath, -1, apkPackageName, "unknow");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Telling the listener false releases any caller waiting for a result.
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    private PackageInstaller.SessionCallback sessionCallback = null;

    /**
     * Returns the new session id, or -1 when createSession throws an IOException.
     */
    @TargetApi(21)
    private int createSession(PackageInstaller packageInstaller, PackageInstaller.SessionParams params) {
        int sessionId = -1;
        try {
            sessionId = packageInstaller.createSession(params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sessionId;
    }

    /**
     * Streams the APK into the session in 64 KiB chunks, as one entry named app.apk whose declared
     * length is the file size. fsync flushes the data before success is set. Any IOException
     * yields false, and the finally block closes the streams and the session, ignoring errors from
     * closing.
     */
    @TargetApi(21)
    private boolean writeApkToSession(PackageInstaller packageInstaller, int sessionId, final String apkPath) {
        boolean success = false;
        PackageInstaller.Session session = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            File file = new File(apkPath);
            session = packageInstaller.openSession(sessionId);
            out = session.openWrite("app.apk", 0, file.length());
            in = new FileInputStream(file);

            int c;
            byte[] buffer = new byte[65536];
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
            session.fsync(out);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
                in.close();
                session.close();
            } catch (IOException e) {
            }
        }
        return success;
    }

    /**
     * Reopens the session and commits it. The install result arrives later through the registered
     * SessionCallback, not through this return value. The PendingIntent wraps an empty Intent and
     * only supplies the IntentSender that commit requires.
     */
    @TargetApi(21)
    private boolean commitSession(PackageInstaller packageInstaller, int sessionId) {
        PackageInstaller.Session session = null;
        boolean committed = false;
        try {
            session = packageInstaller.openSession(sessionId);
            final Intent intent = new Intent();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, 0);
            session.commit(pendingIntent.getIntentSender());
            // true means the commit was handed to the system, not that the install succeeded.
            committed = true;
            ProxyLog.info(logTag, "************  commit");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                session.close();
            } catch (Exception e) {
            }
        }
        return committed;
    }


    /**
     * Receives only a success flag, delivered either from onFinished or from installApk's own
     * failure path.
     */
    public interface InstallResultListener {
        public void onResult(boolean result);
    }

}
