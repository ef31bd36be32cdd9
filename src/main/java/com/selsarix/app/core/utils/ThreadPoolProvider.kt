/*
 * Builds a new ThreadPoolExecutor on every invoke call, with threads from PoolThreadFactory.
 */
package com.selsarix.app.core.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/*
 * 生成线程池
 */

/**
 * 核心线程数
 * 最大线程数：最大线程数，核心线程+救急线程的最大数目
 * 空闲线程存活时间：空闲线程存活时间
 * 时间单位：空闲线程存活时间单位
 * 阻塞队列：阻塞队列
 */

object ThreadPoolProvider {
    operator fun invoke(): ThreadPoolExecutor {
        // The LinkedBlockingQueue has no capacity bound, so once 5 core threads exist extra tasks
        // wait in the queue.
        return ThreadPoolExecutor(5,20,60L, TimeUnit.SECONDS, LinkedBlockingQueue(),PoolThreadFactory())
    }
}
