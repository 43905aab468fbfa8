/*
 * Runnable with two modes: index 0 calls onFrame on a FrameClock, and any other index counts down
 * a CountDownLatch. The countdown releases any thread waiting on the latch once the count reaches
 * zero.
 */
package ui.runtime.helpers;

import java.util.concurrent.CountDownLatch;

public final class TaskRunnable implements Runnable {
    public final int index;
    public final Object source;

    public TaskRunnable(int index, Object source) {
        this.index = index;
        this.source = source;
    }

    public final void runFrame() {
        FrameClock frameClock = (FrameClock) this.source;
        int counter = FrameClock.counter;
        frameClock.onFrame();
    }

    public final void release() {
        ((CountDownLatch) this.source).countDown();
    }

    @Override
    public final void run() {
        switch (this.index) {
            default: {
                this.release();
                break;
            }
            case 0: {
                this.runFrame();
            }
        }
    }
}
