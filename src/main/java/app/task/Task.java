/*
 * Abstract read side of a task: its result or its exception.
 */
package app.task;

public abstract class Task<TResult> {
	public abstract TResult getResult();

	public abstract Exception getException();
}
