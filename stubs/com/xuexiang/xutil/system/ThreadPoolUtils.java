// Stand-in for the xutil library's ThreadPoolUtils: type 0 fixed, 1 cached, 2 single-thread pool.
package com.xuexiang.xutil.system;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPoolUtils {

    private final ExecutorService mExecutor;

    public ThreadPoolUtils(int type, int corePoolSize) {
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ThreadPoolUtils");
                thread.setDaemon(true);
                return thread;
            }
        };
        if (type == 1) {
            mExecutor = Executors.newCachedThreadPool(factory);
        } else {
            // Every type but 1 and 2, the library's scheduled type 3 included, gets a fixed pool
            // here.
            mExecutor = Executors.newFixedThreadPool(type == 2 ? 1 : Math.max(1, corePoolSize), factory);
        }
    }

    public void execute(Runnable command) {
        mExecutor.execute(command);
    }

    public void addTask(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
