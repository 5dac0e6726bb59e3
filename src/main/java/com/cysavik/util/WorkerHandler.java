/*
 * Handler on WorkerThread's looper. For each message it takes one queued task, runs it on the
 * executor, then waits on executorPermits. Once the permits are used up the worker thread blocks
 * until a LoadTask releases one, which also holds back later messages.
 */
package com.cysavik.util;

import android.os.Handler;
import android.os.Message;

final class WorkerHandler extends Handler {
	final WorkerThread workerThread;

	WorkerHandler(WorkerThread workerThread) {
		this.workerThread = workerThread;
	}

	public final void handleMessage(Message msg) {
		workerThread.loader.executor.execute(workerThread.loader.nextTask());
		try {
			// Taking the permit after handing off the task keeps dispatch running until the pool's
			// permits are exhausted.
			workerThread.loader.executorPermits.acquire();
		} catch (InterruptedException e) {
		}
	}
}
