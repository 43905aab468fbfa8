/*
 * Runs one of two deferred UI actions, picked by type. Type 0 finds the first PostAdapter.EditItem
 * in a ComposeFunctionRunner's items and refreshes that position when
 * ComposeFunctionRunner.shouldRefresh allows it. Any other type resets the legacy IME padding of a
 * Fragment's EdgeToEdgeActivity host. The caller must pair each type with a target of the matching
 * class, or run throws ClassCastException.
 */
package app.feeds.create;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import feedposts.PostAdapter;
import java.util.Iterator;
import app.ui4.EdgeToEdgeActivity;

/**
 * Shared runnable. type picks the cast for target, and any type other than 0 falls to the
 * fragment branch.
 */
public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public SwitchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        final int index = this.type;
        Object t = this.target;
        switch (index) {
            case 0:
                ComposeFunctionRunner feedsPostEditHeaderAdapter = (ComposeFunctionRunner) t;
                Iterator it = feedsPostEditHeaderAdapter.items.iterator();
                // Index of the first edit item, or -1 when there is none
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    }
                    // The loop stops at the first match, so items [header, edit, edit] leave i at
                    // 1 and only row 1 is refreshed.
                    if (it.next() instanceof PostAdapter.EditItem) {
                        break;
                    }
                    i++;
                }
                // With no edit item there is nothing to refresh, so shouldRefresh is never
                // consulted.
                if (i <= -1) {
                    return;
                }
                int i2 = i;
                if (ComposeFunctionRunner.shouldRefresh(feedsPostEditHeaderAdapter.items)) {
                    feedsPostEditHeaderAdapter.refreshItem(i2);
                    return;
                }
                return;
            default:
                Fragment this_ = (Fragment) t;
                // getActivity gives null for a detached fragment, and instanceof on null is false,
                // so that case and any non-EdgeToEdgeActivity host both skip the reset.
                FragmentActivity activity = this_.getActivity();

                EdgeToEdgeActivity edgeToEdgeActivity;
                if (activity instanceof EdgeToEdgeActivity) {
                    edgeToEdgeActivity = (EdgeToEdgeActivity) activity;
                } else {
                    edgeToEdgeActivity = null;
                }
                if (edgeToEdgeActivity != null) {
                    edgeToEdgeActivity.resetLegacyImePadding$app_release();
                    return;
                }
                return;
        }
    }
}
