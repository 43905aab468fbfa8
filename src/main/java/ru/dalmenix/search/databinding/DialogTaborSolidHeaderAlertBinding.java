/*
 * Holds the views of an alert header with a solid background: header icon, header text, and a
 * close icon inside its own FrameLayout container. inflate creates the layout and delegates to
 * bind, which finds the four children one by one. Only when all four exist does bind construct the
 * binding, whose root is a FrameLayout.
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

public final class DialogTaborSolidHeaderAlertBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView headerText;

    /**
     * The container around closeIcon, bound separately from the icon itself.
     */
    @NonNull
    public final FrameLayout vgCloseIcon;

    private DialogTaborSolidHeaderAlertBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView closeIcon, @NonNull ImageView headerIcon,
            @NonNull TextView headerText, @NonNull FrameLayout vgCloseIcon) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.headerIcon = headerIcon;
        this.headerText = headerText;
        this.vgCloseIcon = vgCloseIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTaborSolidHeaderAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTaborSolidHeaderAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own FrameLayout root, not
        // parent; if attachToParent is true, the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tabor_solid_header_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTaborSolidHeaderAlertBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported by its resource name.
        int id;
        // On the first null lookup, the break skips the return, and id still names that child. For
        // example, with closeIcon and headerIcon found but headerText absent, the exception
        // reports headerText.
        missingId: {
            id = R.id.closeIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.headerIcon;
            ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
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

            // The cast demands a FrameLayout root, matching the declared type of rootView and
            // getRoot.
            return new DialogTaborSolidHeaderAlertBinding((FrameLayout) rootView, closeIcon, headerIcon, headerText,
                    vgCloseIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
