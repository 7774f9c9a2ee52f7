/*
 * Declares a final, package-private class with no members.
 */
package com.tencent.transfer.services.connection;

final class PackUtil {
}
