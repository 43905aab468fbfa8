/*
 * Runnable with two modes: index 0 drains a RootView's outOfFrameQueue inside a trace section, and
 * any other index passes the target to SurfaceTextureHelper.a.
 */
package ui.runtime.helpers;

import android.os.Trace;

import kotlin.Unit;

import org.webrtc.SurfaceTextureHelper;

public final class OutOfFrameRunnable implements Runnable {
    public final int index;
    public final Object target;

    public OutOfFrameRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.index) {
            default: {
                SurfaceTextureHelper.a((SurfaceTextureHelper) this.target);
                break;
            }
            case 0: {
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                try {
                    while (true) {
                        // The queue is checked for emptiness before each removeLast, so tasks
                        // added while draining also run in this pass. The finally block closes the
                        // trace even if a task throws.
                        if (((RootView) this.target).outOfFrameQueue.isEmpty()) {
                            Unit unit = Unit.INSTANCE;
                            return;
                        }
                        ((RootView) this.target).outOfFrameQueue.removeLast().invoke();
                    }
                }
                finally {
                    Trace.endSection();
                }
            }
        }
    }
}
