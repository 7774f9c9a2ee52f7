package com.tencent.transfer.apps.softboxrecommend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.tencent.shark.engine.SharkService;
import com.tencent.transfer.apps.softboxrecommend.cache.SoftboxCache;
import com.tencent.transfer.apps.softboxrecommend.object.TopicInfo;
import com.tencent.transfer.apps.softboxrecommend.protocol.AppInfo;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.DownloadService;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;
import com.tencent.transfer.sdk.softuseinfoupload.SoftboxReportIntentService;
import com.tencent.transfer.sdk.softuseinfoupload.logic.SoftUseInfoReporter;
import com.tencent.wscl.prefs.SettingsManager;
import com.tencent.wscl.wsframework.access.WsServiceContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import jce.batch.ChannelResponse;
import protocol.UploadRequest;
import protocol.UsageRecordInfo;
import shark.AddrItem;
import shark.LoopbackSharkServer;
import shark.PushItem;

/**
 * A tap on a recommended app queues its download and reports it to the softbox report service,
 * which keeps the report; the next upload sends the kept reports to the server (a shark server on
 * the loopback interface).
 */
@RunWith(RobolectricTestRunner.class)
public class SoftboxUsageReportTest {

    final ArrayList<String> uploaded = new ArrayList<String>();

    private void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void tapIsKeptByTheServiceAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As in CloudCmdPushTest: the start of an initialised install registers the usage-upload
        // service.
        // As in StatReporterTest: the usage store of an earlier test may wait for ever on an upload
        // whose answer that test's main looper never handed on, so this test starts a new one.
        Field usage = Class.forName("com.tencent.transfer.usage.UsageManager").getDeclaredField("instance");
        usage.setAccessible(true);
        usage.set(null, null);
        SettingsManager.getInstance().putBoolean("KY_HA_AW_PC", true);
        app.onCreate();
        // The usage-upload logic looks its service up once, when its class loads, which an earlier
        // test may have done before a start registered the service.
        Field uploadService = SoftUseInfoUploadLogic.class.getDeclaredField("softUseInfoUploadService");
        uploadService.setAccessible(true);
        uploadService.set(null, WsServiceContext.getService("WsSoftUseInfoUploadService"));
        LoopbackSharkServer server = new LoopbackSharkServer() {
            @Override
            protected PushItem answer(AddrItem item) {
                if (item.cmdId == 1) {
                    ChannelResponse guid = new ChannelResponse();
                    guid.ip = "guid-17";
                    return reply(item, guid);
                }
                if (item.cmdId == 3651) {
                    UploadRequest request = new UploadRequest();
                    request.readFrom(new JceInputStream(item.data));
                    synchronized (uploaded) {
                        for (UsageRecordInfo info : request.records) {
                            uploaded.add(info.featureId + "|" + info.paramValues);
                        }
                    }
                }
                return reply(item, null);
            }
        };
        server.takeOver();

        DownloadService downloads = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), downloads.onBind(new Intent()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppInfo maps = new AppInfo();
        maps.setAppName("Maps");
        maps.setPackageName("com.example.maps");
        maps.setVersionName("1.0");
        maps.setDownloadUrl("http://127.0.0.1/maps.apk");
        maps.setFileSize(2048);
        maps.signature = "sig-1";
        maps.sourceId = "src-1";
        TopicInfo topic = new TopicInfo();
        topic.apps = new ArrayList<AppInfo>();
        topic.apps.add(maps);
        SoftboxRecommendActivityTest.releaseRecommendLoads();
        SoftboxCache.checkTopics.clear();
        SoftboxCache.buttonTopics.clear();
        SoftboxCache.buttonTopics.add(topic);
        try {
            SoftboxRecommendActivity activity = Robolectric.buildActivity(SoftboxRecommendActivity.class).setup().get();
            for (int i = 0; i < 1500 && activity.buttonAdapter == null; i++) {
                idle(1);
            }
            activity.mButtonCardGridView.performItemClick(null, 0, 0);
            idle(1);
            DownloadItem queued = DownloadManager.getInstance().getAllItems().get(0);
            assertEquals("Maps1.0.apk", queued.key);
            assertEquals("sig-1", queued.signature);
            assertEquals("src-1", queued.sourceId);

            // The service handles the reports (the shown app's, then the tap's) and then an upload.
            SoftUseInfoReporter.report();
            SoftboxReportIntentService service = Robolectric.buildService(SoftboxReportIntentService.class).create().get();
            int id = 0;
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                if (SoftboxReportIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                    service.onStartCommand(intent, 0, ++id);
                }
            }
            assertEquals(3, id);
            String tap = "90146|[1;8;com.example.maps;Maps;1.0;0;2097152;src-1]";
            for (int i = 0; i < 1000; i++) {
                synchronized (uploaded) {
                    if (uploaded.contains(tap)) {
                        break;
                    }
                }
                // The usage store reads its rows on another thread than it writes them, so an upload
                // may read them before the tap's row is written; the next upload sends it.
                if (i % 200 == 199) {
                    SoftUseInfoUploadLogic.upload(true);
                }
                idle(1);
            }
            synchronized (uploaded) {
                assertTrue(uploaded.toString(), uploaded.contains(tap));
            }
        } finally {
            DownloadManager.getInstance().delete("Maps1.0.apk");
            SharkService.stop();
            server.close();
        }
    }
}
