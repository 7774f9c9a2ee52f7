/*
 * Drives a RecyclerView of received apps held as SoftwareInfo rows. Each row's integer type picks
 * both its display and its tap action. Type 0 launches the app. Type 1 installs the package at
 * subtitle. Types 2 and 4 pause the download. Type 3 resumes the download after a network check.
 * DownloadCallback events arrive through UI-thread tasks and rewrite a row's type and progress
 * through markWaiting, markPaused, updateProgress and removeItem. In edit mode a tap toggles
 * selection instead, and the row shows a checkbox in place of the progress button. Every access to
 * the items list synchronizes on the adapter. A DataObserver reports the item count after each
 * notifyDataSetChanged.
 */
package com.tencent.transfer.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.qqpim.base.AppBuildUtil;
import com.tencent.shark.config.SharkConfig;
import com.tencent.transfer.R;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.download.DownloadCallback2;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.install.InstallHelper;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.tool.PackageUtil;
import com.tencent.transfer.ui.component.TextProgressBar;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StorageState;
import com.tencent.wscl.network.NetworkUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class ReceivedAppAdapter2 extends RecyclerView.Adapter<ReceivedAppAdapter2.ReceivedAppViewHolder> {
    /**
     * Holds the most recent mobile-data confirmation dialog opened by
     * startDownloadWithNetworkCheck.
     */
    private Dialog dialog;
    Activity activity;
    /**
     * Backing list; every method that reads or changes it locks on this adapter.
     */
    ArrayList<SoftwareInfo> items = new ArrayList<>(0);
    boolean editMode;
    private RemoveListener removeListener;
    /**
     * Package-private so DataObserver can report counts through it.
     */
    CountListener countListener;
    private SelectionListener selectionListener;
    /**
     * Registered with DownloadManager only when the constructor gets a remove listener; unregister
     * removes it.
     */
    private DownloadCallback2 downloadListener = new DownloadCallback(this);
    /**
     * One click listener is shared by every row view created in onCreateViewHolder.
     */
    private View.OnClickListener itemClickListener = new ReceivedAppClickListener(this);

    final synchronized void onItemClick(int position) {
        // Ignores positions past the end, e.g. with 3 items only positions 0 to 2 pass.
        if (!this.items.isEmpty() && position <= this.items.size() - 1) {
            SoftwareInfo item = this.items.get(position);
            if (this.editMode) {
                // In edit mode a tap only flips the selection and rebinds that row;
                // selectionListener is called directly, so it must be set before edit mode is
                // used.
                item.selected = !item.selected;
                notifyItemChanged(position);
                this.selectionListener.onSelectionChanged();
            } else {
                // outside edit mode the click action depends on the item's state
                switch (item.type) {
                    case 0:
                        openItem(position);
                        break;
                    case 1:
                        installItem(position);
                        break;
                    // A row that is downloading is paused by startDownload.
                    case 2:
                        startDownload(position);
                        break;
                    // A paused row resumes only after startDownloadWithNetworkCheck has looked at
                    // connectivity.
                    case 3:
                        startDownloadWithNetworkCheck(position);
                        break;
                    // A waiting row is also sent to startDownload, which pauses it.
                    case 4:
                        startDownload(position);
                        break;
                }
            }
        }
    }

    /**
     * Undoes the DownloadManager registration made in the constructor; after this the adapter gets
     * no more download updates.
     */
    public final void unregister() {
        DownloadManager.getInstance().removeCallback(this.downloadListener);
    }

    public ReceivedAppAdapter2(Activity activity, RemoveListener removeListener, CountListener countListener) {
        this.activity = activity;
        this.removeListener = removeListener;
        this.countListener = countListener;
        // Adapters built without a remove listener never receive download events.
        if (this.removeListener != null) {
            DownloadManager.getInstance().addCallback(this.downloadListener);
        }
        // Without this observer, adding or removing items would not reach the count listener.
        registerAdapterDataObserver(new DataObserver(this));
    }

    public final synchronized void addItems(ArrayList<SoftwareInfo> newItems) {
        this.items.addAll(newItems);
        // The full data-set notification is what makes DataObserver report the new count.
        notifyDataSetChanged();
    }

    public final synchronized void addItem(SoftwareInfo item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public final int getSelectedCount() {
        int count = 0;
        synchronized (this) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                SoftwareInfo item = (SoftwareInfo) it.next();
                if (item.selected) {
                    count++;
                }
            }
        }
        return count;
    }

    public final void setEditMode(boolean editMode) {
        // A full rebind lets every visible row swap between progress button and checkbox.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public final void deleteSelected() {
        synchronized (this) {
            Iterator<SoftwareInfo> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                SoftwareInfo item = iterator.next();
                if (item.selected) {
                    // An empty subtitle means there is no local package file, so the download is
                    // deleted by category; otherwise the file at the subtitle path is removed.
                    if (TextUtils.isEmpty(item.subtitle)) {
                        ArrayList categories = new ArrayList();
                        categories.add(item.category);
                        DownloadManager.getInstance().deleteDownloads(categories);
                    } else {
                        StorageState.deleteFile(item.subtitle);
                    }
                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    public final void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    private synchronized void bindItem(ReceivedAppViewHolder holder, int position) {
        boolean checked;
        SoftwareInfo item = this.items.get(position);
        if (item.icon == null) {
            // With no cached drawable, Glide loads the icon from the title value.
            com.bumptech.glide.Glide.with(this.activity).load(item.title).into(holder.icon);
        } else {
            holder.icon.setImageDrawable(item.icon);
        }
        // In offline mode, a label whose extraInfo ends with either of the two checked suffixes
        // gets a prefix.
        if (SharkConfig.offlineMode && !TextUtils.isEmpty(item.extraInfo) && (item.extraInfo.endsWith("_54") || item.extraInfo.endsWith("_35"))) {
            holder.name.setText("【商】" + item.label);
        } else {
            holder.name.setText(item.label);
        }
        // Edit mode swaps the progress button for the checkbox. The
        // checkbox is cleared outside edit mode so recycled rows carry no stale check.
        if (!this.editMode) {
            holder.progressButton.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.progressButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            ToggleButton toggleButton = holder.checkBox;
            if (item.selected) {
                checked = true;
            } else {
                checked = false;
            }
            toggleButton.setChecked(checked);
        }
        // The progress button is tagged with the row position each time it is bound.
        holder.progressButton.setTag(Integer.valueOf(position));
        switch (item.type) {
            case 0:
                holder.status.setText("");
                // Type 0 has no progress state, so the button is hidden even outside edit mode.
                holder.progressButton.setVisibility(View.GONE);
                break;
            case 1:
                holder.status.setText("已成功接收软件包");
                holder.progressButton.setState(4);
                break;
            case 2:
                // For type 2, size holds bytes done and timestamp holds total bytes, as written by
                // updateProgress.
                holder.status.setText(formatSize(item.size) + "/" + formatSize(item.timestamp));
                long progress = item.size;
                long total = item.timestamp;
                // Percent done, e.g. 512 of 2048 gives 51200/2048 = 25; zero values or progress
                // above total show 0.
                holder.progressButton.setProgress((total != 0 && progress != 0 && progress <= total) ? (int) ((100 * progress) / total) : 0);
                holder.progressButton.setState(2);
                break;
            case 3:
                holder.status.setText("点击继续下载");
                holder.progressButton.setState(3);
                break;
            case 4:
                holder.status.setText("等待下载");
                holder.progressButton.setState(5);
                break;
        }
        // The row view carries its position in its tag.
        holder.itemView.setTag(Integer.valueOf(position));
    }

    @Override
    public final synchronized void onBindViewHolder(ReceivedAppViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Finds the first row whose path equals the download's package name and sets it to type 4
     * (waiting); rows that do not match are left alone.
     */
    void markWaiting(DownloadItem packageInfo) {
        synchronized (this) {
            int size = this.items.size();
            int i = 0;
            while (true) {
                if (i < size) {
                    SoftwareInfo item = this.items.get(i);
                    if (item.path.equals(packageInfo.packageName)) {
                        item.type = 4;
                        notifyItemChanged(i);
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first row with this category, then notifies the adapter and the remove
     * listener and stops.
     */
    void removeItem(String category, String subtitle) {
        synchronized (this) {
            Iterator<SoftwareInfo> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                if (category.equals(iterator.next().category)) {
                    iterator.remove();
                    notifyDataSetChanged();
                    if (this.removeListener != null) {
                        this.removeListener.onItemRemoved(category, subtitle);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Sets the first row with this category to type 3, so bindItem shows the continue prompt and a
     * tap resumes it.
     */
    void markPaused(String category) {
        synchronized (this) {
            int size = this.items.size();
            int i = 0;
            while (true) {
                if (i < size) {
                    SoftwareInfo item = this.items.get(i);
                    if (category.equals(item.category)) {
                        item.type = 3;
                        notifyItemChanged(i);
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Stores progress and total in size and timestamp and forces type 2, the fields bindItem reads
     * for the progress bar.
     */
    void updateProgress(String category, long progress, long total) {
        synchronized (this) {
            int size = this.items.size();
            int i = 0;
            while (true) {
                if (i < size) {
                    SoftwareInfo item = this.items.get(i);
                    if (category.equals(item.category)) {
                        item.size = progress;
                        item.timestamp = total;
                        item.type = 2;
                        notifyItemChanged(i);
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Without a network connection it only shows a toast. On Wi-Fi it resumes the download by
     * path. On other networks it asks for confirmation through a dialog whose listener gets the
     * row position.
     */
    private synchronized void startDownloadWithNetworkCheck(int position) {
        if (!NetworkUtils.isNetworkAvailable(SdkGlobals.appContext)) {
            ToastUtil.showToast("当前无网络，有WiFi时将自动下载", Toast.LENGTH_LONG);
        } else if (NetworkUtils.isWifiConnected(SdkGlobals.appContext)) {
            DownloadManager.getInstance().resumeDownload(this.items.get(position).path);
        } else {
            this.dialog = DialogUtil.showMessageDialog(this.activity, "非WiFi网络", null, "继续下载将消耗手机网络流量", "土豪继续", "等待WiFi", new DeleteConfirmListener(this, position), false);
            this.dialog.show();
        }
    }

    /**
     * Despite its name, this pauses the row's download by passing a one-element category list to
     * pauseDownloads.
     */
    private synchronized void startDownload(int position) {
        SoftwareInfo info = this.items.get(position);
        ArrayList categories = new ArrayList(1);
        categories.add(info.category);
        DownloadManager.getInstance().pauseDownloads(categories);
    }

    private synchronized void openItem(int position) {
        // The row's path is passed to launchApp as the app to open.
        PackageUtil.launchApp(this.activity, this.items.get(position).path);
    }

    /**
     * Installs the package at subtitle for every row, whether or not it is selected, and records
     * each one with BusinessDispatcher.
     */
    public final void installSelected() {
        synchronized (this) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                SoftwareInfo info = (SoftwareInfo) it.next();
                InstallHelper.install(info.subtitle, this.activity);
                BusinessDispatcher.add(4, info.label, info.path, info.hash, info.flags, info.timestamp, info.extra, info.elapsed, info.code, info.extraInfo, info.data);
            }
        }
    }

    private synchronized void installItem(int position) {
        // Counts the tap, then installs the package file at the row's subtitle path.
        StatReporter.reportCount(90277);
        SoftwareInfo software = this.items.get(position);
        InstallHelper.install(software.subtitle, this.activity);
        BusinessDispatcher.add(4, software.label, software.path, software.hash, software.flags, software.timestamp, software.extra, software.elapsed, software.code, software.extraInfo, software.data);
    }

    /** Drops items whose app is already installed and deletes their package files. */
    public final void deleteCompletedFiles() {
        synchronized (this) {
            Iterator<SoftwareInfo> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                SoftwareInfo info = iterator.next();
                // A row for this app's own package is dropped only when the received package's
                // version code is not above the running app's; e.g. running 100 and received 101
                // keeps the row.
                if (ApkInstallChecker.isInstalled(info.path) && (!"com.tencent.transfer".equals(info.path) || AppBuildUtil.getApkVersionCode(info.subtitle) <= AppBuildUtil.getAppVersionCode())) {
                    iterator.remove();
                    File file = new File(info.subtitle);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            // A single notification after the loop covers every removal.
            notifyDataSetChanged();
        }
    }

    /**
     * Picks the largest unit below 1024. 1023 gives 1023B and 1536 gives 1.5KB. The MB and GB
     * steps first divide as integers, so 1572864 gives 1536/1024 = 1.5MB, and the GB case shows
     * two decimals.
     */
    private static String formatSize(long sizeInByte) {
        if (sizeInByte < 1024) {
            return sizeInByte + "B";
        }
        float sizeInK = ((float) sizeInByte) / 1024.0f;
        DecimalFormat df = new DecimalFormat("0.0");
        if (sizeInK < 1024.0f) {
            return df.format((double) sizeInK) + "KB";
        }
        float sizeInM = ((float) (sizeInByte / 1024)) / 1024.0f;
        if (sizeInM < 1024.0f) {
            return df.format((double) sizeInM) + "MB";
        }
        return new DecimalFormat("0.00").format((double) (((float) (sizeInByte / 1024 / 1024)) / 1024.0f)) + "GB";
    }

    @Override
    public final synchronized int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ReceivedAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_received_app, parent, false);
        view.setOnClickListener(this.itemClickListener);
        return new ReceivedAppViewHolder(view);
    }

    /**
     * Caches the row's child views once, so bindItem does no view lookups.
     */
    final class ReceivedAppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextProgressBar progressButton;
        TextView status;
        ToggleButton checkBox;

        public ReceivedAppViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.item_received_app_icon);
            name = (TextView) view.findViewById(R.id.item_received_app_name);
            progressButton = (TextProgressBar) view.findViewById(R.id.item_received_app_progress_btn);
            status = (TextView) view.findViewById(R.id.item_received_app_status);
            checkBox = (ToggleButton) view.findViewById(R.id.item_received_app_check);
        }
    }

    /**
     * Called after each edit-mode selection toggle.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * Receives the item count after each full data-set change.
     */
    public interface CountListener {
        void onCountChanged(int count);
    }

    /**
     * Receives the category and subtitle of a row removed by removeItem.
     */
    public interface RemoveListener {
        void onItemRemoved(String category, String subtitle);
    }
}
