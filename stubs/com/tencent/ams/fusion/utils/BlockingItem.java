// Stand-in for the maker's ad SDK (AMS), not served: BlockingItem, only what the project calls.
// One item that readers can wait for until a writer puts it.
package com.tencent.ams.fusion.utils;

public class BlockingItem<T> {

    private T item;

    public synchronized void put(T item) {
        this.item = item;
        notifyAll();
    }

    public synchronized T peek() {
        return item;
    }

    public synchronized T take() throws InterruptedException {
        while (item == null) {
            wait();
        }
        return item;
    }

    /** Waits up to timeoutMillis (0: not at all) and answers null if nothing came. */
    public synchronized T tryTake(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (item == null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            wait(left);
        }
        return item;
    }
}
