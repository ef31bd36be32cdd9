package com.selsarix.iptv.plugin.common.util;

/**
 * The epg's name for {@link AppInfo2}: getApplication, getVersionCode.
 */
public class AppInfoUtils extends AppInfo2 {
}
