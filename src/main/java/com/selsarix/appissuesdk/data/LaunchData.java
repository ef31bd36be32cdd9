/*
 * Serializable holder for a launch intent with its package name and version code.
 */
package com.selsarix.appissuesdk.data;

import android.content.Intent;

import java.io.Serializable;

public class LaunchData implements Serializable {

    public Intent intent;
    public String packageName;
    public int versionCode;
}
