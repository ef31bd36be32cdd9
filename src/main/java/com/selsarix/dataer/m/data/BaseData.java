/*
 * Holds one stored log record as plain public fields with matching getters and setters; device,
 * pkg and data carry JSON text rather than objects.
 */
package com.selsarix.dataer.m.data;

public class BaseData {

    public String getData() { return data; }

    public String getDevice() { return device; }

    public String getDid() { return did; }

    /**
     * Boxed Long, so it can be null; DBManagerImpl.insert passes null for this column and its
     * queries fill it from the row.
     */
    public Long getId() { return this.id; }

    public String getLogid() { return logid; }

    public String getMac() { return mac; }

    public String getName() {
        return name;
    }

    public String getPkg() { return pkg; }

    public String getSid() { return sid; }

    public String getTime() {
        return time;
    }

    public String getUid() { return uid; }

    public void setData(String data) { this.data = data; }

    public void setDevice(String device) { this.device = device; }

    public void setDid(String did) { this.did = did; }

    public void setId(Long id) { this.id = id; }

    public void setLogid(String logid) { this.logid = logid; }

    public void setMac(String mac) { this.mac = mac; }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) { this.pkg = pkg; }

    public void setSid(String sid) { this.sid = sid; }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) { this.uid = uid; }

    //主键，自增长
    public Long id;

    //日志信息ID
    public String logid;

    //日志名
    public String name;

    //用户信息
    public String uid;
    /**
     * Together with uid, these are not stored as separate columns: DBManagerImpl packs the four
     * into one JSON column and splits them back out when reading.
     */
    public String did;
    public String mac;
    public String sid;

    //日志发生的时间
    public String time;

    //设备信息,json
    public String device;

    //包信息,json
    public String pkg;

    //数据信息,json
    public String data;

}
