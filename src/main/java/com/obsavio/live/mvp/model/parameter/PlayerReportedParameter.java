package com.obsavio.live.mvp.model.parameter;

/**
 * 播放器性能上报参数
 */
public class PlayerReportedParameter extends BaseReportedParameter {

    public int f, r;
    public long lvl;
    public String h, l, e, uvip, t, o, net;

    public void setF(int f) { this.f = f; }
    public void setR(int r) { this.r = r; }
    public void setLvl(long lvl) { this.lvl = lvl; }
    public void setH(String h) { this.h = h; }
    public void setL(String l) { this.l = l; }
    public void setE(String e) { this.e = e; }
    public void setUvip(String uvip) { this.uvip = uvip; }
    public void setT(String t) { this.t = t; }
    public void setO(String o) { this.o = o; }
    public void setNet(String net) { this.net = net; }
}
