/*
 * Empty holder class: the private constructor blocks instantiation and it declares no members.
 */
package com.tencent.transfer.services.sync.state;

final class SwitchMaps {

    private SwitchMaps() {
    }
}
