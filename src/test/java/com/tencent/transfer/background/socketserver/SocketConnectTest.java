/*
 * Exercises the socket layer of a transfer between two phones, with both ends on the loopback
 * address inside one JVM. listenOnLoopback points the shadowed Wi-Fi address at loopback,
 * configures the services and starts a SocketServer. Its latch counts down when a client is
 * accepted. Two tests expect a connection and two cut the connect short and expect none within
 * three seconds. The last test checks that a failed listen is reported exactly once. Each test
 * stops the server it started, so the next test can listen again.
 */
package com.tencent.transfer.background.socketserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.background.socketclient.ClientController;
import com.tencent.transfer.background.socketclient.SocketClient;
import com.tencent.transfer.connect.ConnectConfig;
import com.tencent.transfer.connect.DeviceInfo;
import com.tencent.transfer.connect.state.ServiceConnectStrategy;
import com.tencent.transfer.connect.state.control.ConnectMessage;
import com.tencent.transfer.connect.state.control.ConnectMessageCallback;
import com.tencent.transfer.connect.state.socket.SocketConnector;
import com.tencent.transfer.sdk.crypto.TransferIpAddressProvider;
import com.tencent.transfer.services.TransferServiceConfig;
import com.tencent.wscl.wsframework.services.sys.socket.EventSink;
import com.tencent.wscl.wsframework.services.sys.socket.ServerEventListener;
import com.tencent.wscl.wsframework.services.sys.socket.SocketConnectionHolder;
import com.tencent.wscl.wsframework.services.sys.socket.SocketServerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The old phone (the sender) listens on its socket and the new phone connects to the address the
 * old phone reports for itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketConnectTest {

    @Test
    public void clientConnectsToListeningServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CountDownLatch accepted = new CountDownLatch(1);
        // accepted reaches zero only when the server side reports a client.
        SocketServer server = listenOnLoopback(accepted);

        final CountDownLatch connected = new CountDownLatch(1);
        SocketClient client = new SocketClient();
        client.setListener(new ClientController.ClientListener() {
            public void onError(int errorCode, String errorMsg) {
            }

            public void onConnected() {
                connected.countDown();
            }

            public void onDisconnected() {
            }
        });
        String address = TransferIpAddressProvider.getIpAddress(context);
        // The provider reports loopback because listenOnLoopback set the Wi-Fi address to it.
        assertEquals("127.0.0.1", address);
        // Port 8124 is the port all these tests expect the server to be listening on.
        client.connect2(address, 8124);

        // Both ends must confirm within 10 seconds each: the client through onConnected and the
        // server through onClientAccepted.
        assertTrue(connected.await(10, TimeUnit.SECONDS));
        assertTrue(accepted.await(10, TimeUnit.SECONDS));
        // Closing both ends frees the port for the next test in the same JVM.
        client.disconnect();
        server.stop();
    }

    /** The new phone gives up while its connect still waits for the network: it does not connect after. */
    @Test
    public void disconnectWhileWaitingForNetworkKeepsItUnconnected() throws Exception {
        CountDownLatch accepted = new CountDownLatch(1);
        SocketServer server = listenOnLoopback(accepted);

        SocketConnector connector = new SocketConnector(new ClientController.ClientListener() {
            public void onError(int errorCode, String errorMsg) {
            }

            public void onConnected() {
            }

            public void onDisconnected() {
            }
        });
        connector.connect("127.0.0.1", 8124);
        // disconnect comes right after connect, before the connect has finished waiting for the
        // network.
        connector.disconnect();

        // A false result after 3 seconds means the server accepted nothing in that time.
        assertFalse(accepted.await(3, TimeUnit.SECONDS));
        server.stop();
    }

    /** The new phone connects directly twice, then gives up: the first socket is not left to connect. */
    @Test
    public void secondDirectConnectDisconnectsTheFirst() throws Exception {
        CountDownLatch accepted = new CountDownLatch(1);
        SocketServer server = listenOnLoopback(accepted);

        ConnectConfig config = new ConnectConfig();
        config.connectType = 1;
        // Both addresses of the server device point at loopback, where listenOnLoopback's server
        // is listening.
        config.serverInfo = new DeviceInfo("old phone", "127.0.0.1", "127.0.0.1");
        ConnectMessageCallback callback = new ConnectMessageCallback() {
            public void onMessage(ConnectMessage msg) {
            }
        };
        ServiceConnectStrategy strategy = new ServiceConnectStrategy();
        strategy.connect(config, callback);
        // The second connect comes before stop, so stop faces two connect attempts made in a row.
        strategy.connect(config, callback);
        strategy.stop();

        assertFalse(accepted.await(3, TimeUnit.SECONDS));
        server.stop();
    }

    /** A port that another socket holds: the failure reaches the listener once, not over and over. */
    @Test
    public void portInUseIsReportedOnce() throws Exception {
        // Port 0 lets the system pick a free port, and keeping this socket open holds it, so
        // listen below fails on it.
        ServerSocket taken = new ServerSocket(0);
        final AtomicInteger failures = new AtomicInteger();
        SocketServerImpl server = new SocketServerImpl();
        server.setEventListener(new ServerEventListener() {
            public void onConnectionReady(EventSink.SocketEvent event, SocketConnectionHolder connection) {
                // Every onConnectionReady call is counted, since with the port held each call can
                // only be a failure report.
                failures.incrementAndGet();
            }

            public void setHeartbeatListener(EventSink.SocketEvent event) {
            }
        });
        server.listen(taken.getLocalPort());
        // The one-second wait gives the server time to report the failure again if it keeps
        // retrying.
        Thread.sleep(1000);
        server.stop();
        taken.close();
        assertEquals(1, failures.get());
    }

    /** Sets this machine's Wi-Fi address to loopback, so both ends stay on it, and starts the old phone's server. */
    private static SocketServer listenOnLoopback(final CountDownLatch accepted) {
        Context context = RuntimeEnvironment.getApplication();
        // The Wi-Fi info is set before the services are configured, so anything reading the Wi-Fi
        // address sees loopback.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        // As BackgroundServiceLogic.initForSdk does: the context first, then the services.
        SdkGlobals.appContext = context;
        new TransferServiceConfig().onConfig();

        SocketServer server = new SocketServer();
        server.setListener(new ServerController.ServerListener() {
            public void onConnectFailed(String errorMsg) {
            }

            public void onSocketClosed(String errorMsg) {
            }

            public void onDataError(String errorMsg) {
            }

            public void onClientAccepted() {
                accepted.countDown();
            }
        });
        // start2 begins listening. The server is returned so that the caller can stop it.
        server.start2();
        return server;
    }
}
