/*
 * Host, port and token of a server. The constructor always sets port 8124, whatever the inputs.
 */
package com.tencent.transfer.connect;

public final class ServerEndpoint {
    public String host = "";
    public int port = 0;
    public String token = "";

    public ServerEndpoint(String address, String key) {
        this.host = address;
        this.port = 8124;
        this.token = key;
    }
}
