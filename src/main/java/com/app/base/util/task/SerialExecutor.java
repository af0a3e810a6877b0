/*
 * Queues tasks in a RingBuffer and runs them one at a time on BackgroundTask.THREAD_POOL_EXECUTOR;
 * each wrapped task schedules the next one when it finishes. Both methods lock the executor, so
 * the queue and active always change together.
 */
package com.app.base.util.task;

import java.util.concurrent.Executor;

import com.app.base.util.task.collection.RingBuffer;

/**
 * 串行执行器：任务依次放到THREAD_POOL_EXECUTOR上执行，前一个结束后才开始下一个。
 */
final class SerialExecutor implements Executor
{
	/**
	 * 等待执行的任务
	 */
	private final RingBuffer tasks = new RingBuffer();
	/**
	 * 正在执行的任务
	 */
	private Runnable active;

	public final synchronized void execute(final Runnable runnable)
	{
		tasks.offer(new Runnable()
		{
			public void run()
			{
				try
				{
					runnable.run();
				}
				finally
				{
					// Runs in finally, so a task that throws still starts the next one.
					scheduleNext();
				}
			}
		});
		if (active == null)
		{
			scheduleNext();
		}
	}

	/**
	 * 取出下一个任务交给线程池。
	 */
	private synchronized void scheduleNext()
	{
		active = (Runnable) tasks.poll();
		if (active != null)
		{
			BackgroundTask.THREAD_POOL_EXECUTOR.execute(active);
		}
	}
}
