/*
 * Presents a three-page introduction to a recommended backup app, lets the user start its
 * download, and returns to the main page with the transfer flags it was opened with. onCreate
 * binds three pages from one layout and wires the back control and download button to one shared
 * listener. It then posts an init runnable, requests app info into three text views and reads two
 * boolean extras from the launching intent. startPimDownload marks isLaunched, looks for an
 * existing task and then a matching APK file, and otherwise queues a new task; each of these three
 * outcomes opens ReceivedAppActivity. onBackPressed and jumpToMainPage forward the saved flags to
 * MainPageActivity.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.download.DownloadCenter;
import com.tencent.transfer.download.exception.DownloadStateException;
import com.tencent.transfer.download.exception.DownloadTaskException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.services.dataprovider.model.AppDetail;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.tool.PackageUtil;
import com.tencent.transfer.tool.PathConstants;
import com.tencent.transfer.usage.StatReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 推荐使用QQ同步助手的界面<br/>
 */
public class RecommendQQPimActivity extends Activity {

    /**
     * 是否已经触发过推荐下载
     */
    public static boolean isLaunched = false;
    
    /**
     * Package-visible so collaborators holding the activity can change the label; onActivityResult
     * also updates it.
     */
    Button downloadButton;
    
    /**
     * The three bound pages in index order 0 to 2, filled in onCreate before the adapter is
     * created.
     */
    ArrayList<View> pageViews = new ArrayList<View>(3);
    /**
     * The back control and the download button share this single listener.
     */
    private View.OnClickListener clickListener = new PimClickListener(this);
    
    /**
     * Copied from INTENT_EXTRA_FROM_TRANSFER_SUCC, false when absent, and passed back unchanged to
     * MainPageActivity.
     */
    private boolean fromTransferSucc;
    /**
     * Copied from INTENT_EXTRA_AP_5G, false when absent, and forwarded to the main page together
     * with fromTransferSucc.
     */
    private boolean apIs5G;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatReporter.reportCount(90266);
        setContentView(R.layout.activity_recommend_qqpim);
        
        // Three separate inflations of one layout with a null parent give independent page trees
        // for the pager.
        LayoutInflater container = getLayoutInflater();
        View page1 = container.inflate(R.layout.fragment_recommend_qqpim, null);
        View page2 = container.inflate(R.layout.fragment_recommend_qqpim, null);
        View page3 = container.inflate(R.layout.fragment_recommend_qqpim, null);
        // The index chooses each page's image, texts and indicator dot, and it matches the order
        // the pages are added to pageViews.
        bindPage(page1, 0);
        bindPage(page2, 1);
        bindPage(page3, 2);
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        
        PimPagerAdapter pimPagerAdapter = new PimPagerAdapter(this);
        ViewPager pimViewPager = (ViewPager) findViewById(R.id.activity_recommend_pim_viewpager);
        pimViewPager.setAdapter(pimPagerAdapter);

        // 返回与底部按钮
        findViewById(R.id.activity_recommend_pim_back).setOnClickListener(clickListener);
        downloadButton = (Button) findViewById(R.id.activity_recommend_pim_btn);
        downloadButton.setOnClickListener(clickListener);
        
        // The posted runnable runs on the UI thread after onCreate finishes, so it sees the full
        // layout.
        this.getWindow().getDecorView().post(new PimInitRunnable(this));
        
        // Apk信息
        TextView infoVersionTV = (TextView) findViewById(R.id.app_info_version);
        TextView infoManuTV = (TextView) findViewById(R.id.app_info_manu);
        TextView infoPermissionTV = (TextView) findViewById(R.id.app_info_permissions);
        // The callback here takes the permission view before the manufacturer view, which is the
        // reverse of the order they are looked up.
        SharkManager.getInstance().requestAppInfo(new PimAppInfoCallback(this, infoVersionTV, infoPermissionTV, infoManuTV));
        
