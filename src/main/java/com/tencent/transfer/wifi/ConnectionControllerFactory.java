package com.tencent.transfer.wifi;

public final class ConnectionControllerFactory {
}
