/*
 * Serializable holder for a verification page's QR code image URL and hint text, both null until
 * assigned.
 */
package com.selsarix.iptv.plugin.hunan.data;

import java.io.Serializable;

/**
 * 验证页的相关信息
 *
 */
public class AuthLocationInfo implements Serializable {

    private static final long serialVersionUID = -7006333557388189047L;
    /** 二维码图片地址 */
    public String qrCodeUrl = null;
    /** 一段提示文本 */
    public String info = null;
}
