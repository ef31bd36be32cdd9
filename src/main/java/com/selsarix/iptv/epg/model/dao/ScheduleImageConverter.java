/*
 * Stores a list of schedule images in one text column as JSON through JsonUtils and rebuilds the
 * list on read. Null or empty text reads as a null list, and a parse error is printed and also
 * gives null. A serialization error stores an empty string.
 */
package com.selsarix.iptv.epg.model.dao;

import com.alibaba.fastjson.TypeReference;
import com.selsarix.toolkit.utils.JsonUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ScheduleImageConverter implements PropertyConverter<List<ScheduleImage>, String> {

    public List<ScheduleImage> convertToEntityProperty(String databaseValue) {
        return jsonToImages(databaseValue);
    }

    public String convertToDatabaseValue(List<ScheduleImage> entityProperty) {
        return imagesToJson(entityProperty);
    }

    public List<ScheduleImage> jsonToImages(String json) {
        List<ScheduleImage> data = null;
        try {
            if (json != null && json.length() > 0) {
                // The anonymous TypeReference keeps the generic element type, so the elements come
                // back as ScheduleImage objects.
                data = JsonUtils.fromJson(json, new TypeReference<List<ScheduleImage>>() {});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public String imagesToJson(List<ScheduleImage> images) {
        String json = "";
        try {
            json = JsonUtils.toJson(images);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

}
