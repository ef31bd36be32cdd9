/*
 * Serializable validity window holding start and end as numeric stamps plus readable date strings,
 * with a text form for logging.
 */
package com.selsarix.vippay.model.base;

import java.io.Serializable;

public class ValidScope implements Serializable {
    public long start;//开始日期戳
    public long end;//截止日期戳
    public String end_readable;//截止日期
    public String start_readable;//开始日期

    @Override
    public String toString() {
        // start_readable is not printed, and the leading "[, " is literal, so start 1, end 2,
        // end_readable "x" gives "ValidScope=[, start=1, end=2, end_readable=x] ".
        StringBuffer sb = new StringBuffer();
        sb.append("ValidScope=[, ");
        sb.append("start=");
        sb.append(start);
        sb.append(", ");
        sb.append("end=");
        sb.append(end);
        sb.append(", ");
        sb.append("end_readable=");
        sb.append(end_readable);
        sb.append("] ");
        return sb.toString();
    }
}
