// Stands in for Play services' Task (not served): complete once its source sets a result.
package com.google.android.gms.tasks;

public final class Task<T> {
    private volatile boolean complete;
    private T result;

    public boolean isComplete() {
        return complete;
    }

    public T getResult() {
        return result;
    }

    void setResult(T value) {
        result = value;
        complete = true;
    }
}
