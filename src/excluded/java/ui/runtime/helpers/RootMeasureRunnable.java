/*
 * When run, invalidates the layers under the given RootView's root; LayoutBoundsRunnable posts it
 * to each root.
 */
package ui.runtime.helpers;

public final class RootMeasureRunnable implements Runnable {
    public final RootView root;

    public RootMeasureRunnable(RootView rootView) {
        this.root = rootView;
    }

    @Override
    public final void run() {
        RootView.invalidateLayers(this.root.getRoot());
    }
}
