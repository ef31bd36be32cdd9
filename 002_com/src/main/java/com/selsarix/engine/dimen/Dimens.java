package com.selsarix.engine.dimen;

import com.selsarix.engine.util.ScreenUtil;

public class Dimens {

    /**
     * Two design units passed through ScreenUtil.adapt, fixed once at class load.
     */
    public static final int TWO_DP  = ScreenUtil.adapt(2);

}
