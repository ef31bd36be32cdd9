package com.elraro.webservice.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.selsarix.common.log.logger.ProxyLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CommonHeader {
    private static final String TAG = "CommonHeader";
    private static CommonHeader instance;

    private static final boolean showLog = false;

    private static final String HEADER_VERSION_ = "19";
    private static final String HEADER_VERSION_COMPATIBLE = "9";

    private static HeaderValue HV;

    /* accountInfo */
    private final String KEY_CUST_OCC = "cCustOcc";
    private final String KEY_COMP_N = "cCompN";
    private final String KEY_COMP_ADDR = "cCompAddr";
    private final String KEY_REG_ID = "cRegId";
    private final String KEY_STR_ID = "cStrId";
    private final String KEY_VALL_ID = "cVillId";

    private final String UTF_8 = "utf-8";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> headersCompatible = new LinkedHashMap<>();

    private CommonHeader() {
        synchronized (headers) {
            addHeader(headers, "Accept-Charset", UTF_8);
            addHeader(headers, "Accept", "application/json,text/*");
            addHeader(headers, "headerVersion", HEADER_VERSION_);
        }

        synchronized (headersCompatible) {
            addHeader(headersCompatible, "Accept-Charset", UTF_8);
            addHeader(headersCompatible, "Accept", "application/json,text/*");
            addHeader(headersCompatible, "headerVersion", HEADER_VERSION_COMPATIBLE);
            addHeader(headersCompatible, "aSdk", String.valueOf(Build.VERSION.SDK_INT));
        }
    }

    public static CommonHeader getInstance() {
        if (instance == null) {
            synchronized (CommonHeader.class) {
                if (instance == null) {
                    instance = new CommonHeader();
                }
            }
        }
        return instance;
    }

    public HashMap<String, String> getCommonHeaderMapV2(Context context, String pkgName) {
        if (context == null) {
            throw new NullPointerException("context must be not null, please check context");
        }

        return getCommonHeaderMapV2(context, pkgName, getDefaultHeaderValue(context));
    }

    public HashMap<String, String> getCommonHeaderMapV2(Context context, String pkgName, SystemConnector connector) {
        return getCommonHeaderMapV2(context, pkgName);
    }

    public HashMap<String, String> getCommonHeaderMapV2(Context context, String pkgName, HeaderValueV2 headerValueV2) {
        if (context == null) {
            throw new NullPointerException("context must be not null, please check context");
        }

        synchronized (headers) {
            /* model */
            addHeader(headers, "cModel", headerValueV2.getModel());
            /* chip # */
            addHeader(headers, "cChip", headerValueV2.getChip());
            /* brand */
            addHeader(headers, "cBrand", headerValueV2.getBrand());
            /* tc version */
            addHeader(headers, "cTcVersion", headerValueV2.getTcVersion());

            addHeader(headers, "cSize", headerValueV2.getPanelSize());
            addHeader(headers, "Resolution", getResolution(context));
            addHeader(headers, "cPkg", (pkgName == null) ? context.getPackageName() : pkgName);
            addHeader(headers, "cAppVersion", String.valueOf(getAppVer(context)));
            return new LinkedHashMap<>(headers);
        }
    }

    public HashMap<String, String> getCommonHeaderMap(Context context, String pkgName) {
        if (context == null) {
            throw new NullPointerException("context must be not null, please check context");
        }

        return getCommonHeaderMap(context, pkgName, getDefaultHeaderValue(context));
    }

    public HashMap<String, String> getCommonHeaderMap(Context context, String packageName, SystemConnector connector) {
        return getCommonHeaderMap(context, packageName);
    }

    public HashMap<String, String> getCommonHeaderMap(Context context, String pkgName, HeaderValue headerValue) {
        if (context == null) {
            throw new NullPointerException("context must be not null, please check context");
        }

        synchronized (headersCompatible) {
            /* model */
            addHeader(headersCompatible, "cModel", headerValue.getModel());
            /* chip # */
            addHeader(headersCompatible, "cChip", headerValue.getChip());
            /* brand */
            addHeader(headersCompatible, "cBrand", headerValue.getBrand());
            /* udid */
            addHeader(headersCompatible, "cUDID", headerValue.getUDID());
            /* mac */
            addHeader(headersCompatible, "MAC", headerValue.getMac());
            /* tc version */
            addHeader(headersCompatible, "cTcVersion", headerValue.getTcVersion());
            // swId
            addHeader(headersCompatible, "cSwId", headerValue.getSwId());
            // device model name
            addHeader(headersCompatible, "cSkyDevice", headerValue.getSkyDevice());
            // security open/close
            addHeader(headersCompatible, "cSkySecurity", String.valueOf(headerValue.getSkySecurity()));
            // frameworkMode
            addHeader(headersCompatible, "cFMode", headerValue.getFMode());
            // pattern
            addHeader(headersCompatible, "cPattern", headerValue.getPattern());
            // base-model
            addHeader(headersCompatible, "cBaseModel", headerValue.getBaseModel());
            // base-chip
            addHeader(headersCompatible, "cBaseChip", headerValue.getBaseChip());
            addHeader(headersCompatible, "Resolution", getResolution(context));
            addHeader(headersCompatible, "cSize", headerValue.getPanelSize());
            addHeader(headersCompatible, "cCustomId", headerValue.getCustomId());
            addHeader(headersCompatible, "cEmmcCID", headerValue.getEmmcID());
            addHeader(headersCompatible, "country", headerValue.getCountry());
            addHeader(headersCompatible, "language", headerValue.getLanguage());
            addHeader(headersCompatible, "cPkg", (pkgName == null) ? context.getPackageName() : pkgName);
            addHeader(headersCompatible, "cAppVersion", String.valueOf(getAppVer(context)));
            addHeader(headersCompatible, "cHomepageVersion", String.valueOf(headerValue.getHomepageVersion()));
            addHeader(headersCompatible, headerValue.getAccountInfo());
            // if openId exists, add it to headers.
            addOpenId(headersCompatible, headerValue.getOpenId());

            addHeader(headersCompatible, "cSID", headerValue.getSID());
            addHeader(headersCompatible, "supportSource", headerValue.getSupportSource());
            addHeader(headersCompatible, "cServerAddress", headerValue.getServerAddress());
            addHeader(headersCompatible, "cCA", headerValue.getCANumber());
            addHeader(headersCompatible, "cAreaCode", headerValue.getAreaCode());
            addHeader(headersCompatible, "cSN", headerValue.getSN());
            addHeader(headersCompatible, "cThirdAreaId", headerValue.getThirdAreaId());
            addHeader(headersCompatible, "cThirdUserInfo", headerValue.getThirdUserInfo());
            return new LinkedHashMap<>(headersCompatible);
        }
    }

    private HeaderValue getDefaultHeaderValue(Context context) {
        if (HV == null) {
            HV = new DefaultHeaderValue(context) {
                @Override
                public Map<String, Object> getAccountInfo() {
                    return null;
                }

                @Override
                public String getSID() {
                    return null;
                }
            };
        }

        return HV;
    }

    private void addHeader(final Map<String, String> headers, final String key, final String value) {
        if (headers == null) {
            log(TAG, "putKey: headers is null");
            return;
        }

        if (key == null || key.isEmpty()) {
            log(TAG, "putKey: key is empty, cancel put");
            return;
        }
        if (value == null || value.isEmpty()) {
            log(TAG, "putKey : " + key + " , value is empty, cancel put");
            headers.remove(key);
            return;
        }

        headers.put(key, encodeValue(value));
    }

    private String encodeValue(String value) {
        final int length = value.length();
        for (int i = 0; i < length; i++) {
            char chr = value.charAt(i);
            // control characters (except tab) and non-ASCII characters are not allowed in header values
            if ((chr <= '\u001F' && chr != '\u0009') || chr >= '\u007F') {
                try {
                    return URLEncoder.encode(value, UTF_8);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    private void addOpenId(Map<String, String> headers, String openId) {
        log(TAG, "addOpenId(), " + openId);
        if (!TextUtils.isEmpty(openId)) {
            addHeader(headers, "cOpenId", openId);
        }
    }
    
	private void addHeader(Map<String, String> headers, Map<String, Object> accountInfo) {
		if (headers == null) {
			log(TAG, "addHeader: headers is null");
			return;
		}

		addHeader(headers, KEY_COMP_ADDR, getMapValue(accountInfo, KEY_COMP_ADDR));

		addHeader(headers, KEY_COMP_N, getMapValue(accountInfo, KEY_COMP_N));
		addHeader(headers, KEY_CUST_OCC, getMapValue(accountInfo, KEY_CUST_OCC));
		addHeader(headers, KEY_REG_ID, getMapValue(accountInfo, KEY_REG_ID));
		addHeader(headers, KEY_STR_ID, getMapValue(accountInfo, KEY_STR_ID));
		addHeader(headers, KEY_VALL_ID, getMapValue(accountInfo, KEY_VALL_ID));

		addHeader(headers, "cOpenId", getMapValue(accountInfo, "open_id"));
        addHeader(headers, "cThirdUserInfo", getMapValue(accountInfo, "thirdUserInfo"));
	}

    private String getMapValue(Map<String, ?> accountInfo, String key) {
        String v = "";

        if (accountInfo != null && accountInfo.containsKey(key)) {
            Object obj = accountInfo.get(key);

            if (obj != null) {
                v = obj.toString();
            }
        }

        return v;
    }

    private String getResolution(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display == null) {
            return null;
        }
        return display.getWidth() + "x" + display.getHeight();
    }

    private int getAppVer(Context context) {
        int ver = 0;
        try {
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return ver;
    }

    private static void log(String tag, String msg) {
        if (showLog) {
            ProxyLog.debug(tag, msg);
        }
    }

    public interface HeaderValueV2 {

        String getModel();

        String getChip();

        String getBrand();

        String getTcVersion();

        String getPanelSize();
    }

    public interface HeaderValue extends HeaderValueV2 {

        String getUDID();

        String getMac();

        String getEmmcID();

        String getCustomId();

        String getSwId();

        String getSkyDevice();

        String getFMode();

        String getPattern();

        String getBaseModel();

        String getBaseChip();

        String getCountry();

        String getLanguage();

        String getServerAddress();

        String getCANumber();

        String getAreaCode();

        int getHomepageVersion();

        String getMAC();

        boolean getSkySecurity();

        String getSN();

        String getThirdAreaId();

        String getThirdUserInfo();

        String getSupportSource();

        String getOpenId();

        Map<String, Object> getAccountInfo();

        String getSID();
    }

    public static abstract class DefaultHeaderValue implements HeaderValue {
        private String selsarixVersion = null;
        private String mac = null;
        private int homeVersion = 0;

        private Context context;

        public DefaultHeaderValue(Context context) {
            this.context = context;
        }

        @Override
        public String getModel() {
            return SystemProperties.get("ro.build.skytype");
        }

        @Override
        public String getChip() {
            return SystemProperties.get("ro.build.skymodel");
        }

        @Override
        public String getBrand() {
            return SystemProperties.get("ro.product.brand");
        }

        @Override
        public String getTcVersion() {
            return getSelsarixVer();
        }

        private String getSelsarixVer() {
            if (selsarixVersion == null || selsarixVersion.isEmpty()) {
                selsarixVersion = readFileByLines("/system/vendor/ElraroVersion");

                if (selsarixVersion != null && !selsarixVersion.isEmpty()) {
                    selsarixVersion = selsarixVersion.replace(".", "");
                }
            }
            return selsarixVersion;
        }

        @Override
        public String getSwId() {
            return SystemProperties.get("ro.product.swid");
        }

        @Override
        public String getSkyDevice() {
            return SystemProperties.get("ro.build.skydevice");
        }

        @Override
        public boolean getSkySecurity() {
            return SystemProperties.getBoolean("ro.build.skysecurity", false);
        }

        @Override
        public String getBaseModel() {
            return SystemProperties.get("ro.base.skytype");
        }

        @Override
        public String getBaseChip() {
            return SystemProperties.get("ro.base.skymodel");
        }

        @Override
        public String getUDID() {
            String id = SystemProperties.get("persist.sys.active_id");
            if (id == null || id.isEmpty()) {
                id = getIdFromObbeTiaDist();
            }
            return id;
        }

        @Override
        public String getMac() {
            if (mac != null && !mac.isEmpty()) {
                return mac;
            }
            if (mac == null || mac.isEmpty()) {
                mac = readFileByLines("/sys/class/net/eth0/address");
            }
            if (mac == null || mac.isEmpty()) {
                mac = SystemProperties.get("third.get.mac");
            }

            if (mac != null && !mac.isEmpty()) {
                log(TAG, "getMAC: mac before format = " + mac);
                mac = mac.replace(":", "");
                mac = mac.toLowerCase(Locale.getDefault());
                log(TAG, "getMAC: mac = " + mac);
            }

            if (mac != null && mac.length() < 12) {
                ProxyLog.error(TAG, "get mac = " + mac + ", reset.");
                mac = "";
            }

            return mac;
        }

        @Override
        public String getMAC() {
            return getMac();
        }

        public String getPanelSize() {
            return SystemProperties.get("persist.sys.panel_size");
        }

        public String getFMode() {
            String id = SystemProperties.get("persist.sys.sf_mode");

            if (id != null && id.equals("Other")) {
                return "Other";
            } else {
                return "Default";
            }
        }

        public String getPattern() {
            String s = SystemProperties.get("third.get.system.scene");
            if (s == null || s.isEmpty()) {
                s = "normal";
            } else {
                if (s.contains("child")) {
                    s = "child";
                } else if (s.contains("aged")) {
                    s = "aged";
                }
            }
            return s;
        }

        @Override
        public String getCountry() {
            return SystemProperties.get("persist.sys.selectedCountry");
        }

        @Override
        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public String getCustomId() {
            return SystemProperties.get("persist.sys.custom_id");
        }

        public String getEmmcID() {
            String id = SystemProperties.get("third.get.cid");
            if (id == null || id.isEmpty()) {
                id = readFileByLines("/sys/block/mmcblk0/device/cid");
            }
            return id;
        }

        @Override
        public String getServerAddress() {
            if (skyServerAddress == null || skyServerAddress.length() <= 0) {
                skyServerAddress = SystemProperties.get("ro.skyserver.address");
            }
            return (skyServerAddress == null) ? "" : skyServerAddress;
        }

        @Override
        public String getCANumber() {
            String card = SystemProperties.get("persist.sys.ca_card_number");
            log(TAG, "getCANumber() prop ->" + card + "<");
            return (card == null) ? "" : card;
        }

        @Override
        public String getAreaCode() {
            String areaCode = SystemProperties.get("persist.sys.area_code");
            return (areaCode == null) ? "" : areaCode;
        }

        @Override
        public int getHomepageVersion() {
            if (homeVersion > 0) {
                return homeVersion;
            }

            String pkgName = SystemProperties.get("persist.service.homepage.pkg", "");
            if (pkgName == null || pkgName.isEmpty() || !HOMEPAGE_PKG_NAME_VER6.equals(pkgName)) {
                System.out.println("getHomePageVersion: pkg name is empty or not equals ver 6");
                return 0;
            }

            homeVersion = getAppVersionCode(context, pkgName);

            return homeVersion;
        }

        private static final String HOMEPAGE_PKG_NAME_PROP_KEY = "persist.service.homepage.pkg";
        private static final String HOMEPAGE_PKG_NAME_VER6 = "com.elraro.movieplatform";

        private String skyServerAddress;

        @Override
        public String getSN() {
            return SystemProperties.get("persist.sys.deviceSN");
        }

        private static boolean isSupport4K() {
            String s = SystemProperties.get("third.get.4k");
            return !TextUtils.isEmpty(s) && s.equals("1");

        }

        @Override
        public String getSupportSource() {
            return isSupport4K() ? "4k" : "";
        }

        @Override
        public String getThirdAreaId() {
            return SystemProperties.get("persist.sys.thirdAreaId");
        }

        @Override
        public String getThirdUserInfo() {
            return SystemProperties.get("persist.sys.thirdUserInfo");
        }

        public String getOpenId() {
            return SystemProperties.get("persist.sys.open_id");
        }

        private static String readFileByLines(String filePathAndName) {
            String result = "";
            File file = new File(filePathAndName);

            if (!file.exists()) {
                return "";
            }
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String tempString = null;
                int line = 1;
                while ((tempString = reader.readLine()) != null) {
                    result += tempString;

                    System.out.println("line " + line + ": " + tempString);
                    line++;
                }
                reader.close();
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

            return result;
        }

        private static int getAppVersionCode(Context context, String pkgName) {
            PackageManager pm = context.getPackageManager();
            int code = -1;
            if (pm != null) {
                try {
                    PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                    code = pi.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            return code;
        }

        private static String getIdFromObbeTiaDist() {
            String id = "";
            FileInputStream fileInput = null;
            if ((new File("/obbetia")).exists()) {
                File file = new File("/obbetia/device_id.ini");
                if (file.exists()) {
                    try {
                        fileInput = new FileInputStream(file);
                        byte[] bytes = new byte[fileInput.available()];
                        fileInput.read(bytes);
                        String info = new String(bytes, "UTF-8");
                        @SuppressWarnings("unchecked")
                        HashMap<String, String> device_id = (HashMap<String, String>) WebJSONUtil.getInstance().parse(info,
                                HashMap.class);
                        if (device_id != null) {
                            String val = device_id.get("KEY_FOR_DEVICE_ID");
                            id = val == null ? "" : val;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fileInput != null) {
                            try {
                                fileInput.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
            return id;
        }
    }
}
