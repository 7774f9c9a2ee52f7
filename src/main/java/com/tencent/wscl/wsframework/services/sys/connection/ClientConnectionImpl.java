/*
 * Adapts the shared TaskRouter to ClientConnection. connect asks the router for a task bound to a
 * server address and keeps the returned JobHandle, send wraps bytes in a DataTask for that handle,
 * and disconnect removes the task. Router events come back through ConnectionEventHandler, which
 * turns them into ClientListener.ClientMessage values with their own type codes. setListener must
 * be called before connect, because every event calls the listener without a null check.
 */
package com.tencent.wscl.wsframework.services.sys.connection;

import com.tencent.wscl.wsframework.services.sys.ServiceMessage;
import com.tencent.wscl.wsframework.services.sys.client.TaskRequest;
import com.tencent.wscl.wsframework.services.sys.client.TaskRouter;
import com.tencent.wscl.wsframework.services.sys.client.TaskRouterHolder;
import com.tencent.wscl.wsframework.services.sys.packets.DataTask;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Listener;

public final class ClientConnectionImpl implements ClientConnection {
    private ClientListener listener = null;
    private JobHandle session = null;
    private TaskRouter connection = null;

    // 客户端消息事件监听器
    @Override
    public final void setListener(ClientListener listener) {
        this.listener = listener;
    }

    // 连接指定ip和端口服务器, 返回连接成功与否
    @Override
    public final boolean connect(String serverIP, int port) {
        new StringBuilder("connect ip = ").append(serverIP).append(" port = ").append(port);
        // Fetched again on each connect; this is the only place the router is set, so before any
        // connect send returns false and disconnect does nothing.
        this.connection = TaskRouterHolder.getInstance();
        ConnectionEventHandler connectionEventHandler = new ConnectionEventHandler();
        TaskRequest taskRequest = TaskRequest.create(serverIP, port);
        this.session = this.connection.createTask(connectionEventHandler, taskRequest);
        // A null handle means the router created no task, and connect reports false. The router
        // field stays set, though, so a later send still reaches processTask, with the null
        // handle.
        return session != null;
    }

    // 发送数据给连接的服务器
    @Override
    public final boolean send(byte[] data) {
        String datastr = data == null ? "null" : String.valueOf(data.length);
        new StringBuilder("send() data len = ").append(datastr);
        DataTask cmd;
        boolean result;
        // Without a prior connect there is no router, so send returns false.
        if (this.connection == null) {
            result = false;
        } else {
            cmd = new DataTask(data);
            // True only when processTask returns a non-null value; queuing success is all this
            // reports, not delivery.
            result = this.connection.processTask(this.session, cmd) != null;
        }
        return result;
    }

    @Override
    public final void disconnect() {
        if (this.connection != null) {
            // Only the router's task is removed. Both fields keep their values, so a send after
            // disconnect still passes the old handle to processTask.
            this.connection.removeTask(this.session);
        }
    }

    /**
     * A new handler is made for each connect, but each one reads the single listener field when
     * the event fires, so a later setListener also redirects events from earlier connections.
     */
    private final class ConnectionEventHandler implements Listener {
        @Override
        public final void init() {
            ClientListener.ClientMessage message = new ClientListener.ClientMessage();
            // Task start is reported as 3006 and task close as 3007, outside the 3001 to 3005
            // range used for router messages.
            message.type = 3006;
            ClientConnectionImpl.this.listener.onMessage(message);
        }

        @Override
        public final void close() {
            ClientListener.ClientMessage message = new ClientListener.ClientMessage();
            message.type = 3007;
            ClientConnectionImpl.this.listener.onMessage(message);
        }

        @Override
        public final void submit(ServiceMessage serviceMessage) {
            ClientListener.ClientMessage message;
            // Router codes 4096 to 4101 are translated: 4096 keeps its code and optional text, and
            // 4097 to 4101 become 3001 to 3005; any other code is dropped. For example, what 4099
            // with arg1 7 becomes type 3003 with arg 7 and obj as the data bytes.
            switch (serviceMessage.what) {
                case 4096:
                    message = new ClientListener.ClientMessage();
                    message.type = 4096;
                    if (serviceMessage.obj != null) {
                        // obj must be a String or null here; any other type fails the cast on the
                        // router's calling thread.
                        message.text = ((String) serviceMessage.obj);
                    }
                    ClientConnectionImpl.this.listener.onMessage(message);
                    break;
                case 4097:
                    message = new ClientListener.ClientMessage();
                    message.type = 3001;
                    ClientConnectionImpl.this.listener.onMessage(message);
                    break;
                case 4098:
                    message = new ClientListener.ClientMessage();
                    message.type = 3002;
                    // Only the 4098 and 4099 cases copy arg1 into arg.
                    message.arg = serviceMessage.arg1;
                    if (serviceMessage.obj != null) {
                        message.text = ((String) serviceMessage.obj);
                    }
                    ClientConnectionImpl.this.listener.onMessage(message);
                    break;
                case 4099:
                    message = new ClientListener.ClientMessage();
                    message.type = 3003;
                    message.arg = serviceMessage.arg1;
                    // No null check, because a byte[] cast of null is allowed; a missing payload
                    // reaches the listener as null data.
                    message.data = ((byte[]) serviceMessage.obj);
                    ClientConnectionImpl.this.listener.onMessage(message);
                    break;
                case 4100:
                    message = new ClientListener.ClientMessage();
                    message.type = 3004;
                    if (serviceMessage.obj != null) {
                        message.text = ((String) serviceMessage.obj);
                    }
                    ClientConnectionImpl.this.listener.onMessage(message);
                    break;
                case 4101:
                    message = new ClientListener.ClientMessage();
                    message.type = 3005;
                    if (serviceMessage.obj != null) {
                        message.text = ((String) serviceMessage.obj);
                    }
                    ClientConnectionImpl.this.listener.onMessage(message);
                    break;
                default:
                    break;
            }
        }
    }
}
