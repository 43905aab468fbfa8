/*
 * Wraps the view built from the dialog_about_auth_activity layout, whose root is a lone TextView
 * with no child views to look up. A caller either inflates the layout through inflate or hands an
 * existing view to bind, then reaches the TextView through getRoot.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;


public final class DialogAboutAuthActivityBinding implements ViewBinding {
    private final TextView rootView;

    private DialogAboutAuthActivityBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static DialogAboutAuthActivityBinding bind(View rootView) {
        // A null root is rejected with a NullPointerException naming "rootView". A root that is
        // not a TextView fails at the cast below with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DialogAboutAuthActivityBinding(
                (TextView) rootView
        );
    }

    public static DialogAboutAuthActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogAboutAuthActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root = inflater.inflate(R.layout.dialog_about_auth_activity, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }
}
