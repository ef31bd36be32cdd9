/*
 * Converts between yyyyMMddHHmmss timestamp strings on entities and epoch-millisecond Long values
 * in the database, getting the format from DateUtil on each call.
 */
package com.selsarix.iptv.epg.model.dao;

import com.selsarix.base.utils.blankj_utils.DateUtil;

import java.text.ParseException;
import java.text.DateFormat;
import java.util.Date;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 日期时间与含毫秒的时间戳转换类
*/
public class DateStringConverter implements PropertyConverter<String, Long> {

    @Override
    public String convertToEntityProperty(Long databaseValue) {
        return timeToString(databaseValue);
    }

    @Override
    public Long convertToDatabaseValue(String entityProperty) {
        return stringToTime(entityProperty);
    }

    /**
     * The pattern only reaches whole seconds, so the millisecond part of a stored value is
     * dropped: values ending in 999 ms and 000 ms give the same string.
     */
    public String timeToString(Long time) {
        DateFormat simpleDateFormat = DateUtil.getDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date(time));
    }

    public Long stringToTime(String string) {
        DateFormat simpleDateFormat = DateUtil.getDateFormat("yyyyMMddHHmmss");
        Long time = 0L;
        try {
            time = simpleDateFormat.parse(string).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

}
