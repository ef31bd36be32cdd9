/*
 * Serializable pair that holds one SkyIpInfo and one SkyWifiAPItem through plain getters and
 * setters; main fills both with sample values and passes the pair through SkyObjectByteSerialzie
 * and back.
 */
package com.elraro.net.data;

import com.obbetia.framework.skysdk.util.SkyObjectByteSerialzie;

import java.io.Serializable;

public class SkyWifiAPStaticItem implements Serializable {

	private static final long serialVersionUID = 4074460787455845754L;
	private SkyIpInfo ipInfo;
	private SkyWifiAPItem wifiAPItem;
	
	public SkyIpInfo getIpInfo() {
		return ipInfo;
	}
	
	public void setIpInfo(SkyIpInfo ipInfo) {
		this.ipInfo = ipInfo;
	}
	
	public SkyWifiAPItem getWifiAPItem() {
		return wifiAPItem;
	}
	
	public void setWifiAPItem(SkyWifiAPItem wifiAPItem) {
		this.wifiAPItem = wifiAPItem;
	}
	
	
	/**
	 * Sample run: the byte array from toBytes is handed to toObject, and both parts of the
	 * restored object are printed so they can be compared with the values set here.
	 */
	public static void main(String[] args) {
		SkyIpInfo ipInfo = new SkyIpInfo();
		ipInfo.ip = "12345";
		ipInfo.gateway = "1";
		ipInfo.mac = "2";
		ipInfo.dns0 = "3";
		
		SkyWifiAPItem item = new SkyWifiAPItem();
		item.bssid = "1";
		item.capabilities = "2";
		item.encrypt = 3;
		
		SkyWifiAPStaticItem staticItem = new SkyWifiAPStaticItem();
		staticItem.setIpInfo(ipInfo);
		staticItem.setWifiAPItem(item);
		
		byte[] dataByte = SkyObjectByteSerialzie.toBytes(staticItem);
		System.out.println(dataByte);
		SkyWifiAPStaticItem t = SkyObjectByteSerialzie.toObject(dataByte,SkyWifiAPStaticItem.class);
		
		System.out.println(t.getIpInfo().toString());
		System.out.println(t.getWifiAPItem().toString());
	}
	
}
