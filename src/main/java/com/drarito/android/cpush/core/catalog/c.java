/*
 * Looks messages up in a ResourceBundle loaded at construction, keyed by the decimal id, so 1234
 * reads key "1234"; a missing key yields the fixed text "MqttException".
 */
package com.drarito.android.cpush.core.catalog;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

// Loaded by name from MessageCatalog
public class c extends MessageCatalog {

    public ResourceBundle bundle = ResourceBundle.getBundle("com.drarito.android.cpush.core.internal.nls.messages");

    @Override
    public String findMessage(int messageId) {
        try {
            return bundle.getString(Integer.toString(messageId));
        } catch (MissingResourceException e) {
            return "MqttException";
        }
    }
}
