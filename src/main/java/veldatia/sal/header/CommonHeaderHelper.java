/*
 * Builds request header maps through the shared CommonHeader singleton, filling device fields from
 * SAL modules. The first call to getCommonHeaderWithExtra creates one SalHeaderValue and keeps it
 * in a static field, so every later call reuses the same modules whatever context is passed.
 * buildCommonHeader lets a caller supply its own HeaderValue instead.
 */
package veldatia.sal.header;

import android.content.Context;

import com.elraro.webservice.framework.CommonHeader;

import java.util.Map;

import veldatia.sal.ModuleClasses;
import veldatia.sal.SalFacade;
import veldatia.sal.hardware.IScreen;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.system.ISystem;

public class CommonHeaderHelper {
    /**
     * Created lazily under the class lock in getCommonHeaderWithExtra and never replaced
     * afterwards.
     */
    private static CommonHeader.HeaderValue sharedHeader;


    public static Map<String, String> getCommonHeader(Context context) {
        return getCommonHeaderWithExtra(context, null);
    }

    /**
     * Synchronized so that two first calls cannot each build a SalHeaderValue; a null context
     * fails here before the cache is touched.
     */
    public synchronized static Map<String, String> getCommonHeaderWithExtra(Context context, String extraName) {
        if (context == null) {
            throw new NullPointerException("context must be not null, please check context");
        }
        if (sharedHeader == null) {
            // On the first call the local context is swapped for the application context, so that
            // call also builds the map with it; later calls pass the caller's context unchanged.
            context = context.getApplicationContext();
            sharedHeader = new SalHeaderValue(context) {
                // The shared value reports no account info.
                @Override
                public Map<String, Object> getAccountInfo() {
                    return null;
                }
            };
        }
        return buildCommonHeader(context, extraName, sharedHeader);
    }

    public static Map<String, String> buildCommonHeader(Context context, String extraName, CommonHeader.HeaderValue headerValue) {
        CommonHeader commonheader = CommonHeader.getInstance();
        return commonheader.getCommonHeaderMapV2(context, extraName, headerValue);
    }

    /**
     * Subclasses must supply getAccountInfo. The four modules are looked up once in the
     * constructor and reused by every getter.
     */
    public abstract static class SalHeaderValue extends CommonHeader.DefaultHeaderValue {
        protected final IDeviceInfo deviceInfo;
        protected final ISystemInfo systemInfo;
        protected final ISystem system;
        protected final IScreen screen;

        public SalHeaderValue(Context context) {
            super(context);

            deviceInfo = SalFacade.getModule(context, ModuleClasses.deviceInfoModuleType);
            systemInfo = SalFacade.getModule(context, ModuleClasses.systemInfoModuleType);
            system = SalFacade.getModule(context, ModuleClasses.systemModuleType);
            screen = SalFacade.getModule(context, ModuleClasses.screenModuleType);
        }

        @Override
        public String getServerAddress() {
            return systemInfo.getChannel();
        }

        @Override
        public String getModel() {
            return deviceInfo.getModel();
        }

        @Override
        public String getChip() {
            return deviceInfo.getChip();
        }

        @Override
        public String getBrand() {
            return deviceInfo.getBrand();
        }

        /**
         * The numeric version code is turned into its decimal string.
         */
        @Override
        public String getTcVersion() {
            return String.valueOf(systemInfo.getVersionCode());
        }

        @Override
        public String getEmmcID() {
            return deviceInfo.getDeviceID();
        }

        @Override
        public String getSID() {
            return system.getSystemSessionId();
        }

        @Override
        public String getPanelSize() {
            return screen.getPanelSize();
        }
    }
}
