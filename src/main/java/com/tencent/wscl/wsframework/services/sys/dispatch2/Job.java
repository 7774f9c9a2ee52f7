/*
 * Base for units of work that carry an int priority used for ordering. Subclasses supply event
 * handling, cancellation and a start that may be interrupted.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch2;

public abstract class Job implements Comparable
{
  /**
   * 按优先级比较，返回两者优先级之差：
   * 0表示相等，正数表示大于，负数表示小于
   * 如果 o==null,返回1，值大，排后面
   */

  private int priority = 0;


  /**
   * Returns this priority minus the other's, so lower priorities sort first: this at 3 against 10
   * gives -(10 - 3) = -7. A null argument survives the cast and yields +1.
   */
  @Override
  public int compareTo(Object another)
  {
    Job job = (Job)another;
    if(job==null)return +1;
    return -(job.priority - priority);
  }

  public final int getPriority()
  {
    return priority;
  }

  public final void setPriority(int priority)
  {
    this.priority = priority;
  }

  public abstract JobHandle onEvent(Job job);

  public abstract void cancel();

  public abstract void start() throws InterruptedException;


}
