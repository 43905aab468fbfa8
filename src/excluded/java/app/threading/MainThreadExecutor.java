/*
 * Process-wide singleton that runs tasks on the Android main thread. post lazily builds one
 * handler on the main looper and queues each runnable on it. isMainThread tells callers whether
 * they are already on that thread.
 */
package app.threading;

import android.os.Looper;

/**
 * 主线程执行器，统一管理主线程任务调度
 */
public final class MainThreadExecutor extends ag.b_2 {
    public static final ButtonConfig ARG_HOLDER = new ButtonConfig();
    public static final ColorSet ARG_WRAPPER = new ColorSet();

    // 主线程Handler持有者
    public final ContentHelper handlerHolder = new ContentHelper();

    // 单例实例
    public static volatile MainThreadExecutor instance;

    /**
     * 获取单例实例
     * @return MainThreadExecutor实例
     */
    public static MainThreadExecutor getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and
        // volatile makes the constructed instance visible to other threads.
        if (instance == null) {
            synchronized (MainThreadExecutor.class) {
                if (instance == null) {
                    instance = new MainThreadExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 检查当前线程是否为主线程
     * @return true表示在主线程，false表示在其他线程
     */
    public final boolean isMainThread() {
        // Compares the main looper's thread to the caller's thread, so this is true only on the
        // main thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 切换到主线程执行任务
     * @param runnable 要执行的任务
     */
    public final void post(Runnable runnable) {
        ContentHelper helper = handlerHolder;
        // 首次使用时在锁内创建主线程Handler
        if (helper.mainHandler == null) {
            // Re-checking inside the lock stops two racing first calls from each creating a
            // handler.
            synchronized (helper.lock) {
                if (helper.mainHandler == null) {
                    helper.mainHandler = ContentHelper.createHandler(Looper.getMainLooper());
                }
            }
        }
        helper.mainHandler.post(runnable);
    }
}
