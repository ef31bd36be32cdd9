/*
 * Reads the platform version from the first line of /vendor/ElraroVersion under the system root
 * directory and caches the parsed result.
 */
package com.selsarix.appissuesdk.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;

public class SelsarixSystem {
    private static SelsarixVersion cachedVersion;

    public static class SelsarixVersion implements Serializable {
        public int major = -1;
        public int minor = -1;
        public int rev = -1;
        public String sMajor = "-1";
        public String sMinor = "-1";
        public String sRev = "-1";

        public SelsarixVersion() {
        }
    }

    /**
     * A line such as "4.2.1" gives major 4, minor 2, rev 1, with the text forms kept in sMajor,
     * sMinor and sRev. With fewer than three dot-separated parts the -1 defaults stay and are
     * cached. A missing file, an empty file or a non-numeric part throws and leaves the cache
     * null, so the next call reads the file again.
     */
    public synchronized static SelsarixVersion getVersion() throws Exception {
        if (cachedVersion == null) {
            SelsarixVersion v = new SelsarixVersion();
            try {
                String fileName = Environment.getRootDirectory()
                        + "/vendor/ElraroVersion";
                if (!new File(fileName).exists()) {
                    v = null;
                    throw new Exception("There has no /vendor/ElraroVersion");
                }
                StringBuilder contents = new StringBuilder();
                BufferedReader reader = new BufferedReader(new FileReader(new File(fileName)));
                String text = reader.readLine();
                if (text != null) {
                    contents.append(text).append('\n');
                }
                reader.close();
                String[] e = text.split("\\.");
                if (e != null && e.length > 2) {
                    v.major = Integer.valueOf(e[0]);
                    v.sMajor = e[0];
                    v.minor = Integer.valueOf(e[1]);
                    v.sMinor = e[1];
                    v.rev = Integer.valueOf(e[2]);
                    v.sRev = e[2];
                }
            } catch (Exception e) {
                v = null;
                throw new Exception("There has no /vendor/ElraroVersion");
            }
            cachedVersion = v;
        }
        return cachedVersion;
    }

    /**
     * Any failure to read the version counts as false, as does a major below 4 such as "3.9.0".
     */
    public static boolean isMajorVersionAtLeast4() {
        SelsarixVersion version = null;
        try {
            version = SelsarixSystem.getVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version != null && version.major >= 4;
    }
}
