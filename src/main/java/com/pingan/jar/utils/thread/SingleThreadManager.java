/*
 * Holds one process-wide single-thread executor, so tasks submitted to it run one at a time, in
 * submission order.
 */
package com.pingan.jar.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程任务，按提交顺序逐个执行
 */
public class SingleThreadManager {

	private static final SingleThreadManager instance = new SingleThreadManager();

	private final ExecutorService reportDataExecutor = Executors.newSingleThreadExecutor();

	public static SingleThreadManager getInstance() {
		return instance;
	}

	/**
	 * 上报/日志写文件用的单线程
	 */
	public ExecutorService getReportDataExecutor() {
		return reportDataExecutor;
	}
}
