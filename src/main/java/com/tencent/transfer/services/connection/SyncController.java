/*
 * Declares connection control for sync: connect, disconnect and reset, register a SyncListener,
 * and obtain data access for a command, either with no argument or for a given data object.
 */
package com.tencent.transfer.services.connection;

import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.sync.command.Commands;

public interface SyncController {

    public abstract void connect();

    public abstract void addListener(SyncListener l);

    public abstract void disconnect();

    public abstract void reset();

    public abstract DataItem getTaskAccess(final Commands.Command command);

    public abstract OperationResult getTaskAccessFor(final Object data,
            final Commands.Command command);
}
