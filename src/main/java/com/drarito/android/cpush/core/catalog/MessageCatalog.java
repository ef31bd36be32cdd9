/*
 * Resolves numeric message ids through a lazily chosen implementation, stored in the shared static
 * instance on the first getMessage call and reused afterward.
 */
package com.drarito.android.cpush.core.catalog;

public abstract class MessageCatalog {
    public static MessageCatalog instance;

    public abstract String findMessage(int messageId);

    public static final String getMessage(int messageId) {
        if (instance == null) {
            if (ClassAvailability.isAvailable("java.util.ResourceBundle")) {
                // Using J2SE resource bundles
                try {
                    // Loads the ResourceBundle-backed subclass by name; if that fails, as when the
                    // bundle is missing, instance stays null, an empty string is returned and the
                    // next call retries.
                    instance = (MessageCatalog) Class.forName("com.drarito.android.cpush.core.catalog.c").newInstance();
                } catch (Exception e) {
                    return "";
                }
            }
            // J2ME MID Profile
            else if (ClassAvailability.isAvailable("com.drarito.android.cpush.core.internal.MIDPCatalog")) {
                // Using J2ME resident message catalogs
                try {
                    instance = (MessageCatalog) Class.forName("com.drarito.android.cpush.core.internal.MIDPCatalog").newInstance();
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return instance.findMessage(messageId);
    }

}
