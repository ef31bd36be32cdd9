/*
 * Process-wide static slots for the IDs OneIdClient fetches and reuses.
 */
package com.selsarix.os.idmanager.client.support;

public class IdCache {

    public static String aaid;
    public static String vaid;
    public static String oaid;
}
