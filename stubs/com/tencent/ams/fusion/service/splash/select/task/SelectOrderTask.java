// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderTask, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task;

public interface SelectOrderTask {

    default SelectOrderTaskResponse execute() { return null; }

    default void cancel() {}

    default boolean isCanceled() { return false; }

    default boolean isFinished() { return false; }

    default long getCostTime() { return 0; }

    default SelectOrderTaskResponse getResponseBeforeFinish() { return null; }

    default void setTaskListener(SelectOrderTaskListener listener) {}

    default int getFailReason() { return 0; }

    default int getSelectOrderType() { return 0; }

    default SelectOrderTaskResponse getResponse() { return null; }
}
