/*
 * Serializable holder for one laboratory entry: package, enabling version code, feature number,
 * type, title, synopsis, an OnClickData target with extras, and a list of sub-functions that each
 * carry their own title, number, target and extras.
 */
package com.elraro.laboratory.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SelsarixLaboratoryData implements Serializable {
	public String packageName;
	public int enableVersionCode;
	public int value;// 功能号
	public String type;// 版本类型
	public String title;
	public String synopsis;
	public OnClickData data;
	public Map<String, String> params;
	public List<FunctionData> listFunction;

	public static class FunctionData implements Serializable {
		public String title;
		public int value;// 功能号

		public OnClickData data;
		public Map<String, String> params;
	}
}
