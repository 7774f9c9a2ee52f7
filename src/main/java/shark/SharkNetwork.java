/*
 * Queues outgoing request tasks, builds and encrypts their packets, and routes server replies back
 * to each task's callback. Callers put SendTask objects into pendingTasks and post message 1.
 * WorkHandler first checks whether a guid refresh or a token is needed, and only then hands every
 * queued task to the executor through submitSend. When handleResponse decodes a reply, it finds
 * the matching task by id in the two batch slots or in taskMap. finishTask then removes the task,
 * cancels its timeout message and calls its callback. Registration, token, channel-report and
 * broadcast work are driven by numbered messages on the same handler, and most senders call
 * removeMessages first so that repeated requests collapse into one.
 */
package shark;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

import model.client.ClientInfo;
import model.client.TokenInfo;

public final class SharkNetwork {
   /**
    * Transport created with sendCallback; network-level results come back through that callback.
    */
   NetworkSender netManager;
   Context context;
   private SendListener listener;
   /**
    * Passed in by the constructor; its f() and h() values act as cached results in
    * handleDeviceResult and handleTicketResult.
    */
   private com.tencent.tmf.a.a.m account;
   /**
    * Last ClientInfo put into a request body while trackInfo was set; buildPacket compares against
    * it so unchanged info is not resent.
    */
   private ClientInfo lastInfo;
   /**
    * Single slot: a later sendFirstBatch call overwrites an earlier task that has not been sent,
    * and findTask checks this slot before taskMap.
    */
   private SendTask pendingFirst = null;
   private SendTask pendingSecond = null;
   /**
    * Tasks waiting for message 1. Callers, the handler thread and the executor all touch this
    * list, so every access synchronizes on the list itself.
    */
   private ArrayList<SendTask> pendingTasks = new ArrayList<SendTask>();
   /**
    * Tasks looked up by id when replies arrive, always accessed under its own lock. Insertion
    * order is kept, so failAllTasks completes tasks in the order they were added.
    */
   LinkedHashMap<Integer, SendTask> taskMap = new LinkedHashMap<Integer, SendTask>();
   /**
    * Holds the same SharkClient as client; both are assigned from the constructor argument.
    */
   public SharkClient settings;
   SharkClient client;
   boolean guidRequesting = false;
   long guidRequestTime = 0L;
   boolean vidRequesting = false;
   long vidRequestTime = 0L;
   WorkHandler workHandler;
   SecretManager secretManager;
   PushItemHandler pushHandler;
   GuidManager guidManager;
   Handler timeoutHandler;
   TokenManager tokenManager;
   private ExecutorService executor;
   boolean flagQ = false;
   boolean flagR = false;
   long timeS = 0L;
   long timeT = 0L;
   /**
    * Built lazily and once per instance in buildClientInfo, as "b" or "f" followed by the process
    * id.
    */
   private String processTag;
   /**
    * Set when a reply item has action 3; forces the next tracked buildPacket to attach client info
    * even if it has not changed.
    */
   boolean pendingRetry = false;
   /**
    * A field initializer, so it exists before the constructor body passes it to NetworkSender.
    */
   private NetworkSender.SendCallback sendCallback = new SendCallback(this);

   /**
    * Collaborators are wired in a dependency order: settings must be assigned before getLooper is
    * called. Both handlers run on the settings looper, so work messages and timeout messages are
    * handled on one thread.
    */
   SharkNetwork(Context appContext, com.tencent.tmf.a.a.m accountInfo, SendListener sendListener, PushItemHandler pushHandler, SharkClient client) {
      this.context = appContext;
      this.account = accountInfo;
      this.listener = sendListener;
      this.pushHandler = pushHandler;
      this.settings = client;
      this.client = client;
      int netMode = client.config.netMode;
      this.secretManager = new SecretManager(this);
      this.guidManager = new GuidManager(appContext, this, netMode);
      this.tokenManager = new TokenManager(this);
      this.executor = ThreadUtils.createExecutor();
      this.netManager = new NetworkSender(appContext, accountInfo, this.sendCallback, this);
      this.workHandler = new WorkHandler(this.settings.getLooper());
      this.timeoutHandler = new SendTimeoutHandler(this, this.settings.getLooper());
   }

   /**
    * Static bridge for helper classes; it completes the task with no reply items.
    */
   static void notifyTaskFinished(SharkNetwork network, SendTask task, int code) {
      network.finishTask(task, code, null);
   }

   /**
    * Removes and returns the task, so a caller that gets a non-null result is the only one holding
    * it from the map.
    */
   static SendTask takeTask(SharkNetwork network, int id) {
      return network.removeTask(id);
   }

   public final void startSync() {
      // Runs only when the token manager is disabled on the main channel. A non-empty cached
      // value from account.f() answers at once with no request.
      if(!this.tokenManager.isEnabled() && this.settings.config.mainChannel) {
         this.handleDeviceResult(new GuidResultListener(this), true);
      }

      // Message 10 runs syncAccountIds three seconds later. Removing any earlier message 10 first
      // means repeated calls restart the delay instead of stacking.
      if(this.settings.config.mainChannel) {
         this.workHandler.removeMessages(10);
         this.workHandler.sendEmptyMessageDelayed(10, 3000L);
      }

   }

