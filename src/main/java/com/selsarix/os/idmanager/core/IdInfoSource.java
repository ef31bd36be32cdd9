/*
 * Contract for a source of device IDs, keyed value lists and cache clearing.
 */
package com.selsarix.os.idmanager.core;

import java.util.List;

public interface IdInfoSource {
    String getMac();

    String getSid();

    String getUdid();

    String getCudid();

    List<String> getValues(String str);

    void clearCache();
}
