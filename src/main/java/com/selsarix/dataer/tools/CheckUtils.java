/*
 * Finds the system's major version from a version file on disk and compares it with a threshold
 * that a system property can override. Also offers a digits-only check, a line-joining file reader
 * and a strategy refresh hook. getCurrentSysVersion caches its result, and isHighVersionSystem
 * returns false on the main thread without reading anything.
 */
package com.selsarix.dataer.tools;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.selsarix.dataer.analytics.responsibility.ResponsibilityDataManager;
import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtils {

    public static boolean isNumeber(String str){
        // The star also matches an empty string, so "" counts as a number, and a null argument
        // makes matcher throw.
        Pattern pattern = Pattern.compile("[0-9]*");  
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    public static String getSelsaRixVersionFilePath() {
        // Checks the path under the system root directory before /vendor, and returns "" when
        // neither file exists.
        File file = new File(Environment.getRootDirectory() + "/vendor/ElraroVersion");
        File file2 = new File("/vendor/ElraroVersion");
        if (file.exists()) {
            return file.getAbsolutePath();
        } else if (file2.exists()) {
            return file2.getAbsolutePath();
        } else {
            SALog.d("SAL", "system/vendor/ElraroVersion and /vendor/ElraroVersion does not exist!");
        }
        return "";
    }

    /**
     * -1 means the version is not yet known, so a missing or malformed file leaves it at -1 and
     * the next call tries again.
     */
    public static int majorVersion = -1;
    public synchronized static int getCurrentSysVersion(){
        try{
            if(majorVersion == -1){
                String filePath = getSelsaRixVersionFilePath();
                if(!"".equals(filePath)){
                    String selsaRixVersion = readFileByLines(filePath).trim();
                    // "8.2.1" splits into 8, 2 and 1 and sets majorVersion to 8, while a version
                    // with no dot, such as "8", leaves it at -1.
                    String[] nodes = selsaRixVersion.split("\\.");
                    // throws if the version contains anything but digits and dots
                    long value = Long.parseLong(selsaRixVersion.replace(".",""));
                    if(nodes != null && nodes.length > 1) {
                        majorVersion = Integer.parseInt(nodes[0]);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return majorVersion;
    }
    /**
     * 读取版本文件
     */
    public static String readFileByLines(String fileName) {
        String info_string = "";
        File file = new File(fileName); //设置一个要打开的文件
        if (!file.exists()) {   //如果文件不存在
            return "";  //返回
        }
        BufferedReader reader = null;   //创建一个读文件的对象
        try {
            reader = new BufferedReader(new FileReader(file));  //创建一个读对象
            String tempString = null;   //保存呢每次读出来的内容
            int line = 1;
            while ((tempString = reader.readLine()) != null) {
                // Lines are joined with no separator, so a trailing newline disappears, but two
                // lines "8.2" and "1" become "8.21".
                info_string += tempString;
                System.out.println("line " + line + ": " + tempString);
                line++;
            }
            // On IOException the text read so far is returned, and the finally block closes the
            // reader on both paths.
            reader.close(); //关闭读对象
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close(); //在出现异常的时候也要关闭这个读对象
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return info_string; //返回字符串

    }

    private static int getMajor(){
        try{
            if(!TextUtils.isEmpty(SkySystemProperties.getProperty("test.system.major.version"))){
                String major = SkySystemProperties.getProperty("test.system.major.version").toLowerCase();
                SALog.d("CheckUtils", "major===" + major);
                return Integer.parseInt(major);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Without a parseable override property, the threshold is 9.
        return 9;
    }

    public static boolean isHighVersionSystem(){
        try{
            // On the main thread this exception is thrown on purpose and caught below, so the
            // result there is always false.
            if(Looper.getMainLooper().getThread() == Thread.currentThread()){
                throw new Exception("This method cannot be used on the main thread");
            }
            // With version 10 and the default threshold 9 this is true, while an unknown version
            // of -1 falls below the default threshold.
            if(getCurrentSysVersion() >= getMajor()){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            SALog.i("CheckUtils", "Exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * 更新策略
     */
    public static void refreshStrategy(Context context) {
        try {
            String pkgName = context.getPackageName();
            // Responsibility data is initialized unless the SDK instance exists, its data manager
            // service is enabled and this app is not the sysreport package; in that case nothing
            // happens.
            if (SensorsDataAPI.sharedInstance() != null && SensorsDataAPI.sharedInstance().isDataManagerServiceEnable() &&
                    !pkgName.equals("com.selsarix.sysreport")) {

            } else {
                ResponsibilityDataManager.getInstance().initResponsibilityData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
