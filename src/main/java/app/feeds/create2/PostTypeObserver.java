/*
 * Applies the observed PostType to the activity by turning the enum ordinal into a one-based
 * index.
 */
package app.feeds.create2;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity;
import ru.dalmenix.search2.data.feed.post.PostType;

public final class PostTypeObserver implements Observer<PostType> {
    public final SelectPostTypeActivity activity;

    public PostTypeObserver(SelectPostTypeActivity selectPostTypeActivity) {
        this.activity = selectPostTypeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(PostType postType) {
        // Null maps to -1. Ordinal 0 gives 1 and applies the first type, ordinal 1 gives 2 and
        // applies the second, and any later constant is ignored.
        int index = postType == null ? -1 : postType.ordinal() + 1;
        if (index != 1) {
            if (index != 2) {
                return;
            }
            this.activity.applySecondPostType();
        } else {
            this.activity.applyFirstPostType();
        }
    }
}