        // When there is no intent, both flags keep their default of false.
        Intent intent = this.getIntent();
        if (intent != null) {
            fromTransferSucc = intent.getBooleanExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", false);
            apIs5G = intent.getBooleanExtra("INTENT_EXTRA_AP_5G", false);
        }
    }
    
    /**
     * Pages are filled through rootView because they are not attached yet; any pageNo other than
     * 0, 1 or 2 leaves the page untouched.
     */
    private static void bindPage(View rootView, int pageNo) {
        ImageView imageIV = (ImageView) rootView.findViewById(R.id.activity_recommend_pim_img);
        ImageView pointIV = (ImageView) rootView.findViewById(R.id.activity_recommend_pim_point);
        TextView text1TV = (TextView) rootView.findViewById(R.id.activity_recommend_pim_text1);
        TextView text2TV = (TextView) rootView.findViewById(R.id.activity_recommend_pim_text2);
        switch (pageNo) {
        case 0:
            imageIV.setImageResource(R.drawable.pim_autobackup);
            text1TV.setText("\u81ea\u52a8\u5907\u4efd\u901a\u8baf\u5f55");
            text2TV.setText("\u901a\u8baf\u5f55\uff0c\u8f6f\u4ef6\uff0c\u77ed\u4fe1\u4e00\u952e\u5907\u4efd\u5230\u4e91\u7aef");
            pointIV.setImageResource(R.drawable.page1);
            break;
        case 1:
            imageIV.setImageResource(R.drawable.pim_timemachine);
            text1TV.setText("\u8bef\u5220\u53f7\u7801\u968f\u65f6\u627e\u56de");
            text2TV.setText("\u901a\u8fc7\u65f6\u5149\u673a\uff0c\u968f\u65f6\u627e\u56de\u8bef\u5220\u7684\u8054\u7cfb\u4eba");
            pointIV.setImageResource(R.drawable.page2);
            break;
        case 2:
            imageIV.setImageResource(R.drawable.pim_contact);
            text1TV.setText("");
            text2TV.setText("\u6279\u91cf\u5220\u9664\uff0c\u667a\u80fd\u5408\u5e76\u91cd\u590d\u8054\u7cfb\u4eba");
            pointIV.setImageResource(R.drawable.page3);
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; every other result only reaches the superclass.
        if (requestCode == 1) {
            // 已安装时修改按钮的启动标识（下载->打开）
            if (ApkInstallChecker.isInstalled("")) {
                downloadButton.setText("\u6253\u5f00QQ\u540c\u6b65\u52a9\u624b\u5907\u4efd");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and by default finishes this activity, and then the main
        // page is started with the saved flags.
        super.onBackPressed();
        
        // 跳回MainPage
        jumpToMainPage();
    }
    
    /**
     * 跳转到MainPage
     */
    final void jumpToMainPage() {
        // The extras use the same keys read in onCreate, so the main page receives exactly the
        // flags this screen was launched with.
        Intent intent = new Intent(this, MainPageActivity.class);
        intent.putExtra("INTENT_EXTRA_AP_5G", apIs5G);
        intent.putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", fromTransferSucc);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the main page does not
        // return here.
        RecommendQQPimActivity.this.finish();
    }

    /**
     * 已有下载任务或已收到安装包时直接进入接收列表，否则先新建下载任务
     */
    static void startPimDownload(RecommendQQPimActivity activity) {
        // Set before any check, so the early-return paths also record that the download was
        // triggered.
        isLaunched = true;
        // The first existing task whose package name matches ends the method by opening the
        // received-apps screen.
        List<DownloadItem> downloadItems = DownloadCenter.getInstance().getDownloadItems();
        if (!downloadItems.isEmpty()) {
            for (DownloadItem item : downloadItems) {
                if ("".equals(item.packageName)) {
                    activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
                    return;
                }
            }
        }
        File apkDir = new File(PathConstants.APK_DIR);
        // An unreadable directory (null from list()) or an empty one skips the file scan.
        if (apkDir.exists() && apkDir.isDirectory() && apkDir.list() != null && apkDir.list().length > 0) {
            // Each filtered name is appended directly to APK_DIR to form the path given to
            // PackageUtil.
            for (String fileName : apkDir.list(new PimApkFilter(activity))) {
                AppDetail apkInfo = PackageUtil.getApkInfo(activity, PathConstants.APK_DIR + fileName);
                if (apkInfo != null && "".equals(apkInfo.md5)) {
                    activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
                    return;
                }
            }
        }
        // This point is reached only when no task or file matched: one item is queued for
        // download.
        ArrayList<DownloadItem> newItems = new ArrayList<DownloadItem>(1);
        DownloadItem item = new DownloadItem();
        item.packageName = "";
        item.title = "";
        item.category = "";
        item.apkUrl = "";
        item.iconUrl = "http://static.example/transfer/pim_icon.png";
        newItems.add(item);
        // Exceptions from starting the download are only printed; the received-apps screen still
        // opens afterwards.
        try {
            DownloadCenter.getInstance().startDownload(newItems);
        } catch (DownloadTaskException e) {
            e.printStackTrace();
        } catch (DownloadStateException e) {
            e.printStackTrace();
        }
        activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
    }
}
