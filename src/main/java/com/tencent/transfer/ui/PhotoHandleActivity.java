/*
 * Shows one batch of photos in PhotoHandleLayout so the user can handle them one by one, and in
 * quick-clean mode lets the user pick a new batch and deletes the handled photos at the end. A
 * caller stages photos with the static setPaths on the main thread and sets the static scanType
 * before launching. onCreate then calls refreshPhotoList through initViews, which keeps only files
 * that exist, picks the start position from the CUR_PATH extra, and clears the staged list. In
 * quick-clean mode, tapping the title opens a popup grid built from the quick-clean scan result.
 * Picking a photo there restages up to 30 photos the user has not yet viewed and reloads the
 * layout. When the layout reports it is finished, the viewed paths go to CleanManager and
 * PhotoHandleFinishActivity opens with the counts.
 */
package com.tencent.transfer.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.qqpim.util.DisplayUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.clean.manager.CleanManager;
import com.tencent.transfer.clean.manager.PhotoScanConstants;
import com.tencent.transfer.clean.manager.RecycleBinManager;
import com.tencent.transfer.clean.manager.ScanResult;
import com.tencent.transfer.clean.model.photo.PhotoGroup;
import com.tencent.transfer.clean.model.photo.PhotoItem;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.adapter.PhotoGridAdapter;
import com.tencent.transfer.ui.adapter.PhotoHandleListener;
import com.tencent.transfer.ui.adapter.PhotoItemClickListener;
import com.tencent.transfer.ui.component.BubbleTipDialog;
import com.tencent.transfer.ui.component.DownloadCenterBlock;
import com.tencent.transfer.ui.component.NestedListView;
import com.tencent.transfer.ui.component.PhotoHandle.PhotoGuideController;
import com.tencent.transfer.ui.component.PhotoHandle.PhotoHandleLayout;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.wscl.wslib.platform.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Of the listener callbacks, only onHandleFinished, onShowRecycleGuide and onPhotoItemClick do any
 * work here.
 */
public class PhotoHandleActivity extends BaseActivity implements PhotoItemClickListener, PhotoHandleListener
{
    public static final String TAG = "PhotoHandleActivity";

    /**
     * Must be set before the activity is created, because onCreate, onBackPressed and
     * onHandleFinished all branch on it; being static, the value is shared by every instance until
     * it is set again.
     */
    public static void setScanType(final PhotoScanConstants.ScanType type)
    {
        scanType = type;
    }

    private static PhotoScanConstants.ScanType scanType;
    /** 临时存放待处理的照片 */
    private static ArrayList<PhotoItem>        pendingPaths;

    protected PhotoHandleLayout                photoHandleLayout;
    TextView                                   progressTv;
    TextView                                   firstFinishGuideTv;
    private PhotoGuideController               photoGuideController;
    /**
     * Limits the first-entry guide check to the first refreshPhotoList of this instance, although
     * later popup picks call refreshPhotoList again.
     */
    private boolean                            guideShown   = false;
    private View                               rootView;
    TopBar                                     topBar;
    private PopupWindow                        popupWindow;
    private List<PhotoGroup>                   categories   = new Vector<PhotoGroup>();
    /**
     * Path of the photo to open first; it starts from the intent extra and is overwritten on each
     * popup pick.
     */
    private String                             curPath;
    private DownloadCenterBlock                downloadCenterBlock;
    /**
     * Flat list, in group order, of popup photos whose paths are not among the viewed paths; it is
     * rebuilt each time the popup is populated and is sliced by onPhotoItemClick.
     */
    private ArrayList<PhotoItem>               allItems     = new ArrayList<PhotoItem>();

    /**
     * Recomputed each time the popup is shown.
     */
    public static int                          popupHeight;

