/*
 * Wraps the category list returned by the API, with total kept as a separate count and a flag for
 * whether a frequently-watched category is present; nothing here keeps total equal to the list's
 * size.
 */
package com.selsarix.iptv.epg.model.webapi.data.epg;

import java.io.Serializable;
import java.util.ArrayList;

public class WebClassifyData implements Serializable {

	private static final long serialVersionUID = -2343397326984914609L;
	
	public int total = 0;
	
	private ArrayList<WebClassifyInfo> categoryList = null;

	public boolean hadOftenWatchClassify = false;//是否有常看频道
	public ArrayList<WebClassifyInfo> getCategoryList() {
		return categoryList;
	}
	
	public void setCategoryList(ArrayList<WebClassifyInfo> categoryList) {
		this.categoryList = categoryList;
	}
	
}
