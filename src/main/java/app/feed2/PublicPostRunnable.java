package app.feed2;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;

public final class PublicPostRunnable implements Runnable {
    public final EditPostActivity activity;

    public PublicPostRunnable(EditPostActivity editPostActivity) {
        this.activity = editPostActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A public post needs a theme, so the theme choice is offered first.
        this.activity.getViewModel().publishInterests();
    }
}
