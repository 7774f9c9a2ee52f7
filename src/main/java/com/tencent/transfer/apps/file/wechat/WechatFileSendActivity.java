/*
 * Hosts one selectable file list chosen by the dataType extra: 1 for pictures, 2 for videos, 3 for
 * documents. onCreate creates or reuses the fragment, gives it the preselection from the intent,
 * turns on select mode and wires a progress listener. onBackPressed collects the selected items
 * and starts PackActivity with the transfer type that matches dataType. Any other dataType gives
 * no new fragment, no title and an unknown transfer type.
 */
package com.tencent.transfer.apps.file.wechat;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.wechat.picker.WechatMediaFragment;
import com.tencent.transfer.apps.file.wechat.picture.WechatPictureFragment;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.PackActivity;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.TopBar;

import java.util.ArrayList;
import java.util.List;

public class WechatFileSendActivity extends FragmentActivity {

    private ViewGroup container;

    private TopBar topBar;

    ImageView checkbox;

    TextView sendButton;

    int dataType;

    WechatFileBaseFragment currentFragment;

    private ProgressListener progressListener = new SendProgressListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_file_send);
        sendButton = findViewById(R.id.wechat_file_send_btn);
        container = findViewById(R.id.wechat_file_send_container);
        topBar = findViewById(R.id.topbar);
        checkbox = findViewById(R.id.wechat_file_send_checkbox);

        findViewById(R.id.check_all_click_area).setOnClickListener(new SelectAllClickListener(this));
        sendButton.setOnClickListener(new SendToolbarClickListener(this));

        int title = 0;
        Fragment fragment = null;
        List<AlbumBucket> files = null;
        boolean selectAll = false;
        // If the extras are missing, the call throws and is caught: dataType becomes 0, files
        // stays null and selectAll stays false, so no fragment or title is chosen.
        try {
            Bundle extras = getIntent().getExtras();
            dataType = extras.getInt("dataType", 0);
            files = (List<AlbumBucket>) extras.getSerializable("INTENT_SELECT_MEDIA_LIST");
            selectAll = getIntent().getBooleanExtra("INTENT_SELECT_MEDIA_ALL", false);
        } catch (Exception e) {
            dataType = 0;
        }
        switch (dataType) {
            case 1:
                fragment = new WechatPictureFragment();
                title = R.string.wechatfile_title_picture;
                break;
            case 2:
                fragment = new WechatMediaFragment();
                title = R.string.wechatfile_title_video;
                break;
            case 3:
                fragment = new WechatDocumentFragment();
                title = R.string.wechatfile_title_file;
                break;
            default:
        }

        // A zero title means dataType matched no case, so the top bar keeps its default title.
        if (title != 0) {
            topBar.setTitleTextId(title, R.color.black);
        }
        topBar.setLeftButton(true, new SendBackClickListener(this), R.drawable.icon_back_def);

        // After recreation the container already holds the fragment restored by the
        // FragmentManager; reusing it avoids adding a second copy on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.wechat_file_send_container);
        if (restored instanceof WechatFileBaseFragment) {
            fragment = restored;
        }
        // Selection and select mode are applied before the add transaction commits, so they are in
        // place when the fragment creates its view and starts its scan. A restored fragment has
        // them applied again.
        if (fragment != null) {
            this.currentFragment = (WechatFileBaseFragment) fragment;
            this.currentFragment.applySelection(selectAll, files);
            this.currentFragment.selectMode = true;
            // Only fragments implementing ProgressAware get the listener; others report no counts.
            if (fragment instanceof ProgressAware) {
                ((ProgressAware) fragment).setProgressListener(progressListener);
            }
            if (fragment != restored) {
                getSupportFragmentManager().beginTransaction().add(R.id.wechat_file_send_container, fragment).commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // files stays null when no fragment is shown.
        ArrayList<AlbumBucket> files = null;
        if (currentFragment != null) {
            files = currentFragment.getSelectedItems();
        }

        UTransferDataType type = UTransferDataType.TRANSFER_UNKNOWN;
        // Maps dataType 1, 2 and 3 to the picture, video and document transfer types; any other
        // value keeps TRANSFER_UNKNOWN.
        switch (dataType) {
            case 1:
                type = UTransferDataType.TRANSFER_WECHAT_PICTURE;
                break;
            case 2:
                type = UTransferDataType.TRANSFER_WECHAT_VIDEO;
                break;
            case 3:
                type = UTransferDataType.TRANSFER_WECHAT_DOCUMENT;
                break;
        }
        // super.onBackPressed runs only after PackActivity.start returns. If start throws, the
        // exception is ignored and the default back handling is skipped.
        try {
            PackActivity.start(this, type, files);
            super.onBackPressed();
        } catch (Exception e) {

        }
    }
}
