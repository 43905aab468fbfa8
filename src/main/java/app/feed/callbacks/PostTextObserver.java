/*
 * Observer that forwards each non-null ItemRemovalEvent to the onItemRemoval method of the target
 * EditPostActivity, and skips null values without touching the activity. The switch has only a
 * default branch, so every kind follows this same path. The target must be an EditPostActivity and
 * each value an ItemRemovalEvent, or the casts throw ClassCastException.
 */
package app.feed.callbacks;

import androidx.lifecycle.Observer;

import app.events2.ItemRemovalEvent;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;

/**
 * The target is an EditPostActivity and the values are ItemRemovalEvents.
 */
public final class PostTextObserver implements Observer {
    public final int kind;
    public final Object target;

    public PostTextObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            default: {
                EditPostActivity activity = (EditPostActivity) this.target;
                ItemRemovalEvent event = (ItemRemovalEvent) value;
                if (event != null) {
                    activity.onItemRemoval(event);
                    return;
                }
                return;
            }
        }
    }
}
