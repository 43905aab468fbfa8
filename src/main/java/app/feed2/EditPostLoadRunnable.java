/*
 * Runnable that asks the edit post activity's view model to publish its interests. The view model
 * is looked up when the runnable runs, not when it is constructed.
 */
package app.feed2;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;

public final class EditPostLoadRunnable implements Runnable {
    public final EditPostActivity activity;

    public EditPostLoadRunnable(EditPostActivity editPostActivity) {
        this.activity = editPostActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getViewModel().publishInterests();
    }
}
