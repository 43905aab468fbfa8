/*
 * Opens the add-video dialog on click, but only once the view model has a post id of 0 or more.
 */
package app.feeds.create;

import android.view.View;

import ru.dalmenix.search2.activities.feeds.create.dialogs.AddPostVideoDialog;
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity;

public final class CreatePostSecondDialogClickListener implements View.OnClickListener {
    public final CreatePostActivity activity;

    public CreatePostSecondDialogClickListener(CreatePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CreatePostActivity activity = this.activity;
        // Same guard as the first dialog: with no draft yet, nothing is shown.
        if (activity.getViewModel().getPostId() > -1L) {
            // With a null tag the dialog cannot later be found by tag.
            new AddPostVideoDialog().show(activity.getSupportFragmentManager(), null);
        }
    }
}
