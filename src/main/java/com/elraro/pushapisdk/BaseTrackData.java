package com.elraro.pushapisdk;

/**
 * 推送统计的基类
 */
public abstract class BaseTrackData {
}
