/*
 * Lists documents found by a file scan and lets the user select them. onCreateView builds the
 * RecyclerView, shows the loading view and starts the loader with a ScanReadyCallback. That
 * callback filters the results, preselects those matching candidates and calls setItems, which
 * refills the shared items list and posts a SelectionChangedRunnable to refresh the rows and
 * report progress. applySelection affects results only if it runs before the scan completes,
 * because candidates and selectAll are read when results arrive. getSelectedItems converts the
 * selected items back into AlbumBucket objects for the host.
 */
package com.tencent.transfer.apps.file.wechat;

import android.os.Bundle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.util.SizeFormatter;
import com.tencent.transfer.usage.StatReporter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WechatDocumentFragment extends WechatFileBaseFragment implements ProgressAware {

    /**
     * The adapter is given this same list object, so the list is refilled in place and never
     * reassigned; assigning a new list would leave the adapter showing the old one.
     */
    List<MediaFile> items = new ArrayList<>();

    private RecyclerView recyclerView;

    FileListAdapter adapter;

    /**
     * Paths to preselect, read by ScanReadyCallback when scan results arrive.
     */
    List<AlbumBucket> candidates = new ArrayList<>();

    /**
     * Whole-list selection flag. setItems selects every new item while it is true, and progress
     * reports count either all items or none based on it.
     */
    boolean selectAll;

    ProgressListener progressListener;

    /**
     * Built when the fragment is constructed, before a host sets selectMode, so onCreateView
     * copies the current selectMode into loader.local again.
     */
    WechatFileLoader loader = new WechatFileLoader(selectMode, 3);

    @Override
    public final void applySelection(boolean selectAll, List<AlbumBucket> hints) {
        // The hints are copied into the fragment's own list, so later changes by the caller do not
        // affect candidates; a null hints list simply clears them.
        this.selectAll = selectAll;
        this.candidates.clear();
        if (hints != null) {
            candidates.addAll(hints);
        }
    }

    @Override
    public final ArrayList<AlbumBucket> getSelectedItems() {
        ArrayList<AlbumBucket> selected = new ArrayList<>();
        // Builds a new list on each call; an empty list is returned when nothing is selected.
        for (MediaFile file : items) {
            if (file.selected) {
                selected.add(WechatFileHelper.toAlbumBucket(file));
            }
        }
        return selected;
    }

    @Override
    public final void toggleSelectAll() {
        if (items == null) {
            return;
        }
        // Different usage counters are reported for clearing and for selecting all, chosen by the
        // state before the toggle.
        if (selectAll) {
            StatReporter.reportCount(91016);
        } else {
            StatReporter.reportCount(91015);
        }
        // Example: with selectAll false and 4 items, all 4 become selected, selectAll turns true,
        // and the listener later receives (4, 4).
        if (selectAll) {
            for (MediaFile f : items) {
                f.selected = false;
            }
        } else {
            for (MediaFile f : items) {
                f.selected = true;
            }
        }
        selectAll = !selectAll;
        // The refresh is posted to the UI thread because adapter notifications must run there.
        getActivity().runOnUiThread(new SelectAllRunnable(this));
    }

    @Override
    public final void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Tells the host page how many of the documents are selected.
     */
    static void reportProgress(WechatDocumentFragment fragment, int selected, int total) {
        if (fragment.progressListener != null) {
            fragment.progressListener.onProgress(selected, total);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_frag_wechat_file_document, container, false);
        contentLayout = (ViewGroup) rootView.findViewById(R.id.wechat_loading_layout);
        loadingAnimation = (LottieAnimationView) rootView.findViewById(R.id.wechat_loading_anim_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.wechat_file_document_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new FileListAdapter(getContext());
        adapter.items = items;
        recyclerView.setAdapter(adapter);
        loader.local = selectMode;
        // The loading view stays up until ScanReadyCallback posts UiRefreshRunnable, which calls
        // hideLoading.
        showLoading();
        loader.scan(new ScanReadyCallback(this));
        return rootView;
    }

    /**
     * Changes only the data and posts the redraw through runOnUiThread. A null list clears the
     * items without posting a refresh.
     */
    public final void setItems(List<MediaFile> files) {
        items.clear();
        if (files != null) {
            items.addAll(files);
            // Applied after addAll, so a pending select-all overrides the per-candidate selection
            // computed in ScanReadyCallback.
            if (selectAll) {
                for (MediaFile item : items) {
                    item.selected = true;
                }
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(new SelectionChangedRunnable(this));
            }
        }
    }

    /**
     * Binds MediaFile items to document rows. Its items field is pointed at the fragment's list in
     * onCreateView, and getItemCount treats a null list as empty.
     */
    final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
        final WechatDocumentFragment fragment = WechatDocumentFragment.this;

        List<MediaFile> items;

        private Context context;

        private com.bumptech.glide.request.RequestOptions imageOptions = new com.bumptech.glide.request.RequestOptions().centerCrop();

        /**
         * One listener instance serves every row, so the row's position travels with the view as
         * its tag.
         */
        private View.OnClickListener itemClickListener = new FileItemClickListener(this);

        /**
         * 构造器
         */
        FileListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_wechat_document, parent, false);
            return new FileViewHolder(root);
        }

        @Override
        public final void onBindViewHolder(FileViewHolder holder, int position) {
            FileViewHolder viewHolder = holder;
            MediaFile file = items.get(position);
            viewHolder.itemView.setTag(position);
            int resId = 0;
            // Maps the helper's document type code to an icon: codes 1 to 5 pick the word, ppt,
            // excel, pdf and txt icons, and any other value leaves resId at 0, so the icon is
            // cleared.
            switch (WechatFileHelper.getDocumentType(file.path)) {
                case 1:
                    resId = R.drawable.file_wordxxhdpi;
                    break;
                case 2:
                    resId = R.drawable.file_pptxxhdpi;
                    break;
                case 3:
                    resId = R.drawable.file_excelxxhdpi;
                    break;
                case 4:
                    resId = R.drawable.file_pdfxxhdpi;
                    break;
                case 5:
                    resId = R.drawable.file_txt;
                    break;
                default:
            }

            File fsFile = new File(file.path);
            // Rows are recycled, so the missing-file branch blanks the name and detail instead of
            // leaving a previous row's text in place.
            if (fsFile.exists()) {
                if (resId != 0) {
                    viewHolder.iconView.setImageDrawable(getResources().getDrawable(resId));
                } else {
                    viewHolder.iconView.setImageDrawable(null);
                }
                String name = fsFile.getName();
                viewHolder.nameText.setText(name);
                SizeFormatter.format(file.size);
                long time = fsFile.lastModified();
                // The detail line shows the file's last-modified time formatted as a yyyy-MM-dd
                // date.
                String timeText = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
                viewHolder.detailText.setText(timeText);
            } else {
                viewHolder.iconView.setImageDrawable(resId != 0 ? getResources().getDrawable(resId) : null);
                viewHolder.nameText.setText("");
                viewHolder.detailText.setText("");
            }
            // Checkboxes appear only in select mode and reflect each item's selected flag; browse
            // mode hides them entirely.
            if (selectMode) {
                viewHolder.checkboxView.setVisibility(View.VISIBLE);
                if (file.selected) {
                    viewHolder.checkboxView.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_n_on));
                } else {
                    viewHolder.checkboxView.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_n_off));
                }
            } else {
                viewHolder.checkboxView.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public final int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Caches the row's child views so that binding does no lookups.
         */
        final class FileViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;

            TextView detailText;

            ImageView iconView;

            ImageView checkboxView;

            /**
             * 构造器
             */
            public FileViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.wechat_doc_name);
                detailText = itemView.findViewById(R.id.wechat_doc_detail);
                iconView = itemView.findViewById(R.id.wechat_doc_icon);
                checkboxView = itemView.findViewById(R.id.wechat_doc_checkbox);
            }
        }
    }
}
