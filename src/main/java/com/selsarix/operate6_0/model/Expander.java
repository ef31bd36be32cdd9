/*
 * Serializable settings defaulting to orientation 1 and space 40, plus a background image address
 * and use_bg flag.
 */
package com.selsarix.operate6_0.model;

import java.io.Serializable;

public class Expander implements Serializable {
    public int orientation = 1; // 1, portrait; 2, landscape;
    public int space = 40;

    /**
     * 打开浮层的背景图地址
     */
    public String bgLong;
    public int use_bg = 0;
}
