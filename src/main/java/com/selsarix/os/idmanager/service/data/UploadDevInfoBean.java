/*
 * Plain serializable record of an app id, source type, device identifiers and hardware fields;
 * devType is a String here but an int in UdidCheckBean.
 */
package com.selsarix.os.idmanager.service.data;

import java.io.Serializable;

public class UploadDevInfoBean implements Serializable {
    public String appId;
    public int sourceType;
    public String udId;
    public String chip;
    public String model;
    public String screenSize;
    public String devType;

    public String oaId;
    public String aaId;
    public String cudId;
    public String vaId;
    public String serviceId;
}
