/*
 * Background thread that prepares a Looper, publishes a WorkerHandler to ImageLoader2 and then
 * processes its messages.
 */
package com.cysavik.util;

import android.os.Looper;

final class WorkerThread extends Thread {
	final ImageLoader2 loader;

	WorkerThread(ImageLoader2 loader) {
		this.loader = loader;
	}

	public final void run() {
		try {
			// Holds workerReady while the handler is created, so enqueue, which waits on the same
			// semaphore, cannot go ahead until workerHandler is set.
			loader.workerReady.acquire();
		} catch (InterruptedException ie) {
		}

		Looper.prepare();

		loader.workerHandler = new WorkerHandler(this);

		loader.workerReady.release();

		// Blocks here processing WorkerHandler messages for the life of the thread.
		Looper.loop();
	}
}
