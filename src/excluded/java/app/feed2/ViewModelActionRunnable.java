/*
 * Runs one of two actions on a target chosen by variant. Variant 0 asks the view model's feeds
 * repository to delete that view model's post. Any other value passes the target to
 * DeferredAction.execute.
 */
package app.feed2;

import yads.DeferredAction;

/** Several runnables merged into one class; {@code variant} selects the one to run. */
public final class ViewModelActionRunnable implements Runnable {
    public final int variant;
    public final Object target;

    public ViewModelActionRunnable(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                EditPostViewModel editPostViewModel = (EditPostViewModel) this.target;
                // A SaveCallbacks built around the same view model is passed as the callback for
                // the deletion.
                editPostViewModel.getFeedsRepo().deletePost(editPostViewModel.postId, new SaveCallbacks(editPostViewModel));
                return;
            default:
                DeferredAction.execute((DeferredAction) this.target);
                return;
        }
    }
}
