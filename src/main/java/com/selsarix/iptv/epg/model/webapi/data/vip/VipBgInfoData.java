/*
 * Settings for a QR code screen: large and small background images in two variants, payment, no-ad
 * and trial texts, a no-ad image, and int model, scheme and type values.
 */
package com.selsarix.iptv.epg.model.webapi.data.vip;

import java.io.Serializable;

public class VipBgInfoData implements Serializable {

    private static final long serialVersionUID = -7901314036437274590L;
    public String max_qrcode_bgImage_cn;
    public String min_qrcode_bgImage_cn;
    public String new_max_qrcode_bgImage;
    public String new_min_qrcode_bgImage;
    public String qccode_pay_text_cn;
    public int qrcode_model;
    public int scheme_id;
    public String qrcode_no_ad_image;
    public String qrcode_no_ad_text;
    public String qrcode_trying_text;
    public int qrcode_type;

}
