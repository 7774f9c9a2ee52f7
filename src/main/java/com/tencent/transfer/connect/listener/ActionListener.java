/*
 * No-argument callback that OnConnectedHandler calls on a type 2 message.
 */
package com.tencent.transfer.connect.listener;

public interface ActionListener {
    void onAction();
}
