/*
 * Plain data holder for one app entry; ReceivedAppDetailListener reads its description.
 */
package com.tencent.transfer.ui.adapter;

public final class SoftRecord {
    public boolean checked;
    public byte[] iconBytes;
    public String name;
    public String packageName;
    public String description;
}
