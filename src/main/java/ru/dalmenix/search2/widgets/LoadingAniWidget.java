/*
 * Shows a CircularProgressDrawable as its image and runs it only while the view is attached and
 * shown. Attaching and visibility changes both go through updateAnimation, and detaching stops the
 * ring.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Loading indicator: a spinning ring that turns while the view is shown.
 */
public class LoadingAniWidget extends AppCompatImageView {
    private final CircularProgressDrawable progress;

    public LoadingAniWidget(Context context) {
        this(context, null);
    }

    public LoadingAniWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        setImageDrawable(progress);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach so the ring does not keep animating for a view that is off the window.
        progress.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // The view's superclass constructor can report visibility before the drawable exists.
        if (progress == null) {
            return;
        }
        // isShown also needs every ancestor to be visible, so hiding a parent stops the ring as
        // well.
        if (isAttachedToWindow() && isShown()) {
            progress.start();
        } else {
            progress.stop();
        }
    }
}
