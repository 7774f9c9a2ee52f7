/*
 * Shows one image, named by the intent extra "url", in a zoomable full-screen view. launch or
 * launchFromContext starts the activity, and onCreate maps the URL through Md5Util.md5 to a file
 * under the app cache directory's qqpim/pic folder. If that file already exists, computeFitScale
 * picks a starting zoom and the image view loads the file from disk. Otherwise a loading dialog is
 * shown, an ImageDownloadTask is queued on CustomThreadPool with this activity, the URL and the
 * target path, and onCreate returns without setting an image. loadingDialog is shared with
 * dismissLoadingDialog and onDestroy, which close it.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.wscl.common.util.Md5Util;
import com.tencent.wscl.threads.CustomThreadPool;

import java.io.File;

/*
 * 大图展示
 */

public class BigPicureDialogActivity extends Activity {

    private Dialog loadingDialog = null;
    SubsamplingScaleImageView imageView;
    private String cachedPath;

    /**
     * Starts the viewer from an Activity, which can open another activity inside its own task.
     */
    public static void launch(Activity context, String url) {
        Intent it = new Intent(context, BigPicureDialogActivity.class);
        it.putExtra("url", url);
        context.startActivity(it);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required here because a plain Context, such as the application
     * context, has no task to put the activity in, and Android refuses such a start without the
     * flag.
     */
    public static void launchFromContext(Context context, String url) {
        Intent it = new Intent(context, BigPicureDialogActivity.class);
        it.putExtra("url", url);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * requestWindowFeature must run before any content is added, so it stays ahead of
     * setContentView; Android throws if a feature is requested afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_entry);
        final Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);
        // The custom minimum scale of 0.1 lets the user zoom out to a tenth of native size. The
        // maximum of 5 is replaced below once the fit scale is known.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        imageView.setMinScale(0.1f);
        imageView.setMaxScale(5.0f);
        // An empty or missing URL ends the activity before any file path is built.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Hashing the URL gives a stable file name, so the same URL always maps to the same cache
        // file and a second viewing skips the download.
        String md5Name = Md5Util.md5(url);
        String filePath = SdkGlobals.appContext.getCacheDir() + File.separator + "qqpim" + File.separator
                + "pic" + File.separator + md5Name;
        File file = new File(filePath);
        cachedPath = filePath;

        String dir = SdkGlobals.appContext.getCacheDir() + File.separator + "qqpim" + File.separator + "pic";
        // On a cache miss the folder is created first so the download has somewhere to write. The
        // early return leaves the view without an image.
        if (!file.exists()) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // The check keeps a second dialog from being stacked on one that is already showing.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = DialogUtil.showLoadingDialog(this,
                        getString(R.string.str_file_loading), true, true);
            }
            CustomThreadPool.getInstance().execute(new ImageDownloadTask(this, url, filePath));
            return;
        } else {
            filePath = cachedPath;
        }

        // 已下载的文件才预览图片
        File previewFile = new File(filePath);
        // Existence is checked again before loading; if the file is gone the user sees a short
        // toast and the activity closes.
        if (!previewFile.exists()) {
            Toast.makeText(BigPicureDialogActivity.this, "文件不存在", Toast.LENGTH_SHORT)
                    .show();
            finish();
        } else {
            // The maximum zoom becomes the fit scale plus 2, so an image that fits at 0.5 can be
            // zoomed to 2.5. The initial state opens at the fit scale with centre point (0, 0) and
            // orientation 0.
            float fitScale = computeFitScale(filePath);
            imageView.setMaxScale(fitScale + 2.0f);
            imageView.setImage(ImageSource.uri(Uri.fromFile(previewFile)), new ImageViewState(
                    fitScale, new PointF(0, 0), 0));
        }

    }

    /**
     * Does nothing when no dialog exists or it is already closed, so it can be called more than
     * once.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Android reports a dialog still showing when its activity is destroyed as a leaked window, so
     * the dialog is closed and the reference dropped here.
     */
    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        loadingDialog = null;
        super.onDestroy();
    }

    /**
     * Decodes the whole file to read its size and returns 1.0 when decoding fails. Every branch
     * scales the image to the screen width: on a 1080 × 1920 screen, a 540 × 800 image gives 2.0
     * and a 2160 × 3000 image gives 0.5. An image narrower than the screen but exactly as tall as
     * it matches no branch and keeps 1.0.
     */
    public final float computeFitScale(String imageFile) {
        Bitmap tp = BitmapFactory.decodeFile(imageFile);
        if (tp == null) {
            return 1.0f;
        }
        WindowManager manager = this.getWindowManager();
        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();
        int imageWidth = tp.getWidth();
        int imageHeight = tp.getHeight();
        float pc = 1.0f;
        if (imageWidth > screenWidth && imageHeight > screenHeight) {
            pc = (float)screenWidth / imageWidth;
        } else if (imageWidth < screenWidth && imageHeight < screenHeight) {
            pc = (float)screenWidth / imageWidth;
        } else if (imageWidth <= screenWidth && imageHeight > screenHeight) {
            pc = (float)screenWidth / imageWidth;
        } else if (imageWidth > screenWidth && imageHeight <= screenHeight) {
            pc = (float)screenWidth / imageWidth;
        }
        return pc;
    }
}
