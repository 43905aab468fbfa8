/*
 * Creates view holders that build a row view and bind an item to it together with its absolute
 * position.
 */
package org.quanotro.pagination_framework;

import android.view.View;
import android.view.ViewGroup;

public interface PaginationAdapter<T> {
    PaginationViewHolder<T> onCreateViewHolder();

    interface PaginationViewHolder<T> {
        View createView(ViewGroup parent);

        void onBindViewHolder(T item, int absolutePosition);
    }
}
