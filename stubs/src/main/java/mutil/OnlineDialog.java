/*
 * Stand-in, not part of the product: the outside "online notice" helper. show() fetches the
 * notice text from the given URL (plain HTTP, so the JVM's http.proxyHost/http.proxyPort reach the
 * replacement server) off the main thread and, when the text isn't empty, shows it in a dialog
 * over the activity. An empty notice or a failed fetch shows nothing.
 */
package mutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class OnlineDialog {

    public static void show(final Activity activity, final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = fetch(url);
                if (text.isEmpty()) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            new AlertDialog.Builder(activity).setMessage(text)
                                    .setPositiveButton(android.R.string.ok, null).show();
                        }
                    }
                });
            }
        }, "OnlineDialog").start();
    }

    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                if (connection.getResponseCode() != 200) {
                    return "";
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
