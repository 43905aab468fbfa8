package app.feed.callbacks;

import androidx.lifecycle.Observer;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;
import ru.dalmenix.search2.client.api.TaborError;

import app.transition.TransitionManager;

/**
 * kind selects the cast of both target and value, so kind and target must be constructed as a
 * matching pair.
 */
public final class PostErrorObserver implements Observer {
    public final int kind;
    public final Object target;

    public PostErrorObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            default: {
                EditPostActivity activity = (EditPostActivity) this.target;
                Void ignored = (Void) value;
                // Any kind other than 0 treats the target as EditPostActivity and casts the value
                // to Void, ignoring it. Event code 1 goes to the static handler.
                EditPostActivity.handleResult(1, activity);
                return;
            }
        }
    }
}