   public final ConnectionManager getConnState() {
      return this.netManager.getTcpNetworkManager();
   }

   public final String getDeviceId() {
      return this.guidManager.getGuid();
   }

   /**
    * With useCached and a non-empty f() value, the callback gets code 0 and nothing else happens.
    * Otherwise the listener keeps the callback to deliver a later result. A non-main channel asks
    * by broadcast (message 6), and the main channel posts message 3, which runs GuidRequestTask.
    */
   public final void handleDeviceResult(com.tencent.tmf.shark.core.EventCallback callback, boolean useCached) {
      if(useCached) {
         String guid = this.account.f();
         if(!TextUtils.isEmpty(guid)) {
            callback.onSessionResult(0, guid);
            return;
         }
      }

      if(this.listener != null) {
         this.listener.onDeviceResult(callback);
      }

      if(!this.settings.config.mainChannel) {
         this.workHandler.removeMessages(6);
         this.workHandler.sendEmptyMessage(6);
      } else {
         this.sendRegisterMessage();
      }
   }

   /**
    * Same pattern as handleDeviceResult, keyed on h(). A non-main channel broadcasts with message
    * 7, and the main channel posts message 2, which runs RequestVidTask.
    */
   private void handleTicketResult(com.tencent.tmf.a.a.t callback, boolean useCached) {
      if(useCached && !TextUtils.isEmpty(this.account.h())) {
         callback.a(0);
      } else {
         if(this.listener != null) {
            this.listener.onTicketResult(callback);
         }

         if(!this.settings.config.mainChannel) {
            this.workHandler.removeMessages(7);
            this.workHandler.sendEmptyMessage(7);
         } else {
            this.requestSharkSync();
         }
      }
   }

   public final com.tencent.tmf.a.a.m getAccount() {
      return this.account;
   }

   /**
    * The task is built with batch, direct and pushed all false and a zero timeout. Example: items
    * with cmdIds 1 and 2 set reportIp to false, so no channel report is made. The report still
    * runs when items is empty, even though queueTask drops such a task.
    */
   public final void enqueueSend(boolean urgent, int cmd, long extra, ArrayList<AddrItem> items, ResultCallback callback) {
      SendTask task = new SendTask(cmd, false, false, false, extra, items, callback, 0L);
      task.urgent = urgent;
      this.queueTask(task);
      // Channel info is reported only on the main channel, and only when no item has type 2.
      boolean reportIp = this.settings.config.mainChannel;
      Iterator<AddrItem> iterator = items.iterator();

      while(iterator.hasNext()) {
         if(iterator.next().cmdId == 2) {
            reportIp = false;
         }
      }

      if(reportIp) {
         this.guidManager.reportChannelInfo(false, null);
      }

   }

   /**
    * A task with a null or empty item list is silently dropped and its callback is never invoked.
    * Each item is marked with state 20 in the stat reporter before message 1 is posted. Several
    * posts are fine, because the handler clears duplicates.
    */
   public final void queueTask(SendTask task) {
      if(task.items != null && task.items.size() > 0) {
         synchronized(this.pendingTasks) {
            this.pendingTasks.add(task);
         }

         Iterator<AddrItem> iterator = task.items.iterator();

         while(iterator.hasNext()) {
            AddrItem item = iterator.next();
            if(item != null) {
               this.settings.getStatReporter().updateRequest(item.cmdId, item.seqNo, 20);
            }
         }

         this.workHandler.sendEmptyMessage(1);
      }
   }

   /**
    * Batch tasks skip pendingTasks and so also skip the guid and token check of message 1. arg1 2
    * selects this slot in case 20. Integer.valueOf(2) returns the cached instance, so
    * removeMessages(20, obj), which matches by identity, finds earlier messages for the same slot.
    */
   public final void sendFirstBatch(ArrayList<AddrItem> items, ResultCallback callback) {
      this.pendingFirst = new SendTask(0, true, false, false, 0L, items, callback, 0L);
      this.pendingFirst.first = true;
      this.workHandler.obtainMessage(20, 2, 0, Integer.valueOf(2)).sendToTarget();
   }

   /**
    * Uses arg1 3 and the cached Integer 3, which sets it apart from the first-batch slot in case
    * 20.
    */
   public final void sendSecondBatch(ArrayList<AddrItem> items, ResultCallback callback) {
      this.pendingSecond = new SendTask(0, true, false, false, 0L, items, callback, 0L);
      this.pendingSecond.second = true;
      this.workHandler.obtainMessage(20, 3, 0, Integer.valueOf(3)).sendToTarget();
   }

