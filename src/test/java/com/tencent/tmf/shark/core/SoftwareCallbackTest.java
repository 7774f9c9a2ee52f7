package com.tencent.tmf.shark.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.shark.engine.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import DorveRio.GroupInfo;
import DorveRio.StringList;
import protocol.device.ChannelInfo;

/**
 * What a request's callback gets when the server cannot answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareCallbackTest {

    private final int[] code = new int[1];
    private final JceStruct[] body = new JceStruct[1];

    private SoftwareCallback engine(String address) {
        Context context = RuntimeEnvironment.getApplication();
        SoftwareCallback.setContext(context);
        context.getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ServerConfig.KEY_ADDRESS, address).commit();
        SharkFactory.Builder builder = SharkFactory.newBuilder(context);
        builder.infoProvider = new SharkInfoProvider("key", ServerConfig.getInstance(), 0) {
            @Override
            public int getAppId() {
                return 1;
            }

            @Override
            public ChannelInfo buildDeviceInfo() {
                return new ChannelInfo();
            }
        };
        SoftwareCallback engine = builder.build();
        engine.init();
        engine.start();
        return engine;
    }

    private void send(SoftwareCallback engine, long timeout) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        engine.sendRequest(2000, new StringList(), new GroupInfo(), new ResponseCallback() {
            @Override
            public void onResult(int seqNo, int cmd, int retCode, int dataRetCode, JceStruct response) {
                code[0] = retCode;
                body[0] = response;
                done.countDown();
            }
        }, timeout);
        // delayed work runs on Robolectric's clock, which moves only when the main looper is idled
        for (int i = 0; i < 100 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, done.getCount());
    }

    @Test
    public void withoutServerSettingRequestEndsWithNetworkError() throws Exception {
        send(engine(""), 5000L);
        assertEquals(SoftwareCallback.ERR_NETWORK, code[0]);
        assertNull(body[0]);
    }

    @Test
    public void silentServerRequestEndsWithTimeout() throws Exception {
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        try {
            send(engine(InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort()), 300L);
            assertEquals(SoftwareCallback.ERR_TIMEOUT, code[0]);
            assertNull(body[0]);
        } finally {
            silent.close();
        }
    }

    /**
     * A server that reads the registration and the request, then either drops the connection or
     * answers the request with a body whose tag 1 (GroupInfo.groups) is no list.
     */
    private static String badServer(final boolean drop) throws Exception {
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    Socket s = server.accept();
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    for (int i = 0; i < 2; i++) {
                        byte[] packet = new byte[in.readInt()];
                        in.readFully(packet);
                        JceInputStream is = new JceInputStream(packet);
                        int seq = is.read(0, 0, true);
                        if (is.read(0, 1, true) != 2000) {
                            continue;
                        }
                        if (drop) {
                            s.close();
                            return;
                        }
                        JceOutputStream body = new JceOutputStream();
                        body.write(5, 1);
                        JceOutputStream os = new JceOutputStream();
                        os.write(seq, 0);
                        os.write(2000, 1);
                        os.write(body.toByteArray(), 4);
                        DataOutputStream out = new DataOutputStream(s.getOutputStream());
                        out.writeInt(os.toByteArray().length);
                        out.write(os.toByteArray());
                        out.flush();
                    }
                } catch (Exception ignored) {
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    @Test
    public void droppedConnectionFailsRequest_unreadableAnswerIsDecodeError() throws Exception {
        send(engine(badServer(true)), 5000L);
        assertEquals(SoftwareCallback.ERR_NETWORK, code[0]);
        assertNull(body[0]);

        send(engine(badServer(false)), 5000L);
        assertEquals(SoftwareCallback.ERR_DECODE, code[0]);
        assertNull(body[0]);
    }
}
