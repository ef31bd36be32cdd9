/*
 * Installs a downloaded file on a background thread. Each startUpdate runs an UpdateTask that
 * downloads to a temporary file and verifies it against the given checksum. The task then renames
 * the file to the requested name under the moretv folder of the SDK files dir, and writes
 * using.json with the file name and version. Any failure up to and including the rename stops the
 * task with an error log and leaves using.json as it was.
 */
package app.living.business;

import app.download.Downloader;
import app.http2.SdkLog;
import app.http2.StreamCloser;
import app.model.AuthResponse;

import com.ixrevan.living.impl.sdk.api.impl.LivingSdkImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName Updater.java
 * ClassDescription  下载新版本文件并更新 using.json
 */
public class Updater {

    private static final String TAG = "Updater";

    /**
     * 在后台线程中执行更新
     * @param info
     *
     */
    public void startUpdate(AuthResponse info) {
        UpdateTask updateTask = new UpdateTask(info);

        // A new thread is started per call; two updates started together are not coordinated.
        new Thread(updateTask).start();
    }

    public class UpdateTask implements Runnable {

        public AuthResponse info;

        public UpdateTask(AuthResponse response) {
            info = response;
        }

        /**
         * @return using.json 的内容 (文件名与版本号)
         */
        private String buildJson() {

            JSONObject json = new JSONObject();
            try {
                json.put("file", info.fileName);
                json.put("version", info.version);
                return json.toString();
            } catch (JSONException e) {
                // The fallback writes version without quotes.
                return String.format("{\"file\":\"%s\",\"version\":%s}",
                        info.fileName, info.version);
            }
        }

        private boolean isInsideDir(File dir, File file) {

            try {
                // Appending the separator keeps a sibling such as moretv2 from passing as inside
                // moretv. Canonical paths resolve "..", so a fileName like ../x is rejected.
                String dirPath = dir.getCanonicalPath() + File.separator;
                return file.getCanonicalPath().startsWith(dirPath);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        private void writeFile(String content, File file) {

            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(file);
                // Bytes use the platform default charset. Write errors are only printed, so the
                // caller cannot tell whether using.json was written.
                fos.write(content.getBytes());
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                StreamCloser.close(fos);
            }
        }

        @Override
        public void run() {

            SdkLog.info(TAG, "start update from 105 to " + info.version);
            File libDir = new File(LivingSdkImpl.ins().getFilesDir(), "moretv");
            File versionFile = new File(libDir, "using.json");
            File soFile = new File(libDir, info.fileName);
            if (!isInsideDir(libDir, soFile)) {
                SdkLog.error(TAG, "update false from 105 to " + info.version);
                return;
            }

            File temp = new File(libDir, "temp.apk");
            // The temporary file is also marked for deletion at exit, in case a later step leaves
            // it behind.
            temp.deleteOnExit();

            Downloader downloader = new Downloader();
            boolean ok = downloader.downloadAndVerify(info.downloadUrl, temp, info.checksum);
            if (!ok) {
                SdkLog.error(TAG, "update false from 105 to " + info.version);
                return;
            }
            // The rename result is checked, so using.json is not written if the rename
            // failed.
            if (!temp.renameTo(soFile)) {
                SdkLog.error(TAG, "update false from 105 to " + info.version);
                return;
            }

            // using.json is written last, so it names the file only after the rename has put it in
            // place.
            String version = buildJson();
            writeFile(version, versionFile);
        }
    }
}
