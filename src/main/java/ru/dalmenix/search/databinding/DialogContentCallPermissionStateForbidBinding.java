/*
 * Wraps the call-permission "forbidden" dialog layout in typed references to its close button,
 * detail text and title. Both inflate overloads end in bind, which looks up every child by ID
 * before the private constructor runs. Because that constructor is only called from bind after all
 * checks pass, a built instance holds no null view. getRoot returns the ConstraintLayout root,
 * which is what a dialog or container should add.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;

public final class DialogContentCallPermissionStateForbidBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final OutlinedButtonXS closeButton;

    @NonNull
    public final TextView details1TextView;

    @NonNull
    public final TextView titleTextView;

    private DialogContentCallPermissionStateForbidBinding(@NonNull ConstraintLayout rootView,
            @NonNull OutlinedButtonXS closeButton, @NonNull TextView details1TextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.details1TextView = details1TextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContentCallPermissionStateForbidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContentCallPermissionStateForbidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the inflater return the layout's own root
        // rather than parent, while parent still shapes the root's layout params. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_content_call_permission_state_forbid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContentCallPermissionStateForbidBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported by its resource name.
        int id;
        // A break jumps past the return to the throw below, and id still holds the ID of the
        // lookup that failed. For example, if closeButton is found but details1TextView is not,
        // the message names the details1TextView resource.
        missingId: {
            id = R.id.closeButton;
            OutlinedButtonXS closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.details1TextView;
            TextView details1TextView = ViewBindings.findChildViewById(rootView, id);
            if (details1TextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout; any other root
            // type fails here with ClassCastException.
            return new DialogContentCallPermissionStateForbidBinding((ConstraintLayout) rootView, closeButton,
                    details1TextView, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
