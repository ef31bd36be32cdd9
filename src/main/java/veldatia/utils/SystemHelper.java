/*
 * Static helpers that query the device. The class initializer reads total RAM from /proc/meminfo
 * once and caches whether it reaches 1.2 GiB, and a system property can force the high-memory
 * setting. Other methods find a vendor version file path, read a text file into one string, and
 * ask PackageManager whether a package exists, what its uid is, whether it has the system flag and
 * whether its signature matches uid 1000. hasSameSignature calls getAppUid to turn the package
 * name into a uid first. Package lookup failures are logged and returned as false or -1 instead of
 * being thrown.
 */
package veldatia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemProperties;

import com.selsarix.common.log.logger.ProxyLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class SystemHelper {
    private static final String TAG = "a";
    private static boolean highMemory = true;//大于1.2G，视为大内存机
    private static boolean ready = true;

    static {
        // Converts kB to bytes. For example, a MemTotal of 2,000,000 kB gives 2,048,000,000 bytes,
        // which is above the threshold of 1.2 × 1024³ ≈ 1,288,490,189, so highMemory stays true.
        long totalMemory = getTotalMemoryKb() * 1024;
        if (totalMemory >= 1.2f * 1024 * 1024 * 1024) {
            highMemory = true;
        } else {
            // Below the threshold, only a property value of exactly "high" keeps the device
            // classed as high-memory; any other value, or an unset property, which returns an
            // empty string, gives false.
            if ("high".equals(SystemProperties.get("third.get.home.fake.per"))) {
                highMemory = true;
            } else {
                highMemory = false;
            }
        }
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isHighMemory() {
        return highMemory;
    }

    public static long getTotalMemoryKb() {
        String memInfoPath = "/proc/meminfo";
        // Stays null unless the first line is read. The final parse takes the text between the
        // first ':' and the first 'k' and trims it, so "MemTotal: 4000000 kB" yields 4000000
        // kilobytes.
        String memTotalLine = null;

        BufferedReader localBufferedReader = null;
        try {
            // Only the first line of /proc/meminfo is read, which holds the MemTotal entry. The
            // 8-character buffer only changes how often the reader refills, not which line is
            // returned.
            localBufferedReader = new BufferedReader(new FileReader(memInfoPath), 8);
            String s = localBufferedReader.readLine();
            if (s != null) {
                memTotalLine = s;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        //  MemTotal:         375152 kB
        return Integer.parseInt(memTotalLine.substring(memTotalLine.indexOf(':') + 1, memTotalLine.indexOf('k')).trim());
    }

    public static String getVendorVersionPath() {
        // Environment.getRootDirectory() is the system partition, so the copy there is checked
        // before the one under /vendor. An empty string means neither file exists.
        File file1 = new File(Environment.getRootDirectory() + "/vendor/ElraroVersion");
        File file2 = new File("/vendor/ElraroVersion");
        if(file1.exists()){
            return file1.getAbsolutePath();
        }else if(file2.exists()){
            return file2.getAbsolutePath();
        }else {
            ProxyLog.error("SAL", "system/vendor/ElraroVersion and /vendor/ElraroVersion does not exist!");
            return "";
        }
    }

    //读取txt文件的内容
    public static String readFile(String fileName) {
        // Lines are joined with no separator, so a file with lines "ab" and "cd" returns "abcd". A
        // missing file returns the empty string, and an IOException stops reading and returns
        // whatever was collected so far.
        String string = "";
        File file = new File(fileName);
        //if file doesnt exist, return an empty string
        if (!file.exists()) {
            return string;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line = null;
            int i = 1;
            while ((line = br.readLine()) != null) {
                string = string + line;
                System.out.println("line " + i + ": " + line);
                i++;
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return string;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name is rejected before PackageManager is asked. An unknown package is
        // logged and reported as false.
        if (packageName == null || packageName.isEmpty()) return false;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            ProxyLog.error("SAL", "checkAppInstalled: "+packageName+" not Found!");
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断appB的签名是否和系统相同
     */
    public static boolean hasSameSignature(Context context, String appB) {

        PackageManager packageManager = context.getPackageManager();

        //靠包名取uid
        int aUid = SystemHelper.getAppUid(context, appB);


        //1000 是系统uid
        int checkSignature = 1;
        // Only an exact SIGNATURE_MATCH counts; every other result from checkSignatures returns
        // false.
        checkSignature = packageManager.checkSignatures(aUid, 1000);

        if (checkSignature == PackageManager.SIGNATURE_MATCH) {
            return true;
        }
        return false;
    }

    /**
     * 获取对应包名应用的uid
     */
    public static int getAppUid(Context context, String appPkg) {

        //返回appPkg的uid
        try {
            int sUid_I = -1;
            // If the package is not found, -1 is returned, and hasSameSignature passes that value
            // to checkSignatures unchanged.
            sUid_I = context.getPackageManager().getApplicationInfo(appPkg, 0).uid;
            return sUid_I;

        } catch (PackageManager.NameNotFoundException e) {
            ProxyLog.error("SAL", "checkAppInstalled: "+appPkg+" not Found!");
            return -1;
        }
    }

    /**
     * 判断app是不是系统app
     */
    public static boolean isSystemApp(Context context, String appPkg) {
        PackageManager pm = context.getPackageManager();
        PackageInfo app = null;
        try {
            // GET_CONFIGURATIONS is passed as the flags argument; only applicationInfo.flags is
            // read from the result.
            app = pm.getPackageInfo(appPkg, PackageManager.GET_CONFIGURATIONS);
            int flag = app.applicationInfo.flags;
            // Tests the FLAG_SYSTEM bit of the application's flags. A package that is not found is
            // logged and treated as not a system app.
            if ((flag & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ProxyLog.error("SAL", "checkAppInstalled: "+appPkg+" not Found!");
        }
        return false;
    }
}
