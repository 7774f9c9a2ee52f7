/*
 * Holds process-wide singletons, created once at class initialization: two separate IdGenerator
 * instances and one ByteCounter. Each getter returns the same object on every call, so all callers
 * share its state.
 */
package shark;

public final class GlobalStore {
    private static IdGenerator primaryStore__;
    private static IdGenerator secondaryStore__;
    private static IdGenerator.ByteCounter defaultInfo__;

    static {
        GlobalStore.primaryStore__ = new IdGenerator();
        GlobalStore.secondaryStore__ = new IdGenerator();
        GlobalStore.defaultInfo__ = new IdGenerator.ByteCounter();
    }

    public static IdGenerator getPrimaryStore() {
        return GlobalStore.primaryStore__;
    }

    public static IdGenerator getSecondaryStore() {
        return GlobalStore.secondaryStore__;
    }

    public static IdGenerator.ByteCounter getDefaultInfo() {
        return GlobalStore.defaultInfo__;
    }
}
