/*
 * Reacts to a completed share in SharePostFragment. It shows the share_post_notification snackbar
 * if the fragment has an activity, then leaves the screen. It pops the back stack when there are
 * entries, and it finishes the activity when the stack is empty.
 */
package feeds;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import ru.dalmenix.search.R;
import app.transition.TransitionManager;

public final class ShareCompleteObserver implements Observer {
    public final SharePostFragment fragment;

    public ShareCompleteObserver(SharePostFragment sharePostFragment) {
        this.fragment = sharePostFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = SharePostFragment.$r8$clinit;
        SharePostFragment sharePostFragment = this.fragment;
        FragmentActivity activity = sharePostFragment.getActivity();
        if (activity != null) {
            TransitionManager transitionManager = (TransitionManager) sharePostFragment.transitionManager$delegate.getValue();
            TransitionManager.showErrorSnackbar(activity, R.string.share_post_notification);
        }
        FragmentManager fragmentManager = sharePostFragment.getFragmentManager();
        // With a non-null manager and 0 entries, control falls through to finishing the activity;
        // with 2 entries, one is popped. A null manager also enters this branch, so nothing is
        // popped and the activity stays open.
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() != 0) {
            FragmentManager fragmentManager2 = sharePostFragment.getFragmentManager();
            if (fragmentManager2 != null) {
                fragmentManager2.popBackStack();
                return;
            }
            return;
        }
        Activity activity2 = sharePostFragment.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }
}
