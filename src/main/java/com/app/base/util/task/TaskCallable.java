package com.app.base.util.task;

import java.util.concurrent.Callable;

/**
 * 携带task参数的Callable。
 */
abstract class TaskCallable implements Callable
{
	/**
	 * 传给doInBackground的参数
	 */
	Object[] params;
}
