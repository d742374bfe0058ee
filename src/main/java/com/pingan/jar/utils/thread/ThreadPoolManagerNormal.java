/*
 * Runs tasks on a shared three-thread pool, and keeps each pending task's Future so that the task
 * can be cancelled by key.
 */
package com.pingan.jar.utils.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 普通任务线程池；任务以runnable.toString()为key，未开始的任务可用removeTask取消
 */
public class ThreadPoolManagerNormal {

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

	public static void execute(final Runnable runnable) {
		// Tasks with equal toString share a key: the later one replaces the earlier in the map,
		// and the first of them to finish removes the key for both.
		final String key = runnable.toString();
		tasks.put(key, executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} finally {
					// Runs in finally, so the key is dropped even when the task throws.
					tasks.remove(key);
				}
			}
		}));
	}

	/**
	 * 取消还在排队的任务，已在运行的任务不打断
	 */
	public static void removeTask(String key) {
		Future<?> future = tasks.remove(key);
		if (future != null) {
			future.cancel(false);
		}
	}
}
