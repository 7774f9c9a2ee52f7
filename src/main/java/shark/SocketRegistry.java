/*
 * Keeps a process-wide list of sockets with no duplicates. It also builds, on first request, the
 * single TaskExecutor that the thread helpers use, from the provider given to setProvider.
 */
package shark;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SocketRegistry {
    private static List<Socket> sockets = new ArrayList<>();
    private static com.tencent.shark.engine.SharkProviderFactory provider = null;
    private static volatile com.tencent.tmf.shark.core.TaskExecutor cachedImpl = null;

    public static synchronized void register(Socket socket) {
        if (socket == null) {
            return;
        }
        if (!sockets.contains(socket)) {
            sockets.add(socket);
        }
    }

    public static synchronized void unregister(Socket socket) {
        if (socket == null) {
            return;
        }
        if (sockets.contains(socket)) {
            sockets.remove(socket);
        }
    }

    public static void setProvider(com.tencent.shark.engine.SharkProviderFactory p) {
        provider = p;
    }

    /**
     * Double-checked locking on the volatile field builds the executor only once. setProvider must
     * come before the first call, because provider is dereferenced here, and a later setProvider
     * does not replace an executor already built.
     */
    public static com.tencent.tmf.shark.core.TaskExecutor getImpl() {
        if (cachedImpl == null) {
            synchronized (SocketRegistry.class) {
                if (cachedImpl == null) {
                    cachedImpl = provider.createExecutor();
                }
            }
        }
        return cachedImpl;
    }

    /**
     * Every bit of flag must be set: hasFlag(4097, 4096) is true, hasFlag(1, 4097) is false, and a
     * flag of 0 always matches.
     */
    public static final boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
