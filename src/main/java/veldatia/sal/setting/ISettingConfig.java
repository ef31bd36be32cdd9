package veldatia.sal.setting;

import android.content.Context;

import veldatia.sal.IModule;

/**
 * setting配置信息
 */
public interface ISettingConfig extends IModule {

    /**
     *
     * @param context 上下文
     */
    long getSysReserveSize(Context  context);

}
