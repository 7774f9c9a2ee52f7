/*
 * Response appender passed to BoosterHelper.sendResponse; it writes the request's tid into the
 * response JSON, and a null request leaves the JSON untouched.
 */
package app.booster;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

final class RequestResponseAppender implements ResponseAppender {
    final BoosterTask request;

    RequestResponseAppender(BoosterTask request) {
        this.request = request;
    }

    @Override
    public final void appendResonseData(Intent aIntent, JSONObject sjResponseData) throws JSONException {
        if (request == null) {
            return;
        }
        sjResponseData.put("", request.tid);
    }
}
