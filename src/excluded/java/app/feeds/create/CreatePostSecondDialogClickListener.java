package app.feeds.create;

import android.view.View;

import app.dialogs2.BottomDialog;
import reflection.PropertyRef;
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity;

public final class CreatePostSecondDialogClickListener implements View.OnClickListener {
    public final CreatePostActivity activity;

    public CreatePostSecondDialogClickListener(CreatePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PropertyRef[] properties = CreatePostActivity.lessThanComparingBy;
        CreatePostActivity activity = this.activity;
        // Same guard as the first dialog: with no focused item, nothing is shown.
        if (activity.getViewModel().focusedItemId > -1L) {
            new BottomDialog().show(activity.getSupportFragmentManager(), null);
        }
    }
}
