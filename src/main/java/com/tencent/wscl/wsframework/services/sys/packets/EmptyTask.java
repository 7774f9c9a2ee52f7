/*
 * A placeholder Job whose event hook returns no handle and whose start and cancel do nothing, so
 * running it has no effect.
 */
package com.tencent.wscl.wsframework.services.sys.packets;

import com.tencent.wscl.wsframework.services.sys.dispatch2.Job;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;

/**
 * 空数据任务
 */
public final class EmptyTask extends Job
{
	@Override
	public final JobHandle onEvent(Job task) {

		return null;
	}

	@Override
	public final void cancel() {

	}

	@Override
	public final void start() {

	}

}
