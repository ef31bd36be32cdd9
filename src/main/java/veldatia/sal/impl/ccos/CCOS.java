/*
 * Reads the OS version string from the vendor version file, parses it into major, minor and
 * revision plus a build number, and caches the result for the process. getVersion does the parsing
 * with text from readFile, and VersionCodes wraps a Version to expose it as a single number or a
 * major version, giving -1 when nothing is known.
 */
package veldatia.sal.impl.ccos;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import veldatia.sal.platform.systeminfo.Version;
import veldatia.utils.SystemHelper;

public class CCOS {

    /**
     * Set only once the build number parses; failures return a fresh Version without storing it,
     * so later calls read the file again.
     */
    private static Version version = null;

    /**
     * 版本信息封装，含buildnumber信息
     */
    public static class SelsarixVersion extends Version{
        private long buildNumber;
        public SelsarixVersion(int major, int minor, int revision,long build_number) {
            super(major, minor, revision);
            this.buildNumber=build_number;
        }

        /**
         * Returns the build number rather than the major part, e.g. 6213 for 6.21.3.
         */
        @Override
        public long getMajorLong() {
            return buildNumber;
        }
    }

    /**
     * The OS version as the numbers the modules compare, e.g. 6.20.000000 as 620000000.
     */
    public static VersionCodes getInstance() {
        return new VersionCodes(getVersion());
    }

    public static class VersionCodes {
        private final Version version;

        VersionCodes(Version version) {
            this.version = version;
        }

        /**
         * -1 when the OS version is unknown.
         */
        public long getVersion() {
            // A negative major covers both the unparsed defaults and the Version returned for an
            // empty path.
            if (version == null || version.getMajor() < 0) {
                return -1;
            }
            return Long.parseLong(version.formatVersion().replace(".", ""));
        }

        public long getVersionCode() {
            return getVersion();
        }

        public int getMajorVersion() {
            return version == null ? -1 : version.getMajor();
        }
    }

    /**
     * 获取OS版本
     */
    public static synchronized Version getVersion() {
        if (version == null) {
            int major = -1;
            int minor = -1;
            int rev = -1;
            try {
                String[] versions = null;
                long buildNumber = 0;
                String path = SystemHelper.getVendorVersionPath();
                String buildVer = "";
                if (!"".equals(path)) {
                    buildVer = readFile(path);
                }else{
                    return new Version(major, minor, rev);
                }
                // Dots are stripped for the build number before the part count is checked, e.g.
                // "6.21.3" gives parts 6, 21, 3 and build number 6213, while "6.21" still caches a
                // version with build number 621 but major, minor and revision of -1. Non-numeric
                // content throws and nothing is cached.
                versions = buildVer.trim().split("\\.");
                buildNumber = Long.parseLong(buildVer.trim().replace(".", ""));
                if (versions != null && versions.length > 2) {
                    major = Integer.parseInt(versions[0]);
                    minor = Integer.parseInt(versions[1]);
                    rev = Integer.parseInt(versions[2]);
                }
                version=new SelsarixVersion(major, minor, rev,buildNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The caller always gets a Version: the cached one, or an uncached one holding
                // whatever parts were parsed before the exception.
                if(version==null){
                    return new Version(major, minor, rev);
                }
                return version;
            }
        } else {
            return version;
        }
    }

    /**
     * Joins all lines with no separator, returns "" when the path does not exist and the text read
     * so far if reading fails; each line is also echoed to standard output.
     */
    public static String readFile(String HTZZpath) {
        String line = "";
        String total = "";
        File filepath = new File(HTZZpath);
        if (!filepath.exists()) {
            return "";
        }
        BufferedReader reader = null;
        try {
            int i = 1;
            reader = new BufferedReader(new FileReader(filepath));
            while ((line = reader.readLine()) != null) {
                total+=line;
                System.out.println("line " + i + ": " + line);
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return total;
    }
}
