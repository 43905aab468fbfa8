/*
 * LiveData observer that ignores the emitted value. On every change it calls
 * EditPostActivity.handleResult with the fixed code 2 and its activity.
 */
package app.feed2;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;

public final class EditPostObserver implements Observer {
    public final EditPostActivity activity;

    public EditPostObserver(EditPostActivity editPostActivity) {
        this.activity = editPostActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        EditPostActivity.handleResult(2, this.activity);
    }
}
