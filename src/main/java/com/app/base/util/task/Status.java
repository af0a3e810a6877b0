package com.app.base.util.task;

/**
 * BackgroundTask的执行状态。
 */
public enum Status
{
	/** 尚未执行 */
	PENDING,
	/** 正在执行 */
	RUNNING,
	/** 已经结束 */
	FINISHED
}