   /**
    * Returns null for a null task. A direct task is encoded as its single tag byte, and
    * handlePushed recognizes such one-byte data. Any other task gets a snapshot of the secret in
    * task.info, so parseResponse can later decrypt with the same secret that encrypted the
    * request.
    */
   public final byte[] buildPacket(SendTask task, boolean trackInfo, String clientId, com.tencent.tmf.a.a.m accountInfo) {
      if(task == null) {
         return null;
      } else if(task.direct) {
         return new byte[]{task.tag};
      } else {
         task.info = this.secretManager.copySecretInfo();
         Context appContext = com.tencent.tmf.a.a.w.c();
         com.tencent.tmf.a.a.v secret = task.info;
         ArrayList<AddrItem> items = task.items;
         boolean mainChannel = this.settings.config.mainChannel;
         RequestBody body = new RequestBody();
         body.seq = task.id;
         body.items = items;
         // Only ordinary tasks under trackInfo compare against lastInfo. Batch or pushed tasks,
         // and calls without trackInfo, always attach fresh client info.
         if(trackInfo && !task.first && !task.second && !task.pushed) {
            if(!task.direct) {
               ClientInfo info = this.buildClientInfo(appContext, secret, clientId, accountInfo, mainChannel);
               ClientInfo last = this.lastInfo;
               boolean same = true;
               // When both are null, same stays true and no info is attached unless a resend is
               // pending.
               if(info != null || last != null) {
                  // timestamp, flags and extra are fixed constants in buildClientInfo, so in
                  // practice a difference comes from network type, session, clientId, account type
                  // or token.
                  if(info != null && last != null && info.netType == last.netType && info.status == last.status && equalsNullable(info.clientId, last.clientId) && equalsNullable(info.processTag, last.processTag) && equalsNullable(info.sessionId, last.sessionId) && info.accountType == last.accountType && info.netSubType == last.netSubType && info.timestamp == last.timestamp && info.flags == last.flags && equalsNullable(info.extra, last.extra)) {
                     TokenInfo token = info.token;
                     TokenInfo lastToken = last.token;
                     // Tokens match when both are null, or when both have the same type and an
                     // equal value.
                     same = token == null && lastToken == null || token != null && lastToken != null && token.type == lastToken.type && equalsNullable(token.value, lastToken.value);
                  } else {
                     same = false;
                  }
               }

               // the client info is only resent when it changed or a resend was requested
               if(same) {
                  if(this.pendingRetry) {
                     body.clientInfo = info;
                     this.lastInfo = info;
                     this.pendingRetry = false;
                  }
               } else {
                  body.clientInfo = info;
                  this.lastInfo = info;
                  this.pendingRetry = false;
               }
            }
         } else {
            ClientInfo info = this.buildClientInfo(appContext, secret, clientId, accountInfo, mainChannel);
            body.clientInfo = info;
            // Updating lastInfo here lets the next tracked ordinary task skip identical info.
            if(trackInfo) {
               this.lastInfo = info;
               this.pendingRetry = false;
            }
         }

         return this.encodeRequest(body, clientId, task);
      }
   }

   public final void reportTaskEvent(SendTask task, int event, int arg1, int arg2) {
      this.settings.getStatReporter().addSendItems(event, task, arg1, arg2);
   }

   final void reloadGuid() {
      this.guidManager.loadGuid();
   }

   final void refreshTokens() {
      this.tokenManager.refreshTokens();
   }

   /**
    * Debounces: any calls within one second collapse into a single message 4, which runs
    * ChannelReportTask.
    */
   final void scheduleChannelReport() {
      this.workHandler.removeMessages(4);
      this.workHandler.sendEmptyMessageDelayed(4, 1000L);
   }

   /**
    * Same one-second debounce, for message 5 (TokenRefreshTask).
    */
   final void scheduleTokenRefresh() {
      this.workHandler.removeMessages(5);
      this.workHandler.sendEmptyMessageDelayed(5, 1000L);
   }

   /**
    * Immediate, but removes a pending message 3 first so only one GuidRequestTask is queued at a
    * time.
    */
   final void sendRegisterMessage() {
      this.workHandler.removeMessages(3);
      this.workHandler.sendEmptyMessage(3);
   }

   /**
    * A non-main channel hands a NoopResultListener to the listener and broadcasts through message
    * 8. The main channel asks the token manager for a token, wrapping that listener in a
    * VidResultListener.
    */
   final void dispatchResult() {
      NoopResultListener resultListener = new NoopResultListener(this);
      if(!this.settings.config.mainChannel) {
         if(this.listener != null) {
            this.listener.onVidResult(resultListener);
         }

         this.workHandler.removeMessages(8);
         this.workHandler.sendEmptyMessage(8);
      } else {
         this.tokenManager.requestTokenAndSend(new VidResultListener(this, resultListener), this.settings);
      }
   }

   final void requestSharkSync() {
      this.workHandler.removeMessages(2);
      this.workHandler.sendEmptyMessage(2);
   }

   /**
    * Copies the list under its lock so the stat updates run without holding it.
    */
   private void notifyPendingTasks(int state) {
      ArrayList<SendTask> tasks;
      synchronized(this.pendingTasks) {
         tasks = (ArrayList)this.pendingTasks.clone();
      }

      if(tasks != null && tasks.size() > 0) {
         Iterator<SendTask> iterator = tasks.iterator();

         while(iterator.hasNext()) {
            SendTask task = iterator.next();
            this.reportTaskItems(task, state);
         }
      }
   }

