/*
 * Video tab of the WeChat file screens. It shows videos in a four-column grid, loads them through
 * a WechatFileLoader and lets the user select items in select mode. onCreateView sets the loader's
 * source from selectMode, shows the loading animation and starts a scan. The ready callback turns
 * the results into MediaFile items, marks those saved by applySelection, copies them into the
 * shared files list and refreshes the grid on the UI thread. Selection lives on each MediaFile and
 * is reported to a ProgressListener as all or none.
 */
package com.tencent.transfer.apps.file.wechat;

import android.os.Bundle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.VideoDurationReader;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.util.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WechatFileVideoFragment extends WechatFileBaseFragment implements ProgressAware {
    private RecyclerView recyclerView;
	VideoAdapter adapter;
	boolean allSelected = false;
	List<MediaFile> files = new ArrayList<>();
	List<AlbumBucket> selectedItems = new ArrayList<>();
	ProgressListener progressListener;
	/**
	 * The loader is built from selectMode's initial value. onCreateView resets its local flag, so
	 * selectMode must be set before the view is created.
	 */
	WechatFileLoader fileLoader = new WechatFileLoader(this.selectMode, 2);

	/**
	 * The adapter reads the fragment's selectMode directly and shares its files list, so changes
	 * there show after the next refresh.
	 */
	final class VideoAdapter extends RecyclerView.Adapter {
		final WechatFileVideoFragment outer = WechatFileVideoFragment.this;
		List<MediaFile> items;
        private com.bumptech.glide.request.RequestOptions imageOptions = new com.bumptech.glide.request.RequestOptions().centerCrop();
        private View.OnClickListener itemClickListener = new ItemClickListener(this);
		private Context context;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
            MediaFile item = items.get(position);
            // Glide loads the thumbnail from the file path, center-cropped, for every bind.
            com.bumptech.glide.Glide.with(this.context).load(item.path).apply(this.imageOptions).into(holder.thumbnail);
            if (selectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(item.selected);
                holder.coverView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // One listener instance serves all rows, and the position tag identifies the tapped
            // row.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);

            long startTime = System.currentTimeMillis();
            // the duration is read once and cached on the item
            if (item.duration == null) {
                // The first bind of each row reads the duration on the UI thread; later binds
                // reuse the cached string.
                item.duration = FormatUtils.formatDuration(VideoDurationReader.getDuration(item.fileInfo.path));
            }
            holder.durationView.setText((String) item.duration);
            long endTime = System.currentTimeMillis();
            StringBuilder stringBuilder = new StringBuilder("extractMetadata 耗时");
            stringBuilder.append(endTime - startTime);
        }

        @Override
        public final int getItemCount() {
            // A null list counts as empty.
            return this.items == null ? 0 : this.items.size();
        }

        VideoAdapter(Context context) {
            this.context = context;
        }

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(this.context).inflate(R.layout.item_single_video, parent, false);
			return new VideoViewHolder(view);
		}

		final class VideoViewHolder extends RecyclerView.ViewHolder {
			ImageView thumbnail;
			View coverView;
			CheckBox checkBox;
			TextView durationView;

			public VideoViewHolder(View view) {
				super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.video_pic);
                this.coverView = view.findViewById(R.id.video_cover);
                this.checkBox = (CheckBox) view.findViewById(R.id.video_check);
                this.durationView = (TextView) view.findViewById(R.id.video_length);
            }
		}
	}

	@Override
	public final void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public final void applySelection(boolean allSelected, List<AlbumBucket> selectList) {
		// A null list keeps the previously saved selection, but the flag is still replaced.
		if (selectList != null) {
			this.selectedItems.clear();
			this.selectedItems.addAll(selectList);
		}
		this.allSelected = allSelected;
	}

	@Override
	public final ArrayList<AlbumBucket> getSelectedItems() {
		ArrayList selectedBuckets = new ArrayList();
		for (MediaFile file : files) {
			if (file.selected) {
                selectedBuckets.add(WechatFileHelper.toBucket(file));
            }
        }

		return selectedBuckets;
	}

	@Override
	public final void toggleSelectAll() {
		if (this.files != null) {
			// The stored flag decides the direction, not the current item states, so one press can
			// clear a partly changed selection.
			if (this.allSelected) {
                for (MediaFile item : this.files) {
                    item.selected = false;
                }
            } else {
                for (MediaFile item : this.files) {
                    item.selected = true;
                }
            }
			this.allSelected = !this.allSelected;
			// The fragment must be attached here, because getActivity() is used without a check.
			this.getActivity().runOnUiThread(new RefreshAdapterRunnable(this));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_frag_wechat_file_video, container , false);
		// In select mode the loader reads the ScanManager lists; otherwise it scans received
		// files.
		this.fileLoader.local = this.selectMode;
		this.contentLayout = (ViewGroup) view.findViewById(R.id.wechat_loading_layout);
		this.loadingAnimation = (LottieAnimationView) view.findViewById(R.id.wechat_loading_anim_view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.wechat_file_video_rv);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new VideoAdapter(this.getContext());
        // The adapter shares the fragment's files list rather than a copy, so setFiles updates it
        // in place.
        this.adapter.items = this.files;
        this.recyclerView.setAdapter(this.adapter);
        // The loading view shows before the scan starts, and DismissLoadingRunnable hides it once
        // the results are processed.
        this.showLoading();
        this.fileLoader.scan(new FileLoadReadyCallback(this));
		return view;
	}

	/**
	 * Copies the files into the shared list; when allSelected is set, every new item is selected,
	 * overriding the restored flags. No refresh is posted when getActivity() returns null.
	 */
	private void setFiles(List<MediaFile> files) {
		this.files.clear();
		this.files.addAll(files);
		if (this.allSelected) {
            for (MediaFile item : this.files) {
                item.selected = true;
            }
        }

		if (this.getActivity() != null) {
			this.getActivity().runOnUiThread(new RefreshRunnable(this));
		}
	}

	/**
	 * Clears each item, then marks it selected when its path equals a saved bucket's path. Returns
	 * true only if every item ends up selected, which includes an empty list. Example: items a and
	 * b with saved [b] give a false and b true, so the result is false.
	 */
	private static boolean updateSelection(List<MediaFile> mediaFiles, List<AlbumBucket> selectedFiles) {
		boolean allSelected = true;
		for (MediaFile mediaFile : mediaFiles) {
			mediaFile.selected = false;
			// A null or empty saved list leaves every item unselected.
			if (!(selectedFiles == null || selectedFiles.size() <= 0)) {
                for (AlbumBucket oneSelectedFile : selectedFiles) {
                    if (oneSelectedFile.path.equals(mediaFile.path)) {
                        mediaFile.selected = true;
                        break;
                    }
                }
            }

			if (!mediaFile.selected) {
                allSelected = false;
            }
		}
		return allSelected;
	}

	/**
	 * Reports all files as done or none of them. With 5 files and allSelected true it sends 5 of
	 * 5; otherwise it sends 0 of 5.
	 */
	static void reportProgress(WechatFileVideoFragment fragment, boolean allSelected) {
        ProgressListener progressListener = fragment.progressListener;
        if (progressListener != null) {
            progressListener.onProgress(allSelected ? fragment.files.size() : 0,
                    fragment.files.size());
        }
	}

	/**
	 * Runs on whatever thread fired the scan callback. It keeps entries with a non-empty path that
	 * point to existing, non-empty regular files, applies the saved selection, hands the items to
	 * setFiles, then posts the hiding of the loading view. A null list yields an empty grid.
	 */
	static void onFilesLoaded(WechatFileVideoFragment fragment, List<LocalFileInfo> files) {
        List<MediaFile> mediaFiles = new ArrayList<>();
        if (files != null) {
            Iterator it = files.iterator();
            while (true) {
                if (it.hasNext()) {
                    LocalFileInfo f = (LocalFileInfo) it.next();
                    if (!TextUtils.isEmpty(f.path)) {
                        String filePath = f.path;
                        File file = new File(filePath);
                        // Missing paths, directories and zero-length files are dropped. The size
                        // is read again from disk rather than taken from the scan.
                        if (file.exists() && file.isFile() && file.length() > 0) {
                            MediaFile mediaFile = new MediaFile();
                            mediaFile.path = filePath;
                            mediaFile.selected = false;
                            mediaFile.size = file.length();

                            mediaFile.fileInfo = f;

                            mediaFiles.add(mediaFile);
                        }
                    }
                } else {
                    break;
                }
            }
        }

        updateSelection(mediaFiles, fragment.selectedItems);
        // If allSelected was set, setFiles then selects every item, whatever the path match found.
        fragment.setFiles(mediaFiles);
        // When the fragment is detached, hiding is skipped and the loading view stays up.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DismissLoadingRunnable(fragment));
        }
	}
}
