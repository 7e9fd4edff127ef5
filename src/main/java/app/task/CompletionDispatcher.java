/*
 * Queues completion listeners and runs each one once per dispatch call, letting only one thread
 * drain the queue at a time while other callers return at once.
 */
package app.task;

import java.util.ArrayDeque;
import java.util.Queue;

final class CompletionDispatcher<TResult> {
	private final Object lock;
	private Queue<OnCompleteListener<TResult>> listeners;
	/**
	 * True while a thread is draining; listeners enqueued meanwhile are polled by that running
	 * loop.
	 */
	private boolean dispatching;

	CompletionDispatcher() {
		this.lock = new Object();
	}

	public final void enqueue(OnCompleteListener<TResult> listener) {
		synchronized (this.lock) {
			if (this.listeners == null) {
				this.listeners = new ArrayDeque<OnCompleteListener<TResult>>();
			}
			this.listeners.add(listener);
		}
	}

	public final void dispatch(Task<TResult> task) {

		synchronized (this.lock) {
			if (this.listeners == null || this.dispatching) {
				return;
			}
			this.dispatching = true;
		}
		while (true) {
			OnCompleteListener<TResult> onCompleteListener;
			synchronized (this.lock) {
				if ((onCompleteListener = this.listeners.poll()) == null) {
					this.dispatching = false;
					return;
				}
			}
			// Called outside the lock, so a listener may enqueue further listeners, and this same
			// loop then picks them up.
			onCompleteListener.onComplete(task);
		}
	}

}