   /**
    * Sets the given state on every non-null item of the task; a null task or empty items does
    * nothing.
    */
   private void reportTaskItems(SendTask task, int state) {
      if(task != null && task.items != null && task.items.size() > 0) {
         Iterator<AddrItem> iterator = task.items.iterator();

         while(iterator.hasNext()) {
            AddrItem item = iterator.next();
            if(item != null) {
               this.settings.getStatReporter().updateRequest(item.cmdId, item.seqNo, state);
            }
         }

      }
   }

   private SendTask removeTask(int id) {
      synchronized(this.taskMap) {
         return this.taskMap.remove(Integer.valueOf(id));
      }
   }

   /**
    * Serializes the body, wraps it in a header with cmd 20 and encoding 2, then compresses,
    * encrypts and serializes the whole packet. Any null step or any Throwable yields null, so
    * callers see only null on failure.
    */
   private byte[] encodeRequest(RequestBody body, String clientId, SendTask task) {
      try {
         byte[] data = com.tencent.tmf.a.a.u.a(body);
         if(data == null) {
            return null;
         }

         RequestPacket packet = new RequestPacket();
         packet.header = new Header();
         packet.header.cmd = 20;
         packet.header.clientId = clientId;
         packet.header.encoding = 2;
         packet.header.seq = body.seq;
         packet.header.refSeq = body.refSeq;
         // The header is passed in with the data, so the compression step can record its details
         // there before the header is serialized.
         byte[] compressed = DataCodec.compress(data, packet.header);
         if(compressed == null) {
            return null;
         }

         // When task.info passes v.a, its session id goes in the header and no secret is attached.
         // Otherwise secretManager supplies a key string plus secret bytes that travel in the packet,
         // and event 21 is reported.
         if(com.tencent.tmf.a.a.v.a(task.info)) {
            packet.secret = null;
            packet.header.sessionId = task.info.c;
            packet.body = DataCodec.encrypt(compressed, TextCodec.stringToBytes(task.info.b), this.settings.getCipher());
         } else {
            Pair<String, byte[]> pair = this.secretManager.buildSecretPair(task);
            String key = pair.first;
            packet.secret = pair.second;
            packet.header.sessionId = null;
            packet.body = DataCodec.encrypt(compressed, TextCodec.stringToBytes(key), this.settings.getCipher());
            this.reportTaskEvent(task, 21, 0, 0);
         }

         return com.tencent.tmf.a.a.u.a(packet);
      } catch(Throwable e) {
         return null;
      }
   }

   /**
    * Returns null when accountInfo is null. The session id comes from the secret's c field, or is
    * an empty string when there is no secret.
    */
   private ClientInfo buildClientInfo(Context appContext, com.tencent.tmf.a.a.v secret, String clientId, com.tencent.tmf.a.a.m accountInfo, boolean mainChannel) {
      if(accountInfo == null) {
         return null;
      } else {
         ClientInfo info = new ClientInfo();
         String sessionId;
         if(secret != null) {
            sessionId = secret.c;
         } else {
            sessionId = "";
         }

         info.sessionId = sessionId;
         info.accountType = accountInfo.a();
         info.netType = NetUtil.getNetType(appContext);
         info.netSubType = NetUtil.getNetSubType(appContext);
         info.status = -1;
         info.clientId = clientId;
         info.timestamp = 0L;
         info.flags = 0;
         info.extra = null;
         info.token = this.tokenManager.buildTokenInfo();
         // The pid is read only once, so the tag stays the same for the life of this instance.
         if(this.processTag == null) {
            StringBuilder builder = new StringBuilder();
            String prefix;
            if(mainChannel) {
               prefix = "b";
            } else {
               prefix = "f";
            }

            this.processTag = builder.append(prefix).append(Process.myPid()).toString();
         }

         info.processTag = this.processTag;
         return info;
      }
   }

