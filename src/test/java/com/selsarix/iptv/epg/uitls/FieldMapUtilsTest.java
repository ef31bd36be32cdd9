package com.selsarix.iptv.epg.uitls;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class FieldMapUtilsTest {

    static class Params {
        public int count = 2;
        public String name = "a";
    }

    @Test
    public void aNonStringFieldKeepsTheOtherFields() {
        Map<String, String> map = FieldMapUtils.toFieldMap(new Params());
        assertEquals("2", map.get("count"));
        assertEquals("a", map.get("name"));
    }
}
