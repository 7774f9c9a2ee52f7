/*
 * Serializable holder pairing an icon's raw bytes with a name.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import java.io.Serializable;

public class AppData implements Serializable {

    public byte[] icon;
    public String name;
}
