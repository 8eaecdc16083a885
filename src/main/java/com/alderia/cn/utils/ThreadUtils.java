/*
 * Runs background work on three separate cached thread pools, one for general tasks, one for
 * contacts work and one for uploads. Each add method ignores a null runnable and any submission
 * after shutdown. shutdown stops all three pools together, and since the fields are final and
 * static, they cannot be recreated.
 */
package com.alderia.cn.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

	private static final ExecutorService cachedThreadPool = Executors
			.newCachedThreadPool();

	private static final ExecutorService contactsThreadPool = Executors
			.newCachedThreadPool();

	// 上传线程池
	private static final ExecutorService uploadThreadPool = Executors
			.newCachedThreadPool();

	public static synchronized void addUploadRunnable(Runnable runnable) {
		if (runnable == null)
			return;

		// After shutdown, runnables are dropped without notice instead of being rejected with an
		// exception.
		if (uploadThreadPool.isShutdown())
			return;

		uploadThreadPool.execute(runnable);
	}

	public static synchronized void addContactsRunnable(Runnable runnable) {
		if (runnable == null)
			return;

		if (contactsThreadPool.isShutdown())
			return;

		contactsThreadPool.execute(runnable);

	}

	public static synchronized void addRunnable(Runnable runnable) {
		if (runnable == null)
			return;

		if (cachedThreadPool.isShutdown())
			return;

		cachedThreadPool.execute(runnable);
	}

	public static void shutdown() {
		// shutdownNow interrupts running tasks and discards queued ones in each pool.
		cachedThreadPool.shutdownNow();
		contactsThreadPool.shutdownNow();
		uploadThreadPool.shutdownNow();
	}
}
