/*
 * Opens WebUI on a help page bundled in the app's assets, passing its file URL under the "url"
 * extra.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

final class OpenErrorHelpListener implements View.OnClickListener {
   final ReceiveErrorWithPermissionActivity activity;

   OpenErrorHelpListener(ReceiveErrorWithPermissionActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onClick(View view) {
      Intent intent = new Intent();
      // setClass makes the intent explicit, so only WebUI receives it.
      intent.setClass(this.activity, WebUI.class);
      intent.putExtra("url", "file:///android_asset/33003error.html");
      this.activity.startActivity(intent);
   }
}
