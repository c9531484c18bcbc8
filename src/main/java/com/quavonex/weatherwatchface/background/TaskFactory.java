/*
 * Turns a loader id into the task that TaskLoader runs for it.
 */
package com.quavonex.weatherwatchface.background;

public abstract class TaskFactory {

    public abstract BackgroundTask<TaskResult> createTask(int id);
}
