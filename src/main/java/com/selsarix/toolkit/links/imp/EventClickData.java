/*
 * Base click event whose type is fixed by the subclass constructor and has no setter;
 * exceptionJson stays empty until decode copies EventJsonData.exception in.
 */
package com.selsarix.toolkit.links.imp;

/**
 * 事件父类，
 * 当有新的事件的时候，继承自这个类
 * */
public class EventClickData {
    private String type = "";

    private String exceptionJson = "";

    public EventClickData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getExceptionJson() {
        return exceptionJson;
    }

    public void setExceptionJson(String exceptionJson) {
        this.exceptionJson = exceptionJson;
    }
}
