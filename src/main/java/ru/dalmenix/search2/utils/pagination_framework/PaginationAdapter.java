/*
 * Makes view holders for paged items; each holder builds its view inside a parent and binds one
 * item with its position.
 */
package ru.dalmenix.search2.utils.pagination_framework;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface PaginationAdapter<T> {
    PaginationViewHolder<T> onCreateViewHolder();

    interface PaginationViewHolder<T> {
        View createView(@NonNull ViewGroup parent);
        void onBindViewHolder(T object, int position);
    }
}
