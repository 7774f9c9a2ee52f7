package com.tencent.transfer.cloudcmd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.shark.engine.ServerConfig;
import com.tencent.shark.engine.SharkService;
import com.tencent.tmf.shark.core.SoftwareCallback;
import com.tencent.transfer.cloudcmd.business.CloudCmdBusinessManager;
import com.tencent.transfer.common.cloudcmd.business.CloudCmdId;
import com.tencent.transfer.common.cloudcmd.business.scoreguide.ScoreGuideConfig;
import com.tencent.wscl.prefs.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import DorveRio.ConchTask;
import DorveRio.GroupList;
import DorveRio.PlayConfig;
import DorveRio.RecordList;
import DorveRio.StringList;

/**
 * A cloud command pushed by the server (through a tiny server on the loopback interface) reaches
 * the handler that CloudCmdId binds it to, which stores it, and its receipt is reported back.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCmdPushTest {

    volatile int reportedCmd;
    ServerSocket server;

    /** Answers the guid and every pull; after the first pull, pushes a score-guide command. */
    private int startServer() throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    Socket s = server.accept();
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    boolean pushed = false;
                    while (true) {
                        byte[] packet = new byte[in.readInt()];
                        in.readFully(packet);
                        JceInputStream is = new JceInputStream(packet);
                        int seq = is.read(0, 0, true);
                        int cmd = is.read(0, 1, true);
                        byte[] body = is.read(new byte[0], 4, false);
                        if (cmd == 13) {
                            RecordList report = new RecordList();
                            report.readFrom(new JceInputStream(body));
                            reportedCmd = report.items.get(0).errorCode;
                        }
                        send(out, seq, cmd, new byte[0]);
                        if (cmd == 7000 && !pushed) {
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

    @Test
    public void pushedCommandIsHandledAndItsReceiptReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsManager.getInstance().putBoolean("KY_HA_AW_PC", true);
        app.onCreate();
        // The engine keeps the context it was first started with; a session that an earlier
        // test opened is ended, so that the next request connects to this server.
        SharkService.stop();
        SoftwareCallback.getContext().getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ServerConfig.KEY_ADDRESS, InetAddress.getLoopbackAddress().getHostAddress() + ":" + startServer())
                .commit();

        try {
            CloudCmdBusinessManager.getInstance().requestCommonCommands();
            for (int i = 0; i < 500 && (ScoreGuideConfig.load().getLimit() != 50 || reportedCmd == 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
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
