/*
 * Common envelope of code, message and data that service methods return and that the call adapter
 * builds when a request fails.
 */
package com.selsarix.iptv.plugin.common.network.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 请求返回包装类，定义一些公共字段
 */
public class HttpResult<T> implements Serializable {


	/**
	 * Stays -1 when the JSON has no code field.
	 */
	public int code = -1;
	@SerializedName(value = "msg", alternate = {"message"})
	public String msg = "";
	public T data;

	/**
	 * Gson accepts msg or message through SerializedName, and fastjson maps message through this
	 * setter.
	 */
	@JSONField(name = "message")
	public void setMessage(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "HttpResult{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				", data=" + data +
				'}';
	}
}
