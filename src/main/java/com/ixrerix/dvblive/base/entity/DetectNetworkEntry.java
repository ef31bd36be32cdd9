/*
 * Mutable bean for a network-detection result: a detection value, an area number, the province, a
 * service phone and a tip message, with plain accessors and no logic.
 */
package com.ixrerix.dvblive.base.entity;

public class DetectNetworkEntry {

  private int detectNetwork;
  /**
   * Area starts at 1 and province at null until a setter overrides them; detectNetwork starts at
   * 0.
   */
  private int area              = 1;
  private String province       = null;
  private String servicePhone;
  private String tipMsg;

  public int getArea() {
    return area;
  }

  public int getDetectNetwork() {
    return detectNetwork;
  }

  public String getProvince() {
    return province;
  }

  public String getServicePhone() {
    return servicePhone;
  }

  public String getTipMsg() {
    return tipMsg;
  }

  public void setArea(int area) {
    this.area = area;
  }

  public void setDetectNetwork(int detectNetwork) {
    this.detectNetwork = detectNetwork;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public void setServicePhone(String servicePhone) {
    this.servicePhone = servicePhone;
  }

  public void setTipMsg(String tipMsg) {
    this.tipMsg = tipMsg;
  }
}
