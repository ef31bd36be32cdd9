/*
 * Byte-array helpers for user responses: bytes become text with the platform default charset, and
 * parseToken can pull one JSON field out of that text.
 */
package com.elraro.user.data;

import com.obbetia.framework.skysdk.util.SkyObjectByteSerialzie;

public class UserByteUtil {

	/**
	 * 解析返回数据中的Token
	 */
	public static String parseToken(String key, byte[] bytes){

		String body = "", token= "";
		if(bytes != null && bytes.length > 0 ){
			body = bytesToString(bytes);
			UserSdkLog.logInfo("" , "parseToken, " + body);
			if(body != null && body.startsWith("{")){
				if ("SESSION".equalsIgnoreCase(key)) {
					token = "session_id";
				} else {
					token = "access_token";
				}
				body = JsonParser2.getString(JsonParser2.parse(body), token);
			}

		}

		return body;
	}
	
	/**
	 * Convert an Object into bytes
	 */
	public static byte[] toBytes(Object obj){

		return SkyObjectByteSerialzie.toBytes(obj); 

	}
	
	/**
	 * Convert bytes into boolean value
	 */
	public static boolean parseBoolean(byte[] bytes){
		
		return isTrue(bytesToString(bytes));
	}
	
	/**
	 * Convert bytes into String, null if empty
	 */
	public static String bytesToString(byte[] body){

		if (isEmpty(body)) {
			UserSdkLog.logError("ByteUtil", "body is null");
			return null;
		}
		return new String(body);
	}

	public static boolean isEmpty(byte[] body) {
		return (body == null || body.length == 0);
	}

	public static boolean isTrue(String s) {
		return "true".equals(s);
	}

}
