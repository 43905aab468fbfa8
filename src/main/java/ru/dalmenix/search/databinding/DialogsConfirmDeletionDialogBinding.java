/*
 * Binds a delete-confirmation dialog laid out in a LinearLayout, with body text and plain platform
 * Buttons for cancel and OK. inflate creates the layout and hands its root to bind. bind requires
 * all three children and throws, naming the first one missing, before any binding exists. Callers
 * then set the body text and attach click handlers through the public fields.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class DialogsConfirmDeletionDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bodyTextView;

    /**
     * Unlike the other dialog bindings here, this uses the platform Button, not the custom XS
     * button components.
     */
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button okButton;

    private DialogsConfirmDeletionDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bodyTextView, @NonNull Button cancelButton, @NonNull Button okButton) {
        this.rootView = rootView;
        this.bodyTextView = bodyTextView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogsConfirmDeletionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogsConfirmDeletionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so bind sees the layout's own root. When
        // attachToParent is true, addView attaches it and parent must not be null.
        View root = inflater.inflate(R.layout.dialogs_confirm_deletion_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogsConfirmDeletionDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported by its resource name.
        int id;
        // Lookups run from body to cancel to OK. A missing cancelButton stops the search before
        // okButton is checked, so only the first absent child is reported.
        missingId: {
            id = R.id.bodyTextView;
            TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
            if (bodyTextView == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.okButton;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root element.
            return new DialogsConfirmDeletionDialogBinding((LinearLayout) rootView, bodyTextView, cancelButton,
                    okButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
