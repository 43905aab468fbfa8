/*
 * Binds the transparent-header alert layout, which has the same close icon, header text and
 * close-icon container as the solid-header binding but no header icon. bind checks three children,
 * in the order of the fields, before building the binding. Both inflate overloads produce a
 * FrameLayout root and pass it through bind, so every path that yields a binding has completed
 * those checks.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class DialogTaborTransparentHeaderAlertBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final FrameLayout vgCloseIcon;

    private DialogTaborTransparentHeaderAlertBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView closeIcon, @NonNull TextView headerText,
            @NonNull FrameLayout vgCloseIcon) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.headerText = headerText;
        this.vgCloseIcon = vgCloseIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTaborTransparentHeaderAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTaborTransparentHeaderAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so that the result is the inflated root. Attaching
        // happens only through addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tabor_transparent_header_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTaborTransparentHeaderAlertBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported by its resource name.
        int id;
        // Every lookup writes its ID to id before searching. When a lookup returns null, the code
        // after the block reports that exact ID; if vgCloseIcon alone is absent, the message names
        // vgCloseIcon.
        missingId: {
            id = R.id.closeIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.vgCloseIcon;
            FrameLayout vgCloseIcon = ViewBindings.findChildViewById(rootView, id);
            if (vgCloseIcon == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
            return new DialogTaborTransparentHeaderAlertBinding((FrameLayout) rootView, closeIcon, headerText,
                    vgCloseIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
