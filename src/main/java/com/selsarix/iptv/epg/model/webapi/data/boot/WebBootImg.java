/*
 * Serializable boot image entry: style defaults to "h", while size and url start null.
 */
package com.selsarix.iptv.epg.model.webapi.data.boot;

import java.io.Serializable;

/**
 * 开机图片接口返回的结构
*/
public class WebBootImg implements Serializable {
	private static final long serialVersionUID = 383791232979748351L;
	public String size = null;
    public String style = "h";
    public String url = null;
}
