/*
 * Declares a public final class with no fields or methods.
 */
package shark;

public final class EmptyHolder {}
