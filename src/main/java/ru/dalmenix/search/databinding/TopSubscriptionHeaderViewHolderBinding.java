/*
 * Wraps the top_subscription_header_view_holder layout: inflate creates the views and passes the
 * root to bind, which looks up two required children under a LinearLayout root and keeps all three
 * views in final fields. bind can also be used on its own for a tree inflated elsewhere. A missing
 * child stops binding with an exception naming the absent id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.BBTextView;

/**
 * View binding implementation for top_subscription_header_view_holder.xml file.
 */
public final class TopSubscriptionHeaderViewHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BBTextView rateTextView;

    /**
     * Holds the ComposeView found under the root; this binding only finds it and sets no content
     * on it.
     */
    @NonNull
    public final ComposeView userProfileView;

    private TopSubscriptionHeaderViewHolderBinding(@NonNull LinearLayout rootView,
                                                   @NonNull BBTextView rateTextView,
                                                   @NonNull ComposeView userProfileView) {
        this.rootView = rootView;
        this.rateTextView = rateTextView;
        this.userProfileView = userProfileView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopSubscriptionHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopSubscriptionHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching happens on
        // the next line, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.top_subscription_header_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopSubscriptionHeaderViewHolderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.rateTextView;
            // findChildViewById searches the root's children and their descendants, never the root
            // itself; the assignment casts the result, so a view of another type under this id
            // throws ClassCastException.
            BBTextView rateTextView = ViewBindings.findChildViewById(rootView, id);
            if (rateTextView == null) {
                break missingId;
            }

            // Reached only when rateTextView was found; if both are absent, the exception names
            // rateTextView.
            id = R.id.userProfileView;
            ComposeView userProfileView = ViewBindings.findChildViewById(rootView, id);
            if (userProfileView == null) {
                break missingId;
            }

            return new TopSubscriptionHeaderViewHolderBinding((LinearLayout) rootView, rateTextView,
                    userProfileView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
