/*
 * Base for page loaders: a subclass implements fetchPage and reports progress through the
 * protected notify methods, each of which calls every registered OnFetchListener with the page
 * index. The notices cover the start of a fetch, a fetched list, and an end that is successful,
 * unsuccessful or with nothing found; which ones are sent, and in what order, is left to the
 * subclass.
 */
package ru.dalmenix.search2.utils.pagination_framework;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.List;

public abstract class PaginationStrategy<T> {
    /**
     * A HashSet, so a listener added twice is called once and the call order is unspecified.
     */
    private final HashSet<OnFetchListener<T>> onFetchListeners = new HashSet<>();

    public void addOnFetchListener(OnFetchListener<T> onFetchListener) {
        onFetchListeners.add(onFetchListener);
    }

    public abstract void fetchPage(int index);

    protected void notifyBeginFetchPage(int page) {
        for (OnFetchListener<T> onFetchListener : onFetchListeners) {
            onFetchListener.onBeginFetchPage(page);
        }
    }

    protected void notifyEndSuccessfullyFetchPage(int page) {
        for (OnFetchListener<T> onFetchListener : onFetchListeners) {
            onFetchListener.onEndSuccessfullyFetchPage(page);
        }
    }

    protected void notifyEndUnsuccessfullyFetchPage(int page) {
        for (OnFetchListener<T> onFetchListener : onFetchListeners) {
            onFetchListener.onEndUnsuccessfullyFetchPage(page);
        }
    }

    protected void notifyEndWithNotFoundFetchedPage(int page) {
        for (OnFetchListener<T> onFetchListener : onFetchListeners) {
            onFetchListener.onEndWithNotFoundFetchedPage(page);
        }
    }

    /**
     * Every listener receives the same list object.
     */
    protected void notifyFetchedPage(@NonNull List<T> array, int page) {
        for (OnFetchListener<T> onFetchListener : onFetchListeners) {
            onFetchListener.onFetchedPage(array, page);
        }
    }

    public interface OnFetchListener<T> {
        void onBeginFetchPage(int page);

        void onEndSuccessfullyFetchPage(int page);

        void onEndUnsuccessfullyFetchPage(int page);

        void onEndWithNotFoundFetchedPage(int page);

        void onFetchedPage(@NonNull List<T> array, int page);
    }

    public void removeOnFetchListener(OnFetchListener onFetchListener) {
        onFetchListeners.remove(onFetchListener);
    }
}
