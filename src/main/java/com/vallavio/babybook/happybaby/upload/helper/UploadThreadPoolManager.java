/*
 * Process-wide holder of one fixed-size thread pool for upload work; getInstance lazily creates
 * the single manager under a lock, and addTask hands a runnable to the pool.
 */
package com.vallavio.babybook.happybaby.upload.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadThreadPoolManager {
    private static UploadThreadPoolManager manager;
    private static byte[] lock = new byte[0];
    private ExecutorService service;
    private UploadThreadPoolManager() {
        // Four threads per core plus one, e.g. 8 cores give 33 threads; tasks beyond that wait in
        // the pool's queue.
        int count = Runtime.getRuntime().availableProcessors() * 4 + 1;
        service = Executors.newFixedThreadPool(count);
    }

    public static UploadThreadPoolManager getInstance() {
        if (manager == null) {
            synchronized (lock) {
                if (manager == null) {
                    manager = new UploadThreadPoolManager();
                }
            }
        }
        return manager;
    }

    public void addTask(Runnable runnable) {
        service.execute(runnable);
    }
}