   /**
    * Result codes: -1800 for empty input, -2300 for an unparsable envelope, -2200 for a missing
    * header, the header count itself when that is non-zero, -2000 for a bad secret reply, -1900
    * for no usable secret, -2100 for an empty payload, -600 when decoding fails, -2400 for an
    * unparsable body, and -2500 for any exception.
    */
   private ParseResult parseResponse(byte[] data) {
      ParseResult result = new ParseResult();

      try {
         if(data == null || data.length == 0) {
            result.code = -1800;
            return result;
         }

         ArrayBundle response = com.tencent.tmf.a.a.u.a(data, new ArrayBundle(), false);
         if(response == null) {
            result.code = -2300;
            return result;
         }

         IntBundle header = response.info;
         if(header == null) {
            result.code = -2200;
            return result;
         }

         boolean noTask;
         if(header.level == 0) {
            noTask = true;
         } else {
            noTask = false;
         }

         // header.level serves as the task id. It is resolved before the error check, so
         // handleResponse can route a server error to the right task.
         result.mode = header.level;
         result.task = this.findTask(header.level);
         if(header.count != 0) {
            result.code = header.count;
            // Only a count of 2 asks for a retry; handleResponse then clears the task's secret and
            // may resend.
            result.needsRetry = header.count == 2?true:false;
            return result;
         }

         com.tencent.tmf.a.a.v secret;
         if(result.task != null) {
            secret = result.task.info;
         } else {
            secret = null;
         }

         byte[] secretData = response.data;
         // Secret bytes in the reply replace the task's secret through the secret manager, and the
         // result must pass v.a.
         if(secretData != null && secretData.length > 0) {
            secret = this.secretManager.handleSecretResponse(secretData, secret);
            if(!com.tencent.tmf.a.a.v.a(secret)) {
               result.code = -2000;
               return result;
            }
         } else {
            // Without secret bytes, a task with no snapshot falls back to the manager's current
            // secret. Level 0 replies go on even if that secret fails v.a.
            if(secret == null) {
               secret = this.secretManager.copySecretInfo();
            }

            if(!com.tencent.tmf.a.a.v.a(secret) && !noTask) {
               result.code = -1900;
               return result;
            }
         }

         byte[] payload = response.sign;
         if(payload == null || payload.length == 0) {
            result.code = -2100;
            return result;
         }

         com.tencent.tmf.shark.core.Cryptor cipher = this.settings.getCipher();
         byte[] key = TextCodec.stringToBytes(secret.b);
         int flags = header.mode;
         byte[] plain;
         // flag bit 2 marks an unencrypted payload, bit 1 an uncompressed one
         decode: {
            if(payload != null && payload.length != 0) {
               if((flags & 2) == 0) {
                  payload = cipher.decrypt(payload, key);
               }

               if(payload != null && payload.length != 0) {
                  if((flags & 1) == 0) {
                     payload = Zlib.decompress(payload);
                     if(payload != null && payload.length != 0) {
                        plain = payload;
                        break decode;
                     }
                  } else {
                     plain = payload;
                     break decode;
                  }
               }
            }

            plain = null;
         }

         if(plain == null || plain.length <= 0) {
            result.code = -600;
            return result;
         }

         ResponseBody body = com.tencent.tmf.a.a.u.a(plain, new ResponseBody(), false);
         if(body == null) {
            result.code = -2400;
            return result;
         }

         result.code = 0;
         result.body = body;
      } catch (Exception e) {
         result.code = -2500;
      }

      return result;
   }

   /**
    * The batch slots are checked first and without a lock; the shared map is read under its lock.
    */
   private SendTask findTask(int id) {
      SendTask task;
      if(this.pendingFirst != null && this.pendingFirst.id == id) {
         task = this.pendingFirst;
      } else if(this.pendingSecond != null && this.pendingSecond.id == id) {
         task = this.pendingSecond;
      } else {
         synchronized(this.taskMap) {
            task = this.taskMap.get(Integer.valueOf(id));
         }
      }

      return task;
   }

   /**
    * Cancels the timeout message whose obj is this task, removes the task from taskMap, then
    * invokes its callback. Exceptions from either step are swallowed, so one failing callback does
    * not stop the loop in failAllTasks. A null task is ignored.
    */
   private void finishTask(SendTask task, int code, ArrayList<PushItem> items) {
      if(task != null) {
         try {
            this.timeoutHandler.removeMessages(1, task);
            this.removeTask(task.id);
            if(task.callback != null) {
               task.callback.onResult(code, items);
            }
         } catch (Exception e) {
         }
      }
   }

   /**
    * Both collections are snapshotted and cleared under their locks, and the callbacks run after
    * the locks are released. With includePending, tasks still waiting in pendingTasks also fail
    * with the same code.
    */
   private void failAllTasks(int code, boolean includePending) {
      ArrayList<SendTask> tasks = new ArrayList<SendTask>();
      synchronized(this.taskMap) {
         tasks.addAll(this.taskMap.values());
         this.taskMap.clear();
      }

      if(includePending) {
         synchronized(this.pendingTasks) {
            tasks.addAll(this.pendingTasks);
            this.pendingTasks.clear();
         }
      }

      Iterator<SendTask> iterator = tasks.iterator();

      while(iterator.hasNext()) {
         SendTask task = iterator.next();
         this.finishTask(task, code, null);
      }

   }

   /**
    * Any one-byte payload counts as a tag and returns true, even when no task matches, so it never
    * reaches parseResponse. A negative id from getTypeSeq means the tag is unknown.
    */
   private boolean handlePushed(byte[] data) {
      boolean isTag = false;
      if(data != null && data.length == 1) {
         isTag = true;
      }

      if(!isTag) {
         return false;
      } else {
         byte tag = data[0];
         int taskId = this.settings.getStatReporter().getTypeSeq(tag);
         if(taskId >= 0) {
            SendTask task;
            synchronized(this.taskMap) {
               task = this.taskMap.get(Integer.valueOf(taskId));
            }

            if(task != null) {
               this.finishTask(task, 0, null);
            }
         }

         return true;
      }
   }

   /**
    * Two nulls are equal; one null and one non-null are not.
    */
   private static boolean equalsNullable(String first, String second) {
      if(first == null && second == null) {
         return true;
      } else {
         return first != null && second != null?first.equals(second):false;
      }
   }

