/*
 * Extends Reference with promotion data, a loading flag and an activity id string.
 */
package com.selsarix.operate6_0.model;

public class SeckillReference extends Reference {
    public SeckillData seckillData = null; //秒杀数据
    public boolean isLoading = false;     //是否正在请求
    public String sec_kill_activity_id = "";
}
