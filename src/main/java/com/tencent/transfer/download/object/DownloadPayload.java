/*
 * Plain holder of three untyped references and an int code, with no methods.
 */
package com.tencent.transfer.download.object;

public final class DownloadPayload
{
    public Object data;
    public Object listener;
    public int kind;
    public Object owner;
}
