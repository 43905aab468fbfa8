/*
 * Binds the fragment_billing_refill_card_help_dialog layout: a FrameLayout root holding two
 * ImageViews and two TextViews, each exposed as a public final field. inflate builds the views
 * from the layout resource, optionally adds the root to a parent, and then calls bind. bind finds
 * the four children by ID in a fixed order: cardView, closeView, headerView, textView. It returns
 * a binding only if all four exist, and otherwise throws a NullPointerException carrying the
 * missing view's resource name.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class FragmentBillingRefillCardHelpDialogBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView cardView;

    public final ImageView closeView;

    public final TextView headerView;

    public final TextView textView;

    private FragmentBillingRefillCardHelpDialogBinding(FrameLayout rootView, ImageView cardView,
            ImageView closeView, TextView headerView, TextView textView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.closeView = closeView;
        this.headerView = headerView;
        this.textView = textView;
    }

    public static FragmentBillingRefillCardHelpDialogBinding bind(View rootView) {
        int id;
        // Each lookup overwrites id before searching, so a break leaves id naming the child that
        // was not found. If cardView and closeView exist but headerView does not, the message
        // names R.id.headerView, and textView is never searched for.
        missingId:
        {
            id = R.id.cardView;
            ImageView cardView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.closeView;
            ImageView closeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.headerView;
            TextView headerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all four children are found. A root of
            // any other type throws a ClassCastException here rather than the missing-view error.
            return new FragmentBillingRefillCardHelpDialogBinding((FrameLayout) rootView, cardView, closeView, headerView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentBillingRefillCardHelpDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBillingRefillCardHelpDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // The inflater is always asked not to attach; attaching is left to the addView call below.
        // Layout parameters still come from parent when one is given.
        View root = inflater.inflate(R.layout.fragment_billing_refill_card_help_dialog, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
