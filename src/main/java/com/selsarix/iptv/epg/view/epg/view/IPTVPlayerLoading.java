/*
 * Loading overlay that stacks an animated loading view over a white text line showing the current
 * receive speed. startLoading starts the animation and a background loop. While the loading flag
 * stays true, that loop samples received-byte counters about once a second and posts a formatted
 * rate to SpeedHandler on the thread that built the view. stopLoading clears the flag, which ends
 * the loop, and hides the text. The rate is the difference between successive samples kept in
 * rxBytes and lastRxBytes.
 */
package com.selsarix.iptv.epg.view.epg.view;

import android.content.Context;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Task;

import com.selsarix.iptv.epg.view.base.PlayerLoading;
import com.selsarix.toolkit.ui.UIUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class IPTVPlayerLoading extends LinearLayout {


    private final String tag = "IPTVPlayerLoading";
    private PlayerLoading loadingView;
    private Context context;
    private TextView speedText;
    /**
     * Read by the background loop on every pass; setting it false in stopLoading makes that loop
     * exit after its current pass.
     */
    private boolean loading = true;
    private boolean showSpeed;

    public IPTVPlayerLoading(Context context, boolean showSpeed) {
        super(context);
        this.context = context;
        this.showSpeed = showSpeed;
        // The handler is bound to the constructing thread's looper, so speed text updates are
        // delivered on that thread, which must have a looper.
        speedHandler = new SpeedHandler(this);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        loadingView = new PlayerLoading(context);
        LayoutParams loadLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 17);
        loadingView.setLayoutParams(loadLp);

        speedText = new TextView(context);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER;
        textLp.topMargin = UIUtil.getResolutionValue(40);
        speedText.setTextColor(Color.WHITE);
        speedText.setLayoutParams(textLp);

        addView(loadingView);
        addView(speedText);

        if (showSpeed)
            speedText.setVisibility(View.VISIBLE);
    }


    public void startLoading() {
        loadingView.playLoading();
        speedText.setVisibility(View.VISIBLE);
        loading = true;
        startSpeedMonitor();
    }

    public void stopLoading() {
        loadingView.stopLoading();
        speedText.setVisibility(View.INVISIBLE);
        loading = false;
    }

    private void startSpeedMonitor() {
        // Primes lastRxBytes; without this call the first delta would be the whole counter value,
        // since lastRxBytes starts at 0.
        getDownloadSpeed();
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                while (loading) {
                    try {
                        long speed = getDownloadSpeed();
                        String s = "";
                        // Speed is bytes per roughly one-second interval, and integer math keeps
                        // one decimal. For example, 5000 gives 50000 / 1024 = 48, shown as "4.8
                        // kb/s", and 3,000,000 gives 2929 * 10 / 1024 = 28, shown as "2.8 Mb/s".
                        if (speed < 1024 * 1024) {
                            s = speed * 10 / 1024 / 10.0f + " kb/s";
                        } else {
                            s = speed / 1024 * 10 / 1024 / 10.0f + " Mb/s";
                        }
                        Message message = speedHandler.obtainMessage();
                        message.what = 1;
                        message.obj = s;
                        speedHandler.sendMessage(message);
                        Thread.sleep(1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
    }

    private void updateSpeedText(String text) {
        // Messages arriving after stopLoading find the text INVISIBLE and are ignored.
        if (speedText.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(text)) {
            speedText.setText(text);
        }
    }


    private long rxBytes;
    private long lastRxBytes;

    /**
     * The source is picked in order: device-wide receive bytes when positive, else the named
     * package's per-uid count when positive, else the sum parsed from /proc/net/dev. The switch
     * then reads the chosen source again for the sample. If the package lookup throws, 0 is
     * returned and lastRxBytes is left unchanged.
     */
    private long getDownloadSpeed() {
        try {
            int uid = context.getPackageManager().getApplicationInfo("com.selsarix.iptv", 0).uid;
            int type = 0;
            rxBytes = TrafficStats.getTotalRxBytes();
            if (rxBytes > 0) {
                type = 0;
            } else {
                rxBytes = TrafficStats.getUidRxBytes(uid);
                if (rxBytes > 0) {
                    type = 1;
                } else {
                    rxBytes = getTotalReceivedBytes();
                    type = 2;
                }
            }
            switch (type) {
                case 0:
                    rxBytes = TrafficStats.getTotalRxBytes();
                    break;
                case 1:
                    rxBytes = TrafficStats.getUidRxBytes(uid);
                    break;
                case 2:
                    rxBytes = getTotalReceivedBytes();
                    break;
                default:
                    rxBytes = TrafficStats.UNSUPPORTED;
                    break;
            }
            long bytes = rxBytes - lastRxBytes;

            lastRxBytes = rxBytes;
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sums the first number after the colon on each rmnet, eth or wlan line, which is that
     * interface's received-byte column. For example, "eth0: 1234 56 ..." splits into the tokens
     * "", "1234" and "56"; the empty token fails to parse and 1234 is added. An IOException ends
     * the scan and the partial sum is returned.
     */
    private int getTotalReceivedBytes() {
        FileReader fr = null;
        BufferedReader buf = null;
        String line;
        int size = 0;
        int rx = 0;//上次接收的数据量
        try {
            fr = new FileReader("/proc/net/dev");
            buf = new BufferedReader(fr, 500);
            while ((line = buf.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("rmnet") || line.startsWith("eth") || line.startsWith("wlan")) {
                    String[] split = line.split(":");
                    String[] s = split[1].split(" ");
                    for (int i = 0; i < s.length; i++) {
                        int temp = -1;
                        boolean valid = false;
                        try {
                            temp = Integer.parseInt(s[i]);
                            valid = true;
                        } catch (Exception e) {
                            valid = false;
                        }
                        if (valid) {
                            size += temp;
                            rx = temp;
                            break;
                        }
                    }
                }
            }
        } catch (IOException e) {
            // the bytes counted so far are returned
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (buf != null) {
                    buf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return size;
    }

    static class SpeedHandler extends Handler {
        /**
         * Holds the view weakly so pending messages do not keep a detached view alive; a cleared
         * reference makes the message a no-op.
         */
        private WeakReference<IPTVPlayerLoading> loadingRef;

        public SpeedHandler(IPTVPlayerLoading loadingView) {
            this.loadingRef = new WeakReference<IPTVPlayerLoading>(loadingView);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    String text = (String) msg.obj;
                    if (loadingRef.get() != null)
                        loadingRef.get().updateSpeedText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private SpeedHandler speedHandler;
}
