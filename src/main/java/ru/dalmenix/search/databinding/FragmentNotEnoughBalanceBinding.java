/*
 * Wraps the fragment_not_enough_balance layout, exposing its LinearLayout root, a PrimaryButtonL
 * and a TextView. The inflate overloads create the view tree from the layout resource and pass its
 * root to bind. bind resolves each required child by ID and constructs the binding with them. If a
 * child is absent, no binding is made, and a NullPointerException reports the first missing ID's
 * resource name.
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

public final class FragmentNotEnoughBalanceBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final PrimaryButtonL refillButton;

    public final TextView tvDescription;

    private FragmentNotEnoughBalanceBinding(LinearLayout rootView, PrimaryButtonL refillButton,
            TextView tvDescription) {
        this.rootView = rootView;
        this.refillButton = refillButton;
        this.tvDescription = tvDescription;
    }

    public static FragmentNotEnoughBalanceBinding bind(View rootView) {
        int id;
        // Control leaves this block either by returning a complete binding or by breaking out with
        // id set to the lookup that failed. The failing ID is therefore the only state the error
        // path needs; refillButton is checked before tvDescription.
        missingId:
        {
            id = R.id.refillButton;
            PrimaryButtonL refillButton = (PrimaryButtonL) ViewBindings.findChildViewById(rootView, id);
            if (refillButton == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            return new FragmentNotEnoughBalanceBinding((LinearLayout) rootView, refillButton, tvDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentNotEnoughBalanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The single-argument overload passes a null parent and false, giving a detached root with no
     * parent-derived layout parameters. With true, parent must be non-null, or addView throws.
     */
    public static FragmentNotEnoughBalanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root = inflater.inflate(R.layout.fragment_not_enough_balance, parent, false);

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
