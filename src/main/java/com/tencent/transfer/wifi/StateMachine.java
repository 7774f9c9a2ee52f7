package com.tencent.transfer.wifi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A hierarchical state machine on its own thread. A message goes to the current state and, while
 * a state returns false, on to its parent. transitionTo takes effect once the message has been
 * handled: the states left are exited from the bottom up, the states entered are entered from the
 * top down, and the deferred messages are then handled first. Before startStateMachine,
 * transitionTo picks the initial state.
 */
class StateMachine {

    private final Map<IState, IState> parents = new HashMap<IState, IState>();

    private final List<Message> deferred = new ArrayList<Message>();

    private final HandlerThread thread;

    private final Handler handler;

    private IState current;

    private IState destination;

    private volatile boolean started;

    StateMachine(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
    }

    final void addState(State state, State parent) {
        parents.put(state, parent);
    }

    final void transitionTo(IState state) {
        if (started) {
            destination = state;
        } else {
            current = state;
        }
    }

    /** Keeps a copy of the message until the next transition. */
    final void deferMessage(Message msg) {
        deferred.add(Message.obtain(msg));
    }

    final IState getCurrentState() {
        return current;
    }

    final Message obtainMessage() {
        return Message.obtain(handler);
    }

    final Message obtainMessage(int what) {
        return Message.obtain(handler, what);
    }

    final void sendMessage(int what) {
        handler.sendMessage(obtainMessage(what));
    }

    final void sendMessage(Message msg) {
        msg.setTarget(handler);
        handler.sendMessage(msg);
    }

    /** Enters the initial state and its parents, before any message waiting in the queue. */
    void startStateMachine() {
        started = true;
        handler.sendMessageAtFrontOfQueue(Message.obtain(handler, new Runnable() {
            @Override
            public void run() {
                List<IState> path = pathFromRoot(current);
                for (IState state : path) {
                    state.enter();
                }
            }
        }));
    }

    /** Exits the current states and ends the thread; later messages are dropped. */
    void stopStateMachine() {
        started = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IState state = current; state != null; state = parents.get(state)) {
                    state.exit();
                }
                Looper.myLooper().quitSafely();
            }
        });
    }

    private void dispatch(Message msg) {
        if (!started) {
            return;
        }
        IState state = current;
        while (state != null && !state.processMessage(msg)) {
            state = parents.get(state);
        }
        if (destination != null) {
            performTransition();
        }
    }

    private void performTransition() {
        IState target = destination;
        destination = null;
        List<IState> to = pathFromRoot(target);
        List<IState> from = pathFromRoot(current);
        int common = 0;
        while (common < to.size() && common < from.size() && to.get(common) == from.get(common)) {
            common++;
        }
        for (int i = from.size() - 1; i >= common; i--) {
            from.get(i).exit();
        }
        for (int i = common; i < to.size(); i++) {
            to.get(i).enter();
        }
        current = target;
        for (int i = deferred.size() - 1; i >= 0; i--) {
            Message msg = deferred.get(i);
            msg.setTarget(handler);
            handler.sendMessageAtFrontOfQueue(msg);
        }
        deferred.clear();
    }

    private List<IState> pathFromRoot(IState state) {
        List<IState> path = new ArrayList<IState>();
        for (IState s = state; s != null; s = parents.get(s)) {
            path.add(0, s);
        }
        return path;
    }
}
