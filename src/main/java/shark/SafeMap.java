package shark;

import java.util.HashMap;

/** The request table; its users lock it themselves. */
final class SafeMap<K, V> extends HashMap<K, V> {
    java.util.Map<K, V> asMap() {
        return this;
    }
}
