// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderTask, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task;

public interface SelectOrderTask {

    SelectOrderTaskResponse execute();

    void cancel();

    boolean isCanceled();

    boolean isFinished();

    long getCostTime();

    SelectOrderTaskResponse getResponseBeforeFinish();

    void setTaskListener(SelectOrderTaskListener listener);

    default Object getFailReason() { return null; }

    default Object getSelectOrderType() { return null; }

    SelectOrderTaskResponse getResponse();
}
