/*
 * Wraps one FrameLayout cell of a menu row so callers can chain a content view and a click action
 * onto it. Both setters return the same entry.
 */
package ru.dalmenix.search.widgets.menuframe;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class MenuEntry {
    private final FrameLayout frame;

    public MenuEntry(FrameLayout frame) {
        this.frame = frame;
    }

    /**
     * Replaces whatever the cell held with the given view, stretched to full width, kept at its
     * own height and centred vertically.
     */
    public MenuEntry setView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER_VERTICAL;
        frame.removeAllViews();
        frame.addView(view, params);
        return this;
    }

    public MenuEntry setAction(final Runnable runnable) {
        // A later call replaces this listener, so each cell keeps only one action.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runnable.run();
            }
        });
        return this;
    }
}
