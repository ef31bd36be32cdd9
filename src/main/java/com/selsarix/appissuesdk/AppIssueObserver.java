/*
 * Observer told a package name on start, and again with a result string when done.
 */
package com.selsarix.appissuesdk;

public interface AppIssueObserver {

    void onStart(String pkgname);

    void onDone(String pkgname, String result);
}
