/*
 * Pairs a BackgroundTask with its data array as one message payload.
 */
package com.app.base.util.task;

/**
 * 交给ResultHandler的消息内容：task及其数据。
 */
final class TaskMessage
{
	final BackgroundTask task;
	final Object[] data;

	TaskMessage(BackgroundTask task, Object... data)
	{
		this.task = task;
		this.data = data;
	}
}
