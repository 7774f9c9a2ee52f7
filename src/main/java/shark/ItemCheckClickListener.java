package shark;

/** Thrown when the secret for a send cannot be built. */
public final class ItemCheckClickListener extends Exception {
    public ItemCheckClickListener(String message) {
        super(message);
    }
}
