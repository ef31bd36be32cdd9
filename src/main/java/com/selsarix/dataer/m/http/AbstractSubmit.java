/*
 * Base type for transports that post a string payload and report success.
 */
package com.selsarix.dataer.m.http;

import android.content.Context;

public abstract class AbstractSubmit {
	public abstract boolean postSubmitStr(String json,Context context,String requestName);
}
