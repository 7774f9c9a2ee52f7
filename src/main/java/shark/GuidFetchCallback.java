/*
 * Turns the batch reply to a fetchGuid request into a single result for GuidManager.Callback. Each
 * failure stage maps to its own error code. A decoded, non-empty guid is written to the owner's
 * fields and to the account store before success is reported.
 */
package shark;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.a.a.u;

import java.util.ArrayList;

import jce.batch.ChannelInfo;
import jce.batch.ChannelResponse;

/**
 * Handles the reply to fetchGuid. Only the first push item is read. Every path calls the callback
 * exactly once.
 */
final class GuidFetchCallback implements SharkNetwork.ResultCallback {
    final GuidManager owner;
    final GuidManager.Callback callback;
    final int requestId;
    final ChannelInfo request;

    GuidFetchCallback(GuidManager owner, GuidManager.Callback callback, int requestId, ChannelInfo request) {
        this.owner = owner;
        this.callback = callback;
        this.requestId = requestId;
        this.request = request;
    }

    @Override
    public final void onResult(int retCode, ArrayList<PushItem> pushes) {
        // A transport-level failure code is passed to the caller unchanged.
        if (retCode != 0) {
            callback.onResult(requestId, retCode, null);
            return;
        }

        PushItem push;
        // A missing or empty push list and a null first item all report -21002600.
        if (pushes == null) {
            callback.onResult(requestId, -21002600, null);
            return;
        }

        if (pushes.size() <= 0) {
            callback.onResult(requestId, -21002600, null);
            return;
        }
        push = pushes.get(0);

        if (push == null) {
            callback.onResult(requestId, -21002600, null);
            return;
        }

        // The item's own retCode is passed through as it is, while a non-zero dataRetCode is
        // reported as -21300000 instead of its own value.
        if (push.retCode != 0) {
            callback.onResult(requestId, push.retCode, null);
            return;
        }

        if (push.dataRetCode != 0) {
            callback.onResult(requestId, -21300000, null);
            return;
        }

        byte[] body = push.data;
        if (body == null) {
            callback.onResult(requestId, -21000005, null);
            return;
        }

        ChannelResponse res = new ChannelResponse();
        JceStruct ret;
        try {
            // A decode that throws and a null result from u.a both report -21000700.
            ret = u.a(body, res, false);
        } catch (Exception ex) {
            callback.onResult(requestId, -21000700, null);
            return;
        }
        if (ret == null) {
            callback.onResult(requestId, -21000700, null);
            return;
        }

        res = (ChannelResponse) ret;

        // An empty guid leaves cache and store untouched but is still reported as code 0. The
        // request is stored as the baseline for isDifferent.
        if (!TextUtils.isEmpty(res.ip)) {
            owner.guid = res.ip;
            owner.hasGuid = true;

            // The account store receives ipType and the guid through both b and d, before the
            // request itself.
            owner.network.getAccount().a(owner.ipType);
            owner.network.getAccount().b(res.ip);
            owner.network.getAccount().d(res.ip);
            owner.network.getAccount().a(request);
        }

        callback.onResult(requestId, 0, res.ip);
        return;
    }
}
