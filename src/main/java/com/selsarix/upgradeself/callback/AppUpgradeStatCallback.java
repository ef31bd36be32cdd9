/*
 * Receives analytics events as a name plus a parameter map.
 */
package com.selsarix.upgradeself.callback;

import java.util.Map;

public interface AppUpgradeStatCallback {
    //事件上报，事件名称，事件参数
    void onStatEvent(String eventName, Map<String, Object> eventParams);
}
