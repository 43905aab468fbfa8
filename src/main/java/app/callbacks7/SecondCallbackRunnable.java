/*
 * Wraps a MixedThunk as a Runnable so it can be handed to code that takes Runnables; each run
 * invokes the thunk once.
 */
package app.callbacks7;

import app.dialogs.MixedThunk;

import ru.dalmenix.search2.activities.feeds.post.fullscreen.PostPhotoViewerActivity;

public final class SecondCallbackRunnable implements Runnable {
    public final MixedThunk action;

    public SecondCallbackRunnable(MixedThunk multiArgThunk) {
        this.action = multiArgThunk;
    }

    @Override
    public final void run() {
        int i = PostPhotoViewerActivity.DEFAULT_INDEX;
        action.invoke();
    }
}
