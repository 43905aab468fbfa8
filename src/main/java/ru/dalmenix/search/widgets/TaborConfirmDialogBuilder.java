/*
 * Builds a confirmation dialog: a fixed body layout with OK and Cancel buttons inside a
 * TaborDialogBuilder frame. Body text goes straight into the inflated view, while the title is
 * stored until build passes it on. Pressing OK runs the accept listener, if any, and then closes
 * the dialog; Cancel only closes it.
 */
package ru.dalmenix.search.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import ru.dalmenix.search.R;

public class TaborConfirmDialogBuilder {
    private final Context context;

    private View contentView;
    private OnAcceptListener listener;
    private String titleText;
    private TextView bodyTextView;

    public TaborConfirmDialogBuilder(Context context) {
        this.context = context;

        // The body layout is inflated once, in the constructor, so setText can write to its
        // TextView right away and build can find the buttons in it.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialogs_confirm_deletion_dialog, null);
        bodyTextView = contentView.findViewById(R.id.bodyTextView);
    }

    public TaborConfirmDialogBuilder setTitle(final String text) {
        this.titleText = text;
        return this;
    }

    public TaborConfirmDialogBuilder setTitle(@StringRes final int titleId) {
        return setTitle(context.getResources().getString(titleId));
    }

    public TaborConfirmDialogBuilder setText(final String text) {
        bodyTextView.setText(text);
        return this;
    }

    public TaborConfirmDialogBuilder setText(@StringRes final int textId) {
        bodyTextView.setText(textId);
        return this;
    }

    public TaborConfirmDialogBuilder setAcceptListener(final OnAcceptListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The buttons are wired after the dialog exists because their handlers must dismiss it. The
     * listener is read when OK is clicked, not when build runs.
     */
    public Dialog build() {
        final Dialog dialog = new TaborDialogBuilder(context)
                .setContent(contentView)
                .setTitle(titleText)
                .build();

        contentView.findViewById(R.id.okButton).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick();
            }
            dialog.dismiss();
        });
        contentView.findViewById(R.id.cancelButton).setOnClickListener(view -> dialog.dismiss());

        return dialog;
    }

    public interface OnAcceptListener {
        void onClick();
    }
}
