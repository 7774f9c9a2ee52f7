/*
 * Abstract Thread base that declares no members of its own.
 */
package com.tencent.wscl.wsdownloader.module.networkload.model;

public abstract class NetworkLoadThread extends Thread {
}
