/*
 * Serializable form of a log record with the same identity fields as BaseData, but with device,
 * pkg and data held as string maps instead of JSON text. Its nested Device and Pkg repeat the
 * top-level classes of those names field for field.
 */
package com.selsarix.dataer.m.data;

import java.io.Serializable;
import java.util.Map;

public class SubmitData implements Serializable {

    public String logid;

    public String name;

    public String uid;

    public String did;

    public String mac;

    public String sid;

    public String time;

    public Map<String, String> device;

    public Map<String, String> pkg;

    public Map<String, String> data;

    public static class Device implements Serializable {

        public String chip;

        public String brand;

        public String barcode;

        public int os;

        public String os_vername;

        public String os_vercode;

        public String model;
    }

    public static class Pkg implements Serializable {

        //<产品名>
        public String pkg_source;

        //<包名>
        public String pkg_name;

        //<版本>
        public String pkg_vername;

        //<版本号>
        public String pkg_vercode;

        public String productID;
    }
}
