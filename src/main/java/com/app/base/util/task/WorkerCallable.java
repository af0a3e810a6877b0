/*
 * Body of a task on a pool thread: marks the task invoked, lowers the thread to background
 * priority, runs doInBackground with the params execute stored and posts its result.
 */
package com.app.base.util.task;

import android.os.Process;

/**
 * 实际执行发起的Task的Callable。
 * 
 */
final class WorkerCallable extends TaskCallable
{

    /**
     * 指向 BackgroundTask实例
     */
    private BackgroundTask owner;

    WorkerCallable(BackgroundTask backgroundtask)
    {
        owner = backgroundtask;
    }

    /**
     * 异步执行task。 
     * @return a{@link Object}.
     */
    public final Object call() {
        // Set before any work, so ResultFuture.done sees it and does not post a second result.
        owner.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return BackgroundTask.dispatchResult(owner, owner.doInBackground(params));
    }
  
}
