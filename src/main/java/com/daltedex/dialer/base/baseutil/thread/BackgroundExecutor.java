package com.daltedex.dialer.base.baseutil.thread;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs work off the main thread, on a pool for each {@link ThreadType}. A task may be given an id (to
 * cancel it with {@link #cancelAll}), a delay, and a serial key: the tasks of one serial run one after
 * another, in the order they were handed in.
 */
public class BackgroundExecutor {
    public enum ThreadType {
        IO(4), NETWORK(4), POST_UI(2);

        final int threads;

        ThreadType(int threads) {
            this.threads = threads;
        }
    }

    private static final Map<ThreadType, ScheduledExecutorService> EXECUTORS = new EnumMap<>(ThreadType.class);
    private static final Map<ThreadType, Scheduler> SCHEDULERS = new EnumMap<>(ThreadType.class);
    private static final List<Task> TASKS = new ArrayList<>();

    static synchronized ScheduledExecutorService executor(final ThreadType type) {
        ScheduledExecutorService executor = EXECUTORS.get(type);
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            executor = new ScheduledThreadPoolExecutor(type.threads, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "bg-" + type.name().toLowerCase() + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });
            EXECUTORS.put(type, executor);
        }
        return executor;
    }

    private static synchronized Scheduler scheduler(ThreadType type) {
        Scheduler scheduler = SCHEDULERS.get(type);
        if (scheduler == null) {
            scheduler = Schedulers.from(executor(type));
            SCHEDULERS.put(type, scheduler);
        }
        return scheduler;
    }

    public static Scheduler io() {
        return scheduler(ThreadType.IO);
    }

    public static Scheduler network() {
        return scheduler(ThreadType.NETWORK);
    }

    public static Scheduler postui() {
        return scheduler(ThreadType.POST_UI);
    }

    public static void execute(Runnable runnable, ThreadType type) {
        execute(runnable, null, 0, null, type);
    }

    public static void execute(Runnable runnable, long delayMillis, ThreadType type) {
        execute(runnable, null, delayMillis, null, type);
    }

    public static void execute(Runnable runnable, String id, String serial, ThreadType type) {
        execute(runnable, id, 0, serial, type);
    }

    public static void execute(Runnable runnable, String id, long delayMillis, String serial, ThreadType type) {
        Task task = new Task(runnable, id, delayMillis, serial, type);
        synchronized (BackgroundExecutor.class) {
            boolean wait = serial != null && hasSerialRunning(serial);
            TASKS.add(task);
            if (wait) {
                return;
            }
            start(task);
        }
    }

    /** Cancels the tasks with this id that have not finished; running ones are interrupted if asked. */
    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        List<String> serials = new ArrayList<>();
        for (Iterator<Task> it = TASKS.iterator(); it.hasNext(); ) {
            Task task = it.next();
            if (id.equals(task.id)) {
                if (task.future != null) {
                    task.future.cancel(mayInterruptIfRunning);
                    if (task.running) {
                        continue;
                    }
                }
                it.remove();
                serials.add(task.serial);
            }
        }
        for (String serial : serials) {
            if (serial != null && !hasSerialRunning(serial)) {
                startNext(serial);
            }
        }
    }

    private static boolean hasSerialRunning(String serial) {
        for (Task task : TASKS) {
            if (task.future != null && serial.equals(task.serial)) {
                return true;
            }
        }
        return false;
    }

    private static void start(Task task) {
        long delay = Math.max(0, task.targetTimeMillis - System.currentTimeMillis());
        task.future = executor(task.type).schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    private static synchronized void done(Task task) {
        TASKS.remove(task);
        if (task.serial != null) {
            startNext(task.serial);
        }
    }

    private static void startNext(String serial) {
        for (Task next : TASKS) {
            if (serial.equals(next.serial) && next.future == null) {
                start(next);
                return;
            }
        }
    }

    private static final class Task implements Runnable {
        final Runnable runnable;
        final String id;
        final long targetTimeMillis;
        final String serial;
        final ThreadType type;
        Future<?> future;
        volatile boolean running;

        Task(Runnable runnable, String id, long delayMillis, String serial, ThreadType type) {
            this.runnable = runnable;
            this.id = id;
            this.targetTimeMillis = System.currentTimeMillis() + delayMillis;
            this.serial = serial;
            this.type = type == null ? ThreadType.IO : type;
        }

        @Override
        public void run() {
            synchronized (BackgroundExecutor.class) {
                // Cancelled as its time came: another task of its serial may already run.
                if (!TASKS.contains(this)) {
                    return;
                }
                running = true;
            }
            try {
                runnable.run();
            } finally {
                running = false;
                done(this);
            }
        }
    }
}
