/*
 * Shows recommended apps in a four-column grid and redraws single items as their download status
 * changes. setListData must run before setStatusChange, since it creates the adapter that
 * setStatusChange notifies. The view keeps the same list it hands to the adapter, so edits to that
 * list's items are what the adapter redraws.
 */
package com.tencent.transfer.ui.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.RecommendAppInfo;
import com.tencent.transfer.apps.apprecommend.bo.AppStatus;
import com.tencent.transfer.ui.adapter.RecommendAppAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

public class FourAppAd extends LinearLayout {
    private static final String TAG = "FourAppAd";
    private Context context;
    private RecyclerView recyclerView;
    private CopyOnWriteArrayList<RecommendAppInfo> appList;
    private RecommendAppAdapter adapter;

    public FourAppAd(Context context) {
        this(context, null);
    }

    public FourAppAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_four_app_ad, this, true);
        this.context = context;
        recyclerView = view.findViewById(R.id.ad_list_view);
        // Four columns, filled vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, RecyclerView.VERTICAL));
    }

    public void setListData(CopyOnWriteArrayList<RecommendAppInfo> list, Activity activity) {
        this.appList = list;
        adapter = new RecommendAppAdapter(activity, list);
        recyclerView.setAdapter(adapter);
    }

    public void setStatusChange(String pkgName, AppStatus status, int progress) {
        // An empty package name is ignored; a null one must not be passed, since equals is called
        // on it below.
        if ("".equals(pkgName)) {
            return;
        }
        if (appList != null && !appList.isEmpty()) {
            int i = 0;
            // Every entry with a matching package is updated and notified, including duplicates. i
            // tracks the position, because the for-each loop gives no index.
            for (RecommendAppInfo app : appList) {
                if (pkgName.equals(app.packageName)) {
                    app.status = status;
                    app.progress = progress;

                    appList.set(i, app);
                    // The payload lets the adapter rebind only the status instead of the whole
                    // item.
                    adapter.notifyItemChanged(i, new RecommendAppAdapter.StatusPayload(app));
                }
                i++;
            }
        }
    }
}
