/*
 * Serializable promotion data: start and end times as longs, a display price string, a promotion
 * type and a poster image.
 */
package com.selsarix.operate6_0.model;

import java.io.Serializable;

public class SeckillData implements Serializable {
    public long  activity_start_time = 0;//促销价格开始时间
    public long  activity_end_time = 0;//促销价格结束时间
    public String  activity_price = "";//展示价格
    public String activity_type = "";//促销类型
    public String activity_img = "";//海报图
}
