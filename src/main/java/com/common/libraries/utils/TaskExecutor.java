package com.common.libraries.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small background jobs (image loading, file work) off the main thread.
 */
public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
