/*
 * Placeholder transport that sends nothing and only logs the payload as a failed submit.
 */
package com.selsarix.dataer.m.http;

import android.content.Context;

import com.selsarix.dataer.api.SkyDataer;

public class HttpClientSubmit extends AbstractSubmit {

	@Override
	public boolean postSubmitStr(String str,Context context,String requestName) {
		SkyDataer.logger.d("[[---\n提交失败:\n" + str + "\n"+ "---]]");
		// Always false, so callers using this transport always see a failed submit.
		return false;
	}

}
