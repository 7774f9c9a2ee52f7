package com.tencent.transfer.cloudcmd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.tencent.shark.engine.SharkService;
import com.tencent.transfer.cloudcmd.business.CloudCmdBusinessManager;
import com.tencent.transfer.common.cloudcmd.business.CloudCmdId;
import com.tencent.transfer.common.cloudcmd.business.scoreguide.ScoreGuideConfig;
import com.tencent.wscl.prefs.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import DorveRio.ConchTask;
import DorveRio.GroupList;
import DorveRio.PlayConfig;
import DorveRio.RecordList;
import DorveRio.StringList;
import jce.batch.ChannelResponse;
import shark.AddrItem;
import shark.LoopbackSharkServer;
import shark.PushItem;

/**
 * A cloud command that the server pushes (a shark server on the loopback interface) reaches the
 * handler that CloudCmdId binds it to, which stores it, and its receipt is reported back.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCmdPushTest {

    volatile int reportedCmd;
    volatile boolean pushed;

    @Test
    public void pushedCommandIsHandledAndItsReceiptReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsManager.getInstance().putBoolean("KY_HA_AW_PC", true);
        app.onCreate();
        // answers the channel sync with a guid and every other request empty; after the first
        // pull it pushes a score-guide command, and it keeps the receipt report (cmd 13)
        LoopbackSharkServer server = new LoopbackSharkServer() {
            @Override
            protected PushItem answer(AddrItem item) {
                if (item.cmdId == 1) {
                    ChannelResponse guid = new ChannelResponse();
                    guid.ip = "guid-7";
                    return reply(item, guid);
                }
                if (item.cmdId == 13) {
                    RecordList report = new RecordList();
                    report.readFrom(new JceInputStream(item.data));
                    reportedCmd = report.items.get(0).errorCode;
                }
                if (item.cmdId == 7000 && !pushed) {
                    pushed = true;
                    StringList args = new StringList();
                    args.items = new ArrayList<String>(Arrays.asList("com.example.market", "50"));
                    PlayConfig conch = new PlayConfig();
                    conch.type = CloudCmdId.SCORE_GUIDE_DETAI;
                    conch.code = 3;
                    conch.data = args.toByteArray();
                    ConchTask task = new ConchTask();
                    task.timestamp = 11L;
                    task.total = 12L;
                    task.items = new ArrayList<PlayConfig>(Arrays.asList(conch));
                    GroupList push = new GroupList();
                    push.groups = new ArrayList<ConchTask>(Arrays.asList(task));
                    push(10010, 9L, push);
                }
                return reply(item, null);
            }
        };
        server.takeOver();
        try {
            CloudCmdBusinessManager.getInstance().requestCommonCommands();
            for (int i = 0; i < 3000 && (ScoreGuideConfig.load().getLimit() != 50 || reportedCmd == 0); i++) {
                // the push goes out over TCP after a request came that way: requests sent before
                // the client's TCP link is up go over HTTP, so the pull is asked for again
                if (i % 200 == 199) {
                    CloudCmdBusinessManager.getInstance().requestCommonCommands();
                }
                // the client's delayed resends run on Robolectric's clock
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertEquals(50, ScoreGuideConfig.load().getLimit());
            assertEquals(Arrays.asList("com.example.market"), ScoreGuideConfig.load().getAppStoreList());
            assertEquals(CloudCmdId.SCORE_GUIDE_DETAI, reportedCmd);
        } finally {
            SharkService.stop();
            server.close();
        }
    }
}
