// Stand-in for the maker's ad SDK (AMS), not served: interface SelectOrderTask, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task;

public interface SelectOrderTask {

    SelectOrderTaskResponse execute();

    void cancel();

    boolean isCanceled();

    boolean isFinished();

    long getCostTime();

    SelectOrderTaskResponse getResponseBeforeFinish();

    void setTaskListener(SelectOrderTaskListener listener);

    Object getFailReason();

    Object getSelectOrderType();

    SelectOrderTaskResponse getResponse();
}
