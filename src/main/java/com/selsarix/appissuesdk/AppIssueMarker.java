/*
 * Empty marker interface with no members.
 */
package com.selsarix.appissuesdk;

public interface AppIssueMarker {
}
