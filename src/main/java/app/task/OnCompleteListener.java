/*
 * Callback that receives the Task once it has been completed.
 */
package app.task;

interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
