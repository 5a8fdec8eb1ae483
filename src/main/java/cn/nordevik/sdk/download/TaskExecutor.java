/*
 * Holds one shared cached thread pool and one Timer, both created together on the first
 * getInstance call. execute and submit ignore null tasks, and shutdown stops the pool taking new
 * work and cancels the timer.
 */
package cn.nordevik.sdk.download;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 任务处理
 * */
public class TaskExecutor {
	private static TaskExecutor instance;
	private ExecutorService executor;
	private Timer timer;

	private TaskExecutor() {
		this.executor = Executors.newCachedThreadPool();
		this.timer = new Timer();
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized TaskExecutor getInstance() {
		if (instance == null)
			instance = new TaskExecutor();
		return instance;
	}

	public void execute(Runnable task) {
		if (task == null)
			return;
		executor.execute(task);
	}

	public void submit(FutureTask<?> task) {
		if (task == null)
			return;
		executor.submit(task);
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	public Timer getTimer() {
		return timer;
	}

	public void shutdown() {
		executor.shutdown();
		timer.cancel();
	}

	public void removeTask(Runnable task2) {
	}
}
