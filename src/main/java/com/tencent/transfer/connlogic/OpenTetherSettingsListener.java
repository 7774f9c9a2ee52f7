/*
 * Opens the system Settings tethering screen by explicit component, then finishes the prompt
 * activity whether or not the launch worked.
 */
package com.tencent.transfer.connlogic;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.tencent.qqpim.sdk.config.SdkGlobals;

final class OpenTetherSettingsListener implements View.OnClickListener {
   final ManualApActivity activity;

   OpenTetherSettingsListener(ManualApActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Because an explicit component is used, the launch throws if the Settings app has no such
      // activity.
      ComponentName component = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
      Intent intent = new Intent();
      intent.setComponent(component);
      intent.setAction("android.intent.action.VIEW");

      try {
         this.activity.startActivity(intent);
      } catch (Exception e) {
         // 回退到应用上下文以新任务方式启动
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         try {
            SdkGlobals.appContext.startActivity(intent);
         } catch (Exception e1) {
            e1.printStackTrace();
         }
      }

      // The activity finishes even when both launches throw, so the prompt never stays open after
      // a tap.
      this.activity.finish();
   }
}
