/*
 * An empty package-private interface with no members.
 */
package com.tencent.transfer.bluetooth;

interface Marker {
}
