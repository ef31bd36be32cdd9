package veldatia.sal.impl.aosp.hardware;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import veldatia.sal.hardware.BaseScreen;

/**
 * AOSP implementation: the panel size is the screen diagonal in inches, from the display metrics.
 */
public class ScreenImpl extends BaseScreen {

    private Context mContext;

    public ScreenImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public String getPanelSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return String.valueOf(Math.round(Math.sqrt(width * width + height * height)));
    }
}
