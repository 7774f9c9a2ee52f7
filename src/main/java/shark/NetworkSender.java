/*
 * Sends each SendTask either over HTTP through ConnectionPolicy or over TCP through
 * ConnectionManager, and reports the outcome to a SendCallback. send picks the transport from the
 * settings, the task flags, forceHttp and whether the TCP connection is up. When a TCP send fails,
 * onSendFailed either reports the failure or resends the task over HTTP. The HTTP result comes
 * back through SendResultCallback or SendResultCallbackPlain.
 */
package shark;

import android.content.Context;

import com.tencent.tmf.a.a.m;

public final class NetworkSender implements ConnectionManager.TcpListener {
   private IpListProvider netStatus;
   ConnectionManager tcpManager;
   private m account;
   private ConnectionPolicy policy;
   SendCallback listener;
   SharkNetwork network;

   public NetworkSender(Context context, m account, SendCallback listener, SharkNetwork network) {
      this.listener = listener;
      this.account = account;
      this.network = network;
      this.netStatus = new IpListProvider(context, account, this.network);
      this.policy = new ConnectionPolicy(context, account, this.netStatus, this.network);
      if(this.network.settings.config.tcpEnabled) {
         // tcpManager stays null when TCP is disabled in the config, which is why
         // getTcpNetworkManager throws in that case.
         this.tcpManager = new ConnectionManager(account, this.netStatus, listener, this, this.network);
      }

   }

   public final ConnectionManager getTcpNetworkManager() {
      if(!this.network.settings.config.tcpEnabled) {
         throw new RuntimeException("getTcpNetworkManager(), without TcpChannel!");
      } else {
         return this.tcpManager;
      }
   }

   public final synchronized void send(SharkNetwork.SendTask task) {
      if(task == null) {
         return;
      }

      // decide whether the task goes over HTTP instead of the TCP channel
      boolean useHttp;
      // Example: with settings enabled, a task that is not send-pending and has flags 512 goes
      // over HTTP. A task with flags 1024 skips this branch and goes over TCP, unless auto mode or
      // TCP is disabled.
      if(this.network.settings.isEnabled() && !task.isSendPending() && task.flags != 1024) {
         // A TCP manager that exists but is not connected sends the task to HTTP instead of
         // queuing it on TCP.
         boolean tcpDisconnected = this.tcpManager != null && !this.tcpManager.isConnected();
         useHttp = !this.network.settings.isAutoEnabled() || !this.network.settings.config.tcpEnabled
               || task.flags == 2560 || task.flags == 2048 || task.flags == 512 || task.forceHttp || tcpDisconnected;
      } else {
         // Send-pending tasks, flag-1024 tasks and sends while settings are disabled can only use
         // TCP, so they fail with -30001400 when TCP cannot be used.
         if(!this.network.settings.isAutoEnabled() || !this.network.settings.config.tcpEnabled) {
            this.listener.onFailure(true, -30001400, task);
            return;
         }
         useHttp = false;
      }

      if(useHttp) {
         task.isTcp = false;
         // isTcp is cleared before the packet is built, so the packet is built for HTTP.
         byte[] packet = this.network.buildPacket(task, false, this.network.getDeviceId(), this.account);
         if(packet == null) {
            this.listener.onFailure(false, -30000021, task);
            return;
         }

         // Event 50 records the packet length before the send. The matching event 52 with the
         // result code is reported by SendResultCallback.
         this.network.reportTaskEvent(task, 50, 0, packet.length);
         this.policy.send(task, packet, new SendResultCallback(this, task));
         return;
      }

      // This point is reached only when config.tcpEnabled was true during this call, either
      // through the first branch's test or the second branch's early return.
      task.isTcp = true;
      // Urgent and resend tasks both skip the normal queue and use sendImmediately.
      if(task.urgent) {
         this.tcpManager.sendImmediately(task);
      } else if(task.resend) {
         this.tcpManager.sendImmediately(task);
      } else {
         this.tcpManager.send(task);
      }
   }

   @Override
   public final void onSendFailed(SharkNetwork.SendTask task, int code) {
      if(task != null) {
         if(!this.network.settings.isEnabled()) {
            this.listener.onFailure(true, code, task);
         } else if(task.flags == 1024) {
            this.listener.onFailure(true, code, task);
         } else if(task.isSendPending()) {
            this.listener.onFailure(true, code, task);
         } else {
            task.isTcp = false;
            SharkNetwork network = this.network;
            byte[] packet = network.buildPacket(task, false, network.getDeviceId(), this.account);
            if(packet == null) {
               this.listener.onFailure(false, -42000021, task);
            } else {
               this.network.reportTaskEvent(task, 50, 0, packet.length);
               // The plain callback is used here, so a successful HTTP retry does not call the TCP
               // manager's onHttpSucceeded.
               this.policy.send(task, packet, new SendResultCallbackPlain(this, task));
            }

         }
      }
   }

   /**
    * The first argument tells whether the result came over TCP. HTTP results always pass false,
    * even when the code is non-zero.
    */
   public interface SendCallback {
      void onFailure(boolean isTcp, int code, SharkNetwork.SendTask task);

      void onSuccess(boolean isTcp, int code, byte[] data, SharkNetwork.SendTask task);
   }
}
