package com.selsarix.iptv.plugin.common.http.util;

/**
 * The epg's name for {@link com.selsarix.operate6_0.helper.CollectionUtils}.
 */
public class CollectionUtils extends com.selsarix.operate6_0.helper.CollectionUtils {
}
