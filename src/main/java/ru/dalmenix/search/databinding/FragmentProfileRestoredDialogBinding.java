/*
 * Wraps the fragment_profile_restored_dialog layout, which consists of one TextView serving as its
 * root. A caller obtains the binding through inflate, which builds the view, or through bind,
 * which accepts an existing view. getRoot hands back the same TextView.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;


public final class FragmentProfileRestoredDialogBinding implements ViewBinding {
    private final TextView rootView;

    private FragmentProfileRestoredDialogBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static FragmentProfileRestoredDialogBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentProfileRestoredDialogBinding(
                (TextView) rootView
        );
    }

    public static FragmentProfileRestoredDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileRestoredDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // The inflater never attaches here; attaching is done only by addView when attachToParent
        // is true. This keeps both inflate paths ending in the same bind call on the new root.
        View root = inflater.inflate(R.layout.fragment_profile_restored_dialog, parent, false);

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
