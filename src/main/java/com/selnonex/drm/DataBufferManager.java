/*
 * Keeps a process-wide singleton with three fixed slots. Each slot pairs a segment buffer and a TS
 * buffer with a session id, and -1 marks a slot as free. init must run before any other method,
 * because the arrays are allocated there. addSession claims a slot, the two getters map a session
 * to its slot's buffer, and removeSession frees the slot. When no slot matches and none is free,
 * callers get slot 0's buffers.
 */
package com.selnonex.drm;

import com.selnonex.util.DrmLog;

public class DataBufferManager
{
    static  String TAG = "DataManager";

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder
    {
        public static DataBufferManager INSTANCE = new DataBufferManager();
    }

    private byte[][] segmentBuffers;
    private byte[][] tsBuffers;

    private long[] sessionIds;

    private boolean initialized = false;

    private  DataBufferManager()
    {

    }

    public static DataBufferManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Allocates three segment buffers and three 10 MiB TS buffers up front and marks every slot
     * free. A second call replaces all buffers and forgets all sessions.
     */
    public void init()
    {
        segmentBuffers = new byte[3][1540*1000+96];
        tsBuffers = new byte[3][10*1024*1024];
        sessionIds = new long[3];
        for (int i = 0; i < 3; i++)
        {
          sessionIds[i] = -1;
        }

        initialized = true;
    }

    /**
     * Takes the first free slot. If all three are taken, slot 0 is overwritten and the session
     * that held it is evicted.
     */
    public synchronized void addSession(long session)
    {
        for (int i = 0; i < 3; i++)
        {
          if (-1 == sessionIds[i])
          {
              sessionIds[i] = session;
                DrmLog.logError(TAG, "use new session:" + session);
              return;
          }
        }

         sessionIds[0] = session;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Looks first for the session's own slot, then the first free slot, then falls back to slot 0.
     * A free slot is used but not claimed: with ids {5,-1,7}, session 9 gets buffer 1 and that
     * slot stays free.
     */
    public synchronized byte[] getSegmentBuffer(long session)
    {
        for (int i = 0; i < 3; i++)
        {
            if (session == sessionIds[i])
            {
                return segmentBuffers[i];
            }
        }

        for (int i = 0; i < 3; i++)
        {
            if (-1 == sessionIds[i])
            {
                DrmLog.logError(TAG, "use idel session:" + session);
                return segmentBuffers[i];
            }
        }
        DrmLog.logError(TAG, "use old session," + sessionIds[0] + "," + sessionIds[1] + "," + sessionIds[2] + ",:" + session);
        return segmentBuffers[0];
    }

    /**
     * Clears every slot holding this id, so an id added twice is fully freed.
     */
    public synchronized void removeSession(long session)
    {
        for (int i = 0; i < 3; i++)
        {
           if (session == sessionIds[i])
           {
               DrmLog.logError(TAG, "clear session:" + session);
               sessionIds[i] = -1;
           }
        }
    }

    /**
     * Uses the same three-step lookup as getSegmentBuffer, but the slot 0 fallback is not logged.
     */
    public synchronized byte[] getTsBuffer(long session)
    {
        for (int i = 0; i < 3; i++)
        {
            if (session == sessionIds[i])
            {
                return tsBuffers[i];
            }
        }

        for (int i = 0; i < 3; i++)
        {
            if (-1 == sessionIds[i])
            {
                DrmLog.logError(TAG, "use idle session:" + session);
                return tsBuffers[i];
            }
        }
        return tsBuffers[0];
    }
}
