/*
 * Forwards property reads and writes to the framework's SkySystemProperties, keyed by plain
 * strings or by a SystemPropKey's text.
 */
package com.selsarix.dataer.tools;

public class SkySystemProperties {

    public static String getProperty(SystemPropKey key) {
        return getProperty(key.toString());
    }

    public static String getProperty(String key){
        return com.obbetia.framework.skysdk.properties.SkySystemProperties.getProperty(key);
    }

    public static void setProperty(String key,String value){
        try {
            // Values of 91 characters or more are dropped without notice; a null value throws here
            // and the exception is only printed.
            if(value.length() < 91)
                com.obbetia.framework.skysdk.properties.SkySystemProperties.setProperty(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum SystemPropKey{

        ;

    }

}
