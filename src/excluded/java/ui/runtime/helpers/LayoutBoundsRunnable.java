/*
 * Visits every attached RootView while holding the registry's lock. Below API 30, it re-reads the
 * layout-bounds setting into each root and posts an invalidation only to roots whose value
 * changed. On API 30 and up, it posts a RootMeasureRunnable to every root.
 */
package ui.runtime.helpers;

import android.os.Build;

import collection.RootRegistry;

import kotlin.Unit;

public final class LayoutBoundsRunnable implements Runnable {
    @Override
    public final void run() {
        RootRegistry rootRegistry = RootView.attachedRoots;
        // Holding the registry lock keeps content and size consistent with each other while the
        // loops read them.
        synchronized (rootRegistry) {
            int index = 0;
            if (Build.VERSION.SDK_INT < 30) {
                Object[] roots = rootRegistry.content;
                int size = rootRegistry.size;
                for (int n = 0; n < size; ++n) {
                    RootView rootView = (RootView) roots[n];
                    boolean showLayoutBounds = rootView.getShowLayoutBounds();
                    Class<?> propertiesClass = RootView.propertiesClass;
                    rootView.setShowLayoutBounds(RootView.LayoutBoundsHelper.isShowingLayoutBounds());
                    if (showLayoutBounds != rootView.getShowLayoutBounds()) {
                        rootView.post(new RootPostRunnable(0, rootView));
                    }
                }
            } else {
                Object[] roots = rootRegistry.content;
                int size = rootRegistry.size;
                for (; index < size; ++index) {
                    RootView rootView = (RootView) roots[index];
                    rootView.post(new RootMeasureRunnable(rootView));
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
