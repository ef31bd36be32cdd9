package com.selsarix.upgradeself.util;

import com.selsarix.upgradeself.bean.StatDTO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the stat object into an event parameter map: one entry per public instance field, keyed by
 * the field name.
 */
public class StatParamsBuilder {

    public static Map<String, Object> build(StatDTO statDto) throws IllegalAccessException {
        Map<String, Object> params = new LinkedHashMap<>();
        if (statDto == null) {
            return params;
        }
        for (Field field : StatDTO.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            params.put(field.getName(), field.get(statDto));
        }
        return params;
    }
}
