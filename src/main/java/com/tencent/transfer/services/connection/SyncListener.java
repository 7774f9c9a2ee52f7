/*
 * Declares callbacks for a sync session, one for each piece of streamed data and one at the end of
 * a stream. Both carry the provider, stream, round, sequence number, total size, data, name and
 * error code. A third reports a command's engine result and statistics.
 */
package com.tencent.transfer.services.connection;

import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.SyncStatistics;
import com.tencent.transfer.services.engine.TransferListener.TransferRecord.EngineResult;

public interface SyncListener {

    public abstract void onStreamData(DataProviderType providerId, int streamId,
            int round, int seqNum, int totalSize, Object data, String name, int err);

    public abstract void onStreamEnd(DataProviderType providerId, int streamId,
            int round, int seqNum, int totalSize, Object data, String name, int err);

    void onCommandResult(DataProviderType commandId, EngineResult errno,
            SyncStatistics syncstat);

}