   /**
    * A non-zero transport error fails the given task, or, without one, every task in taskMap
    * (pendingTasks is left alone). Code 0 with empty data gives -21001805. A parse failure goes to
    * the given task if there is one, else to the task found by the parser, else to all tasks.
    */
   static void handleResponse(SharkNetwork network, boolean async, int errorCode, byte[] data, SendTask task) {
      if(errorCode != 0) {
         if(task != null) {
            network.finishTask(task, errorCode, null);
            return;
         }

         network.failAllTasks(errorCode, false);
         return;
      }

      if(data != null && data.length != 0) {
         if(!network.handlePushed(data)) {
            ParseResult result = network.parseResponse(data);
            SendTask target = task == null ? result.task : task;
            if(result.code != 0) {
               int code = result.code;
               // Example: a reply with count 2 for a task with retryCount 0 reports state 22 and
               // requeues the task through message 11 after 100 ms. If that retry fails the same
               // way, retryCount is 1 and the task finishes with code 2. First-batch tasks are
               // never retried.
               if(result.needsRetry) {
                  if(target != null) {
                     // The task's secret is cleared before any retry, so the resend builds its
                     // packet with a fresh secret.
                     network.secretManager.clearSecret(target.info);
                     // a rejected secret is renewed and the task resent once
                     if(target.retryCount == 0) {
                        network.reportTaskItems(target, 22);
                        if(!target.first) {
                           target.retryCount++;
                           Message message = network.workHandler.obtainMessage(11, target);
                           network.workHandler.sendMessageDelayed(message, 100L);
                           return;
                        }

                        network.finishTask(target, code, null);
                        return;
                     }

                     network.finishTask(target, code, null);
                     return;
                  }

                  network.failAllTasks(code, false);
                  return;
               }

               if(target != null) {
                  network.finishTask(target, code, null);
                  return;
               }

               network.failAllTasks(code, false);
               return;
            }

            ArrayList<PushItem> items = result.body.items;
            // A successful parse with no items finishes the task with -21002600.
            if(items != null && items.size() != 0) {
               Iterator<PushItem> iterator = items.iterator();

               while(iterator.hasNext()) {
                  PushItem item = iterator.next();
                  // One action 3 item is enough to request a client-info resend; the scan stops at
                  // the first one.
                  if(item != null && item.action == 3) {
                     network.pendingRetry = true;
                     break;
                  }
               }

               ArrayList<PushItem> replies;
               if(items == null) {
                  replies = null;
               } else {
                  replies = new ArrayList<PushItem>();
                  int size = items.size();

                  // Each item becomes a reply for the task, or is passed to the push handler as a
                  // push when it has a payload, or else is passed to it as unmatched.
                  for(int index = 0; index < size; index++) {
                     PushItem item = items.get(index);
                     if(item != null) {
                        boolean isReply = DataCodec.isReply(item);
                        boolean isPush = DataCodec.hasPayload(item);
                        if(isReply) {
                           replies.add(item);
                        } else if(isPush) {
                           network.pushHandler.handlePush(item);
                        } else {
                           network.pushHandler.handleUnmatched(item);
                        }
                     }
                  }
               }

               if(replies != null && replies.size() > 0) {
                  for(PushItem item : replies) {
                     if(item != null) {
                        // The detail string is the data length plus 4, then the item count.
                        // Example: 100 bytes holding 3 items gives "104/3".
                        network.settings.getStatReporter().setRequestResultDetail(item.cmd, item.seq, 61, errorCode,
                              data != null
                              ? String.format("%d/%d", Integer.valueOf(data.length + 4), Integer.valueOf(items.size())) : null);
                     }
                  }

                  // The task is finished only when at least one reply exists. A reply holding only
                  // pushes leaves the task in place for its timeout or a later reply.
                  if(target != null) {
                     network.finishTask(target, 0, replies);
                  }
               }
            } else {
               network.finishTask(target, -21002600, null);
            }
         }

         return;
      }

      if(task != null) {
         network.finishTask(task, -21001805, null);
         return;
      }

      network.failAllTasks(-21001805, false);
   }

   /**
    * Tasks without items are skipped. Saving and scheduling run on the executor, off the handler
    * thread.
    */
   static void submitSend(SharkNetwork network, SendTask task) {
      if(task != null) {
         ArrayList<AddrItem> items = task.items;
         if(items != null && items.size() != 0) {
            network.executor.submit(new SaveAndScheduleTask(network, "submitSharkSend", items, task));
         }
      }
   }

   /**
    * Marks queued items with state 23, then asks for a device result without using the cached
    * value.
    */
   static void requestTicketForGuid(SharkNetwork network) {
      network.notifyPendingTasks(23);
      network.handleDeviceResult(new ErrorListener(network), false);
   }

   /**
    * Marks queued items with state 25, then asks for a ticket without using the cached value.
    */
   static void requestTicketForToken(SharkNetwork network) {
      network.notifyPendingTasks(25);
      network.handleTicketResult(new ErrorCodeListener(network), false);
   }

