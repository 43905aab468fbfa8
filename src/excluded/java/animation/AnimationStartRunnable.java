/*
 * Holds an AnimationDrawable and calls start on it only when the Runnable runs, so starting can
 * happen at a later moment than construction.
 */
package animation;

import android.graphics.drawable.AnimationDrawable;

import ru.dalmenix.search2.widgets.SwipeRefreshWidget;

public final class AnimationStartRunnable implements Runnable {

    public final AnimationDrawable animationDrawable;

    public AnimationStartRunnable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }

    @Override
    public final void run() {
        int defaultValue = SwipeRefreshWidget.DEFAULT_VALUE;
        this.animationDrawable.start();
    }

}
