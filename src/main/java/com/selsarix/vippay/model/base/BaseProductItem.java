package com.selsarix.vippay.model.base;

import com.elraro.media.action.SkyAction;
import com.selsarix.vippay.model.PayQrcodeModel;
import com.selsarix.vippay.model.VipActivityData;

import java.io.Serializable;
import java.util.List;

/**
 * One product of the cashier's product list, as the product-list reply gives it; coupon and
 * activity entries are added to the same list with product_type set to VipConfig.couponType or
 * VipConfig.activityType. The pay QR made for the product is kept with it.
 */
public class BaseProductItem implements Serializable {

    private int product_id;
    private String product_name;
    private String product_type;
    private int unit_fee;
    private int discount_fee;
    private List<DiscountProducts> discount_products;
    private String base_desc;
    private String desc;
    private long end_time;
    private String icon_json;
    private int lever;
    private boolean level_price;
    private boolean support_other_discount;
    private int source_id;
    private String extend_attribute;

    public String tab_name;
    public String qrTip;
    public boolean is_focus;
    public boolean whether_countdown;
    public boolean whether_coupon;
    public String discount_type;
    public String dmp_code;
    public String policy_info;
    public String sign_scene_json;
    public boolean isComBinePkg;
    public int singlePrice;
    public int singleVipPrice;
    public int payPrice;
    public SkyAction skyAction;
    public VipActivityData vipActivityData;

    private PayQrcodeModel payQrcodeModel;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public int getUnit_fee() {
        return unit_fee;
    }

    public void setUnit_fee(int unit_fee) {
        this.unit_fee = unit_fee;
    }

    public int getDiscount_fee() {
        return discount_fee;
    }

    public void setDiscount_fee(int discount_fee) {
        this.discount_fee = discount_fee;
    }

    public List<DiscountProducts> getDiscount_products() {
        return discount_products;
    }

    public void setDiscount_products(List<DiscountProducts> discount_products) {
        this.discount_products = discount_products;
    }

    public String getBase_desc() {
        return base_desc;
    }

    public void setBase_desc(String base_desc) {
        this.base_desc = base_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getIcon_json() {
        return icon_json;
    }

    public void setIcon_json(String icon_json) {
        this.icon_json = icon_json;
    }

    public int getLever() {
        return lever;
    }

    public void setLever(int lever) {
        this.lever = lever;
    }

    public boolean isLevelPrice() {
        return level_price;
    }

    public void setLevel_price(boolean level_price) {
        this.level_price = level_price;
    }

    public boolean isSupport_other_discount() {
        return support_other_discount;
    }

    public void setSupport_other_discount(boolean support_other_discount) {
        this.support_other_discount = support_other_discount;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public String getExtend_attribute() {
        return extend_attribute;
    }

    public void setExtend_attribute(String extend_attribute) {
        this.extend_attribute = extend_attribute;
    }

    public PayQrcodeModel getPayQrcodeModel() {
        return payQrcodeModel;
    }

    public void setPayQrcodeModel(PayQrcodeModel payQrcodeModel) {
        this.payQrcodeModel = payQrcodeModel;
    }

    /** A discount that can be taken together with the product (discount_info is JSON). */
    public static class DiscountProducts implements Serializable {
        public String discount_name;
        public String discount_info;
        public String discount_images;
        public int discount_product_fee;
        public boolean other_discount;
        public String end_use_time;
    }

    /** The corner tag of a product, parsed from icon_json. */
    public static class LeftTopIcon implements Serializable {
        public int showDis;
        public String disDesc;
        public String iconText;
        public String iconStyle;
        public String iconTextColor;
        public String styleBgColor;
    }
}
