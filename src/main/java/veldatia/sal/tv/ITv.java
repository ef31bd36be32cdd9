package veldatia.sal.tv;

import android.content.Context;
import android.view.Surface;

import java.util.List;

import veldatia.sal.IModule;

/**
 * @ClassName：ITv
 * @Description：用于操作设备自带的tv
 */
public interface ITv extends IModule {
    /**
     * tv 是否就绪
     *
     */
    boolean isReady();

    /**
     * 添加回调
     *
     * @param callBack
     */
    void setTvCallBack(TvCallBack callBack);

    /**
     * 是否有tv
     */
    boolean hasTv();


    // ==================tv直接提供给外部调用的接口==================

    /**
     * 启动信源选择界面
     */
    void launchSignalChoose(Context context);

    /**
     * 获取信源列表
     */
    List<CCSourceInfo> getSourceList();

    /**
     * 获取当前信源
     */
    CCSourceInfo getCurrentSource();

    /**
     * 获取开机信源
     *
     * @return
     */
    CCSourceInfo getBootSource();

    /**
     * 当前是否在搜索频道
     */
    boolean isSearchingChannel();


    /**
     * 切换信源
     *
     * @param sourceInfo
     */
    boolean switchSource(CCSourceInfo sourceInfo);

    /**
     * tv信源是否可离线检测
     *
     * @return
     */
    boolean isOfflineCheckSupported();

    /**
     * 是否可设置窗口大小
     *
     * @return
     */
    boolean canSetWindowSize();

    /**
     * 占用信源并设置显示窗口
     */
    void holdSource(CCSourceInfo sourceInfo, CCChannel channelInfo, Surface surface, float width, float height, float x, float y);

    /**
     * 释放
     *
     * @param sourceInfo
     * @return
     */
    boolean releaseSource(CCSourceInfo sourceInfo);

    /**
     * 获取卡的信息
     *
     * @return
     */
    CCCaCardInfo getCaCardInfo();

    /**
     * 切换频道
     *
     * @param channelInfo
     */
    void switchChannel(CCChannelInfo channelInfo);

    /**
     * 获取当前信源分辨率
     *
     * @return
     */
    String getCurSignalResolution();


    // ==================与外部回调相关的接口==================

    /**
     * 信息监听
     */
    interface TvCallBack {
        /**
         * 添加信源
         *
         * @param sourceInfo
         */
        void onSourceAdded(CCSourceInfo sourceInfo);

        /**
         * 替换信源
         *
         * @param oldSource 老的信源
         * @param newSource 替换的新信源
         */
        void onSourceReplaced(CCSourceInfo oldSource, CCSourceInfo newSource);

        /**
         * 移除信源
         *
         * @param sourceInfo
         */
        void onSourceRemoved(CCSourceInfo sourceInfo);

        /**
         * 信源切换回调
         *
         * @param oldSource
         * @param newSource
         */
        void onSourceSwitched(CCSourceInfo oldSource, CCSourceInfo newSource);

        /**
         * 信源变化回调
         *
         * @param sourceInfo
         */
        void onSourceChanged(CCSourceInfo sourceInfo);

        /**
         * 频道添加回调
         *
         * @param channel
         */
        void onChannelAdded(CCChannel channel);

        /**
         * 频道名称列表回调
         */
        void onChannelNamesUpdated(List<String> channelName);

        /**
         * 频道信息回调
         */
        void onChannelChanged(CCChannel channelInfo);
    }

    /**
     * TV是否在前台
     *
     * @return
     */
    boolean isTVForeground();
}
