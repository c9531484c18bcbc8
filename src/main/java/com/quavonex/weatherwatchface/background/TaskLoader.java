/*
 * An AsyncTaskLoader in which every background load asks the factory for a new task keyed by this
 * loader's id and returns that task's result.
 */
package com.quavonex.weatherwatchface.background;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public class TaskLoader extends AsyncTaskLoader<TaskResult> {

    private transient BackgroundTask<TaskResult> currentTask;
    private final TaskFactory factory;

    public TaskLoader(Context context, TaskFactory factory) {
        super(context);
        this.factory = factory;
    }

    @Override public TaskResult loadInBackground() {
        return loadTask();
    }

    /**
     * Runs on the calling thread; loadInBackground calls it on the loader's worker thread.
     */
    public TaskResult loadTask() {
        currentTask = this.factory.createTask(getId());
        return currentTask.execute();
    }
}
