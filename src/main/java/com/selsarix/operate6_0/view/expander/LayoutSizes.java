/*
 * Holds the extra off-screen layout space that both layout managers return.
 */
package com.selsarix.operate6_0.view.expander;

import com.selsarix.operate6_0.helper.DimenUtils;

public class LayoutSizes {
    public static int extraLayoutSpace = DimenUtils.scaleWidth(200, 1.0f);  //预留加载长度
}
