/*
 * Takes a screenshot of the default display off the calling thread, optionally scales it, writes
 * it as a JPEG under the public Pictures/Screenshots directory and reports the path or a failure
 * to an IScreenshotListener. captureScreen queues the work on the ThreadPoolManager single-thread
 * executor, so requests run one at a time in submission order. captureScreenshot finds a
 * SurfaceControl screenshot method by reflection and hands the bitmap to saveBitmap. The listener
 * is called on that worker thread, and exceptions it throws are caught and printed.
 */
package veldatia.sal.impl.aosp.system.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.selsarix.common.log.logger.ProxyLog;
import veldatia.sal.system.IScreenshotListener;
import veldatia.utils.SystemHelper;

public class ScreenshotUtil {

    public static void captureScreen(final Context context, final int width, final int height,
                                     final IScreenshotListener listener){
        ThreadPoolManager.getInstance().executeSingle(new Runnable() {
            @Override
            public void run() {
                // Only the three reflection exceptions are turned into a failure callback here;
                // other runtime exceptions leave run uncaught.
                try{
                    captureScreenshot(context,width,height,listener);
                }catch (NoSuchMethodException e){
                    e.printStackTrace();
                    notifyFailed(listener);
                }catch (InvocationTargetException e){
                    e.printStackTrace();
                    notifyFailed(listener);
                }catch (IllegalAccessException e){
                    e.printStackTrace();
                    notifyFailed(listener);
                }
            }
        });
    }

    /**
     * Uses error code -1; a listener exception is printed rather than thrown, so it cannot end the
     * worker task.
     */
    private static void notifyFailed(IScreenshotListener listener) {
        try{
            listener.onScreenshotFailed(-1,"screen shot failed");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the JPEG was written; the listener is told of every failure except a
     * Screenshots directory that cannot be created.
     */
    private static boolean captureScreenshot(Context context, int width, int height,
                                             IScreenshotListener listener) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> SurfaceControl = null;
        try {
            SurfaceControl = Class.forName("android.view.SurfaceControl");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics give the full panel size, so the source rect covers the whole display, e.g.
        // 1920x1080 gives Rect(0, 0, 1920, 1080).
        display.getRealMetrics(metrics);
        int realWidth =  metrics.widthPixels;
        int realHeight = metrics.heightPixels;
        Rect mSurfaceRect = new Rect(0, 0, realWidth,  realHeight);
        int rotation = display.getRotation();
        Method drawScreenshot = null;
        try {
            // The four-argument overload (rect, width, height, rotation) is tried first; if lookup
            // fails, the two-argument overload is used, and a NoSuchMethodException from that
            // lookup reaches captureScreen.
            drawScreenshot = SurfaceControl.getDeclaredMethod("screenshot", Rect.class, int.class, int.class, int.class);
        } catch (Exception e) {
            drawScreenshot = SurfaceControl.getDeclaredMethod("screenshot", int.class, int.class);
            e.printStackTrace();
        }
        Bitmap saveBitmap = null;
        try {
            // On the two-argument method this four-argument call throws, which falls through to
            // the width/height call below.
            saveBitmap = (Bitmap) drawScreenshot.invoke(null, mSurfaceRect,realWidth, realHeight, rotation);
        } catch (Exception e) {
            saveBitmap = (Bitmap) drawScreenshot.invoke(null, realWidth, realHeight);
            e.printStackTrace();
        }
        if (saveBitmap == null) {
            notifyFailed(listener);
            return false;
        }
        // Scaling happens only when both requested sizes are non-zero; otherwise the real size is
        // reported, e.g. a 0x720 request reports 1920x1080.
        if (width != 0 && height != 0) {
            saveBitmap = Bitmap.createScaledBitmap(saveBitmap, width, height, false);
        } else {
            width = realWidth;
            height = realHeight;
        }
        if(SystemHelper.isReady()) {
            ProxyLog.debug("SAL-Aosp-ScreenShotUtil", "screenShot: " + saveBitmap);
        }
        return saveBitmap(width, height, saveBitmap, listener);
    }

    /**
     * The file name is fixed, so each capture replaces the previous file.
     */
    private static boolean saveBitmap(int width, int height,Bitmap bitmap, IScreenshotListener listener) {
        File imageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"Screenshots");
        if(!imageDir.exists()){
            // mkdir creates only the last directory level.
            if(imageDir.mkdir()==false)
                return false;
        }
        File file = new File(imageDir,"Screenshot_"+ 1 + ".jpg");
        String fileuri=file.getAbsolutePath();
        if(SystemHelper.isReady()) {
            ProxyLog.debug("SAL-Aosp-ScreenShotUtil", "saveBitmap: " + fileuri);
        }
        FileOutputStream out = null;
        boolean hasSave = false;
        try {
            out = new FileOutputStream(fileuri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Set once compress returns, whatever its boolean result; only an IOException marks
            // the save as failed.
            hasSave = true;
        } catch (IOException e) {
            e.printStackTrace();
            hasSave = false;
        } finally {
            // The bitmap is recycled whether or not the write succeeded, so it must not be used
            // after this call.
            bitmap.recycle();
            try {
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try{
            if(hasSave){
                listener.onScreenshotSuccess(fileuri,width,height);
            }else{
                listener.onScreenshotFailed(-1,"screen shot save failed");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return hasSave;
    }
}
