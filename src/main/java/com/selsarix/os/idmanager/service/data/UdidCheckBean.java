/*
 * Plain serializable holder of a device's identifiers and hardware fields, with public fields and
 * no behaviour.
 */
package com.selsarix.os.idmanager.service.data;

import java.io.Serializable;

public class UdidCheckBean implements Serializable {
    public String udid;
    public int devType;
    public String model;
    public String chip;
    public String emmcid;
    public String devMac;
    public String udidCf;
    public String cUdid;
}
