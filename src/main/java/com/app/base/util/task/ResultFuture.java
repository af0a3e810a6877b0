/*
 * Wraps the task's callable in a FutureTask whose done hook covers runs that end without the
 * callable having posted a result.
 */
package com.app.base.util.task;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import com.app.base.util.ErrorReporter;

/**
 * 异步执行的结果对象。
 * 
 *
 */
final class ResultFuture extends FutureTask
{

    /**
     * 指向 BackgroundTask实例
     */
    private BackgroundTask owner;
    
    ResultFuture(BackgroundTask backgroundtask, Callable callable)
    {
        super(callable);
        owner = backgroundtask;
    }

    /**
     * 
     * 功能描述：task结束后，若doInBackground未执行则发布结果
     */
    protected final void done()
    {
        try
        {
            // done is called only after completion, so get returns at once with the value, or
            // throws for a failure or a cancellation.
            Object obj = get();
            // After a normal run taskInvoked is already true, so this posts nothing and the result
            // posted by call stands.
            BackgroundTask.postResultIfNotInvoked(owner, obj);
        }
        catch(InterruptedException interruptedexception)
        {
            ErrorReporter.report(interruptedexception);
        }
        catch(ExecutionException executionexception)
        {
            // A failure inside doInBackground is rethrown with its original cause, on the thread
            // that completed the future.
            throw new RuntimeException("An error occured while executing doInBackground()", executionexception.getCause());
        }
        catch(CancellationException _ex)
        {
            // A cancellation before call started posts a null result, so the handler still
            // receives a result for the task.
            BackgroundTask.postResultIfNotInvoked(owner, null);
        }
    }
   
}
