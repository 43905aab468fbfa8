package app.feeds.create;

import android.view.View;

import postdialogs.CreatePostDialog;
import reflection.PropertyRef;
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity;

public final class CreatePostDialogClickListener implements View.OnClickListener {
    public final CreatePostActivity activity;

    public CreatePostDialogClickListener(CreatePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PropertyRef[] properties = CreatePostActivity.lessThanComparingBy;
        CreatePostActivity activity = this.activity;
        // An id of -1 or less means no item is focused. The click is then ignored and no dialog
        // opens.
        if (activity.getViewModel().focusedItemId > -1L) {
            new CreatePostDialog().show(activity.getSupportFragmentManager(), null);
        }
    }
}
