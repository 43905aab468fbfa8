/*
 * Runnable that hands a stored item removal event to EditPostActivity.handleItemRemoval. This lets
 * that call be deferred to whatever queue runs the runnable.
 */
package app.feed2;

import app.events2.ItemRemovalEvent;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;

public final class EditPostCallbackRunnable implements Runnable {
    public final EditPostActivity activity;
    public final ItemRemovalEvent event;

    public EditPostCallbackRunnable(EditPostActivity editPostActivity, ItemRemovalEvent itemRemovalEvent) {
        this.activity = editPostActivity;
        this.event = itemRemovalEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.handleItemRemoval(this.event);
    }
}
