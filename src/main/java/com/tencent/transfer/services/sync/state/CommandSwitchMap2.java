/*
 * Declares a final, package-private class with no members.
 */
package com.tencent.transfer.services.sync.state;

final class CommandSwitchMap2 {
}
