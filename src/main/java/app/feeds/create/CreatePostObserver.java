/*
 * Handles a removal event on the create-post screen. It removes that position from the view model,
 * scrolls there, then drops empty placeholders at that position and the one before it.
 */
package app.feeds.create;

import androidx.lifecycle.Observer;

import app.events2.ItemRemovalEvent;
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity;

public final class CreatePostObserver implements Observer {
    public final CreatePostActivity activity;

    public CreatePostObserver(CreatePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ItemRemovalEvent itemRemovalEvent = (ItemRemovalEvent) obj;
        // A null value does nothing.
        if (itemRemovalEvent != null) {
            int i = itemRemovalEvent.getPosition();
            CreatePostActivity createPostActivity = this.activity;
            createPostActivity.getViewModel().removeItem(i);
            createPostActivity.scrollToPosition(i);
            createPostActivity.removeEmptyPlaceholder(i);
            // For position 0 this passes -1.
            createPostActivity.removeEmptyPlaceholder(i - 1);
        }
    }
}
