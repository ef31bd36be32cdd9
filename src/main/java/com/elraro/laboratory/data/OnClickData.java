/*
 * Describes a click target (package, how to pick the component, the value, URI data and string
 * extras) that buildIntent turns into an Android Intent. Each setter returns this, so
 * create(pkg).setBywhat(...).setByvalue(...).build() fills one object in a chain. buildIntent
 * reads packagename, bywhat, byvalue, data and params. It may overwrite byvalue with a resolved
 * launcher class. It never reads dowhat, versioncode or exception.
 */
package com.elraro.laboratory.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OnClickData implements Serializable {

	public static final String ATTR_NAME = "onclick";

	/**
	 * Values meant for dowhat; no code in this class reads dowhat, so choosing among these is left
	 * to whoever holds the object.
	 */
	public static final String DOWHAT_START_ACTIVITY = "startActivity";
	public static final String DOWHAT_START_SERVICE = "startService";
	public static final String DOWHAT_SEND_BROADCAST = "sendBroadcast";
	public static final String DOWHAT_SEND_INTERNALBROADCAST = "sendInternalBroadcast";

	/**
	 * buildIntent compares bywhat against these with equals, so matching is case-sensitive and any
	 * other value falls to the launcher-activity fallback.
	 */
	public static final String BYWHAT_ACTION = "action";
	public static final String BYWHAT_CLASS = "class";
	public static final String BYWHAT_URI = "uri";

	public String packagename;
	public String bywhat;// one of {action, class, uri}
	public String byvalue;
	public String dowhat;
	public int versioncode;
	public Exception<OnClickData> exception;
	public Map<String, String> params;
	/**
	 * Used as Intent data only in the action and class modes; the uri mode takes its URI from
	 * byvalue instead.
	 */
	public String data;

	public OnClickData setPackagename(String packagename) {
		this.packagename = packagename;
		return this;
	}

	public OnClickData setException(Exception<OnClickData> exception) {
		this.exception = exception;
		return this;
	}

	public OnClickData setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public OnClickData setVersioncode(int versioncode) {
		this.versioncode = versioncode;
		return this;
	}

	public OnClickData setDowhat(String dowhat) {
		this.dowhat = dowhat;
		return this;
	}

	public OnClickData setByvalue(String byvalue) {
		this.byvalue = byvalue;
		return this;
	}

	public OnClickData setBywhat(String bywhat) {
		this.bywhat = bywhat;
		return this;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Only the package is set; the other fields stay null or 0 until the setters run.
	 */
	public static OnClickData create(String pkgName) {
		OnClickData data = new OnClickData();
		data.setPackagename(pkgName);
		return data;
	}

	/**
	 * Returns the same mutable instance without checks or copying, so later setter calls still
	 * change what was built.
	 */
	public OnClickData build() {
		return this;
	}

	public String getDowhat() {
		return dowhat;
	}

	public String getBywhat() {
		return bywhat;
	}

	public String getByvalue() {
		return byvalue;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public Exception<OnClickData> getException() {
		return exception;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public String getPackagename() {
		return packagename;
	}

	/**
	 * Returns null only when bywhat is unset and packagename is empty; every other path returns an
	 * Intent. For example, with bywhat "class" and byvalue "", the intent gets the package's
	 * launcher class, or only the package if none resolves.
	 */
	public Intent buildIntent(Context context) {
		Intent intent = null;
		// bywhat counts as unset when it is null, empty or the literal text "null".
		if (TextUtils.isEmpty(bywhat) || bywhat.equals("") || bywhat.equals("null")) {
			if (!TextUtils.isEmpty(packagename)) {
				intent = new Intent();
				intent.setPackage(packagename);
				// Writes the resolved launcher class, or "", back into the byvalue field, so
				// getByvalue and toString show it after this call.
				byvalue = getLauncherActivity(context, packagename);
				if (!TextUtils.isEmpty(byvalue)) {
					intent.setClassName(packagename, byvalue);
				}
			}
		} else {
			intent = new Intent();
			if (!TextUtils.isEmpty(packagename)) {
				intent.setPackage(packagename);
			}
			if (bywhat.equals(BYWHAT_ACTION) && !TextUtils.isEmpty(byvalue)) {
				intent.setAction(byvalue);
				if (!TextUtils.isEmpty(data)) {
					intent.setData(Uri.parse(data));
				}
			} else if (bywhat.equals(BYWHAT_CLASS) && !TextUtils.isEmpty(byvalue)) {
				intent.setClassName(packagename, byvalue);
				if (!TextUtils.isEmpty(data)) {
					intent.setData(Uri.parse(data));
				}
			} else if (bywhat.equals(BYWHAT_URI) && !TextUtils.isEmpty(byvalue)) {
				intent.setData(Uri.parse(byvalue));
			} else {
				// Reached for an unknown bywhat or an empty byvalue; byvalue is replaced here in
				// the same way as in the unset case.
				byvalue = getLauncherActivity(context, packagename);
				if (!TextUtils.isEmpty(byvalue)) {
					intent.setClassName(packagename, byvalue);
				}
			}
		}

		// Extras are added after the target is chosen, each as a String extra; null or empty
		// params add nothing.
		if (intent != null && params != null && params.size() > 0) {
			for (Map.Entry<String, String> set : params.entrySet()) {
				intent.putExtra(set.getKey(), set.getValue());
			}
		}

		return intent;
	}

	/**
	 * Asks PackageManager for MAIN/LAUNCHER activities in the package, passing
	 * GET_DISABLED_COMPONENTS, and takes the first match's class name. It returns "" when nothing
	 * resolves, which callers test with TextUtils.isEmpty.
	 */
	private static String getLauncherActivity(Context context, final String pkgName) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(pkgName);

		List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, PackageManager.GET_DISABLED_COMPONENTS);

		if (apps != null && apps.size() > 0) {
			ResolveInfo ri = apps.get(0);
			return ri.activityInfo.name;
		}
		return "";
	}

	@Override
	public String toString() {
		return "OnClickData={ packagename=" + packagename + ", bywhat=" + bywhat + ", byvalue="
				+ byvalue + ", dowhat=" + dowhat + ", versioncode=" + versioncode + ", params="
				+ params + ", exception=" + exception + " } ";
	}

}
