/*
 * Empty final class with no members, state or behavior.
 */
package com.tencent.transfer.connect.impl;

public final class ConnectStub {

}
