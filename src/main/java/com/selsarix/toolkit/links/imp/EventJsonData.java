/*
 * Plain, mutable description of a click action, read by DecodeEventJsonData, which writes cleaned
 * string values back into these public fields. Serializing it needs params to be null or a
 * serializable Map.
 */
package com.selsarix.toolkit.links.imp;

import java.io.Serializable;
import java.util.Map;

public class EventJsonData implements Serializable {

    public String packagename = "";      //跳转的包名
    public String dowhat = "";           //做的事情
    public String bywhat = "";           //标识是根据什么跳转的
    public String byvalue = "";          //对应于bywhat值域，action的名称，或者url，或者类名
    @Deprecated
    public String data = "";             //已废弃 ---附加数据，例如传入要启动broadcast的apk名称
    public int versioncode = 0;          //包的版本号
    public Map<String, String> params;
    public String exception = "";           //跳转失败的异常跳转方式
}
