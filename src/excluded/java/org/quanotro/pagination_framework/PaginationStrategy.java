/*
 * Base for loading pages: a subclass implements fetchPage and reports progress to registered
 * OnFetchListeners through the protected notify methods, each matching one listener callback.
 * Listeners are held in a set, so adding the same one twice registers it once.
 */
package org.quanotro.pagination_framework;

import java.util.HashSet;
import java.util.List;

public abstract class PaginationStrategy<T> {
    private final HashSet<OnFetchListener<T>> onFetchListeners = new HashSet<>();

    public void addOnFetchListener(OnFetchListener<T> onFetchListener) {
        this.onFetchListeners.add(onFetchListener);
    }

    public void removeOnFetchListener(OnFetchListener onFetchListener) {
        this.onFetchListeners.remove(onFetchListener);
    }

    public abstract void fetchPage(int page);

    protected void notifyBeginFetchPage(int page) {
        // Iterates over a copy, so a listener may add or remove listeners, itself included, during
        // the callback without breaking the loop; such changes apply from the next notification.
        for (OnFetchListener<T> onFetchListener : new HashSet<>(onFetchListeners)) {
            onFetchListener.onBeginFetchPage(page);
        }
    }

    protected void notifyFetchedPage(List<T> collection, int page) {
        for (OnFetchListener<T> onFetchListener : new HashSet<>(onFetchListeners)) {
            onFetchListener.onFetchedPage(collection, page);
        }
    }

    protected void notifyEndSuccessfullyFetchPage(int page) {
        for (OnFetchListener<T> onFetchListener : new HashSet<>(onFetchListeners)) {
            onFetchListener.onEndSuccessfullyFetchPage(page);
        }
    }

    protected void notifyEndUnsuccessfullyFetchPage(int page) {
        for (OnFetchListener<T> onFetchListener : new HashSet<>(onFetchListeners)) {
            onFetchListener.onEndUnsuccessfullyFetchPage(page);
        }
    }

    protected void notifyEndWithNotFoundFetchedPage(int page) {
        for (OnFetchListener<T> onFetchListener : new HashSet<>(onFetchListeners)) {
            onFetchListener.onEndWithNotFoundFetchedPage(page);
        }
    }

    public interface OnFetchListener<T> {
        void onBeginFetchPage(int page);

        void onFetchedPage(List<T> collection, int page);

        void onEndSuccessfullyFetchPage(int page);

        void onEndUnsuccessfullyFetchPage(int page);

        void onEndWithNotFoundFetchedPage(int page);
    }
}