   /**
    * Success re-posts message 1 so the queued tasks are sent. Example: code 5 becomes 800000005
    * and code -3 becomes -800000003; both codes also fail every pending task.
    */
   static void onRegisterResult(SharkNetwork network, int code) {
      if(code == 0) {
         network.workHandler.sendEmptyMessage(1);
         return;
      }

      // failures are reported in the -800000000 range
      network.failAllTasks(code > 0 ? Math.abs(-800000000) + code : -800000000 + code, true);
   }

   /**
    * Example: code 7 becomes 600000007 and code -4 becomes -600000004. Success re-posts message 1.
    */
   static void onTokenResult(SharkNetwork network, int code) {
      if(code == 0) {
         network.workHandler.sendEmptyMessage(1);
         return;
      }

      // failures are reported in the -600000000 range
      int failure = code > 0 ? Math.abs(-600000000) + code : -600000000 + code;
      // With the token manager disabled, a token failure leaves all tasks waiting.
      if(network.tokenManager.isEnabled()) {
         network.failAllTasks(failure, true);
      }
   }

   /**
    * Each condition reduces to a non-empty current value with an empty saved value. For example, a
    * set f() value with an empty g() value is written through d(). The ticket pair works the same
    * way. A channel report and a token refresh follow in every case.
    */
   static void syncAccountIds(SharkNetwork network) {
      String guid = network.account.f();
      String savedGuid = network.account.g();
      if((TextUtils.isEmpty(guid) || TextUtils.isEmpty(savedGuid) || guid.equals(savedGuid)) && !TextUtils.isEmpty(guid) && TextUtils.isEmpty(savedGuid)) {
         network.account.d(guid);
      }

      String ticket = network.account.h();
      String savedTicket = network.account.i();
      if((TextUtils.isEmpty(ticket) || TextUtils.isEmpty(savedTicket) || ticket.equals(savedTicket)) && !TextUtils.isEmpty(ticket) && TextUtils.isEmpty(savedTicket)) {
         network.account.g(ticket);
      }

      network.guidManager.reportChannelInfo(true, null);
      network.tokenManager.refreshToken(false, 0);
   }

   /**
    * Code 0 with reply items on success. Otherwise it carries an error or retry code from
    * handleResponse or one of the fail paths, and items is null.
    */
   public interface ResultCallback {
      void onResult(int code, ArrayList<PushItem> items);
   }

   /**
    * Holds one request and its completion state. The id is drawn from the secondary store's
    * counter when the task is built, and replies are matched by that id.
    */
   public static final class SendTask {
      public int cmd = 0;
      public boolean batch = false;
      public boolean first = false;
      public boolean second = false;
      public boolean pushed = false;
      public boolean direct = false;
      public boolean reported = false;
      public ArrayList<AddrItem> items;
      public long extra;
      public ResultCallback callback;
      public int id;
      public boolean urgent = false;
      public long createdAt = System.currentTimeMillis();
      public boolean cancelled = false;
      public com.tencent.tmf.a.a.v info;
      public byte tag = 0;
      public long timeout = -1L;
      public int retryCount = 0;
      public int flags = 0;
      public boolean forceHttp = false;
      public boolean isTcp = false;
      public boolean resend = false;
      public boolean sent = false;

      public SendTask(int cmd, boolean batch, boolean direct, boolean pushed, long extra,
                      ArrayList<AddrItem> items, ResultCallback callback, long timeout) {
         this.cmd = cmd;
         this.batch = batch;
         this.direct = direct;
         this.pushed = pushed;
         this.extra = extra;
         this.items = items;
         this.callback = callback;
         this.id = GlobalStore.getSecondaryStore().next();
         this.timeout = timeout;
      }

      /**
       * Ten minutes. Taking the absolute value means a clock set backwards by ten minutes or more
       * also counts as expired.
       */
      public final boolean isExpired() {
         return Math.abs(System.currentTimeMillis() - this.createdAt) >= 600000L;
      }

      public final boolean isSendPending() {
         return this.direct || this.pushed;
      }
   }

   public interface PushItemHandler {
      long handlePush(PushItem item);
      long handleUnmatched(PushItem item);
   }

   public interface SendListener {
      void onTicketResult(com.tencent.tmf.a.a.t callback);
      void onVidResult(com.tencent.tmf.a.a.s callback);
      void onDeviceResult(com.tencent.tmf.shark.core.EventCallback callback);
   }

   /**
    * Every numbered request runs on the settings looper; network and storage work is handed to the
    * executor.
    */
   final class WorkHandler extends NamedHandler {
      final SharkNetwork outer = SharkNetwork.this;

      public WorkHandler(Looper looper) {
         super(looper, "SharkNetwork-WorkHandler");
      }

