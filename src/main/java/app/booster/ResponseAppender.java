package app.booster;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds its own fields to the answer BoosterHelper.sendResponse sends back for a task.
 */
public interface ResponseAppender {

    void appendResonseData(Intent aIntent, JSONObject sjResponseData) throws JSONException;
}
