/*
 * Process-wide singleton that forwards every DeviceInfoProvider query to a provider injected
 * through setProvider. Each getter checks for injection first and throws a RuntimeException until
 * a provider is set, so setProvider must run before any query. It also offers setSystemProperty,
 * which calls android.os.SystemProperties.set through reflection.
 */
package com.selsarix.iptv.plugin.common.deviceinfo;

import java.lang.reflect.Method;

public class DeviceInfoServer implements DeviceInfoProvider {
    /**
     * Injected delegate: null until setProvider is called, and a later call can replace it.
     */
    private DeviceInfoProvider provider = null;

    private DeviceInfoServer() {

    }

    /**
     * Holder idiom: the instance is created when Holder is first loaded, which the JVM does lazily
     * and thread-safely.
     */
    public static DeviceInfoServer getInstance(){
        return DeviceInfoServer.Holder.INSTANCE;
    }

    /**
     * 第三方提供deviceInfo 注入进来
     * @param deviceInfoProvider info
     */
    public void setProvider(DeviceInfoProvider deviceInfoProvider){
        this.provider = deviceInfoProvider;
    }

    @Override
    public String getActiveId() {
        checkInjected();
        return provider.getActiveId();
    }

    @Override
    public String getModel() {
        checkInjected();
        return provider.getModel();
    }

    @Override
    public String getChip() {
        checkInjected();
        return provider.getChip();
    }

    @Override
    public String getBrand() {
        checkInjected();
        return provider.getBrand();
    }

    @Override
    public String getDeviceType() {
        checkInjected();
        return provider.getDeviceType();
    }

    @Override
    public String getOsVersionName() {
        checkInjected();
        return provider.getOsVersionName();
    }

    @Override
    public String getMac() {
        checkInjected();
        return provider.getMac();
    }

    @Override
    public String getPushClientId() {
        checkInjected();
        return provider.getPushClientId();
    }

    @Override
    public String getPushId() {
        checkInjected();
        return provider.getPushId();
    }

    @Override
    public String getVAID() {
        checkInjected();
        return provider.getVAID();
    }

    @Override
    public String getAAID() {
        checkInjected();
        return provider.getAAID();
    }

    @Override
    public String getcUDID() {
        checkInjected();
        return provider.getcUDID();
    }

    /**
     * Looks up the class and its set(String,String) method reflectively and passes the class
     * object as the receiver, which a static method ignores. Any failure is printed and swallowed,
     * whether the class is not found, the method is missing or the call throws.
     */
    public void setSystemProperty(String key,String value){
        Class<?> classType;
        try {
            classType  = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("set",String.class,String.class);
            method.setAccessible(true);
            method.invoke(classType,key,value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Guard shared by every getter: without a provider, the query fails with a RuntimeException
     * instead of returning a value.
     */
    private void checkInjected(){
        if (provider == null){
            throw new RuntimeException("DeviceInfoServer not inject , please check !!!");
        }
    }

    private static class Holder {
        private static final DeviceInfoServer INSTANCE = new DeviceInfoServer();
    }
}
