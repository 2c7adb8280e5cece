package com.garrerio.guide.engine.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads tasks over HTTP on a pool of config.getThreadCount() threads, resuming partial files
 * with a Range header. Tasks are kept through the config's TaskDao and every state change is
 * reported to the task's DownloadListener on the main thread.
 */
public class DownloadManager {

    /** Task statuses, stored in the _status column. */
    public static final int STATUS_NEW = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_RUNNING = 4;
    public static final int STATUS_PAUSED = 8;
    public static final int STATUS_FINISHED = 16;
    public static final int STATUS_ERROR = 32;

    /** Stop request of a cancelled worker; it must not touch the task row again. */
    private static final int STOP_CANCEL = -1;
    /** Progress is reported about every 1% of the file, but not more often than every 64 KB. */
    private static final long MIN_PROGRESS_STEP = 64 * 1024;

    private static DownloadManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Queued or running workers by task id; also the lock for every task-row write. */
    private final Map<String, Worker> workers = new HashMap<String, Worker>();
    private DownloadConfig config;
    private ExecutorService executor;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Must run before any other call: the DAO reads its path from this config. The pool is made
     * on the first init.
     */
    public void init(DownloadConfig config) {
        this.config = config;
        if (executor == null) {
            executor = Executors.newFixedThreadPool(config.getThreadCount());
        }
    }

    public DownloadConfig getConfig() {
        return config;
    }

    private TaskDao dao() {
        return config.getTaskDao(this);
    }

    /**
     * Called by the DAO after each write. Nothing registers for task changes, so there is no one
     * to tell.
     */
    public void notifyTaskChanged(DownloadTask task) {
    }

    public List<DownloadTask> getTasks() {
        return dao().findAll();
    }

    /**
     * Queues the task (status 2) unless a worker for its id is already queued or running. The file
     * is config.getPath()/name, the name coming from the config's name generator.
     */
    public void start(final DownloadTask task, final DownloadListener listener) {
        synchronized (workers) {
            if (workers.containsKey(task.getTaskId())) {
                return;
            }
            String name = config.getNameGenerator().generate(task);
            task.setName(name);
            task.setSavePath(config.getPath() + File.separator + name);
            task.setStatus(STATUS_WAITING);
            if (dao().findTask(task.getTaskId()) == null) {
                dao().insert(task);
            } else {
                dao().update(task);
            }
            Worker worker = new Worker(task, listener);
            workers.put(task.getTaskId(), worker);
            // Posted before the worker can post onStart, so the listener sees them in order.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onWait(task);
                }
            });
            worker.future = executor.submit(worker);
        }
    }

    /**
     * Stops the task's worker, keeping the partial file; status 8. A task with no worker (for
     * example one left running by an earlier process) is marked paused at once.
     */
    public void pause(final DownloadTask task, final DownloadListener listener) {
        synchronized (workers) {
            Worker worker = workers.get(task.getTaskId());
            if (worker != null) {
                worker.stop = STATUS_PAUSED;
                if (!worker.future.cancel(false)) {
                    // Already running: the worker reports the pause itself.
                    return;
                }
                workers.remove(task.getTaskId());
            }
            task.setStatus(STATUS_PAUSED);
            dao().update(task);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPause(task);
            }
        });
    }

    /**
     * Stops the task's worker, deletes its file and its row. Done before returning, so the same id
     * can be started again right away.
     */
    public void cancel(final DownloadTask task, final DownloadListener listener) {
        synchronized (workers) {
            Worker worker = workers.remove(task.getTaskId());
            if (worker != null) {
                worker.stop = STOP_CANCEL;
                worker.future.cancel(false);
            }
            if (task.getSavePath() != null) {
                new File(task.getSavePath()).delete();
            }
            dao().delete(task);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(task);
            }
        });
    }

    /**
     * Fetches one task, retrying config.getRetryCount() times after an I/O error.
     */
    private class Worker implements Runnable {

        private final DownloadTask task;
        private final DownloadListener listener;
        private Future<?> future;
        /** 0 while running; STATUS_PAUSED or STOP_CANCEL once stopping is asked for. */
        private volatile int stop;

        Worker(DownloadTask task, DownloadListener listener) {
            this.task = task;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (!save(STATUS_RUNNING)) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(task);
                }
            });
            int result = STATUS_ERROR;
            for (int attempt = 0; attempt <= config.getRetryCount() && stop == 0; attempt++) {
                try {
                    result = transfer();
                    break;
                } catch (IOException e) {
                    result = STATUS_ERROR;
                }
            }
            if (result == STATUS_ERROR && stop != 0) {
                result = stop;
            }
            synchronized (workers) {
                if (workers.get(task.getTaskId()) == this) {
                    workers.remove(task.getTaskId());
                }
                // Same lock as the removal, so a start for this id cannot slip in between.
                if (!save(result)) {
                    return;
                }
            }
            final int status = result;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == STATUS_FINISHED) {
                        listener.onComplete(task);
                    } else if (status == STATUS_PAUSED) {
                        listener.onPause(task);
                    } else {
                        listener.onError(task);
                    }
                }
            });
        }

        /**
         * Writes the task row with the given status; false (and no write) once cancelled.
         */
        private boolean save(int status) {
            synchronized (workers) {
                if (stop == STOP_CANCEL) {
                    return false;
                }
                task.setStatus(status);
                dao().update(task);
                return true;
            }
        }

        /**
         * Appends to the partial file from its current length. Returns STATUS_FINISHED, or the
         * stop request when stopped.
         */
        private int transfer() throws IOException {
            File file = new File(task.getSavePath());
            long finished = file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (finished > 0) {
                conn.setRequestProperty("Range", "bytes=" + finished + "-");
            }
            InputStream in = null;
            RandomAccessFile out = null;
            try {
                int code = conn.getResponseCode();
                if (code == 416 && finished > 0) {
                    // Nothing left past the end of the partial file: it is complete.
                    task.setFinishedSize(finished);
                    task.setTotalSize(finished);
                    return STATUS_FINISHED;
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + task.getUrl());
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    // The server ignored the Range header and sends the whole file.
                    finished = 0;
                }
                int length = conn.getContentLength();
                task.setTotalSize(length < 0 ? 0 : finished + length);
                task.setFinishedSize(finished);
                task.setMimeType(conn.getContentType());
                file.getParentFile().mkdirs();
                out = new RandomAccessFile(file, "rw");
                out.setLength(finished);
                out.seek(finished);
                in = conn.getInputStream();
                byte[] buffer = new byte[8192];
                long step = Math.max(task.getTotalSize() / 100, MIN_PROGRESS_STEP);
                long lastReport = finished;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (stop != 0) {
                        return stop;
                    }
                    out.write(buffer, 0, n);
                    finished += n;
                    task.setFinishedSize(finished);
                    if (finished - lastReport >= step) {
                        lastReport = finished;
                        reportProgress(finished, task.getTotalSize());
                    }
                }
                if (task.getTotalSize() == 0) {
                    task.setTotalSize(finished);
                }
                return STATUS_FINISHED;
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                conn.disconnect();
            }
        }

        private void reportProgress(final long finished, final long total) {
            if (!save(STATUS_RUNNING)) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(task, finished, total);
                }
            });
        }
    }
}
