/*
 * Serializable holder for a token and its timing values (time, interval, expire, timestamp).
 * Values are read and written only through plain getters and setters, and nothing here computes or
 * checks expiry.
 */
package com.ixrerix.dvblive.base.entity;

import java.io.Serializable;

public class Auth implements Serializable {

  /**
   * A fixed serialVersionUID keeps streams written by earlier builds of this class readable as
   * long as the fields stay compatible.
   */
  private static final long serialVersionUID = -7813698172379162490L;
  private int               time;
  private int               interval;
  private int               expire;
  private long              timestamp;
  private String            token;

  public int getExpire() {
    return expire;
  }

  public int getInterval() {
    return interval;
  }

  public int getTime() {
    return time;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public String getToken() {
    return token;
  }

  public void setExpire(int expire) {
    this.expire = expire;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public void setTime(int time) {
    this.time = time;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setToken(String token) {
    this.token = token;
  }

  @Override
  public String toString() {
    // Leaves out timestamp, so log output shows the token and the three int values but not the
    // timestamp.
    return "Auth{" +
        "time=" + time +
        ", interval=" + interval +
        ", expire=" + expire +
        ", token='" + token + '\'' +
        '}';
  }
}
