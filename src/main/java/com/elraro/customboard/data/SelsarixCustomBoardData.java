/*
 * A Serializable payload of request metadata (version, sign, host endpoints, device and token
 * strings) and a list of typed board entries. Each entry holds click data plus play and total
 * times.
 */
package com.elraro.customboard.data;

import com.elraro.laboratory.data.OnClickData;

import java.io.Serializable;
import java.util.List;

public class SelsarixCustomBoardData implements Serializable {

    public String version;
    public String sign;

    public String hostWX; // 客户端微信接口
    public String hostQQ; // 客户端QQ接口
    public String host; // 当前请求的服务器接口

    public String device; // 电视类型
    public String token;

    public List<CustomBoardData> list;

    public static class CustomBoardData implements Serializable{

        public String type; // 标题栏类型
        public OnClickData clickData; // 点击跳转事件
        public int playTime; // 显示时间
        public int totalTime; // 总时间

    }


}
