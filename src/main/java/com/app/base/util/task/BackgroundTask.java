/*
 * Runs a subclass's doInBackground once on a worker thread and reports back through one shared
 * Handler. execute marks the task RUNNING, gives the params to its WorkerCallable and submits the
 * wrapping ResultFuture to the chosen executor. The callable posts the result as message code 1,
 * and publishProgress posts code 2; ResultHandler turns these into finish or onProgressUpdate
 * calls on its own thread. THREAD_POOL_EXECUTOR keeps 5 core threads and queues up to 10 tasks,
 * adding threads toward 128 only once that queue is full; beyond that, ThreadPoolExecutor's
 * default policy rejects the task.
 */
package com.app.base.util.task;

import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 
 * 后台独立线程任务类
 * 
 */
public abstract class BackgroundTask
{
	/**
	 * 任务执行当前状态
	 */
    volatile Status status = Status.PENDING;
    /**
     * 控制任务是否取消的标记。
     */
    final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * 标记{@link #doInBackground(Object[])}method是否已执行。
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    
    /**
     * 实现Callable接口的任务
     */
    private final TaskCallable worker = new WorkerCallable(this);

    /**
     * The future runs worker, and its done hook posts a result only when worker never started, so
     * the result is not posted twice.
     */
    private final FutureTask future = new ResultFuture(this, worker);

    /**
     * 核心线程池数量。每当有新任务执行时，会有线程池创建新线程，直到线程总数达此值。
     */
    private static final int CORE_POOL_SIZE = 5;

    /**
     * 最大线程池数量。
     */
    private static final int MAXIMUM_POOL_SIZE = 128;

    /**
     * 线程池中线程存活时间。当线程池中的一线程空闲CORE_KEEP_ALIVE_SECONDS秒后，系统会自动回收。
     */
    private static final int CORE_KEEP_ALIVE_SECONDS = 1;

    /**
     * 线程工厂类，用来创建线程。
     */
    private static final ThreadFactory threadFactory = new BackgroundThreadFactory();

    /**
     * 存放等待执行任务的队列。
     */
    private static final BlockingQueue poolWorkQueue =
            new LinkedBlockingQueue(10);

    /**
     * 任务的线程池，并行执行的任务达到CORE_POOL_SIZE，会把后期任务放入队列等待执行。
     */
    public static final Executor THREAD_POOL_EXECUTOR=
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                    CORE_KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, poolWorkQueue,
                    threadFactory);

    /**
     * 
     * sDefaultExecutor用串行执行任务 
     */
    private static Executor sDefaultExecutor;

    /**
     * 用于携带被在单独线程中进行后台处理或者UI处理的数据。
     * 
     */
    private static final ResultHandler sHandler;

    /**
     * This block must stay above sActiveExecutor's declaration: Java runs static initializers in
     * text order, so moving it below would leave sActiveExecutor null.
     */
    static
    {
        sDefaultExecutor = new SerialExecutor();
        // A Handler built with no arguments binds to the Looper of the thread running this static
        // block, that is, the thread that first initializes BackgroundTask; that thread needs a
        // Looper, and all result and progress callbacks run on it.
        sHandler = new ResultHandler();
    }

    /**
     * 激活的线程执行器
     */
    private volatile static Executor sActiveExecutor = sDefaultExecutor;
   
    /**
     * 默认无参构造函数
     */
    public BackgroundTask()
    {
    }

    
    /**
     * 
     * 功能描述：发布结果，交由Handler在主线程处理。
     * @param result
     * 
     */
    private Object postResult(Object result)
    {
        // Code 1 marks a final result; ResultHandler routes it to finish.
        Message msg = sHandler.obtainMessage(1, new TaskMessage(this, result));
        msg.sendToTarget();
        // The result comes back unchanged, so through dispatchResult it also becomes the return
        // value of call and the future's value.
        return result;
    }

    /**
     * 功能描述：将task状态设置为{@link Status#FINISHED}。
     * @param task
     * @param result
     */
    static void finish(BackgroundTask task, Object result)
    {
        task.cancelled.get();
        // Runs on the handler thread and is the only place status becomes FINISHED, after which
        // execute refuses the task.
        task.status = Status.FINISHED;
    }

    /**
     * 功能描述：供后台线程发布结果。
     * @param task
     * @param result
     * @return result
     */
    static Object dispatchResult(BackgroundTask task, Object result)
    {
        return task.postResult(result);
    }

    /**
     * 功能描述：doInBackground未执行时发布结果。
     * @param task
     * @param result
     */
    static void postResultIfNotInvoked(BackgroundTask task, Object result)
    {
        // Once call has started it posts the result itself, so this check stops done from posting
        // a second one.
        if (!task.taskInvoked.get())
        {
            task.postResult(result);
        }
    }

    /**
     * 主要的计算在这，运行于后台线程中。
     * 通过该method计算可能更新的UI元素。
     * 
     * @param params
     * @return
     */
    protected abstract Object doInBackground(Object... params);

    /**
     * 当调用publishProgress(Object[])方法后，运行于UI线程。
     * 
     * @param values
     */
    protected void onProgressUpdate(Object... values)
    {
    }

    /**
     * 
     * <br>
     * 返回task是否已经被取消了。
     * @return true if task is cancelled and false otherwise.
     *
     */
    public final boolean isCancelled()
    {
        return cancelled.get();
    }

    /**
     * 在指定的执行器上执行task，每个task只能执行一次。
     * @param executor
     * @param param
     * @return 
     */
    public final BackgroundTask execute(Executor executor,Object... param)
    {
    	 // Makes each instance single-use: RUNNING and FINISHED both throw, and only PENDING goes
    	 // on.
    	 if(status != Status.PENDING)
         {
             switch(status)
             {
             case RUNNING:
                 throw new IllegalStateException("Cannot execute task: the task is already running.");

             case FINISHED:
                 throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");

             case PENDING:
             default:
                 break;
             }
         }
         
         status = Status.RUNNING;
         // Params are stored before submitting; the executor handoff makes them visible to the
         // worker thread.
         worker.params = param;
         executor.execute(future);
         return this;
    }

    /**
     * <br>
     * 在运行doInBackground(Object[])时发送进度，由UI线程调用onProgressUpdate(Object[])更新progress。
     * <p>
     * 如果task已被取消则不会发送。 
     */
    protected final void publishProgress(Object... progress)
    {
        if (!cancelled.get())
        {
           // Code 2 carries the whole progress array, which the handler passes to onProgressUpdate
           // on its thread; nothing is sent once the cancelled flag is set.
           sHandler.obtainMessage(2, new TaskMessage(this, progress)).sendToTarget();
        }
    }
}
