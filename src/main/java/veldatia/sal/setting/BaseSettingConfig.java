/*
 * Default setting-configuration module: getSysReserveSize throws SalNotImplementException for
 * every context until a subclass overrides it.
 */
package veldatia.sal.setting;

import android.content.Context;

import veldatia.sal.exception.SalNotImplementException;

public class BaseSettingConfig implements ISettingConfig {
    @Override
    public long getSysReserveSize(Context context) {
        throw new SalNotImplementException();
    }
}
