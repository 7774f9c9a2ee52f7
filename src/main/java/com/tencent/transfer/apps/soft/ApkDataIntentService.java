/*
 * Background service that turns a map of display names to APK paths into cached icon files. start
 * packs the map into an intent and starts the service through a compat helper. onStartCommand
 * calls the foreground helper before passing the intent to IntentService, which runs
 * onHandleIntent on a worker thread one intent at a time. For each APK whose md5-named cache file
 * is missing, the icon is loaded from the archive, drawn to a bitmap, PNG-encoded and written with
 * the trimmed name as a serialized AppData. An existing cache file is never rewritten.
 */
package com.tencent.transfer.apps.soft;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.qqpim.service.ServiceHelper;
import com.tencent.transfer.services.dataprovider.media.dataProcess.AppData;
import com.tencent.transfer.services.dataprovider.model.AppDetail;
import com.tencent.transfer.tool.PackageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ApkDataIntentService extends IntentService {
    /**
     * Built in static initialisation from SdkGlobals.appContext, so that context must be set
     * before this class first loads.
     */
    public static final String iconDir =
            SdkGlobals.appContext.getFilesDir() + File.separator + "icon" + File.separator;

    static {
        // Ensures the directory exists on first class load, before any icon file is created inside
        // it.
        File f = new File(iconDir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public ApkDataIntentService() {
        super("ApkDataIntentService");
    }

    private static final String ACTION_PREPARE = "ACTION_PREPARE";
    private static final String SOFT = "SOFT";

    /**
     * Map keys are display names, which may end in .apk, and values are APK paths. HashMap is
     * Serializable, so the map can travel as an intent extra.
     */
    public static void start(Context context, HashMap<String, String> echoSoft) {
        Intent intent = new Intent(context, ApkDataIntentService.class);
        intent.setAction(ACTION_PREPARE);
        intent.putExtra(SOFT, echoSoft);
        ServiceHelper.startServiceCompat(context, intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread for each start, before IntentService queues the intent for
        // onHandleIntent.
        ServiceHelper.startForegroundIfNeeded(intent, this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            if (ACTION_PREPARE.equals(action)) {
                // Unchecked cast; it matches the HashMap that start puts under SOFT.
                final HashMap<String, String> echoSoft = (HashMap<String, String>) intent.getSerializableExtra(SOFT);
                Context context = getApplicationContext();
                PackageManager pm = context.getPackageManager();
                for (Map.Entry<String, String> entry : echoSoft.entrySet()) {
                    String srcPath = entry.getValue();
                    String softName = entry.getKey();
                    // When this yields null, iconName stays null and the entry is skipped.
                    AppDetail appDetail = PackageUtil.getApkInfo(context, srcPath);
                    // The name comes from the APK's md5, so the same APK under different paths
                    // shares one file. For example, md5 ab12 maps to iconDir + ab12.tsf.
                    String iconName = appDetail == null ? null : appDetail.md5 + ".tsf";
                    if (!TextUtils.isEmpty(iconName)) {
                        File iconFile = new File(iconDir + iconName);
                        if (!iconFile.exists()) {
                            PackageInfo packageInfo = pm.getPackageArchiveInfo(srcPath, 0);
                            if (packageInfo != null) {
                                // getPackageArchiveInfo leaves these paths unset; without them,
                                // loadIcon cannot read resources from the archive file.
                                packageInfo.applicationInfo.sourceDir = srcPath;
                                packageInfo.applicationInfo.publicSourceDir = srcPath;
                                Drawable drawable = packageInfo.applicationInfo.loadIcon(pm);
                                Bitmap bitmap;
                                // From API 26 icons can be adaptive, and those need their layers
                                // composed by hand.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (drawable instanceof BitmapDrawable) {
                                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                                    } else if (drawable instanceof AdaptiveIconDrawable) {
                                        AdaptiveIconDrawable adaptiveDrawable = (AdaptiveIconDrawable) drawable;
                                        Drawable backgroundDr = adaptiveDrawable.getBackground();
                                        Drawable foregroundDr = adaptiveDrawable.getForeground();
                                        // If either layer is missing, no bitmap is made and no
                                        // file is created, so a later run tries this APK again.
                                        if (backgroundDr == null) {
                                            bitmap = null;
                                        } else if (foregroundDr == null) {
                                            bitmap = null;
                                        } else {
                                            Drawable[] drr = new Drawable[2];
                                            drr[0] = backgroundDr;
                                            drr[1] = foregroundDr;
                                            // Background is drawn first, then foreground on top,
                                            // on a canvas sized to the LayerDrawable's intrinsic
                                            // size.
                                            LayerDrawable layerDrawable = new LayerDrawable(drr);
                                            int width = layerDrawable.getIntrinsicWidth();
                                            int height = layerDrawable.getIntrinsicHeight();
                                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                            Canvas canvas = new Canvas(bitmap);
                                            layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                            layerDrawable.draw(canvas);
                                        }
                                    } else {
                                        bitmap = null;
                                    }
                                } else {
                                    // Before API 26, bitmap icons are used as-is, vector icons are
                                    // drawn at their intrinsic size, and any other drawable type
                                    // yields no icon.
                                    if (drawable instanceof BitmapDrawable) {
                                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                                    } else if (drawable instanceof VectorDrawable) {
                                        int width = drawable.getIntrinsicWidth();
                                        int height = drawable.getIntrinsicHeight();
                                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                        Canvas canvas = new Canvas(bitmap);
                                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                        drawable.draw(canvas);
                                    } else {
                                        bitmap = null;
                                    }
                                }
                                if (bitmap != null) {
                                    ByteArrayOutputStream baos = null;
                                    ObjectOutputStream oos = null;
                                    FileOutputStream iconFos = null;
                                    try {
                                        baos = new ByteArrayOutputStream();
                                        // PNG is lossless, so the quality value of 100 has no
                                        // effect.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        iconFile.createNewFile();
                                        AppData appData = new AppData();
                                        appData.icon = baos.toByteArray();
                                        // A null or empty name is stored as "". A trailing .apk is
                                        // removed case-insensitively, so Game.APK becomes Game.
                                        if (TextUtils.isEmpty(softName)) {
                                            softName = "";
                                        } else {
                                            if (softName.toLowerCase().endsWith(".apk")) {
                                                softName = softName.substring(0, softName.length() - 4);
                                            }
                                        }
                                        appData.name = softName;
                                        // The file holds a Java-serialized AppData, so readers
                                        // must deserialize it with a compatible AppData class.
                                        iconFos = new FileOutputStream(iconFile);
                                        oos = new ObjectOutputStream(iconFos);
                                        oos.writeObject(appData);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Each stream is closed in its own try, so one failed
                                        // close does not keep the others open.
                                        if (baos != null) {
                                            try {
                                                baos.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (oos != null) {
                                            try {
                                                oos.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (iconFos != null) {
                                            try {
                                                iconFos.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
