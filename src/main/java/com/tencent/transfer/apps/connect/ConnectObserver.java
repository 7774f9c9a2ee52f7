/*
 * Marker interface with no methods, held by ApSettings as its observer.
 */
package com.tencent.transfer.apps.connect;

public interface ConnectObserver {}
