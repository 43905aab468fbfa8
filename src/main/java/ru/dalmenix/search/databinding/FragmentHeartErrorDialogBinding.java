/*
 * Binds a layout whose single element is a TextView that serves as both root and tvText, so no
 * child lookup is needed. inflate creates the layout and passes its root to bind, which checks it
 * for null and casts it.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class FragmentHeartErrorDialogBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Refers to the same object as rootView, because the layout has no children.
     */
    @NonNull
    public final TextView tvText;

    private FragmentHeartErrorDialogBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHeartErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHeartErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_heart_error_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHeartErrorDialogBinding bind(@NonNull View rootView) {
        // Null is rejected explicitly here, since the bind methods with child lookups would
        // otherwise be the only ones to fail fast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast fails with ClassCastException unless the layout root is a TextView. Both fields
        // then receive this one instance.
        TextView tvText = (TextView) rootView;
        return new FragmentHeartErrorDialogBinding((TextView) rootView, tvText);
    }
}
