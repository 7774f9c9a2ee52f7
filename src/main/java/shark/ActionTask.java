/*
 * Handles one broadcast action for a TcpChannel and acts only when the intent's "k.s.p" extra
 * equals the configured channelKey. The three "got" actions carry a result code and a value (guid,
 * vid or token) and always pass them to the matching TcpChannel notify method. Guid and token are
 * also saved to storage and their ready hooks fire, but only on success when the config's ownsGuid
 * is false. The three request actions make the channel register a guid, fetch a vid or register a
 * token, but only when ownsGuid is true.
 */
package shark;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ActionTask extends NamedTask {
   final TcpChannel.ActionReceiver owner;
   final Context context;
   final Intent intent;
   final String action;

   ActionTask(TcpChannel.ActionReceiver owner, String name, Context context, Intent intent, String action) {
      super(name);
      this.owner = owner;
      this.context = context;
      this.intent = intent;
      this.action = action;
   }

   @Override
   public final void execute() {
      String hostPackage = this.owner.channel.settings.config.channelKey;
      String packageName = this.context.getPackageName();
      // Each action name ends with this app's package name, so an intent built for another package
      // matches none of the branches and does nothing.
      String guidGotAction = String.format("action.guid.got:%s", packageName);
      String vidGotAction = String.format("action.vid.got:%s", packageName);
      String tkGotAction = String.format("action.tk.got:%s", packageName);
      String regGuidAction = String.format("action.reg.guid:%s", packageName);
      String getVidAction = String.format("action.get.vid:%s", packageName);
      String regTkAction = String.format("action.reg.tk:%s", packageName);
      String senderPackage = this.intent.getStringExtra("k.s.p");
      // A missing or different sender package drops the intent before any result is read or any
      // state is changed.
      if(senderPackage == null || !senderPackage.equals(hostPackage)) {
          return;
      }

      if(guidGotAction.equals(this.action)) {
         // A missing "k.rc" extra reads as -1, which fails the retCode == 0 test, so nothing is
         // stored but the notify call still runs.
         int retCode = this.intent.getIntExtra("k.rc", -1);
         String guid = this.intent.getStringExtra("k.g");
         // The guid is stored with both b and d before onGuidReady fires, so the ready hook can
         // read what was saved.
         if(retCode == 0 && !this.owner.channel.settings.config.ownsGuid) {
            this.owner.channel.storage.b(guid);
            this.owner.channel.storage.d(guid);
            TcpChannel.onGuidReady(this.owner.channel);
         }

         TcpChannel.notifyGuidResult(this.owner.channel, retCode, guid);
      } else if(vidGotAction.equals(this.action)) {
         int retCode = this.intent.getIntExtra("k.rc", -1);
         String vid = this.intent.getStringExtra("k.v");
         TcpChannel.notifyVidResult(this.owner.channel, retCode, vid);
      } else if(tkGotAction.equals(this.action)) {
         int retCode = this.intent.getIntExtra("k.rc", -1);
         String token = this.intent.getStringExtra("k.tk");
         // Unlike the guid branch, the token must also be non-empty before it is written to
         // storage with f and g.
         if(retCode == 0 && !TextUtils.isEmpty(token) && !this.owner.channel.settings.config.ownsGuid) {
            this.owner.channel.storage.f(token);
            this.owner.channel.storage.g(token);
            TcpChannel.onTkReady(this.owner.channel);
         }

         TcpChannel.notifyTkResult(this.owner.channel, retCode, token);
      } else if(regGuidAction.equals(this.action)) {
         if(this.owner.channel.settings.config.ownsGuid) {
            this.owner.channel.registerGuid();
         }
      } else if(getVidAction.equals(this.action)) {
         if(this.owner.channel.settings.config.ownsGuid) {
            this.owner.channel.fetchVid();
         }
      } else if(regTkAction.equals(this.action) && this.owner.channel.settings.config.ownsGuid) {
         this.owner.channel.registerToken();
      }

   }
}
