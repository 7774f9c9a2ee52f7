package com.tencent.wscl.wsframework.services.sys.background;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Messenger;

import com.tencent.qqpim.service.ServiceHelper;

/**
 * 后台服务链接访问器的实现类
 *
 */

public final class BackgroundConnectorImpl implements BackgroundConnector {

    BackgroundConnectorImpl() {

    }

    @Override
    public final void start(Context context)
    {
        this.context = context;
        ServiceHelper.startServiceCompat(this.context, createIntent(this.context));
    }

    @Override
    public final void stop()
    {
        // start must have run before stop, because the service is stopped through the context
        // given to start. Unbinding uses the context from connect.
        Context context = this.boundContext;
        if (bound) {
            context.unbindService(connection);
            bound = false;
            serviceMessenger = null;
        }
        context = this.context;
        context.stopService(createIntent(context));
    }

    @Override
    public final boolean connect(Context context, ConnectCallback connectCallback)
    {
        this.boundContext = context;
        this.callback = connectCallback;
        // Already connected: the callback fires at once on the caller's thread and no new bind is
        // made.
        if (this.serviceMessenger != null) {
            this.callback.onConnected();
            return true;
        }
        // Binding also creates the service if it isn't running.
        bound = context.bindService(createIntent(context), connection, Context.BIND_AUTO_CREATE);
        // If this is false the system refused the bind and onServiceConnected will not be called.
        return bound;
    }

    private static Intent createIntent(Context context)
    {
        return new Intent(context, WsBackgroundService.class);
    }

    /**
     * The Messenger interface to the remote service.
     * The instance is created when ServiceConnection.onServiceConnected
     * is called.
     */
    Messenger serviceMessenger;
    private Context context = null;
    BackgroundConnector.ConnectCallback callback = null;

    /**
     * The context that was used to bind the service, so that the
     * connection can be released in stop.
     * The field is set when connect is called.
     */
    private Context boundContext = null;

    /**
     * ServiceConnection that turns the service binder
     * into a Messenger and provides this class with access to it.
     */
    private final ServiceConnection connection;
    private boolean bound = false;

    {
        // Instance initializer, so the connection exists before any constructor body runs.
        this.connection = new BackgroundServiceConnection(this);
    }
}
