/*
 * Holds a one-time result or exception under a lock and passes completion to a
 * CompletionDispatcher; listeners added before completion wait in its queue, and listeners added
 * after it run at once.
 */
package app.task;

import com.google.android.gms.common.internal.z;

final class TaskImpl<TResult> extends Task<TResult> {
	private final Object lock;
	private final CompletionDispatcher<TResult> dispatcher;
	private boolean completed;
	private TResult result;
	private Exception exception;

	TaskImpl() {
		this.lock = new Object();
		this.dispatcher = new CompletionDispatcher<TResult>();
	}

	private final void checkNotComplete() {
		z.b(!this.completed, "Task is already complete");

	}

	/**
	 * Enqueuing before reading completed means a listener added while another thread completes the
	 * task is drained either by that thread's dispatch or by the dispatch here.
	 */
	public final void addOnCompleteListener(OnCompleteListener<TResult> listener) {
		this.dispatcher.enqueue(listener);
		synchronized (this.lock) {
			if (!this.completed) {
				return;
			}
		}
		this.dispatcher.dispatch(this);
	}

	public final TResult getResult() {
		synchronized (this.lock) {
			return this.result;
		}
	}

	public final Exception getException() {
		synchronized (this.lock) {
			return this.exception;
		}
	}

	public final void setException(Exception exception) {

		z.a(exception, "Exception must not be null");
		synchronized (this.lock) {
			this.checkNotComplete();
			this.completed = true;
			this.exception = exception;
		}
		// Dispatch runs after the lock is released, so listener code never runs while this task's
		// lock is held.
		this.dispatcher.dispatch(this);
	}

	public final void setResult(TResult result) {
		synchronized (this.lock) {
			this.checkNotComplete();
			this.completed = true;
			this.result = result;
		}
		this.dispatcher.dispatch(this);
	}

	/**
	 * Unlike setException, an already finished task makes this return false, and the first outcome
	 * stays in place.
	 */
	public final boolean trySetException(Exception exception) {
		z.a(exception, "Exception must not be null");
		synchronized (this.lock) {
			if (this.completed) {
				return false;
			}
			this.completed = true;
			this.exception = exception;
		}
		this.dispatcher.dispatch(this);
		return true;
	}

	public final boolean trySetResult(TResult result) {
		synchronized (this.lock) {
			if (this.completed) {
				return false;
			}
			this.completed = true;
			this.result = result;
		}
		this.dispatcher.dispatch(this);
		return true;
	}
}
