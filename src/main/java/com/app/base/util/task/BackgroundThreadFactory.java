/*
 * Names each thread it creates "BackgroundTask #n", with n counting up from 1 for each factory
 * instance.
 */
package com.app.base.util.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 为线程池创建带编号名字的线程。
 */
final class BackgroundThreadFactory implements ThreadFactory
{
	private final AtomicInteger count = new AtomicInteger(1);

	public final Thread newThread(Runnable runnable)
	{
		// getAndIncrement keeps the numbers unique even when newThread is called concurrently.
		return new Thread(runnable, "BackgroundTask #" + count.getAndIncrement());
	}
}
