/*
 * Serializable bundle of public string fields for a gift item: an icon, a package name, parameters
 * and image or page addresses.
 */
package com.selsarix.vippay.model.base;

import java.io.Serializable;

public class PayGiftItemContent implements Serializable {
    public String icon;
    public String packagename;
    public String params;
    public String bywhat;
    public String dowhat;
    /**
     * 微信号是否已赠送的图片
     */
    public String wxGiveBgImage;

    /**
     * 赠送未送成功H5地址
     */
    public String wxClickUrl;
    
	public String tvGiveBgImage;
}
