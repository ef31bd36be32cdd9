package com.selsarix.operate6_0.model;

import java.io.Serializable;

/**
 * 容器布局参数
 */
public class LayoutSpec implements Serializable {
    /**
     * 尺寸
     */
    public int size = 48;

    /**
     * 缩放比例
     */
    public float scale = 1.0f;
}
