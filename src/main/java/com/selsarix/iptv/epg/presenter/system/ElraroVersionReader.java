/*
 * Reads a version string from the first line of /system/vendor/ElraroVersion and turns it into an
 * integer by removing its dots. A missing file, an unreadable file or an empty first line gives ""
 * as the string. Any parse failure gives 0 as the number.
 */
package com.selsarix.iptv.epg.presenter.system;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class ElraroVersionReader {

    public static int getVersionNumber(){
        int versionNumber = 0;
        try{
            String version = getVersionString();
            version = version.replace(".","");
            // For example, "1.2.3" becomes "123" and then 123. An empty string makes parseInt
            // throw, which is caught, so the method returns 0.
            versionNumber = Integer.parseInt(version);
        }catch(Exception e){
            e.printStackTrace();
        }

        return versionNumber;
    }

    private static String readFirstLine(String path){
        BufferedReader br = null ;
        String line = null ;

        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(path))) ;
            line = br.readLine() ;
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        System.out.println("/system/vendor/ElraroVersion : "+line);
        // A missing file or an empty file leaves line null, so callers get "" instead of null.
        if(line == null) return "";

        return line;
    }

    public static String getVersionString(){
        return readFirstLine("/system/vendor/ElraroVersion");
    }
}
