package com.selsarix.iptv.plugin.api.client;

/**
 * <pre>
 * desc   : 串联调用方和实现方的接口类
 * </pre>
 */
public interface MethodRouter {

    /**
     * 判断是否准备就绪
     *
     * @return true: 准备就绪；false;未准备就绪
     */
    boolean isReady();

    /**
     * 分发任务
     *
     * @param param 分发任务参数
     * @return 结果
     */
    String route(String param);
}
