/*
 * A first-in, first-out queue of StateProvider steps: offerStep appends, pollStep takes the oldest
 * or null when empty, and clearSteps drops every pending step.
 */
package com.tencent.transfer.services.sync.command;

import java.util.LinkedList;
import java.util.Queue;

public final class CommandQueue {

    private Queue<StateProvider> queue = new LinkedList<StateProvider>();

    public CommandQueue() {

    }

    public final StateProvider pollStep() {
        return queue.poll();
    }

    public final boolean offerStep(StateProvider stepNode) {
        return queue.offer(stepNode);
    }

    public final void clearSteps() {
        queue.clear();
    }
}
