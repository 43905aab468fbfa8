/*
 * Touch listener that calls the watcher's onTouchDown for every event. It stops the parent from
 * intercepting touches until ACTION_UP (action 1) releases it. It always returns false, so the
 * view still handles each event itself.
 */
package animation;

import android.view.MotionEvent;
import android.view.View;

import app.transition.EditTextWatcher;

public final class ScrollInterceptTouchListener implements View.OnTouchListener {
    public final EditTextWatcher watcher;

    public ScrollInterceptTouchListener(EditTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.watcher.onTouchDown();
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if (1 != motionEvent.getAction()) {
            return false;
        }
        view.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
