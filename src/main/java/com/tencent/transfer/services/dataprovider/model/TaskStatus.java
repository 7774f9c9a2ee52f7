/*
 * Progress record of one task: priority, id, name, path, progress, speed and a finished flag, plus
 * two enums of int codes for results and operation types. The fields start at 0, null or false
 * until they are set.
 */
package com.tencent.transfer.services.dataprovider.model;

/**
 * 任务信息
 */
public final class TaskStatus {
    /**
     * SUCC maps to 0 and FAIL to 1; toInt returns the value given to each constant.
     */
    public enum ResultCode {
        SUCC(0), FAIL(1);

        private int value = 0;

        ResultCode(int value) {
            this.value = value;
        }

        public final int toInt() {
            return value;
        }
    }
    // 操作类型
    public enum OperationType {
        /**
         * ADD is 0, MDF 1, REPEAT 2 and REFUSE 3. toInt returns these given values, which equal
         * the ordinals only while the declaration order stays the same.
         */
        ADD(0), MDF(1), REPEAT(2), REFUSE(3);

        private int value;

        OperationType(int value) {
            this.value = value;
        }

        public final int toInt() {
            return value;
        }
    };
    /**
     * 优先级
     */
    private int priority;
    /**
     * 任务ID
     */
    private String taskId;
    /**
     * 任务名
     */
    private String taskName;
    private String taskPath;

    /**
     * Progress and speed are plain ints with no range check, and this class fixes no units for
     * them.
     */
    private int progress;
    private int speed;
    private boolean finished;

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final String getTaskId() {
        return taskId;
    }

    public final void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    public final String getTaskName() {
        return taskName;
    }

    public final void setTaskName(final String taskName) {
        this.taskName = taskName;
    }

    public final String getTaskPath() {
        return taskPath;
    }

    public final void setTaskPath(final String taskPath) {
        this.taskPath = taskPath;
    }

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final int getSpeed() {
        return speed;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }
}
