package app.booster;

import android.content.Intent;
import android.text.TextUtils;

/**
 * Handles the intents another app starts BoosterTransService with: the waking app, named by the
 * request's "ap", is recorded in BoosterDatabase (type "1").
 */
public final class BoosterLauncher {

    private BoosterLauncher() {
    }

    public static void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        BoosterTask task = BoosterHelper.parseIntent(intent);
        if (task != null && !TextUtils.isEmpty(task.booster)) {
            BoosterDatabase.getInstance().addRecord("1", task.booster, System.currentTimeMillis());
        }
    }
}
