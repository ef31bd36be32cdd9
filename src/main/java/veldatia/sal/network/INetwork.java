package veldatia.sal.network;

import veldatia.sal.IModule;

public interface INetwork extends IModule {
    /**
     * @return 网络是否连接上
     */
    boolean isNetConnect();

    /**
     * Network type codes returned by getNetType and passed to onNetChanged; NONE is 1, not 0.
     */
    int NONE = 1;//无网络
    int MOBILE_2G = 2;
    int MOBILE_3G = 3;
    int MOBILE_4G = 4;
    int MOBILE_5G = 5;
    int WIFI = 6;
    int ETHERNET = 7;
    int OTHER = 8;

    /**
     * @return 网络Ip
     */
    String getIp();

    /**
     * @return 网络类型
     */
    int getNetType();

    /**
     * @return ip详细信息
     */
    IpInfo getIpInfo();

    /**
     * 注册一个监听
     *
     * @param listener
     */
    int addNetListener(NetworkListener listener);

    /**
     * 取消一个监听
     *
     */
    int removeNetListener(NetworkListener listener);

    /**
     * 网络状态变更监听
     */
    interface NetworkListener{
        /**
         * net status change
         * @param isConnect netConnect
         * @param type netType
         */
        void onNetChanged(boolean isConnect, int type);
    }
}
