/*
 * Configuration-info entry of the SKY_CONFIG_INFO kind that adds a current value to the fields
 * inherited from TCSetData. It can be built empty or filled from a Bundle, a keyed string or
 * bytes, and bytes are decoded into a string before taking the string path. toString writes type,
 * name, current, enable, start and end with SkyDataComposer, and toBytes encodes that string, so
 * bytes from toBytes can be fed back into the byte[] constructor, as main does.
 */
package com.elraro.system.data;

import android.os.Bundle;

import com.obbetia.framework.skysdk.util.SkyDataComposer;
import com.obbetia.framework.skysdk.util.SkyDataDecomposer;

import java.io.Serializable;

/**
 * 表示配置信息的实体对象<br>
 */
public class TCInfoSetData extends TCSetData implements Serializable {

	/**
	 * 配置值<br>
	 */
	private String current = null;

	/**
	 * 构造函数,构造一个默认实体对象<br>
	 */
	public TCInfoSetData() {
		super(SkyConfigType.SKY_CONFIG_INFO.toString());
	}

	/**
	 * 构造函数,利用Bundle数据对配置信息进行初始化<br>
	 * 
	 * @param pluginValue 插件参数
	 */
	public TCInfoSetData(Bundle pluginValue) {
		super(SkyConfigType.SKY_CONFIG_INFO.toString());
		if (null != pluginValue) {
			deserialize(pluginValue);
		}
	}

	/**
	 * 构造函数,利用字符串数据对配置信息进行初始化<br>
	 * 
	 * @param value 配置信息
	 */
	public TCInfoSetData(String value) {
		super(SkyConfigType.SKY_CONFIG_INFO.toString());
		if (null != value) {
			deserialize(value);
		}
	}

	/**
	 * 构造函数,利用字节Bytes数据对配置信息进行初始化<br>
	 *
	 * @param pluginValue 插件参数
	 */
	public TCInfoSetData(byte[] pluginValue) {
		super(SkyConfigType.SKY_CONFIG_INFO.toString());

		if (null != pluginValue) {
			// Uses the platform default charset, the same one getBytes uses in toBytes.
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
		// The Bundle path reads only type and current, so name, enable and the timestamps keep
		// their defaults.
		this.pluginValue = pluginValue;
		type = pluginValue.getString("type");
		current = pluginValue.getString("current");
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
		current = decomposer.getStringValue("current");
		String enableStr = decomposer.getStringValue("enable");
		// Only the exact string "true" enables the entry, so a missing key or any other text
		// leaves it false.
		this.enable = "true".equals(enableStr);

		String start = decomposer.getStringValue("start");
		// Timestamps are parsed only when start is present, and end must then be present too,
		// because Long.valueOf throws NumberFormatException on a missing or non-numeric value.
		if(start != null) {
			startProcessTimestamp = Long.valueOf(decomposer.getStringValue("start"));
			endProcessTimestamp = Long.valueOf(decomposer.getStringValue("end"));
		}
	}

	/**
	 * 获取配置值, 只对key为配置信息类型的配置有效
	 * 
	 * @return 配置值
	 */
	public String getCurrent() {
		return current;
	}

	/**
	 * 设置配置值, 只对key为配置信息类型的配置有效
	 * 
	 * @param current 配置值
	 */
	public void setCurrent(String current) {
		this.current = current;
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
		if (current != null) {
			composer.addValue("current", current);
		} else {
			// A null current is sent as an empty string, so the current key is always present in
			// the output.
			composer.addValue("current", "");
		}
		composer.addValue("enable", enable);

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
		String str = toString();
		if (null != str) {
			return str.getBytes();
		}
		return null;
	}

	public static void main(String args[]) {
		TCInfoSetData raw = new TCInfoSetData();
		raw.setCurrent("current");
		System.out.println("data0=" + raw.toString());

        TCSetData tcSetData = new TCInfoSetData(raw.toBytes());
        System.out.println("data1=" + tcSetData.toString());
	}
}
