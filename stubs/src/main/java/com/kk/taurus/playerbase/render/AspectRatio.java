package com.kk.taurus.playerbase.render;

/**
 * Stand-in for the kk taurus playerbase aspect ratios (library not served).
 */
public enum AspectRatio {
    AspectRatio_FILL_PARENT,
    AspectRatio_FIT_PARENT,
    AspectRatio_MATCH_PARENT
}
