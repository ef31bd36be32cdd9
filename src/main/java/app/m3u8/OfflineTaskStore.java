/*
 * Keeps one process-wide list of offline tasks, loaded once from a private preferences entry that
 * holds an optional version prefix followed by a Base64 Java-serialized list. loadTasks must run
 * before tasks is read, and findTask calls it first itself. Also decrypts file contents and builds
 * per-task directories.
 */
package app.m3u8;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.jaldelio.playProxy.OfflineTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class OfflineTaskStore {
    // placeholder key
    public static byte fileKey[] = {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
    /**
     * Decrypts the whole file with fileKey; on any failure it logs and returns an empty string, so
     * callers cannot tell an empty result from an error.
     */
    public static String readDecryptedFile(String file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            return M3u8Utils.decryptDesString(M3u8Utils.readStreamToString(fis),fileKey);
        } catch (Exception e) {
            M3u8Utils.logDebug("m3u8","loadString failed: "+e.toString());
        }
        return "";
    }

    /**
     * Stays null until loadTasks runs, and callers share this same list.
     */
    public static List<OfflineTask> tasks;
    public static int version;
    public static final Object lock = new Object();
    static {
        M3u8Utils.logDebug("m3u8", "OTask constructor");
    }
    /**
     * Synchronized on the class, so concurrent first callers load only once; later calls return at
     * once because tasks is non-null.
     */
    public static synchronized void loadTasks(Context cx) {
        if(tasks == null) {
            try {
                SharedPreferences sp = cx.getSharedPreferences("com.jaldelio.playProxy.offlineTasks", Context.MODE_PRIVATE);
                String content = sp.getString("tasks", "");
                if(M3u8Utils.isNullOrBlank(content)) {
                    tasks = new ArrayList<OfflineTask>();
                    version = 1;
                } else {
                    // The stored form is "version|base64", so "3|abc" gives version 3 and decodes
                    // "abc"; any other part count is read as unversioned data with version 0.
                    String[] parts = content.split("\\|");
                    String b64;
                    if(parts.length == 2) {
                        version = Integer.parseInt(parts[0], 10);
                        b64 = parts[1];
                    } else {
                        version = 0;
                        b64 = content;
                    }
                    byte[] data = Base64.decode(b64, Base64.DEFAULT);
                    ByteArrayInputStream bis = new ByteArrayInputStream(data);
                    ObjectInputStream objStream = new ObjectInputStream(bis);
                    tasks = (List) objStream.readObject();
                    objStream.close();
                    bis.close();
                }
            } catch (Exception e) {
                // Any error leaves an empty list, but version keeps whatever value was set before
                // the failure.
                tasks = new ArrayList<OfflineTask>();
                M3u8Utils.logDebug("m3u8","loadTasks failed: "+e.toString());
            }
            M3u8Utils.logDebug("m3u8","OTask loaded tasks, version:"+String.valueOf(version));
        }
    }

    public static OfflineTask findTask(Context cx, String taskId) {
        loadTasks(cx);
        // Matches case-insensitively and returns the first hit or null.
        synchronized (lock) {
            for (int i = 0, len = tasks.size(); i < len; ++i) {
                OfflineTask ot = tasks.get(i);
                if (ot.getTaskId().equalsIgnoreCase(taskId)) {
                    return ot;
                }
            }
            return null;
        }
    }

    /**
     * For saveDir "/sd/x", resourceId "r1" and bitrate 720 this gives "/sd/x/r1/720", creating
     * missing directories and returning the path even if mkdirs fails.
     */
    public static String getTaskDir(OfflineTask ot) {
        String path = ot.getSaveDir()+"/"+ot.getResourceId()+"/"+String.valueOf(ot.getBitrate());
        File f = new File(path);
        if(!f.exists()) {
            f.mkdirs();
        }
        return path;
    }
}
