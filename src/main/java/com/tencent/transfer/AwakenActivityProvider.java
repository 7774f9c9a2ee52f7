package com.tencent.transfer;

import com.tencent.ep.report.activity.ReportedNameSource;
import com.tencent.transfer.apps.awaken.AWKSplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the activities whose stay time ActivityTimeTracker does not report: the invisible awaken
 * splash, which only closes again.
 */
final class AwakenActivityProvider implements ReportedNameSource {

    @Override
    public final List<String> loadNames() {
        List<String> names = new ArrayList<String>();
        names.add(AWKSplashActivity.class.getName());
        return names;
    }
}
