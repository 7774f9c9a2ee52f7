package shark;

import android.content.Context;

import com.tencent.tmf.a.a.m;

public final class NetworkSender implements ConnectionManager.TcpListener {
   private IpListProvider netStatus;
   ConnectionManager tcpManager;
   private m client;
   private ConnectionPolicy policy;
   SendCallback listener;
   SharkNetwork config;

   public NetworkSender(Context context, m client, SendCallback listener, SharkNetwork config) {
      this.listener = listener;
      this.client = client;
      this.config = config;
      this.netStatus = new IpListProvider(context, client, this.config);
      this.policy = new ConnectionPolicy(context, client, this.netStatus, this.config);
      if(this.config.settings.config.tcpEnabled) {
         this.tcpManager = new ConnectionManager(client, this.netStatus, listener, this, this.config);
      }

   }

   public final ConnectionManager getTcpNetworkManager() {
      if(!this.config.settings.config.tcpEnabled) {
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
      if(this.config.settings.isEnabled() && !task.isSendPending() && task.flags != 1024) {
         boolean tcpDisconnected = this.tcpManager != null && !this.tcpManager.isConnected();
         useHttp = !this.config.settings.isAutoEnabled() || !this.config.settings.config.tcpEnabled
               || task.flags == 2560 || task.flags == 2048 || task.flags == 512 || task.forceHttp || tcpDisconnected;
      } else {
         if(!this.config.settings.isAutoEnabled() || !this.config.settings.config.tcpEnabled) {
            this.listener.onFailure(true, -30001400, task);
            return;
         }
         useHttp = false;
      }

      if(useHttp) {
         task.isTcp = false;
         byte[] packet = this.config.buildPacket(task, false, this.config.getDeviceId(), this.client);
         if(packet == null) {
            this.listener.onFailure(false, -30000021, task);
            return;
         }

         this.config.reportTaskEvent(task, 50, 0, packet.length);
         this.policy.send(task, packet, new SendResultCallback(this, task));
         return;
      }

      task.isTcp = true;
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
         if(!this.config.settings.isEnabled()) {
            this.listener.onFailure(true, code, task);
         } else if(task.flags == 1024) {
            this.listener.onFailure(true, code, task);
         } else if(task.isSendPending()) {
            this.listener.onFailure(true, code, task);
         } else {
            task.isTcp = false;
            SharkNetwork network = this.config;
            byte[] packet = network.buildPacket(task, false, network.getDeviceId(), this.client);
            if(packet == null) {
               this.listener.onFailure(false, -42000021, task);
            } else {
               this.config.reportTaskEvent(task, 50, 0, packet.length);
               this.policy.send(task, packet, new SendResultCallbackPlain(this, task));
            }

         }
      }
   }

   public interface SendCallback {
      void onFailure(boolean isTcp, int code, SharkNetwork.SendTask task);

      void onSuccess(boolean isTcp, int code, byte[] data, SharkNetwork.SendTask task);
   }
}
