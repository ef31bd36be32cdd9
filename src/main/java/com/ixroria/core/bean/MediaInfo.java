package com.ixroria.core.bean;

/**
 * 媒体文件信息对象
 */

public class MediaInfo {
}
