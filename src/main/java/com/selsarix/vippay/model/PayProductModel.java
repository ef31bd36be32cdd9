/*
 * Serializable product group: source channel and naming, display template and background, policy
 * and scheme ids, a reporting code and the list of BaseProductItem products, plus relation fields
 * for linked products. Some fields are public and others private behind getters and setters whose
 * names keep the underscore field names, so both styles of access appear.
 */
package com.selsarix.vippay.model;

import com.selsarix.vippay.model.base.BaseProductItem;

import java.io.Serializable;
import java.util.List;

public class PayProductModel implements Serializable {

    /**
     * Private and reached only through its getter and setter, unlike the public relation fields
     * below.
     */
    private int business_type;  //子产品类型
    //多产品关连信息
    public String source_attributes;
    public String ablaboratory;
    public String operate_id;
    public String activity_id;
    public String activity_content;
    public String grade_level;
    //外显信息
    public String rights_recmd_img;
    //主产品信息
    public String company;
    //多产品关连信息
    public String policy_end_time;
    /**
     * Public but also exposed through getVersion; there is no setVersion, so writers assign the
     * field directly.
     */
    public int version;//计数关连产品信息版本

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Each private field from here down has a matching getter and setter that do no checks or
     * conversion.
     */
    private int source_id;//源渠道id
    private String source_sign;//源产品标识
    private String source_json;
    private String source;
    private String source_name;//源产品名称
    private String show_template;//外显模板类型
    private String background_image;//背景图片
    private String dmp_code;//上报dmp的编码字段
    private String policy_id;//策略id
    private int scheme_id;//方案id
    /**
     * Stored and returned by reference, so changes made to the list obtained from getProducts show
     * up in this model.
     */
    private List<BaseProductItem> products;//产品列表数据

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public String getSource_sign() {
        return source_sign;
    }

    public void setSource_sign(String source_sign) {
        this.source_sign = source_sign;
    }

    public String getSource_json() {
        return source_json;
    }

    public void setSource_json(String source_json) {
        this.source_json = source_json;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getShow_template() {
        return show_template;
    }

    public void setShow_template(String show_template) {
        this.show_template = show_template;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public String getDmp_code() {
        return dmp_code;
    }

    public void setDmp_code(String dmp_code) {
        this.dmp_code = dmp_code;
    }

    public String getPolicy_id() {
        return policy_id;
    }

    public void setPolicy_id(String policy_id) {
        this.policy_id = policy_id;
    }

    public int getScheme_id() {
        return scheme_id;
    }

    public void setScheme_id(int scheme_id) {
        this.scheme_id = scheme_id;
    }


    /**
     * Null until setProducts is called.
     */
    public List<BaseProductItem> getProducts() {
        return products;
    }

    public void setProducts(List<BaseProductItem> products) {
        this.products = products;
    }
}
