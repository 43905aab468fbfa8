/*
 * Exposes the three children of a text dialog with OK and Cancel buttons: an outlined cancel
 * button, a primary OK button and the message text. inflate builds the view tree and hands its
 * root to bind. bind checks the children in declaration order and throws on the first one it
 * cannot find, so callers get either a full binding or an exception naming the missing ID.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXS;

public final class DialogContentTextOkCancelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final OutlinedButtonXS cancelButton;

    @NonNull
    public final PrimaryButtonXS okButton;

    @NonNull
    public final TextView textView;

    private DialogContentTextOkCancelBinding(@NonNull ConstraintLayout rootView,
            @NonNull OutlinedButtonXS cancelButton, @NonNull PrimaryButtonXS okButton,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContentTextOkCancelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContentTextOkCancelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind needs. Attaching is
        // done separately so that the same root reaches bind in both cases; attachToParent true
        // with a null parent fails in addView.
        View root = inflater.inflate(R.layout.dialog_content_text_ok_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContentTextOkCancelBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported by its resource name.
        int id;
        // Each lookup first stores its ID in id, so the exception path reports the child whose
        // lookup returned null. If okButton is missing, the message names okButton even though
        // cancelButton was already found.
        missingId: {
            id = R.id.cancelButton;
            OutlinedButtonXS cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.okButton;
            PrimaryButtonXS okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Reaching this return means all three lookups succeeded. The cast requires a
            // ConstraintLayout root.
            return new DialogContentTextOkCancelBinding((ConstraintLayout) rootView, cancelButton, okButton, textView
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
