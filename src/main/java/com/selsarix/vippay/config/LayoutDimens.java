/*
 * Card and panel sizes in pixels, converted once from dp by ScreenUtil when the class loads.
 */
package com.selsarix.vippay.config;

import com.selsarix.engine.util.ScreenUtil;

/**
 * @Description 尺寸配置
 */
public class LayoutDimens {

    public final static int cardWidth = ScreenUtil.dpToPx(260);
    public final static int cardHeight = ScreenUtil.dpToPx(150);
    public final static int panelWidth = ScreenUtil.dpToPx(600);
    public final static int panelHeight = ScreenUtil.dpToPx(1000);


}
