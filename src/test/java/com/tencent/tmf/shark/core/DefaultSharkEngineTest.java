/*
 * Each test builds a fresh DefaultSharkEngine through SharkFactory on the process's context and
 * sends request 2000, waiting on a latch while the main looper's clock is moved so time-outs and
 * resends can run. The shared fields hold the retCode and response of the last callback, so a test
 * reads them right after send returns. The server side is set through ServerConfig's preferences:
 * cleared, pointed at a socket that never answers, or written by a LoopbackSharkServer whose
 * answer and rejectSession overrides script the replies.
 */
package com.tencent.tmf.shark.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.shark.engine.ServerConfig;
import com.tencent.shark.engine.SharkProviderFactory;
import com.tencent.tmf.gm.GmCrypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import DorveRio.GroupInfo;
import DorveRio.StringList;
import jce.batch.ChannelResponse;
import protocol.device.ChannelInfo;
import shark.AddrItem;
import shark.LoopbackSharkServer;
import shark.PushItem;

/**
 * What a request's callback gets when the server cannot answer it, or answers with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultSharkEngineTest {

    /**
     * One-element arrays let the anonymous callback write results; they keep the last result
     * across sends, and are only read after send has seen the latch reach zero.
     */
    private final int[] code = new int[1];
    private final JceStruct[] body = new JceStruct[1];

    /**
     * Every call builds, initialises and starts a new engine, so each test's server settings are
     * read at that point and not carried in an engine from before.
     */
    private DefaultSharkEngine engine() {
        // the context the app's engine was started with (SharkManager keeps it for the process)
        Context context = DefaultSharkEngine.getContext();
        SharkFactory.Builder builder = SharkFactory.newBuilder(context);
        builder.providerFactory = new SharkProviderFactory();
        // The info provider is fixed to app id 1 and an empty ChannelInfo, so no real device data
        // is gathered.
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
        DefaultSharkEngine engine = builder.build();
        engine.init();
        engine.start();
        return engine;
    }

    /**
     * Blocks until the callback has run once, then returns with its retCode and response stored in
     * code and body.
     */
    private void send(DefaultSharkEngine engine, long timeout) throws InterruptedException {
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
        for (int i = 0; i < 300 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
            // Each round waits 20 ms of real time, then moves the clock 100 ms: 300 rounds give 30
            // s of clock, more than the 20000 ms time-out the tests pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails the test if the callback never came within the 300 rounds.
        assertEquals(0, done.getCount());
    }

    @Test
    public void withoutServerSettingRequestFails() throws Exception {
        // Clears every stored server setting, so the engine starts with no server to reach.
        DefaultSharkEngine.getContext().getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        send(engine(), 20000L);
        assertTrue(code[0] < 0);
        assertNull(body[0]);
    }

    @Test
    public void silentServerRequestEndsWithTimeout() throws Exception {
        // Port 0 takes a free port; the socket accepts connections at the TCP level but nothing
        // ever reads or answers them.
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // configure writes this server's settings; after close, only the address is overwritten
        // below, so the remaining settings it wrote stay in place while the engine is sent to the
        // silent socket.
        LoopbackSharkServer keyOnly = new LoopbackSharkServer();
        keyOnly.configure(DefaultSharkEngine.getContext());
        keyOnly.close();
        DefaultSharkEngine.getContext().getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ServerConfig.KEY_ADDRESS, InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort())
                .commit();
        try {
            // A 300 ms time-out runs out within a few 100 ms rounds of the send loop.
            send(engine(), 300L);
            assertEquals(-10000017, code[0]);
            assertNull(body[0]);
        } finally {
            silent.close();
        }
    }

    @Test
    public void rejectedSessionIsRenewedAndTheRequestSentAgain() throws Exception {
        LoopbackSharkServer server = new LoopbackSharkServer() {
            boolean rejected;

            @Override
            protected boolean rejectSession(String sessionId) {
                // Only the first call rejects; every later session is accepted.
                boolean reject = !rejected;
                rejected = true;
                return reject;
            }

            @Override
            protected PushItem answer(AddrItem item) {
                ChannelResponse guid = new ChannelResponse();
                guid.ip = "guid-8";
                return item.cmdId == 1 ? reply(item, guid) : reply(item, new GroupInfo());
            }
        };
        server.configure(DefaultSharkEngine.getContext());
        // the first packet opens the session, the rejected one goes under it
        DefaultSharkEngine engine = engine();
        send(engine, 20000L);
        send(engine, 20000L);
        server.close();
        // The second request still ends with retCode 0 and a GroupInfo body despite its session
        // being rejected once.
        assertEquals(0, code[0]);
        assertTrue(body[0] instanceof GroupInfo);
        // the request was sent again under a new session, not the rejected one
        assertTrue(server.sessionCount() > 1);
    }

    /** Syncs the guid, then answers request 2000 with retCode, or with a body that is no GroupInfo. */
    private static LoopbackSharkServer answer(final int retCode) throws Exception {
        // Command 1 (the channel sync) gets a guid; every other command gets a reply carrying the
        // given retCode and a body holding only an int under tag 5.
        LoopbackSharkServer server = new LoopbackSharkServer() {
            @Override
            protected PushItem answer(AddrItem item) {
                if (item.cmdId == 1) {
                    ChannelResponse guid = new ChannelResponse();
                    guid.ip = "guid-7";
                    return reply(item, guid);
                }
                PushItem reply = reply(item, null);
                reply.retCode = retCode;
                JceOutputStream notAList = new JceOutputStream();
                notAList.write(5, 1);
                reply.data = notAList.toByteArray();
                return reply;
            }
        };
        server.configure(DefaultSharkEngine.getContext());
        return server;
    }

    @Test
    public void serverErrorIsHandedOn_unreadableAnswerIsDecodeError() throws Exception {
        // A non-zero retCode from the server reaches the callback unchanged, with no body.
        LoopbackSharkServer server = answer(-7);
        send(engine(), 20000L);
        server.close();
        assertEquals(-7, code[0]);
        assertNull(body[0]);

        // With retCode 0 the body is decoded as GroupInfo; this one fails to decode, and the
        // callback gets -21000700 and no body.
        server = answer(0);
        send(engine(), 20000L);
        server.close();
        assertEquals(-21000700, code[0]);
        assertNull(body[0]);
    }

    @Test
    public void packetCipherWithoutKeyFails() throws Exception {
        byte[] data = "guid".getBytes("UTF-8");
        // A null key makes the cipher return null, both when encrypting and when decrypting data
        // encrypted under another key.
        assertNull(GmCrypto.sm4Encrypt(data, null));
        assertNull(GmCrypto.sm4Decrypt(GmCrypto.sm4Encrypt(data, new byte[16]), null));
    }
}
