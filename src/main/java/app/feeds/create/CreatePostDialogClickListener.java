package app.feeds.create;

import android.view.View;

import ru.dalmenix.search2.activities.feeds.create.dialogs.AddPostImageDialog;
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity;

public final class CreatePostDialogClickListener implements View.OnClickListener {
    public final CreatePostActivity activity;

    public CreatePostDialogClickListener(CreatePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CreatePostActivity activity = this.activity;
        // A post id of -1 or less means no draft exists yet. The click is then ignored and no dialog
        // opens.
        if (activity.getViewModel().getPostId() > -1L) {
            new AddPostImageDialog().show(activity.getSupportFragmentManager(), null);
        }
    }
}
