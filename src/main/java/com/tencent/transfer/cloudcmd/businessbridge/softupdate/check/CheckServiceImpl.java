/*
 * Hands each check to a new CheckSender, so no state carries between calls.
 */
package com.tencent.transfer.cloudcmd.businessbridge.softupdate.check;

public final class CheckServiceImpl implements CheckService {
    @Override
    public final void check(long taskNo, CheckCallback callback) {
        new CheckSender().check(taskNo, callback);
    }
}