    // 每组展示的照片数量
    private static final int                   ONE_TIME_CNT = 30;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null)
        {
            // If the extra is absent, curPath stays null, no staged path matches it, and the batch
            // starts at position 0.
            curPath = intent.getStringExtra("CUR_PATH");
        }
        setContentView(R.layout.activity_photo_handle);
        rootView = findViewById(R.id.root);
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBackgroundTransparent();
        StatusBarTint.setStatusBarColor(this, Color.WHITE);

        // Only quick-clean mode turns the title into a trigger for the batch-picker popup.
        if (scanType == PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN)
        {
            topBar.setTitleText("照片选择", R.color.black);

            topBar.setTitleDrawableRight(R.drawable.icon_arrow_down);
            topBar.setTitleClick(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    showPhotoPopup();
                }
            });
        }
        topBar.setLeftButton(true, new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackPressed();
            }
        }, R.drawable.bg_btn_back);

        topBar.setRightArea(false, null);
        // The download center block goes into the right area returned by setRightArea(true, null),
        // so it replaces the empty right area set just above.
        addDownloadCenterBlock(topBar);
        // Runs after setContentView because it looks up views from the layout, and it consumes the
        // photos staged by the caller.
        initViews();
        StatReporter.reportCount(91867);
    }

    /** 在调用页面，设置当前页面的照片路径，为保证线程正确性，只能在主线程里调用 */
    public static void setPaths(final ArrayList<PhotoItem> paths)
    {
        // Each call replaces any earlier staged list with a new list that holds the elements of
        // paths.
        pendingPaths = new ArrayList<PhotoItem>();
        pendingPaths.clear();
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            throw new RuntimeException("setPaths must be called in main thread");
        }
        pendingPaths.addAll(paths);
    }

    private void initViews()
    {
        photoHandleLayout = (PhotoHandleLayout) this.findViewById(R.id.photo_layout);
        progressTv = (TextView) this.findViewById(R.id.progress_tv);
        firstFinishGuideTv = (TextView) this.findViewById(R.id.first_finish_guide_tv);
        // The layout is wired to this listener and to the progress and guide views before
        // refreshPhotoList hands it the photos.
        photoHandleLayout.setIPhotoHandle(this);
        photoHandleLayout.setProgressTV(progressTv);
        photoHandleLayout.setFirstFinishGuideTV(firstFinishGuideTv);

        refreshPhotoList();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (downloadCenterBlock != null)
        {
            downloadCenterBlock.refresh();
        }
    }

    private void addDownloadCenterBlock(TopBar topBar)
    {
        downloadCenterBlock = new DownloadCenterBlock(this);
        downloadCenterBlock.setId(View.generateViewId());
        downloadCenterBlock.setCleanRecycleMode(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(85.0f),
                DisplayUtil.dp2px(50.0f));
        params.rightMargin = DisplayUtil.dp2px(10.0f);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ViewGroup layout = topBar.setRightArea(true, null);
        layout.addView(downloadCenterBlock, params);
    }

    /**
     * Builds fresh PhotoItems from the staged paths. For example, staged [a (file missing), b, c]
     * with curPath c gives photos [b, c] and initIndex 1.
     */
    public void refreshPhotoList()
    {
        if (pendingPaths == null)
        {
            return;
        }
        List<PhotoItem> photos = new ArrayList<PhotoItem>();
        int initIndex = 0;
        for (int i = 0; i < pendingPaths.size(); i++)
        {
            String path = pendingPaths.get(i).getPath();
            if (path != null && path.equals(curPath) && new File(path).exists())
            {
                // Read before the add, so it equals the position the matching item is about to
                // get; if curPath occurs twice, the last match wins.
                initIndex = photos.size();
            }
            if (path != null && new File(path).exists())
            {
                PhotoItem item = new PhotoItem();
                item.setPath(path);
                // The new item's id comes from its own hashCode, not from the staged item.
                item.id = item.hashCode();
                photos.add(item);
            }
        }
        pendingPaths.clear();
        // After this, calling again without a new setPaths returns at once.
        pendingPaths = null;
        photoHandleLayout.setPhotos(photos, initIndex, scanType);

        // A new controller is made on each refresh, but it is handed to the layout only when the
        // guide is actually shown.
        photoGuideController = new PhotoGuideController();
        photoHandleLayout.refresh();
        photoHandleLayout.updateProgressText();
        if (guideShown == false)
        {
            guideShown = true;
            SharedPreferences pref = getSharedPreferences(TAG, Context.MODE_PRIVATE);
            boolean isEntered = pref.getBoolean("hasEnter", false);
            // The flag is written only when the guide is shown. If the first batch has a single
            // photo, no guide appears in this instance, but a later launch can still show it.
            if (!isEntered && photos.size() > 1)
            {
                photoGuideController.showGuide(this, (ViewGroup) findViewById(android.R.id.content), isEntered);
                photoHandleLayout.setPhotoGuideController(photoGuideController);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("hasEnter", true);
                editor.apply();
            }
        }
    }

    private void deleteMarked(RecycleBinManager.OnCleanListener listener)
    {
        List<String> pathsMarked = new ArrayList<String>();
        // The viewed paths are copied into a new list before being passed to deletePhotos.
        for (String seenPhoto : photoHandleLayout.getViewedPaths())
        {
            pathsMarked.add(seenPhoto);
        }
        CleanManager.getInstance().deletePhotos(pathsMarked, listener);
    }

    @Override
    public void onBackPressed()
    {
        // Outside quick-clean mode, back behaves normally with no confirmation.
        if (scanType != PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN)
        {
            super.onBackPressed();
            return;
        }
        // The confirmation appears only after at least one photo has been viewed; choosing cancel
        // does nothing, so the user stays on the page.
        if (photoHandleLayout.getViewedCount() > 0)
        {
            DialogUtil.createConfirmDialog(this, "温馨提示",
                    String.format("本次只处理了%d张，确认提前结束任务吗？", photoHandleLayout.getViewedCount()), 0, "确认", "取消",
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Calling the superclass method skips this override, so confirming
                            // does not reopen the dialog.
                            PhotoHandleActivity.super.onBackPressed();
                        }
                    }, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    }, true).show();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onLocalPhotoCountChanged()
    {
        // 本页无需处理

    }

    @Override
    public void onAllPhotosTagged(boolean allPhotoTagged)
    {
        // 本页无需处理

    }

    @Override
    public void onWhiteListChanged(PhotoGroup category, PhotoItem photo, boolean isWhite)
    {
        // 本页无需处理

    }

    @Override
    public void onPhotoDeleted(String path)
    {
        // 本页无需处理

    }

    @Override
    public void onHandleFinished()
    {
        // For other scan types, finishing the layout has no effect here.
        if (scanType == PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN)
        {
            // A null listener means no completion callback reaches this activity.
            deleteMarked(null);
            Intent intent = new Intent(this, PhotoHandleFinishActivity.class);
            // These extra keys must match the ones read in
            // PhotoHandleFinishActivity.updateResultViews.
            intent.putExtra("CURRENT_HANDEL_COUNT", photoHandleLayout.getViewedCount());
            intent.putExtra("DELETE_COUNT", photoHandleLayout.getSeenCount());
            this.startActivity(intent);
            // Finishing here keeps this page out of the back stack behind the result screen.
            this.finish();
            StatReporter.reportCount(91871);
        }
    }

    @Override
    public void onShowRecycleGuide()
    {
        // Anchors the tip to the download center block, which addDownloadCenterBlock creates in
        // onCreate.
        new BubbleTipDialog(this, getWindow().getDecorView(), R.layout.dialog_bubble_tips,
                downloadCenterBlock.getAnchorView(), getString(R.string.str_recycle_bin),
                getString(R.string.str_recycle_guide_tips), getString(R.string.str_local_service_guidance_i_know));
    }

    @Override
    public void onSelectedCountChanged()
    {
        // 本页无需处理

    }

    /**
     * 加载Popupwindow
     */
    final void showPhotoPopup()
    {
        // Fills the space below the top bar. For example, a 2000 px root, a 150 px bar and a 60 px
        // status bar give 1790 px.
        popupHeight = rootView.getHeight() - topBar.getHeight() - com.tencent.qqpimsecure.pushcore.common.util.ScreenUtil.getStatusBarHeight();

        // 获取弹窗布局的视图
        View mPopView = LayoutInflater.from(this).inflate(R.layout.photo_handle_popup, null);

        popupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
        // 获取焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // The list is filled before the popup is shown.
        populatePopupList(mPopView);
        popupWindow.update();

        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popup_animation_from_bottom);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        // Clearing the field lets onPhotoItemClick skip dismissing a popup that is already closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                popupWindow = null;
            }
        });
    }

    private void populatePopupList(final View mPopView)
    {
        // Always reads the quick-clean result; the popup can only be opened in that mode anyway.
        ScanResult scanResult = CleanManager.getInstance().getScanResult(
                PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN);
        // Returning here also skips clearing allItems and setting an adapter, so the popup shows
        // no grid and allItems keeps its previous contents.
        if (scanResult == null || scanResult.groups == null)
        {
            return;
        }
        categories = scanResult.groups;
        allItems.clear();

        // Both branches do the same thing: they register this activity as each item's listener and
        // collect the items not yet viewed. The forEach form is used only on API 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            categories.forEach(category -> this.addCategoryItems(category));
        }
        else
        {
            for (PhotoGroup category : categories)
            {
                for (PhotoItem item : category.items)
                {
                    item.setListener(this);
                    if (!photoHandleLayout.getViewedPaths().contains(item.getPath()))
                    {
                        allItems.add(item);
                    }
                }
            }
        }

        NestedListView recyclerView = (NestedListView) mPopView.findViewById(R.id.recycler_view);
        // 固定使用4列
        recyclerView.setChildColumns(4);
        // The adapter shows every group item, viewed ones included, while allItems leaves viewed
        // ones out. A click on a viewed photo therefore takes the not-found branch below.
        PhotoGridAdapter adapter = new PhotoGridAdapter(this, categories, false);
        recyclerView.setAdapter(adapter);
    }

    private void addCategoryItems(PhotoGroup category)
    {
        category.items.forEach(item -> collectItem(item));
    }

    private void collectItem(PhotoItem item)
    {
        item.setListener(this);
        if (!photoHandleLayout.getViewedPaths().contains(item.getPath()))
        {
            allItems.add(item);
        }
    }

    @Override
    public void onProgressChanged(int pos, int total)
    {
        // 本页无需处理

    }

    @Override
    public void onPhotoItemClick(PhotoGroup category, PhotoItem item)
    {
        // With 100 unviewed photos: a click at position 10 stages 10 to 39, and a click at 85
        // stages 70 to 99. With 20 photos, all 20 are staged. A photo that is not found stages the
        // first 30.
        int imgPos = allItems.indexOf(item);
        // Set before refreshPhotoList, so the clicked photo becomes the start position if it is in
        // the staged slice.
        curPath = item.getPath();
        if (imgPos != -1)
        {
            int endPos = imgPos + ONE_TIME_CNT;
            if (allItems.size() <= ONE_TIME_CNT)
            {
                // 照片总数小于30呈现全部
                setPaths(new ArrayList<PhotoItem>(allItems.subList(0, allItems.size())));
            }
            else if (allItems.size() >= endPos)
            {
                // 将要选中照片的30张内可以展现全部
                setPaths(new ArrayList<PhotoItem>(allItems.subList(imgPos, Math.min(endPos, allItems.size()))));
            }
            else
            {
                // 将要选中照片的30张内展示不全，向前调整取30张
                setPaths(new ArrayList<PhotoItem>(allItems.subList(Math.max(0, allItems.size() - ONE_TIME_CNT),
                        allItems.size())));
            }
        }
        else
        {
            // 没找到选择的照片时取30张
            setPaths(new ArrayList<PhotoItem>(allItems.subList(0, Math.min(ONE_TIME_CNT, allItems.size()))));
        }
        // Consumes the list that was just staged and reloads the layout with it.
        refreshPhotoList();

        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }
}
