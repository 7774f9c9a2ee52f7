package com.tencent.shark.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.shark.engine.SharkService;
import com.tencent.tmf.shark.core.DefaultSharkEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import DorveRio.ConchTask;
import DorveRio.GroupInfo;
import DorveRio.GroupList;
import DorveRio.StringList;
import jce.batch.ChannelResponse;
import shark.AddrItem;
import shark.LoopbackSharkServer;
import shark.PushItem;

/**
 * The shark client TApplication starts, against a shark server on the loopback interface: start
 * (the guid from the channel sync), a request answered to its callback, and a push handed to its
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SharkManagerTest {

    private final Object[] got = new Object[3];

    private void waitFor(int slot) throws InterruptedException {
        for (int i = 0; i < 1000 && got[slot] == null; i++) {
            // the client's delayed work (a resend, a time-out) runs on Robolectric's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void startFetchesGuid_requestAnswersCallback_pushReachesListener() throws Exception {
        // answers the channel sync (cmd 1) with a guid, request 2000 with a GroupInfo counting its
        // strings, and then pushes a GroupList (cmd 10010)
        final LoopbackSharkServer server = new LoopbackSharkServer() {
            @Override
            protected PushItem answer(AddrItem item) {
                if (item.cmdId == 1) {
                    ChannelResponse guid = new ChannelResponse();
                    guid.ip = "guid-42";
                    return reply(item, guid);
                }
                StringList request = new StringList();
                request.readFrom(new JceInputStream(item.data));
                GroupInfo answer = new GroupInfo();
                answer.count = request.items.size();
                GroupList push = new GroupList();
                push.groups = new ArrayList<ConchTask>();
                ConchTask batch = new ConchTask();
                batch.timestamp = 77L;
                push.groups.add(batch);
                push(10010, 5L, push);
                return reply(item, answer);
            }
        };
        // TApplication has started the client; with no server set, its start ends (without a guid)
        SharkManager.getInstance().fetchGuid(new StringCallback() {
            @Override
            public void onResult(String result) {
                got[0] = result;
            }
        });
        waitFor(0);
        got[0] = null;
        // the engine lives as long as the process: a connection an earlier test opened is dropped
        SharkService.stop();
        server.configure(DefaultSharkEngine.getContext());

        SharkManager.getInstance().send(new GroupList(), new ResponseCallback() {
            @Override
            public void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
                got[2] = response;
            }
        });
        StringList request = new StringList();
        request.items = new ArrayList<String>(Arrays.asList("a", "b", "c"));
        ResponseCallback answer = new ResponseCallback() {
            @Override
            public void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
                got[1] = retCode == 0 ? response : retCode;
            }
        };
        SharkManager.getInstance().sendRequest(2000, request, new GroupInfo(), answer, 20000L);
        waitFor(1);
        assertTrue(String.valueOf(got[1]), got[1] instanceof GroupInfo);
        assertEquals(3, ((GroupInfo) got[1]).count);

        // the request first synced the channel: the guid the server gave (here, or to the engine
        // in an earlier test of this process) is kept and handed on
        SharkManager.getInstance().fetchGuid(new StringCallback() {
            @Override
            public void onResult(String result) {
                got[0] = result;
            }
        });
        waitFor(0);
        assertTrue(String.valueOf(got[0]).startsWith("guid-"));
        assertEquals(got[0], SharkManager.getInstance().getGuid());

        waitFor(2);
        for (int tries = 0; tries < 2 && got[2] == null; tries++) {
            // the push goes out over TCP after a request came that way; a request sent while the
            // client's TCP link was down went over HTTP, so one more is sent
            SharkManager.getInstance().sendRequest(2000, request, new GroupInfo(), answer, 20000L);
            waitFor(2);
        }
        assertTrue(got[2] instanceof GroupList);
        assertEquals(77L, ((GroupList) got[2]).groups.get(0).timestamp);
        server.close();
    }
}
