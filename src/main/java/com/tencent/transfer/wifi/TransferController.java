package com.tencent.transfer.wifi;

/**
 * Start, error, result and complete listeners come in add/remove pairs. State and done listeners
 * can only be added here, and startTask takes its own StateListener directly.
 */
public abstract interface TransferController
{
  public abstract void start();

  public abstract void release();

  public abstract void addStartListener(StartListener listener);

  public abstract void addErrorListener(ErrorListener listener);

  public abstract void addResultListener(ResultListener listener);

  public abstract void addCompleteListener(CompleteListener listener);

  public abstract void removeStartListener(StartListener listener);

  public abstract void removeErrorListener(ErrorListener listener);

  public abstract void removeResultListener(ResultListener listener);

  public abstract void removeCompleteListener(CompleteListener listener);

  public abstract void setParam(String key, String value);

  public abstract boolean isRunning();

  public abstract void cancel();

  public abstract void pause();

  public abstract void resume();

  public abstract void startTask(String taskId, StateListener listener, boolean flag);

  public abstract void addStateListener(StateListener listener);

  public abstract void addDoneListener(DoneListener listener);

  public abstract int getTaskStatus(String taskId);

  public abstract String getCurrentUrl();

  public abstract boolean isCancelled();

  public abstract boolean isPaused();

  public abstract boolean isFinished();

  public static abstract interface CompleteListener
  {
    public abstract void onComplete(boolean success, String code, String message, String extra);
  }

  public static abstract interface ResultListener
  {
    public abstract void onResult(boolean result);
  }

  /**
   * onFailed carries no detail. onFailedWithReason supplies a code and a message.
   */
  public static abstract interface ErrorListener
  {
    public abstract void onFailed();

    public abstract void onFailedWithReason(String code, String message);
  }

  public static abstract interface StartListener
  {
    public abstract void onBegin();
  }

  public static abstract interface StateListener
  {
    public abstract void onStateChange(boolean state);

    public abstract void onStart();
  }

  public static abstract interface DoneListener
  {
    public abstract void onDone();
  }
}
