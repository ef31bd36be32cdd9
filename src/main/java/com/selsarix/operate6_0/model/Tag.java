/*
 * Serializable vector tag with category name, code, filter value, type and template type.
 * isValidTag decides whether it can be used, and toString prints it for logs. Two nested holders
 * carry local extra data attached to blocks.
 */
package com.selsarix.operate6_0.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 向量标签
 */
public class Tag implements Serializable {

    public String category_name = "";
    public String category_code = "";
    public String filter_value = "";
    public int category_type;
    /**
     * 动态版位模板类型
     */
    public String aim_category = "";

    /**
     * All three of name, code and filter_value must be non-empty. category_type and aim_category
     * are not checked. Example: name and code set but filter_value "" gives false.
     */
    public boolean isValidTag(){
        if(TextUtils.isEmpty(this.category_name))
            return false;
        if(TextUtils.isEmpty(this.category_code))
            return false;
        if (TextUtils.isEmpty(this.filter_value))
            return false;
        return true;
    }

    @Override
    public String toString() {

        // A null field leaves only its label, and an empty one prints the same. category_type and
        // aim_category are left out of the output.
        StringBuilder buffer = new StringBuilder();
        buffer.append("category_name:");
        if (null != this.category_name)
            buffer.append(this.category_name);

        buffer.append("; category_code:");
        if (null != this.category_code)
            buffer.append(this.category_code);

        buffer.append("; category_filter:");
        if (null != this.filter_value)
            buffer.append(this.filter_value);

        return buffer.toString();
    }

    public static class BlockTagShowLocalExtra implements Serializable {
        public String tag_id;
        public String tag_name;
    }

    public static class BlockTagLocalExtra implements Serializable {
        public String type;
        public int tagPosition;
    }
}
