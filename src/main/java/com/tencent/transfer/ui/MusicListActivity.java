/*
 * Lets the user pick music files to send and returns the choice to PackActivity. onCreate restores
 * an earlier selection from the intent and sets up the top bar, confirm button and summary text,
 * then posts a runnable to the decor view. scanMusicFiles queries the media store, turns the paths
 * into MediaFile rows through buildItems and hands them to handler as message 1. The selection is
 * held in two places kept in step: selectedItems holds one single-file AlbumBucket per chosen
 * path, and isAllChecked recomputes each row's selected flag from it after every tap. Each change
 * then refreshes the confirm button, the summary text and the adapter.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpim.mpermission.mpermission.check.impl.util.PermissionCheckUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.tool.ScanFile;
import com.tencent.transfer.ui.adapter.MusicAdapter;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.BigButton;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.FormatUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends Activity implements OnItemActionListener {
    /**
     * Chosen files, one AlbumBucket with count 1 per file. It is matched to rows by exact path and
     * sent back to PackActivity on back press.
     */
    ArrayList<AlbumBucket> selectedItems;
    MusicAdapter adapter;
    ListView listView;
    private final int type = 1;
    BigButton confirmButton;
    TopBar topBar = null;
    TextView summaryText = null;
    boolean allChecked = false;
    ProgressDialog progressDialog = null;
    /**
     * Rows shown in the list. isAllChecked rewrites their selected flags, and checkAllItems
     * iterates this list without a null check, so it must be set before that runs.
     */
    List<MediaFile> musicItems; // list of current full items

    /**
     * True only while scanMusicFiles runs its media-store query. It is volatile so a read on
     * another thread sees the latest write.
     */
    volatile boolean scanning = false;
    boolean selectAll = false;
    View.OnClickListener itemClickListener = new SelectAllMusicListener(this);
    Handler handler = new MusicListHandler(this);
    /**
     * Audio paths found by scanMusicFiles. That method clears this list before each query, so any
     * list passed in through the intent is emptied and refilled.
     */
    List<String> newMediaPaths = null;
    ScanFile.MessageListener scanCallback = new MusicScanCallback(this);

    private final View.OnClickListener confirmClickListener = new MusicSendClickListener(this);

    /**
     * Static entry point so helper classes can build rows from paths, with the same filtering as
     * buildItems.
     */
    static List<MediaFile> buildMusicItems(MusicListActivity activity, List<String> paths) {
        return activity.buildItems(paths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        selectAll = false;
        if (bundle != null) {
            Serializable ser = bundle.getSerializable("INTENT_SELECT_MEDIA_LIST");
            if (null != ser) {
                List<AlbumBucket> checkDataList = (List<AlbumBucket>) ser;
                // The incoming selection is copied into a new ArrayList, so later taps change this
                // copy and not the deserialized list.
                selectedItems = new ArrayList<AlbumBucket>(checkDataList);

                new StringBuilder("initData() checkDataList size = ").append(checkDataList.size());
            }

            Serializable serNewMedia = bundle.getSerializable("INTENT_EXTRA_NEW_MEDIA_LIST");
            if (null != serNewMedia) {
                newMediaPaths = (List<String>) serNewMedia;
                new StringBuilder("initData() checkDataList size = ")
                        .append(newMediaPaths.size());
            }
            // Select-all is honoured only when no new-media list came with the intent; if such a
            // list is present, the flag stays false.
            if ((null == serNewMedia) && bundle.getBoolean("INTENT_SELECT_MEDIA_ALL")) {
                selectAll = true;
            }
        }

        // Guarantees a non-null list, because the tap handlers and summary code call size, add and
        // remove on it directly.
        if (null == selectedItems) {
            selectedItems = new ArrayList<AlbumBucket>();
        }

        setContentView(R.layout.activity_music_list);
        listView = (ListView) findViewById(R.id.music_list_view);
        listView.setCacheColorHint(getResources().getColor(R.color.pack_background));
        listView.setAlwaysDrawnWithCacheEnabled(true);

        topBar = (TopBar) findViewById(R.id.music_list_top_bar);
        topBar.setTitleTextId(R.string.music_list_topbar, R.color.black);
        topBar.setLeftButton(true, new MusicPackClickListener(this), R.drawable.bg_btn_back);
        topBar.setRightButton(false, null);
        topBar.setBackgroundColor(getResources().getColor(R.color.pack_background));
        topBar.setAllCheckButton(false, null, 0);

        confirmButton = (BigButton) findViewById(R.id.music_list_btn);
        confirmButton.setWhiteButton(getString(R.string.goback));
        confirmButton.setOnClickListener(confirmClickListener);

        summaryText = (TextView) findViewById(R.id.music_list_packtime);
        summaryText.setVisibility(View.INVISIBLE);

        // Queues the runnable to run later on the UI thread, after onCreate has returned and the
        // views above are set up.
        getWindow().getDecorView().post(new ScanMusicRunnable(this));
    }

    /**
     * Shows the blue media-confirm label when at least one file is chosen, and the white
     * plain-confirm label when none is. It does nothing if the button has not been inflated yet.
     */
    final void updateConfirmButton() {
        if (confirmButton != null) {
            if (selectedItems.size() != 0) {
                confirmButton.setBlueButton(getString(R.string.media_list_confirm));
            } else {
                confirmButton.setWhiteButton(getString(R.string.str_confirm));
            }
        }
    }

    /**
     * Turns paths into unselected rows, keeping input order. It drops blank paths and anything
     * missing, not a regular file, or zero bytes long. A null list gives an empty result.
     */
    final List<MediaFile> buildItems(List<String> paths) {
        List<MediaFile> ret = new ArrayList<MediaFile>();
        if (null == paths) {
            return ret;
        }

        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            File file = new File(path);
            if (!file.exists() || !file.isFile() || file.length() <= 0) {
                continue;
            }

            // present music as files
            MediaFile item = new MediaFile();
            item.path = path;
            // The lower-cased absolute path is tested against each player folder under the
            // external storage root in turn, and the first match sets the label. A file in none of
            // these folders keeps MediaFile's default category.
            if (file.getAbsolutePath().toLowerCase()
                    .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/qqmusic/song/")) {
                item.category = getString(R.string.qq_music);
            } else if (file.getAbsolutePath().toLowerCase()
                    .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/kugou/download/")) {
                item.category = getString(R.string.kugou_music);
            } else if (file.getAbsolutePath().toLowerCase()
                    .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/ttpod/song/")) {
                item.category = getString(R.string.ttpod_music);
            } else if (file.getAbsolutePath().toLowerCase()
                    .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/kuwomusic/music/")) {
                item.category = getString(R.string.kuwo_music);
            } else if (file.getAbsolutePath().toLowerCase()
                    .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/baidu_music/download/")) {
                item.category = getString(R.string.baidu_music);
            } else if (file.getAbsolutePath().toLowerCase()
                    .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/duomi/down/")) {
                item.category = getString(R.string.duomi_music);
            }
            // Rows start unselected until isAllChecked sets the flag from selectedItems. size is
            // the byte length read here and feeds the summary totals.
            item.selected = false;
            item.size = file.length();
            ret.add(item);
        }

        return ret;
    }

    /**
     * Sets every row's selected flag by whether its path appears in selecteds, and reports whether
     * all rows ended up selected. A null row list gives false; an empty one gives true, because no
     * row clears the flag. For example, rows a and b with selection [a] leave a selected and b
     * not, and the result is false.
     */
    static boolean isAllChecked(List<MediaFile> fulls, List<AlbumBucket> selecteds) {
        if (null == fulls) {
            return false;
        }

        boolean allChecked = true;
        for (MediaFile f : fulls) {
            // assume false
            f.selected = false;

            // checked if its path is in the selected list
            if (null != selecteds && selecteds.size() > 0) {
                for (AlbumBucket sf : selecteds) {
                    if (sf.path.equals(f.path)) {
                        f.selected = true;
                        break;
                    }
                }
            }

            // any unchecked item clears the all-checked flag
            if (!f.selected) {
                allChecked = false;
            }
        }
        return allChecked;
    }

    @Override
    public final void onItemClick(int position, View v, Object image) {

        // position indexes musicItems directly, so it has to match the adapter's row order.
        MediaFile item = musicItems.get(position);
        // Toggles the tapped row: a selected row loses its bucket, and an unselected row gains a
        // new single-file bucket. The flags and the top-bar state are then recomputed from
        // selectedItems rather than flipped here, so the flags follow the list.
        if (item.selected) {
            // cancel checked state
            AlbumBucket o = findSelectedItem(musicItems.get(position).path);
            // When no bucket matches, findSelectedItem returns null and remove(null) leaves the
            // list as it was.
            selectedItems.remove(o);

            allChecked = isAllChecked(musicItems, selectedItems);
            topBar.setAllCheck(allChecked);
        } else {
            // checked state if not checked
            // build a single-file AlbumBucket
            AlbumBucket bucket = new AlbumBucket();
            // count 1 and the file's byte size let buildSummaryText total the selection with plain
            // sums.
            bucket.count = 1;
            bucket.size = item.size;
            bucket.path = item.path;
            List<MediaItem> items = new ArrayList<MediaItem>();
            MediaItem mi = new MediaItem();
            mi.path = item.path;
            mi.name = FileUtils.getFileName(item.path);
            items.add(mi);
            bucket.items = items;

            selectedItems.add(bucket);

            allChecked = isAllChecked(musicItems, selectedItems);
            topBar.setAllCheck(allChecked);
        }

        updateConfirmButton();
        updateSummary();

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hands the selection, tagged as music, to a newly started PackActivity through
        // intent extras. It then closes this screen instead of returning a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(MusicListActivity.this, PackActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", selectedItems);
            bundle.putSerializable("INTENT_EXTRA_MEDIA_TYPE", UTransferDataType.TRANSFER_MUSIC);
            intent.putExtras(bundle);
            startActivity(intent);
            // 结束自己
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onCheckClick(int position, View v, Object image) {

        MediaFile item = musicItems.get(position);
        if (item.selected) {
            // cancel checked state
            AlbumBucket o = findSelectedItem(musicItems.get(position).path);
            selectedItems.remove(o);

            allChecked = isAllChecked(musicItems, selectedItems);
            topBar.setAllCheck(allChecked);
        } else {
            // checked state if not checked
            // build a single-file AlbumBucket
            AlbumBucket bucket = new AlbumBucket();
            bucket.count = 1;
            bucket.size = item.size;
            bucket.path = item.path;
            List<MediaItem> items = new ArrayList<MediaItem>();
            MediaItem mi = new MediaItem();
            mi.path = item.path;
            mi.name = FileUtils.getFileName(item.path);
            items.add(mi);
            bucket.items = items;

            selectedItems.add(bucket);

            allChecked = isAllChecked(musicItems, selectedItems);
            topBar.setAllCheck(allChecked);
        }

        updateConfirmButton();
        updateSummary();

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first bucket whose path equals path exactly. It returns null when the list is
     * null, the path is blank, or nothing matches.
     */
    private AlbumBucket findSelectedItem(String path) {
        AlbumBucket found = null;

        if (null == selectedItems) {
            return null;
        }

        if ((null == path) || path.trim().equals("")) {
            return found;
        } else {
            for (AlbumBucket item : selectedItems) {
                if (item.path.equals(path)) {
                    found = item;
                    return found;
                }
            }
        }
        return found;
    }

    /**
     * Rebuilds the styled text from selectedItems on every call; summaryText must already be
     * inflated.
     */
    public final void updateSummary() {
        SpannableString span = buildSummaryText(selectedItems);

        // update summary
        summaryText.setText(span);
    }

    /**
     * Adds up count and size over all buckets. With a total count of zero it shows the
     * empty-selection text in the plain colour. Otherwise the span offsets assume the formatted
     * string puts one character at index 0, starts the count at index 2, then has one separator, a
     * three-character run and one more character before the size, which runs to the end.
     */
    private SpannableString buildSummaryText(List<AlbumBucket> items) {
        long size = 0;
        int count = 0;

        if (null != items) {
            for (AlbumBucket item : items) {
                count += item.count;
                size += item.size;
            }
        }

        SpannableString span = null;
        // Worked offsets for count 12 (countString "12"): plain [0,1), blue [2,4), plain [5,8),
        // blue [9,end).
        if (count != 0) {
            String countString = String.valueOf(count);
            String sizeString = FormatUtils.formatSize(size);

            span = new SpannableString(
                    getString(R.string.music_list_button_word, countString, sizeString));
            span.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.common_text)),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(
                    new ForegroundColorSpan(
                            getResources().getColor(R.color.common_light_blue)),
                    2, 2 + countString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.common_text)),
                    2 + countString.length() + 1,
                    2 + countString.length() + 1 + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(
                    new ForegroundColorSpan(
                            getResources().getColor(R.color.common_light_blue)),
                    2 + countString.length() + 1 + 3 + 1, span.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span = new SpannableString(getString(R.string.music_list_null_word));
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text)), 0,
                    span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Creates and shows a new dialog only if none is showing, so repeated calls do not stack
     * dialogs. It ignores outside touches and the back key, so it stays until dismissed in code.
     */
    static void showProgressDialog(MusicListActivity activity, String message) {
        ProgressDialog dialog = activity.progressDialog;
        if (dialog == null || !dialog.isShowing()) {
            activity.progressDialog = DialogUtil.showProgressDialog(activity, message, true, false);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.setCancelable(false);
        }
    }

    // query audio files larger than 5 KB from the media store and hand the result to the handler
    static void scanMusicFiles(MusicListActivity activity) {
        // Without read permission nothing runs and no message is sent to the handler.
        if (PermissionCheckUtil.check(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            activity.scanning = true;
            if (activity.newMediaPaths == null) {
                activity.newMediaPaths = new ArrayList<String>();
            }
            // Reuses the same list object, so results from an earlier scan are dropped before the
            // new query.
            activity.newMediaPaths.clear();
            String[] projection = {"_data", "_id"};
            // Asks only for the file path and id of audio whose _size exceeds 5120 bytes, with no
            // sort order given.
            Cursor cursor = activity.getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_size>?",
                            new String[]{"5120"}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        activity.newMediaPaths.add(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // The rows are built before sending, so the handler receives finished MediaFile
            // objects in obj with what = 1.
            activity.scanning = false;
            Message message = activity.handler.obtainMessage();
            message.obj = activity.buildItems(activity.newMediaPaths);
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Replaces the whole selection with one single-file bucket per row and marks every row
     * selected. It then refreshes the list, the summary and the button. Unlike the tap handlers,
     * it sets the flags directly instead of calling isAllChecked.
     */
    static void checkAllItems(MusicListActivity activity) {
        activity.topBar.setAllCheck(true);
        activity.allChecked = true;
        activity.selectedItems.clear();
        for (MediaFile item : activity.musicItems) {
            item.selected = true;
            AlbumBucket bucket = new AlbumBucket();
            bucket.count = 1;
            bucket.size = item.size;
            bucket.path = item.path;
            List<MediaItem> items = new ArrayList<MediaItem>();
            MediaItem mi = new MediaItem();
            mi.path = item.path;
            mi.name = FileUtils.getFileName(item.path);
            items.add(mi);
            bucket.items = items;
            activity.selectedItems.add(bucket);
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateSummary();
        activity.confirmButton.setBlueButton(activity.getString(R.string.media_list_confirm));
    }

    /**
     * Skips the dismiss while the activity is finishing, and also when no dialog is showing.
     */
    static void dismissProgressDialog(MusicListActivity activity) {
        if (!activity.isFinishing()) {
            ProgressDialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
