/*
 * Holds one process-wide SharkEngine and forwards session lookups, requests, commands and
 * callbacks to it. The engine is built, started and connected by initialize, from ServerConfig
 * settings and the given DeviceInfoCollector. initialize must run before the forwarding methods,
 * which call the engine directly; only setCallback checks for its absence. The engine field is
 * read only through a synchronized accessor that shares its lock with initialize.
 */
package com.tencent.shark.engine;

import android.content.Context;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.config.SharkConfig;
import com.tencent.shark.dao.DeviceInfoDao;
import com.tencent.tmf.shark.core.CommandListener;
import com.tencent.tmf.shark.core.EventCallback;
import com.tencent.tmf.shark.core.RequestHandle;
import com.tencent.tmf.shark.core.ResponseCallback;
import com.tencent.tmf.shark.core.SharkEngine;
import com.tencent.tmf.shark.core.SharkFactory;
import com.tencent.tmf.shark.core.DefaultSharkEngine;

import java.lang.ref.WeakReference;

public final class SharkService {
    
  private static SharkEngine engine;
  private static boolean initialized;

  public static SharkService getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private SharkService() {

  }

  /**
   * Shares the class lock with initialize, so a reader sees either no engine or the fully
   * connected one.
   */
  private static synchronized SharkEngine getEngine() {
    return engine;
  }

  
  public static synchronized void initialize(DeviceInfoCollector deviceInfoCollector) {
    // Repeat calls return at once, so the engine is built at most once and the argument of any
    // later call is ignored.
    if (initialized) {
      return;
    }
    
    Context context = DefaultSharkEngine.getContext();
    SharkConfig.setAppContext(context);

    // Whether the caller runs on the main thread decides both where the engine is created and
    // where it delivers callbacks.
    boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
    SharkProviderFactory providerFactory = new SharkProviderFactory();
    SharkFactory.Builder builder = SharkFactory.newBuilder(context);
    
    ServerConfig.getInstance();
    builder.logcatEnabled = ServerConfig.isLogcatEnabled();
    ServerConfig.getInstance();
    builder.envFlag = ServerConfig.getEnvFlag();
    builder.packageKey = ServerConfig.getInstance().getPackageKey();
    ServerConfig.getInstance();
    builder.mainTag = ServerConfig.getMainTag();
    builder.infoProvider = deviceInfoCollector;
    builder.providerFactory = providerFactory;
    builder.createdOnMainThread = isMainThread;
    builder.callbackOnMainThread = isMainThread;
    builder.debugMode = false;
    builder.extraHandler = null;
    builder.executor = null;
    builder.useBackupServer = false;
    builder.guidProvider = new GuidProvider();
    builder.connectMode = 1;
    builder.strictMode = false;
    builder.heartbeatInterval = 180;
    builder.enableReport = false;
    
    // The calls run in order: init, then start, then connect. The engine is stored only after
    // connect returns, so if any of them throws, initialized stays false and a later call starts
    // over.
    DefaultSharkEngine newEngine = builder.build();
    newEngine.init();
    newEngine.start();
    newEngine.connect();
    engine = newEngine;
    initialized = true;
  }

  /**
   * Each lookup also saves the session id through DeviceInfoDao.
   */
  public static String getSessionId() {
    String sessionId = getEngine().getSessionId();
    DeviceInfoDao.getInstance().saveSessionId(sessionId);
    return sessionId;
  }

  public static void stop() {
    getEngine().stop();
  }
  
  public static WeakReference<RequestHandle> sendRequest(int reqId, JceStruct request, JceStruct response, ResponseCallback listener, long time) {
    return getEngine().sendRequest(reqId, request, response, listener, time);
  }

  public static void sendCommand(JceStruct request, CommandListener listener) {
    // sendCommand and getResponseListener both use the fixed command id 10010.
    getEngine().sendCommand(10010, request, listener);
  }

  public static CommandListener getResponseListener() {
    return getEngine().getResponseListener(10010);
  }

  public static void setCallback(EventCallback callback) {
    SharkEngine sharkEngine = getEngine();
    if (sharkEngine != null) {
      sharkEngine.setCallback(callback);
    }
  }

  /**
   * Holder idiom: INSTANCE is created when getInstance first touches this class. The instance
   * itself holds nothing, since all engine state is static.
   */
  private static final class InstanceHolder {
    public static SharkService INSTANCE = new SharkService();
  }
}
