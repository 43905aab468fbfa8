/*
 * Wraps a FrameLayout as one menu row. Both setters return this so calls can be chained. setAction
 * makes a click on the frame run a Runnable, and setView swaps the frame's content.
 */
package ru.dalmenix.search2.widgets.menuframe;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class MenuEntry {

    @NonNull private final FrameLayout frame;

    public MenuEntry(@NonNull final FrameLayout frame) {
        this.frame = frame;
    }

    @NonNull
    public MenuEntry setAction(@NonNull final Runnable runnable) {
        // A View keeps one click listener, so each call replaces the action set by an earlier
        // call.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        return this;
    }

    @NonNull
    public MenuEntry setView(@NonNull final View view) {
        // The child fills the frame's width, wraps its own height and is centred vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Clearing first means repeated setView calls leave exactly one child in the frame.
        frame.removeAllViews();
        frame.addView(view, params);
        return this;
    }
}
