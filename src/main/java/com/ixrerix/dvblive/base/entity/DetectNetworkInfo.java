/*
 * Mutable bean for network-detection details. Unlike the entry bean, area is a String here and a
 * QR code value is added. The type is fixed at construction because it has no setter.
 */
package com.ixrerix.dvblive.base.entity;

public class DetectNetworkInfo {

  private String type;
  private int detectNetwork;
  private String area;
  private String qrcode;
  private String province;
  private String servicePhone;

  /**
   * Only type is set here; every other field stays null or 0 until its setter runs.
   */
  public DetectNetworkInfo(String type) {
    this.type = type;
  }

  public String getArea() {
    return area;
  }

  public int getDetectNetwork() {
    return detectNetwork;
  }

  public String getProvince() {
    return province;
  }

  public String getQrcode() {
    return qrcode;
  }

  public String getServicePhone() {
    return servicePhone;
  }

  public String getType() {
    return type;
  }

  public void setArea(String area) {
    this.area = area;
  }

  public void setDetectNetwork(int detectNetwork) {
    this.detectNetwork = detectNetwork;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public void setQrcode(String qrcode) {
    this.qrcode = qrcode;
  }

  public void setServicePhone(String servicePhone) {
    this.servicePhone = servicePhone;
  }

  @Override
  public String toString() {
    // Builds the text in a StringBuffer and leaves type out of the output, so two objects that
    // differ only in type print the same.
    final StringBuffer sb = new StringBuffer("DetectNetworkInfo{");
    sb.append("detectNetwork=").append(detectNetwork);
    sb.append(", area='").append(area).append('\'');
    sb.append(", qrcode='").append(qrcode).append('\'');
    sb.append(", province='").append(province).append('\'');
    sb.append(", servicePhone='").append(servicePhone).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
