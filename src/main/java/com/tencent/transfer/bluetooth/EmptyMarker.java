/*
 * An empty class; GattServerHandler creates an instance before answering an info request.
 */
package com.tencent.transfer.bluetooth;

public final class EmptyMarker {
}
