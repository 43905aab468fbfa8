/*
 * Holds an AnimationDrawable and calls start on it only when the Runnable runs, so starting can be
 * deferred until the Runnable is executed.
 */
package animation;

import android.graphics.drawable.AnimationDrawable;

import ru.dalmenix.search2.widgets.LoadingAniWidget;

public final class LoadingAnimationStartRunnable implements Runnable {

    public final AnimationDrawable animationDrawable;

    public LoadingAnimationStartRunnable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }

    @Override
    public final void run() {
        int defaultValue = LoadingAniWidget.DEFAULT_VALUE;
        this.animationDrawable.start();
    }

}
