/*
 * Result entry of the SKY_CONFIG_RET kind that carries a success flag alongside the inherited
 * type, name and process timestamps. It can be filled from a flag, a Bundle, a keyed string or
 * bytes. toString and toBytes write type, name, success, start and end, so the byte form can be
 * parsed back by the byte[] constructor.
 */
package com.elraro.system.data;

import android.os.Bundle;

import com.obbetia.framework.skysdk.util.SkyDataComposer;
import com.obbetia.framework.skysdk.util.SkyDataDecomposer;

import java.io.Serializable;

/**
 * 表示配置信息的返回实体对象<br>
 */
public class TCRetData extends TCSetData implements Serializable {

	/**
	 * 配置返回<br>
	 */
	boolean mSuccess = false;

	/**
	 * 构造函数,构造一个默认实体对象<br>
	 */
	public TCRetData() {
		super(SkyConfigType.SKY_CONFIG_RET.toString());
	}

	/**
	 * 构造函数,利用Bundle数据对配置信息返回进行初始化<br>
	 * 
	 * @param pluginValue 插件参数
	 */
	public TCRetData(Bundle pluginValue) {
		super(SkyConfigType.SKY_CONFIG_RET.toString());
		// Unlike the byte[] constructor, this one makes no null check, so the Bundle must be
		// non-null. The String constructor below also passes its argument on unchecked.
		deserialize(pluginValue);
	}

	/**
	 * 构造函数,利用字符串数据对配置信息返回结果进行初始化<br>
	 * 
	 * @param value 配置信息
	 */
	public TCRetData(String value) {
		super(SkyConfigType.SKY_CONFIG_RET.toString());
		deserialize(value);
	}
	
	/**
	 * 构造函数,利用是否成功的信息标志对配置信息返回结果进行初始化<br>
	 * 
	 * @param success 是否成功
	 */
	public TCRetData(boolean success) {
		super(SkyConfigType.SKY_CONFIG_RET.toString());
		this.mSuccess = success;
	}

	/**
	 * 构造函数,利用字节Bytes数据对配置信息返回结果进行初始化<br>
	 * 
	 * @param pluginValue 配置信息
	 */
	public TCRetData(byte[] pluginValue) {
		super(SkyConfigType.SKY_CONFIG_RET.toString());

		if (null != pluginValue) {
			String value = new String(pluginValue);
			deserialize(value);
		}
	}

	/**
	 * 利用插件值Bundle对当前对象进行初始化<br>
	 *
	 * @param pluginValue 插件参数
	 */ 
	private void deserialize(Bundle pluginValue) {
		this.pluginValue = pluginValue;
		type = pluginValue.getString("type");
		// Bundle.getBoolean returns false when the key is absent, so a Bundle without success
		// reads as failure.
		this.mSuccess = pluginValue.getBoolean("success");
	}

	/**
	 * 利用字符串值对当前对象进行初始化<br>
	 * 
	 * @param value 配置信息
	 */
	private void deserialize(String value) {
		SkyDataDecomposer decomposer = new SkyDataDecomposer(value);
		this.value = value;
		type = decomposer.getStringValue("type");
		name = decomposer.getStringValue("name");
		this.mSuccess = decomposer.getBooleanValue("success");

		String start = decomposer.getStringValue("start");
		// Same rule as the info entry: end is parsed only when start exists, and it must then be
		// numeric or Long.valueOf throws NumberFormatException.
		if(start != null) {
			startProcessTimestamp = Long.valueOf(decomposer.getStringValue("start"));
			endProcessTimestamp = Long.valueOf(decomposer.getStringValue("end"));
		}
	}
	
	/**
	 * 对当前类的所有字段进行输出，以利于开发者调试程序<br>
	 * 
	 * @return 当前对象的信息
	 */
	@Override
	public String toString() {
		SkyDataComposer composer = new SkyDataComposer();
		composer.addValue("type", type);
		composer.addValue("name", name);
		composer.addValue("success", mSuccess);

		composer.addValue("start", String.valueOf(startProcessTimestamp));
		composer.addValue("end", String.valueOf(endProcessTimestamp));

		return composer.toString();
	}

	/**
	 * 生成配置信息对象的字节Bytes封装<br>
	 * 
	 * @return 当前对象的字节Bytes封装
	 */
	@Override
	public byte[] toBytes() {
		// Bytes use the platform default charset, the same one the byte[] constructor decodes
		// with.
		String str = toString();
		if (null != str) {
			return str.getBytes();
		}
		return null;
	}

	/**
	 * 获取配置返回情况<br>
	 * 
	 * @return 配置项目的返回值
	 */
	public boolean isSuccess() {
		return mSuccess;
	}

	/**
	 * 设置配置项目的返回值<br>
	 * 
	 * @param ret 配置项目的返回值
	 */
	public void setSuccess(boolean ret) {
		this.mSuccess = ret;
	}
}
