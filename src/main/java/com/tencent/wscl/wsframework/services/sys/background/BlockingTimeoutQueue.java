/*
 * Hands objects between threads through a queue that holds at most one item. Both the take and the
 * put wait up to 10 seconds, or 50 seconds once useLongTimeout has been called.
 */
package com.tencent.wscl.wsframework.services.sys.background;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class BlockingTimeoutQueue
{
    private LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>(1);
    private int timeoutSeconds = 10;

    public final void clear()
    {
        this.queue.clear();
    }

    public final void useLongTimeout()
    {
        this.timeoutSeconds = 50;
    }

    public final Object poll()
    {
        Object result = null;
        try
        {
            // Returns null if nothing arrives within the timeout or if the wait is interrupted.
            result = this.queue.poll(this.timeoutSeconds, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
        }
        return result;
    }

    public final void offer(Object object)
    {
        try
        {
            // If the slot is still full when the timeout ends, the object is not queued and the
            // caller is not told.
            this.queue.offer(object, this.timeoutSeconds, TimeUnit.SECONDS);
            return;
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
