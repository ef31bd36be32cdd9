/*
 * Serializable screenshot result: the width, height, file path and triggering event are fixed at
 * construction, while the image format and offset can be changed later through setters. toString
 * lists every field for logging.
 */
package com.elraro.system.data;

import com.elraro.system.define.TCSystemConfigDefs;

import java.io.Serializable;

/**
 * 截屏返回的截屏文件的尺寸、文件路径和格式等信息
 */
public class ScreenshotRetData implements Serializable {
	private static final long serialVersionUID = 3998009194198938162L;
	/**
	 * 截图的宽
	 */
	private final int width;
	/**
	 * 截图的高
	 */
	private final int height;
	/**
	 * 截图文件的路径
	 */
	private final String path;
	/**
	 * 截图关联的截图事件
	 */
	private final TCSystemConfigDefs.ScreenshotEvent event;
	/**
	 * 截图文件的文件格式
	 */
	private TCSystemConfigDefs.ScreenshotImgFormat format = TCSystemConfigDefs.ScreenshotImgFormat.JPEG;
	/**
	 * 偏移量
	 */
	private int offset = 0;
	
	public ScreenshotRetData(int width, int height, String path, TCSystemConfigDefs.ScreenshotEvent event) {
		this.width = width;
		this.height = height;
		this.path = path;
		this.event = event;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public String getPath() {
		return path;
	}
	
	public TCSystemConfigDefs.ScreenshotEvent getEvent() {
		return event;
	}
	
	public TCSystemConfigDefs.ScreenshotImgFormat getFormat() {
		return format;
	}
	
	public int getOffset() {
		return offset;
	}
	
	/**
	 * The format starts as JPEG, so callers that produce another image type must call this after
	 * construction.
	 */
	public void setImgFormat(TCSystemConfigDefs.ScreenshotImgFormat format) {
		this.format = format;
	}
	
	/**
	 * Offset starts at 0 when never set, and this code puts no bound on its value.
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	@Override
	public String toString() {
		// Fields are printed in alphabetical order, not in declaration order.
		return "ScreenshotRetData{" +
				"event=" + event +
				", format=" + format +
				", height=" + height +
				", offset=" + offset +
				", path='" + path + '\'' +
				", width=" + width +
				'}';
	}
}
