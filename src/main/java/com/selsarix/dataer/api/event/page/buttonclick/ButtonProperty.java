/*
 * Button name plus free-form extra parameters, flattened by toMap into one map; every access to
 * extra locks on the map itself, while name is written without locking.
 */
package com.selsarix.dataer.api.event.page.buttonclick;

import com.selsarix.dataer.api.event.SkyLogDataSerializable;

import java.util.HashMap;
import java.util.Map;

public class ButtonProperty implements SkyLogDataSerializable {
    public String name;

    public Map<String, String> extra = new HashMap<String, String>();

    public ButtonProperty() {
    }
    
    public int _getExtraSize() {
        synchronized(extra) {
            return extra.size();
        }
    }
    
    public void _putExtra(String key, String value) {
        synchronized(extra) {
            extra.put(key, value);
        }
    }
    
    public void _putExtras(Map<String, String> extra) {
        // Locks the field, not the parameter of the same name, which shadows it inside this
        // method.
        synchronized(this.extra) {
            this.extra.putAll(extra);
        }
    }
    
    public void _setName(String name) {
        this.name = name;
    }
    
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();

        // Written before the extras, so an extra keyed button_name replaces it: name OK with extra
        // {button_name=X} yields button_name=X.
        map.put("button_name", this.name);

        // Read while locking extra, so concurrent _putExtra calls cannot modify it mid-copy.
        synchronized(this.extra) {
            map.putAll(this.extra);
        }
        return map;
    }

}
