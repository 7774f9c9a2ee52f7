package shark;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.shark.core.ResponseCallback;

import jce.batch.ChannelInfo;

/**
 * On a reply where both codes are 0, marks the in-memory guid as confirmed and stores it. The
 * request is saved as the new baseline for isDifferent.
 */
final class ReportCallback implements ResponseCallback {

    final GuidManager owner;
    final ChannelInfo request;

    ReportCallback(GuidManager owner, ChannelInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onResult(int cmdId, int seq, int retCode, int subCode, JceStruct response) {
        if (retCode != 0) {
            return;
        }

        if (subCode != 0) {
            return;
        }

        GuidManager manager = owner;
        String guid = manager.guid;

        // With no guid in memory, nothing is stored, not even the request. The response body is
        // never read.
        if (TextUtils.isEmpty(guid)) {
            return;
        }
        manager.guid = guid;
        manager.hasGuid = true;

        manager.network.getAccount().a(manager.ipType);

        manager.network.getAccount().b(guid);
        manager.network.getAccount().d(guid);
        manager.network.getAccount().a(request);

        return;
    }
}
