/*
 * Binds the user_profile_feeds_block layout: a LinearLayout root with three TextViews and a toro
 * Container, exposed as final fields. inflate creates the view tree and hands it to bind. bind
 * looks up the four children in a fixed order and throws on the first missing one. getRoot and
 * vgRoot both return the same root object.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.ene.toro.widget.Container;

import ru.dalmenix.search.R;

public final class UserProfileFeedsBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addFeedLabel;

    @NonNull
    public final TextView allFeedsLabel;

    @NonNull
    public final TextView feedsLabel;

    @NonNull
    public final Container feedsRecyclerView;

    /**
     * Not a child lookup: bind sets this to the root view itself, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout vgRoot;

    private UserProfileFeedsBlockBinding(@NonNull LinearLayout rootView,
            @NonNull TextView addFeedLabel, @NonNull TextView allFeedsLabel,
            @NonNull TextView feedsLabel, @NonNull Container feedsRecyclerView,
            @NonNull LinearLayout vgRoot) {
        this.rootView = rootView;
        this.addFeedLabel = addFeedLabel;
        this.allFeedsLabel = allFeedsLabel;
        this.feedsLabel = feedsLabel;
        this.feedsRecyclerView = feedsRecyclerView;
        this.vgRoot = vgRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserProfileFeedsBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserProfileFeedsBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params from it without
        // attaching. The attach happens afterwards through addView, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.user_profile_feeds_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileFeedsBlockBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in field order, from addFeedLabel through feedsRecyclerView. A break skips
        // the constructor and leaves id set to the first ID not found. For example, if feedsLabel
        // is absent, id is R.id.feedsLabel and the two labels already found are discarded.
        missingId: {
            id = R.id.addFeedLabel;
            TextView addFeedLabel = ViewBindings.findChildViewById(rootView, id);
            if (addFeedLabel == null) {
                break missingId;
            }

            id = R.id.allFeedsLabel;
            TextView allFeedsLabel = ViewBindings.findChildViewById(rootView, id);
            if (allFeedsLabel == null) {
                break missingId;
            }

            id = R.id.feedsLabel;
            TextView feedsLabel = ViewBindings.findChildViewById(rootView, id);
            if (feedsLabel == null) {
                break missingId;
            }

            id = R.id.feedsRecyclerView;
            Container feedsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (feedsRecyclerView == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a layout whose root is not a LinearLayout
            // fails here with a ClassCastException instead of the missing-view error.
            LinearLayout vgRoot = (LinearLayout) rootView;

            return new UserProfileFeedsBlockBinding((LinearLayout) rootView, addFeedLabel,
                    allFeedsLabel, feedsLabel, feedsRecyclerView, vgRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
