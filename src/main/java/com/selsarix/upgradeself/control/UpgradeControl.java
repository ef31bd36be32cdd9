/*
 * Declares the single operation the SDK manager delegates to when starting an upgrade check.
 */
package com.selsarix.upgradeself.control;

public interface UpgradeControl {

    /**
     * 开始更新，内部根据情况判断是否更新
     */
    void startUpgradeIfNeed();
}
