/*
 * ENABLED is true but is parsed at runtime, so it is not a compile-time constant.
 */
package com.selsarix.iptv.plugin.common;

/** <pre>
 *      内部公共常量
 * </pre>
 */
public final class CommonConstants {
    public static final boolean ENABLED = Boolean.parseBoolean("true");
}
