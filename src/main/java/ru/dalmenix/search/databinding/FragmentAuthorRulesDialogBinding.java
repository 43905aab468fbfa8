/*
 * Holds typed references into the fragment_author_rules_dialog layout: its LinearLayout root, a
 * PrimaryButtonL and a TextView. inflate creates the view tree from the layout resource and hands
 * its root to bind. bind looks up each required child by ID and builds the binding only when every
 * lookup succeeds. Otherwise it throws, naming the resource of the first ID that was not found.
 * The fields are final and are set once, in the private constructor.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonL;

public final class FragmentAuthorRulesDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final PrimaryButtonL bwBecomeAuthor;

    public final TextView tvOpenRules;

    private FragmentAuthorRulesDialogBinding(LinearLayout rootView,
            PrimaryButtonL bwBecomeAuthor, TextView tvOpenRules) {
        this.rootView = rootView;
        this.bwBecomeAuthor = bwBecomeAuthor;
        this.tvOpenRules = tvOpenRules;
    }

    public static FragmentAuthorRulesDialogBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the shared error path while id still
        // holds the ID being searched for. For example, if bwBecomeAuthor is found but tvOpenRules
        // is absent, id equals R.id.tvOpenRules when the message is built.
        missingId:
        {
            id = R.id.bwBecomeAuthor;
            PrimaryButtonL bwBecomeAuthor = (PrimaryButtonL) ViewBindings.findChildViewById(rootView, id);
            if (bwBecomeAuthor == null) {
                break missingId;
            }

            id = R.id.tvOpenRules;
            TextView tvOpenRules = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOpenRules == null) {
                break missingId;
            }

            return new FragmentAuthorRulesDialogBinding((LinearLayout) rootView, bwBecomeAuthor, tvOpenRules);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentAuthorRulesDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAuthorRulesDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root = inflater.inflate(R.layout.fragment_author_rules_dialog, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
