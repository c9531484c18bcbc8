/*
 * Immutable pair of a value and a ResultStatus. The one-argument constructor tags it OK, and on
 * failure the fetch tasks store the caught exception as the value.
 */
package com.quavonex.weatherwatchface.background;

public class TaskResult<T> {

    private final T value;
    private final ResultStatus status;

    public TaskResult(T value) {
        this(value, ResultStatus.OK);
    }

    public TaskResult(T value, ResultStatus status) {
        this.value = value;
        this.status = status;
    }

    public T getValue() {
        return value;
    }

    public ResultStatus getStatus() {
        return status;
    }
}
