package veldatia.sal.system;

import veldatia.sal.IModule;

/**
 * @ClassName：ICopyFileListener
 * @Description：文件拷贝接口
 */
public interface ICopyFileListener extends IModule {
    /**
     * 拷贝失败
     */
    void onCopyFail(int code, String msg);

    /**
     * 拷贝成功
     */
    void onCopySuccess();
}
