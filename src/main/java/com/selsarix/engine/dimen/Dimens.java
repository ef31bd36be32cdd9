package com.selsarix.engine.dimen;

import com.selsarix.engine.util.ScreenUtil;

public class Dimens {

    /**
     * Two design units passed through ScreenUtil.adapt, fixed once at class load.
     */
    public static final int TWO_DP  = ScreenUtil.adapt(2);

    public static final int ZERO = 0;

    /** A focus outline sits just outside its card, so its corners are this much rounder. */
    public static final int radiusOffset = TWO_DP;

    /** A switcher's track keeps the corner radius it is given. */
    public static final int CORNER_OFFSET = 0;

}
