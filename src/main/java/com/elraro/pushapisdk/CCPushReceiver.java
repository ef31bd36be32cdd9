/*
 * Abstract BroadcastReceiver base for push receivers that adds no members of its own.
 */
package com.elraro.pushapisdk;

import android.content.BroadcastReceiver;

public abstract class CCPushReceiver extends BroadcastReceiver {
}
