package app.task;

public abstract class Task<TResult> {
}
