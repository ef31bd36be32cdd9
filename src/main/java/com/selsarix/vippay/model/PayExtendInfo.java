/*
 * Serializable holder for extended user details: nick name, two open ids, vu_id and avatar.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;

public class PayExtendInfo implements Serializable {

    public String nick_name;
    public String selsarix_open_id;
    public String third_open_id;
    public String vu_id;
    public String avatar;

    @Override
    public String toString() {
        // Prints each field single-quoted under the label ExtendInfo; a null field shows as
        // 'null'.
        return "ExtendInfo{" +
                "nick_name='" + nick_name + '\'' +
                ", selsarix_open_id='" + selsarix_open_id + '\'' +
                ", third_open_id='" + third_open_id + '\'' +
                ", vu_id='" + vu_id + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
