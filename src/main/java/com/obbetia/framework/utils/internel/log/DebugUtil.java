/*
 * Reports debug mode as on only when a system property reads "true", in any letter case.
 */
package com.obbetia.framework.utils.internel.log;

import android.os.SystemProperties;

public class DebugUtil {
	private static final String PROPERTY_DEVELOP_MODE = "third.get.facSingleKeyEnable";

	public static boolean isDebugMode(){
		String mode = SystemProperties.get(PROPERTY_DEVELOP_MODE);
		if (mode==null) {
			return false;
		}
		return mode.equalsIgnoreCase("true");
	}
}
