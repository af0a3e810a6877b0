/*
 * Handles task messages on the handler's Looper thread: code 1 finishes the task with the first
 * data item, code 2 passes the whole data array to onProgressUpdate, and any other code is
 * ignored.
 */
package com.app.base.util.task;

import android.os.Handler;
import android.os.Message;

/**
 * 由BackgroundTask类所使用的内部Handler，
 * 用于携带被在单独线程中进行后台处理或者UI处理的数据。
 * 
 */
final class ResultHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        TaskMessage taskmessage = (TaskMessage)message.obj;
        switch(message.what)
        {
        case 1:
            BackgroundTask.finish(taskmessage.task, taskmessage.data[0]);
            break;

        case 2:
            taskmessage.task.onProgressUpdate(taskmessage.data);
            break;

        default:
            break;
        }
    }
}
