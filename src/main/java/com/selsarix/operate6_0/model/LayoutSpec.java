package com.selsarix.operate6_0.model;

/**
 * 容器布局参数
 */
public class LayoutSpec {
    /**
     * 尺寸
     */
    public int size = 48;

    /**
     * 缩放比例
     */
    public float scale = 1.0f;
}
