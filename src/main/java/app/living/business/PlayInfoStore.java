/*
 * Holds one static, mutable SdkParams reference that any code can read or replace.
 */
package app.living.business;

import app.model.SdkParams;

public class PlayInfoStore {

    public static SdkParams shared;
}
