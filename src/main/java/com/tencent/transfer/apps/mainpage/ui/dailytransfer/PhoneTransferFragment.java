/*
 * Fragment for the phone-transfer page: onCreateView inflates the layout, attaches one shared
 * click listener to both entries and creates the offset listener that fades the title. The
 * listeners reach back into the fragment's package-private fields: OldNewPhoneClickListener sets
 * wifiGuideShown and pendingOldMachine, and PhoneTransferOffsetListener recolors topBarView.
 * onResume consumes at most one pending flag per resume, new machine before old, and otherwise
 * clears the shared album selection.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.os.Bundle;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.AppRecommendForUnfinishTransferActivity;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.common.cloudcmd.business.softrcmdforunfinishtransfer.SoftRecommendForUnfinishTransferConfig;
import com.tencent.transfer.ui.MediaListActivity;

/**
 * Page with the old-phone and new-phone entries. The pending flags decide which recommendation
 * screen onResume() opens when the page is shown again.
 */
public class PhoneTransferFragment extends Fragment {
    static final String TAG = "q";
    /**
     * One listener instance serves both the old-phone and new-phone entries; it tells them apart
     * by view id.
     */
    private View.OnClickListener clickListener = new OldNewPhoneClickListener(this);
    private MainPageActivity.PageOffsetListener offsetListener;
    /**
     * Read and cleared only in onResume, and only when the matching recommendation config allows
     * it; while the config says no, the flag stays set.
     */
    boolean pendingNewMachine = false;
    boolean pendingOldMachine = false;
    TextView topBarView = null;
    /**
     * Set and cleared by OldNewPhoneClickListener to remember that the Wi-Fi guide was opened on
     * an earlier click.
     */
    boolean wifiGuideShown;

    /**
     * Returns null until onCreateView has run, since the listener is only created there.
     */
    public final MainPageActivity.PageOffsetListener getOffsetListener() {
        return this.offsetListener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_phone_transfer, container, false);
        this.topBarView = (TextView) contentView.findViewById(R.id.phone_transfer_top_bar);
        contentView.findViewById(R.id.old_phone_layout).setOnClickListener(this.clickListener);
        contentView.findViewById(R.id.new_phone_layout).setOnClickListener(this.clickListener);
        this.topBarView.setTextColor(Color.BLACK);
        this.topBarView.setText(R.string.str_phone_transfer);
        // Created after topBarView is found, so offset callbacks routed through it can recolor the
        // title.
        this.offsetListener = new PhoneTransferOffsetListener(this);
        return contentView;
    }

    @Override
    public final void onResume() {
        boolean jumpToApp = true;
        super.onResume();
        // New-machine takes precedence: when both flags are set and both configs allow it, only
        // the new-machine screen opens on this resume and the old flag waits for a later one.
        if (this.pendingNewMachine && SoftRecommendForUnfinishTransferConfig.isRecommendForNew()) {
            Intent intent = new Intent(getActivity(), AppRecommendForUnfinishTransferActivity.class);
            // The extra is 1 for the new-machine recommendation and 0 for the old-machine one
            // below.
            intent.putExtra("NEW_OR_OLD_MACHINE_RECOMMEND", 1);
            startActivity(intent);
            this.pendingNewMachine = false;
        } else if (this.pendingOldMachine && SoftRecommendForUnfinishTransferConfig.isRecommendForOld()) {
            Intent intent = new Intent(getActivity(), AppRecommendForUnfinishTransferActivity.class);
            intent.putExtra("NEW_OR_OLD_MACHINE_RECOMMEND", 0);
            startActivity(intent);
            this.pendingOldMachine = false;
        } else {
            jumpToApp = false;
        }
        // Album selection is cleared only on resumes that open no recommendation screen.
        if (!jumpToApp) {
            MediaListActivity.selectedAlbums = null;
        }
    }
}
