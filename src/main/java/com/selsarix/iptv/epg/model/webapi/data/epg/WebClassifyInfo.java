/*
 * Describes one category with its name, id, channel count and channels, plus preset names for
 * fixed special categories.
 */
package com.selsarix.iptv.epg.model.webapi.data.epg;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目信息结构
 * 
 *
 */
public class WebClassifyInfo implements Serializable {
	
	private static final long serialVersionUID = 4420485769614858769L;
	public static final String TYPE_MY_CENTER = "个人中心";
	public static final String TYPE_VIP_COUPON = "优惠券";
	public static final String TYPE_VIP = "加入会员";
    public static final String OFTEN_WATCH="常看频道";
	public String categoryName = null;
	
	public int categoryId = -1;

	public int channelTotal = 0;

	public ArrayList<WebChannelInfo> channelList = null;
	
	public int isOftenWatch = 0;

    public WebClassifyInfo() {

    }

	public WebClassifyInfo(String categoryName) {
		this.categoryName = categoryName;
	}


	/**
	 * Equality depends on categoryId alone, so name and channel list are ignored; for example two
	 * objects built with the name-only constructor both keep the default id -1 and compare equal
	 * even with different names.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		WebClassifyInfo that = (WebClassifyInfo) o;
		return categoryId == that.categoryId;
	}

}
