package com.selsarix.base.utils.blankj_utils;

/**
 * The collection helpers of operate6_0.helper.CollectionUtils, under this package's name.
 */
public class CollectionUtils extends com.selsarix.operate6_0.helper.CollectionUtils {
}
