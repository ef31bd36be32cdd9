/*
 * Holds the flag that PlayView passes to init2. Parsing "true" makes it true.
 */
package com.selsarix.iptvsdk.plugin_media;

public final class SdkConfig {

    public static final boolean enabled = Boolean.parseBoolean("true");
}