      @Override
      public final void handleWork(Message message) {
         switch(message.what) {
         case 1:
            // Clearing other queued message-1 posts means a burst of queueTask calls leads to one
            // pass. Without that, each post would repeat the guid and token checks.
            SharkNetwork.this.workHandler.removeMessages(1);
            // A guid refresh comes first, then the token. Tasks stay queued until onRegisterResult
            // or onTokenResult sends message 1 again.
            if(SharkNetwork.this.guidManager.needsRefresh()) {
               SharkNetwork.requestTicketForGuid(SharkNetwork.this);
            } else if(SharkNetwork.this.tokenManager.isEnabled() && SharkNetwork.this.tokenManager.isTokenEmpty()) {
               SharkNetwork.requestTicketForToken(SharkNetwork.this);
            } else {
               ArrayList<SendTask> tasks;
               // The queue is taken and cleared under the lock, so tasks added while this pass
               // runs wait for the next message 1.
               synchronized(SharkNetwork.this.pendingTasks) {
                  if(SharkNetwork.this.pendingTasks.size() <= 0) {
                     return;
                  }

                  tasks = (ArrayList)SharkNetwork.this.pendingTasks.clone();
                  SharkNetwork.this.pendingTasks.clear();
               }

               Iterator<SendTask> iterator = tasks.iterator();

               while(iterator.hasNext()) {
                  SendTask task = iterator.next();
                  if(task != null) {
                     if(task.direct) {
                        SharkNetwork.submitSend(SharkNetwork.this, task);
                     } else {
                        SharkNetwork.submitSend(SharkNetwork.this, task);
                     }
                  }
               }
            }
            break;
         case 2:
            SharkNetwork.this.executor.submit(new RequestVidTask(this));
            break;
         case 3:
            SharkNetwork.this.executor.submit(new GuidRequestTask(this));
            break;
         case 4:
            SharkNetwork.this.executor.submit(new ChannelReportTask(this));
            break;
         case 5:
            SharkNetwork.this.executor.submit(new TokenRefreshTask(this));
            break;
         // The broadcast is limited to this app's own package and to the permission string from
         // w.d(). The action embeds the package name, and the channel key goes in the extra. Any
         // failure is swallowed.
         case 6: {
            Context appContext = SharkNetwork.this.context;
            String channelKey = SharkNetwork.this.settings.config.channelKey;

            try {
               String action = String.format("action.reg.guid:%s", appContext.getPackageName());
               Intent intent = new Intent(action);
               intent.setPackage(appContext.getPackageName());
               intent.putExtra("k.s.p", channelKey);
               appContext.sendBroadcast(intent, com.tencent.tmf.a.a.w.d());
            } catch (Throwable e) {
            }
            break;
         }
         // Same shape as case 6, with the ticket-registration action.
         case 7: {
            Context appContext = SharkNetwork.this.context;
            String channelKey = SharkNetwork.this.settings.config.channelKey;

            try {
               Logger.info("VidManagerV2", "[shark_vid][shark_ipc]requestMainChannelRegisterTicket()");
               String action = String.format("action.reg.tk:%s", appContext.getPackageName());
               Intent intent = new Intent(action);
               intent.setPackage(appContext.getPackageName());
               intent.putExtra("k.s.p", channelKey);
               appContext.sendBroadcast(intent, com.tencent.tmf.a.a.w.d());
            } catch (Throwable e) {
            }
            break;
         }
         // Same shape as case 6, with the vid action.
         case 8: {
            Context appContext = SharkNetwork.this.context;
            String channelKey = SharkNetwork.this.settings.config.channelKey;

            try {
               Logger.info("VidManagerV2", "[shark_vid][shark_ipc]requestMainChannelRegisterTicket()");
               String action = String.format("action.get.vid:%s", appContext.getPackageName());
               Intent intent = new Intent(action);
               intent.setPackage(appContext.getPackageName());
               intent.putExtra("k.s.p", channelKey);
               appContext.sendBroadcast(intent, com.tencent.tmf.a.a.w.d());
            } catch (Throwable e) {
            }
            break;
         }
         case 10:
            SharkNetwork.syncAccountIds(SharkNetwork.this);
            break;
         // The retry task moves from taskMap back into pendingTasks, so it passes the guid and
         // token check again and gets a new packet with the renewed secret.
         case 11:
            SendTask retryTask = (SendTask)message.obj;
            if(retryTask != null) {
               synchronized(SharkNetwork.this.taskMap) {
                  SharkNetwork.this.taskMap.remove(Integer.valueOf(retryTask.id));
               }

               synchronized(SharkNetwork.this.pendingTasks) {
                  SharkNetwork.this.pendingTasks.add(retryTask);
               }

               SharkNetwork.this.workHandler.sendEmptyMessage(1);
            }
            break;
         // Clears duplicate messages for the same slot, then arg1 picks the slot. A slot that is
         // empty by then is skipped.
         case 20:
            SharkNetwork.this.workHandler.removeMessages(20, message.obj);
            if(SharkNetwork.this.pendingFirst != null && message.arg1 == 2) {
               SharkNetwork.submitSend(SharkNetwork.this, SharkNetwork.this.pendingFirst);
            } else if(SharkNetwork.this.pendingSecond != null && message.arg1 == 3) {
               SharkNetwork.submitSend(SharkNetwork.this, SharkNetwork.this.pendingSecond);
            }
            break;
         default:
            break;
         }

      }
   }

   /**
    * Defaults of -1 for code and mode stand until parseResponse sets them; needsRetry is true only
    * for a header count of 2.
    */
   private static final class ParseResult {
      int code = -1;
      SendTask task;
      ResponseBody body;
      int mode = -1;
      boolean needsRetry = false;

      private ParseResult() {
      }

   }

}
