package com.tencent.shark.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.shark.engine.ServerConfig;
import com.tencent.tmf.shark.core.SoftwareCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import DorveRio.ConchTask;
import DorveRio.GroupInfo;
import DorveRio.GroupList;
import DorveRio.StringList;

/**
 * The client TApplication starts, against a tiny server on the loopback interface: start (guid), a request answered to
 * its callback, and a push handed to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SharkManagerTest {

    private final Object[] got = new Object[3];

    /** Answers registration with a guid, request 2000 with a GroupInfo counting its strings, then pushes a GroupList. */
    private static int startServer() throws Exception {
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    Socket s = server.accept();
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    while (true) {
                        byte[] packet = new byte[in.readInt()];
                        in.readFully(packet);
                        JceInputStream is = new JceInputStream(packet);
                        int seq = is.read(0, 0, true);
                        int cmd = is.read(0, 1, true);
                        byte[] body = is.read(new byte[0], 4, false);
                        if (cmd == 1) {
                            JceOutputStream guid = new JceOutputStream();
                            guid.write("guid-42", 0);
                            send(out, seq, cmd, guid.toByteArray());
                        } else if (cmd == 2000) {
                            StringList request = new StringList();
                            request.readFrom(new JceInputStream(body));
                            GroupInfo answer = new GroupInfo();
                            answer.count = request.items.size();
                            send(out, seq, cmd, answer.toByteArray());
                            GroupList push = new GroupList();
                            push.groups = new ArrayList<ConchTask>();
                            ConchTask batch = new ConchTask();
                            batch.timestamp = 77L;
                            push.groups.add(batch);
                            send(out, 0, 10010, push.toByteArray());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    private static void send(DataOutputStream out, int seq, int cmd, byte[] body) throws Exception {
        JceOutputStream os = new JceOutputStream();
        os.write(seq, 0);
        os.write(cmd, 1);
        os.write(0, 2);
        os.write(0, 3);
        os.write(body, 4);
        byte[] packet = os.toByteArray();
        out.writeInt(packet.length);
        out.write(packet);
        out.flush();
    }

    private void waitFor(int slot) throws InterruptedException {
        for (int i = 0; i < 500 && got[slot] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void startFetchesGuid_requestAnswersCallback_pushReachesListener() throws Exception {
        // TApplication has started the client; the setting points it at the loopback server
        SoftwareCallback.getContext().getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ServerConfig.KEY_ADDRESS, InetAddress.getLoopbackAddress().getHostAddress() + ":" + startServer())
                .commit();

        SharkManager.getInstance().send(new GroupList(), new ResponseCallback() {
            @Override
            public void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
                got[2] = response;
            }
        });
        StringList request = new StringList();
        request.items = new ArrayList<String>(Arrays.asList("a", "b", "c"));
        SharkManager.getInstance().sendRequest(2000, request, new GroupInfo(), new ResponseCallback() {
            @Override
            public void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
                got[1] = retCode == 0 ? response : retCode;
            }
        }, 5000L);
        waitFor(1);
        assertTrue(got[1] instanceof GroupInfo);
        assertEquals(3, ((GroupInfo) got[1]).count);

        // the session the request opened registered this client: its guid is kept and handed on
        SharkManager.getInstance().fetchGuid(new StringCallback() {
            @Override
            public void onResult(String result) {
                got[0] = result;
            }
        });
        waitFor(0);
        assertEquals("guid-42", got[0]);
        assertEquals("guid-42", SharkManager.getInstance().getGuid());

        waitFor(2);
        assertTrue(got[2] instanceof GroupList);
        assertEquals(77L, ((GroupList) got[2]).groups.get(0).timestamp);
    }
}
