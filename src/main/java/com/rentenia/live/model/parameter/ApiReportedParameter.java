package com.rentenia.live.model.parameter;

/**
 * 监控上报参数
 */
public class ApiReportedParameter extends BaseReportedParameter {

    public String z, s, h, l, ip, a, t, uvip, time, f, net, e;
    public long rt;

    public void setZ(String z) { this.z = z; }
    public void setS(String s) { this.s = s; }
    public void setH(String h) { this.h = h; }
    public void setL(String l) { this.l = l; }
    public void setIp(String ip) { this.ip = ip; }
    public void setA(String a) { this.a = a; }
    public void setT(String t) { this.t = t; }
    public void setUvip(String uvip) { this.uvip = uvip; }
    public void setTime(String time) { this.time = time; }
    public void setF(String f) { this.f = f; }
    public void setNet(String net) { this.net = net; }
    public void setE(String e) { this.e = e; }
    public void setRt(long rt) { this.rt = rt; }
}
