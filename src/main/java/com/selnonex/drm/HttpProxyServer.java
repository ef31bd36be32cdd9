/*
 * Runs a local HTTP proxy on 127.0.0.1. The thread binds the first free port from 38090 upward,
 * then accepts connections into a one-slot queue. A SocketWorker thread drains that queue into a
 * six-thread pool. It picks DrmDownloadTask when DataBufferManager is initialized and
 * HttpProxyWorker otherwise. The static port and running flag are shared by all instances.
 * startProxy waits for running, so the returned port matches the bound one and LocalUrlUtil
 * already has it.
 */
package com.selnonex.drm;

import com.selnonex.util.DrmLog;
import com.selnonex.util.LocalUrlUtil;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpProxyServer extends Thread implements ProxyService
{
    // 端口范围 38090 -- 38189
    public static int port = 38090;
    /**
     * Static, so once any instance has bound, startProxy on another instance reports already
     * running and returns the shared port.
     */
    private static boolean running = false;
    private CDRMAgent agent = null;

    private ServerSocket serverSocket = null;
    // Socket请求的阻塞队列
    private LinkedBlockingQueue<Socket> socketQueue = new LinkedBlockingQueue<Socket>(1);
    /**
     * Fixed at six threads with an unbounded deque. SocketWorker compares getActiveCount against
     * the maximum of six before taking a socket, so tasks seldom wait in the deque.
     */
    private ThreadPoolExecutor workerPool = new ThreadPoolExecutor(6, 6,
            0, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>());

    public HttpProxyServer(CDRMAgent agent)
    {
        this.agent = agent;
    }

    @Override
    public int startProxy()
    {
        // The wait loop below also ends if the thread dies, for example when no port could be
        // bound.
        if (!running)
        {
            this.start();
            // the local URLs are built with the port the thread binds, so wait for the bind
            while (!running && this.isAlive()) { try { Thread.sleep(5); } catch (InterruptedException e) { break; } }
            DrmLog.logInfo("HttpProxyD", "HttpProxy will running");
        }
        else
        {
            DrmLog.logInfo("HttpProxyD", "HttpProxy already running");
        }
        // If every port failed, this returns 38190, one past the range, because the last
        // BindException still increments port. An IOException other than BindException leaves port
        // at the value it was trying.
        return HttpProxyServer.port;
    }

    /**
     * 创建服务器端Socket，开启Http服务
     */
    public void run()
    {
        try {
            // 寻找可用端口，从38090开始的100个端口（38090-38189），找到一个可用的端口就使用
            int i = 0;
            while (i < 100) {
                try {
                    serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
                    DrmLog.logDebug("HttpProxyD", "Create ServerSocket success! currentPort = " + port + "   IP127:" + InetAddress.getByName("127.0.0.1"));
                    break;
                } catch (BindException e) {
                    DrmLog.logDebug("HttpProxyD", "Port:" + port + " already in use");
                    port = port + 1;
                    if (i == 99) {
                        DrmLog.logError("HttpProxyD", "please check that ports are not occupied between 38090 and 38189 ");
                        e.printStackTrace();
                        return;
                    }
                    i++;
                } catch (IOException ioException) {
                    DrmLog.logError("HttpProxyD", "Create ServerSocket failure！ errMessage = " + ioException.getMessage());
                    ioException.printStackTrace();
                    return;
                }
            }

            // Set before running becomes true, so startProxy's wait also guarantees the local URL
            // port is in place.
            LocalUrlUtil.setLocalPort(port);
            running = true;
            // 开启工作线程来处理Socket请求
            new SocketWorker().start();

            // 死循环来接收，只要有一个新的请求进来，就把它放到阻塞队列中
            while (running) {
                try {
                    Socket socket = serverSocket.accept();
                    DrmLog.logDebug("HttpProxyD", "receive request from player, mSocketQuent Size =" + socketQueue.size());
                    // The queue holds one socket, and a socket still waiting there is closed and
                    // replaced. Only the newest unclaimed request is served. Because this thread
                    // is the only producer, the poll leaves room and the put does not block.
                    Socket oldSocket = socketQueue.poll();
                    if (oldSocket != null) {
                        oldSocket.close();
                        DrmLog.logError("HttpProxyD", "close old Socket Success");
                    }
                    DrmLog.logInfo("HttpProxyD", "mSocketQuent putPrepare");
                    socketQueue.put(socket);
                    DrmLog.logInfo("HttpProxyD", "mSocketQuent putSuccess");
                } catch (IOException | InterruptedException e) {
                    DrmLog.logError("HttpProxyD", "serverSocket Error:" + e.getMessage());
                }
            }
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
            DrmLog.logError("HttpProxyD", "IOException = " + e.getMessage());
        }

    }


    /**
     * 从阻塞队列中拿出Socket请求并启动工作线程
     */
    private class SocketWorker extends Thread
    {
        /**
         * Polls every 10 ms. When all six pool threads are busy it only sleeps, leaving the
         * pending socket in the queue where a newer connection can replace it.
         */
        public void run()
        {
            while (running)
            {
                // 判断当前线程池中的任务数是否小于最大任务线程数
                if (workerPool.getActiveCount() < workerPool.getMaximumPoolSize())
                {
                    try {
                        DrmLog.logInfo("HttpProxyD", "WorkerThread run() prepare: " + workerPool.getActiveCount() + " < " + workerPool.getMaximumPoolSize());
                        // Socket 请求的消费者线程
                        // Socket 出队
                        Socket socket = socketQueue.take();
                        DrmLog.logInfo("HttpProxyD", "WorkerThread run() start");
                        // The buffer-backed DrmDownloadTask is used only after
                        // DataBufferManager.init has run.
                        if (DataBufferManager.getInstance().isInitialized())
                        {
                            workerPool.execute(new DrmDownloadTask(socket));
                        }
                        else
                        {
                            workerPool.execute(new HttpProxyWorker(socket));
                        }

                        DrmLog.logInfo("HttpProxyD", "WorkerThread run() Working");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        DrmLog.logError("HttpProxyD", "InterruptedException = "+e.getMessage());
                    }
                }

                try {
                    Thread.sleep(10);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    DrmLog.logError("HttpProxyD", "InterruptedException = "+e.getMessage());
                }
            }
        }
    }
}
