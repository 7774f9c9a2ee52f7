package com.tencent.transfer.background.taskqueue;

/**
 * 
 *<br>====================================================
 *<br> 类  名 : TaskAction
 *<br> 描  述 : task动作基类
 *<br>====================================================
 */
public abstract class TaskAction {

    /**
     * task执行内容
     */
    public abstract void execute();
}
