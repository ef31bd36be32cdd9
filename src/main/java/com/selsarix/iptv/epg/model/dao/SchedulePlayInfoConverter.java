/*
 * Stores a list of schedule play infos in one text column as JSON through JsonUtils and turns it
 * back into a list on read. Null or empty text reads as a null list, and a parse error is printed
 * and also yields null. A serialization error leaves an empty string in the column.
 */
package com.selsarix.iptv.epg.model.dao;

import com.alibaba.fastjson.TypeReference;
import com.selsarix.toolkit.utils.JsonUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SchedulePlayInfoConverter implements PropertyConverter<List<SchedulePlayInfo>, String> {

    public List<SchedulePlayInfo> convertToEntityProperty(String databaseValue) {
        return jsonToPlayInfos(databaseValue);
    }

    public String convertToDatabaseValue(List<SchedulePlayInfo> entityProperty) {
        return playInfosToJson(entityProperty);
    }

    public List<SchedulePlayInfo> jsonToPlayInfos(String json) {
        List<SchedulePlayInfo> data = null;
        try {
            if (json != null && json.length() > 0) {
                // The anonymous TypeReference carries the generic element type, so each element is
                // built as a SchedulePlayInfo.
                data = JsonUtils.fromJson(json, new TypeReference<List<SchedulePlayInfo>>() {});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public String playInfosToJson(List<SchedulePlayInfo> playInfos) {
        String json = "";
        try {
            json = JsonUtils.toJson(playInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

}
