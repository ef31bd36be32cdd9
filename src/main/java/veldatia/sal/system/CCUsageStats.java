/*
 * Carries one record of app usage counts and activity and service timing across process boundaries
 * through Android's Parcel. writeToParcel flattens the fourteen public fields in a fixed order.
 * CREATOR rebuilds an instance through the protected Parcel constructor, which reads them back in
 * that same order. toString renders all fields on one line for logging.
 */
package veldatia.sal.system;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用使用情况
 */
public class CCUsageStats implements Parcelable {
    //包名
    public String packageName;
    //类名
    public String className;
    //进程启动次数
    public int processStartTimes;
    //activity启动时长
    public int activityStartupDuration;
    //activity被resume的次数
    public int activityResumeTimes;
    //activity onCreate次数
    public int activityOnCreateTimes;
    //activity的拉起者
    public String activityStartupCaller;
    //activity启动时间
    public long activityStartupTime;
    //activity退出时间
    public long activityExitTime;
    //服务启动时间
    public long serviceStartupTime;
    //服务退出时间
    public long serviceExitTime;
    //服务的拉起者
    public String serviceStartupCaller;
    //系统开机时间
    public long uptime;
    //当前时间
    public long currentTime;

    /**
     * Leaves every field at its Java default, null strings and zero numbers, so callers fill the
     * public fields directly.
     */
    public CCUsageStats(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so adding, removing or reordering a field on only one side shifts every later value
     * into the wrong field.
     */
    protected CCUsageStats(Parcel in) {
        this.packageName = in.readString();
        this.className = in.readString();
        this.processStartTimes = in.readInt();
        this.activityStartupDuration = in.readInt();
        this.activityResumeTimes = in.readInt();
        this.activityOnCreateTimes = in.readInt();
        this.activityStartupCaller = in.readString();
        // Each read must match the width of its write; reading an int where a long was written
        // would misalign everything after it.
        this.activityStartupTime = in.readLong();
        this.activityExitTime = in.readLong();
        this.serviceStartupTime = in.readLong();
        this.serviceExitTime = in.readLong();
        this.serviceStartupCaller = in.readString();
        this.uptime = in.readLong();
        this.currentTime = in.readLong();
    }

    @Override
    public String toString() {
        // Builds a single-line dump of every field; a null string field prints as null.
        StringBuffer sb = new StringBuffer();
        sb.append("CCUsageStats{");
        sb.append("packageName='").append(packageName).append('\'')
        .append(", className='").append(className).append('\'')
        .append(", processStartTimes=").append(processStartTimes)
        .append(", activityStartupDuration=").append(activityStartupDuration)
        .append(", activityResumeTimes=").append(activityResumeTimes)
        .append(", activityOnCreateTimes=").append(activityOnCreateTimes)
        .append(", activityStartupCaller='").append(activityStartupCaller).append('\'')
        .append(", activityStartupTime=").append(activityStartupTime)
        .append(", activityExitTime=").append(activityExitTime)
        .append(", serviceStartupTime=").append(serviceStartupTime)
        .append(", serviceExitTime=").append(serviceExitTime)
        .append(", serviceStartupCaller='").append(serviceStartupCaller).append('\'')
        .append(", uptime=").append(uptime)
        .append("', currentTime=").append(currentTime)
        .append('}');

        return sb.toString();
    }

    /**
     * Android looks up this static field named CREATOR to unparcel instances; createFromParcel
     * delegates to the Parcel constructor and newArray supplies typed arrays for parceled arrays
     * of this class.
     */
    public static final Parcelable.Creator<CCUsageStats> CREATOR = new Parcelable.Creator<CCUsageStats>() {
        @Override
        public CCUsageStats createFromParcel(Parcel source) {
            return new CCUsageStats(source);
        }

        @Override
        public CCUsageStats[] newArray(int size) {
            return new CCUsageStats[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format shared with the Parcel constructor, so both must
        // change together.
        dest.writeString(this.packageName);
        dest.writeString(this.className);
        dest.writeInt(this.processStartTimes);
        dest.writeInt(this.activityStartupDuration);
        dest.writeInt(this.activityResumeTimes);
        dest.writeInt(this.activityOnCreateTimes);
        dest.writeString(this.activityStartupCaller);
        dest.writeLong(this.activityStartupTime);
        dest.writeLong(this.activityExitTime);
        dest.writeLong(this.serviceStartupTime);
        dest.writeLong(this.serviceExitTime);
        dest.writeString(this.serviceStartupCaller);
        dest.writeLong(this.uptime);
        dest.writeLong(this.currentTime);
    }
}
