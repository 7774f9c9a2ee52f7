/*
 * Receives connection events as ClientMessage values; the type code tells which of arg, data and
 * text ClientConnectionImpl filled in.
 */
package com.tencent.wscl.wsframework.services.sys.connection;

public abstract interface ClientListener {

    public abstract void onMessage(ClientMessage data);

    public static final class ClientMessage {
        public int type;
        public int arg;
        public byte[] data;
        public String text;
    }

}
