/*
 * Marker interface with no methods, stored by ApConnector as its callback.
 */
package com.tencent.transfer.apps.connect;

public interface ConnectCallback {}
