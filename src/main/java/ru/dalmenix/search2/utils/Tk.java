/*
 * Loads the native tk library once, when the class is initialised, and exposes its signing, token
 * and security entry points as static natives. The Java logic does two things. It runs the
 * three-step native chain, applying a Java transform between steps and turning a -1 result or any
 * exception into -1. It also queues the device security check on one daemon thread, so checks run
 * one after another.
 */
package ru.dalmenix.search2.utils;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bridge to the native "tk" library: request signing, tokens and device security checks.
 */
public final class Tk {
    /**
     * A single thread means security checks run in submission order and never overlap.
     */
    private static final ExecutorService SECURITY_EXECUTOR;

    static {
        System.loadLibrary("tk");
        // The library loads before the executor is created. If loadLibrary throws, class
        // initialisation fails and no member of Tk can be used.
        SECURITY_EXECUTOR = Executors.newSingleThreadExecutor(new TkThreadFactory());
    }

    private Tk() {
    }

    /**
     * Runs the native and Java transformation chain; returns -1 if any step fails.
     */
    public static int executeCallbackChain(int fd) {
        try {
            int step1 = Tk.nativeChainStep1(fd);
            if (step1 == -1) {
                return -1;
            }
            int transformed = javaTransform1(step1);

            // Step 2: pass transformed data back to native
            int step2 = Tk.nativeChainStep2(transformed);
            if (step2 == -1) {
                return -1;
            }

            // Step 3: pass to final native step
            return Tk.nativeChainFinal(javaTransform2(step2));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Java-side data transformation between callback chain steps.
     */
    private static int javaTransform1(int input) {
        // XORs the input with the hash of its own hex string, so the same input always gives the
        // same output.
        return input ^ Integer.toHexString(input).hashCode();
    }

    private static int javaTransform2(int input) {
        // The input is boxed before identityHashCode is called, and only the low 16 bits of that
        // object's identity hash are mixed in.
        return input ^ (System.identityHashCode(input) & 0xFFFF);
    }

    public static native void nativeInit(Context ctx);

    public static native String signType1(String method);
    public static native String signType2(String path);
    public static native String signType3(String query);
    public static native String signType4(String body);
    public static native String getSignTypeTraceLog(boolean debug);

    public static native String getTk1();
    public static native String getTk2();
    public static native String getTk3();
    public static native String getTk4();
    public static native String getLogs();
    public static native boolean isSecure();

    public static native boolean isDeviceSecurityFinished();

    private static native void nativeRunDeviceSecurityCheck(Context appContext);

    public static void startDeviceSecurityCheckAsync(Context context) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        // A null context, or a null application context, returns without queuing anything.
        if (appContext == null) return;
        SECURITY_EXECUTOR.execute(() -> {
            try {
                // Any Throwable from the native check is swallowed. Callers can poll
                // isDeviceSecurityFinished for progress.
                nativeRunDeviceSecurityCheck(appContext);
            } catch (Throwable ignored) {
            }
        });
    }

    /**
     * Package-private so that TkThreadFactory can build the executor's threads. Daemon threads do
     * not keep the process alive.
     */
    static Thread newDaemonThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "TkSecurity");
        thread.setDaemon(true);
        return thread;
    }

    private static native int nativeChainStep1(int fd);

    private static native int nativeChainStep2(int transformedFd);

    private static native int nativeChainFinal(int transformedFd);
}
