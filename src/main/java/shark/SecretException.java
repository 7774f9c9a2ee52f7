package shark;

/** Thrown when the secret for a send cannot be built. */
public final class SecretException extends Exception {
    public SecretException(String message) {
        super(message);
    }
}
