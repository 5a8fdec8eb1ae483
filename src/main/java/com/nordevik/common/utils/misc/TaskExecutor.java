/*
 * Shares one lazily created TaskExecutor through getInstance, and its getters hand out the
 * executors. Both pools are fixed-size thread pools, so tasks beyond the thread count wait in the
 * pool's unbounded queue instead of starting new threads.
 */
package com.nordevik.common.utils.misc;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Holds one shared set of pools: a CPU pool sized to the processor count (two threads at least, as
 * UrlFetchTask waits in it for SettingsLoader), a 16-thread IO pool, and
 * an executor that posts to the main looper.
 */
public class TaskExecutor {
    /**
     * The check outside the lock avoids locking once the instance exists; the check inside stops
     * two threads from each creating one.
     */
    public static TaskExecutor getInstance() {
        if (sInstance == null) {
            synchronized (TaskExecutor.class) {
                if (sInstance == null) {
                    sInstance = new TaskExecutor();
                }
            }
        }
        return sInstance;
    }

    /**
     * volatile, so a thread that sees a non-null reference also sees a fully constructed executor.
     */
    private static volatile TaskExecutor sInstance;

    private final ExecutorService cpuPool;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final ThreadFactory CPU_THREAD_FACTORY = new CpuThreadFactory();

    /**
     * Public, so callers can build further instances, each with its own pools, besides the one
     * getInstance shares.
     */
    public TaskExecutor() {
        this(Executors.newFixedThreadPool(Math.max(2, CPU_COUNT), CPU_THREAD_FACTORY), Executors.newFixedThreadPool(16, CPU_THREAD_FACTORY), new MainThreadExecutor());
    }

    private static final int IO_POOL_SIZE = 16;

    private static final ThreadFactory IO_THREAD_FACTORY = new IoThreadFactory();

    private final ExecutorService ioPool;

    /**
     * post always queues the task on the main looper, so it runs later even when execute is called
     * from the main thread.
     */
    private static class MainThreadExecutor implements Executor {

        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    }

    private final Executor mainExecutor;

    private TaskExecutor(ExecutorService cpuPool, ExecutorService ioPool, Executor mainExecutor) {
        this.cpuPool = cpuPool;
        this.ioPool = ioPool;
        this.mainExecutor = mainExecutor;
    }

    @Deprecated
    public void executeIo(Runnable task) {
        if ((task == null))
            return;
        ioPool.execute(task);
    }

    @Deprecated
    public void submitIo(Runnable task) {
        if ((task == null))
            return;
        ioPool.submit(task);
    }

    public ExecutorService getIoPool() {
        return this.ioPool;
    }

    public ExecutorService getCpuPool() {
        return this.cpuPool;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public static final int MAX_RETRIES = 3;
}
