/*
 * Sleep-timer setting, made of an on/off flag plus hour and minute, that round-trips through a
 * keyed string. toString writes the three fields with SkyDataComposer, and the String constructor
 * reads them back with SkyDataDecomposer under the same keys.
 */
package com.elraro.system.data;

import com.obbetia.framework.skysdk.util.SkyDataComposer;
import com.obbetia.framework.skysdk.util.SkyDataDecomposer;

import java.io.Serializable;

public class SleepTimerData implements Serializable {

    public SleepTimerData(){}

    public SleepTimerData(String value)
    {
        deserialize(value);
    }

    /**
     * Key names here must match those written in toString, or a round trip loses that value.
     */
    private void deserialize(String value)
    {
        SkyDataDecomposer decomposer = new SkyDataDecomposer(value);
        state = decomposer.getBooleanValue("state");
        hour = decomposer.getIntValue("hour");
        minute = decomposer.getIntValue("minute");
    }

    /**
     * 睡眠定时状态:打开或者关闭
     */
    public boolean state;

    /**
     * 睡眠定时(小时)
     */
    public int hour;

    /**
     * 睡眠定时(分钟)
     */
    public int minute;

    /**
     * The output is the composed key/value string, not a debug dump, so changing it changes what
     * deserialize can read back.
     */
    @Override
    public String toString()
    {
        SkyDataComposer composer = new SkyDataComposer();
        composer.addValue("state", state);
        composer.addValue("hour", hour);
        composer.addValue("minute", minute);
        return composer.toString();
    }

    /**
     * Round-trip check: 99 and 66 are stored with no range check, serialized, then parsed back and
     * printed.
     */
    public static void main(String args[])
    {
        SleepTimerData timerData = new SleepTimerData();

        timerData.state = true;
        timerData.hour = 99;
        timerData.minute = 66;
        String toString = timerData.toString();
        System.out.println("toString == " + toString);

        SleepTimerData timerData2 = new SleepTimerData(toString);
        System.out.println(timerData2.state);
        System.out.println(timerData2.hour);
        System.out.println(timerData2.minute);
    }
}
