package com.selsarix.base.utils.blankj_utils;

/**
 * The collection helpers of operate6_0.helper.CollectionUtils, under the name some callers use.
 */
public class ListUtils extends com.selsarix.operate6_0.helper.CollectionUtils {
}
