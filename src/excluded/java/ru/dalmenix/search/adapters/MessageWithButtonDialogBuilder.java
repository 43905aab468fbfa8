/*
 * Fluent builder for a message dialog with one button: the constructor inflates the layout into a
 * TaborAlertDialog, setters fill the title, text, header and button, and build() wires the button
 * and shows the dialog.
 */
package ru.dalmenix.search.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.dialogs.TaborAlertDialog;
import ru.dalmenix.search2.widgets.ButtonWidget;

public class MessageWithButtonDialogBuilder {

    private final TextView title;
    private final TextView text;
    private final ButtonWidget button;
    private final View view;
    private final TaborAlertDialog dialog;
    private Runnable buttonAction;

    public MessageWithButtonDialogBuilder(Activity activity) {
        dialog = new TaborAlertDialog(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.message_with_button_dialog, null);
        title = view.findViewById(butterknife.R.id.title);
        text = view.findViewById(R.id.text);
        button = view.findViewById(R.id.button);
        // The body text stays hidden until setText is called, so dialogs with only a title take no
        // space for it.
        text.setVisibility(View.GONE);
        dialog.setContent(view);
        dialog.setHeaderStyle(1);
    }

    public MessageWithButtonDialogBuilder setHeader(int resId) {
        dialog.setTitle(resId);
        return this;
    }

    public MessageWithButtonDialogBuilder setTitle(int resId) {
        // Resolves the string through the view's context and reuses the String overload.
        return setTitle(title.getContext().getString(resId));
    }

    public MessageWithButtonDialogBuilder setTitle(String string) {
        title.setText(string);
        return this;
    }

    public MessageWithButtonDialogBuilder setText(int resId) {
        text.setVisibility(View.VISIBLE);
        // Makes the text visible again, since the constructor hid it.
        text.setText(resId);
        return this;
    }

    public MessageWithButtonDialogBuilder setButtonText(int resId) {
        button.setText(button.getContext().getString(resId));
        return this;
    }

    public MessageWithButtonDialogBuilder setButtonColorOrange() {
        button.setColor(0);
        return this;
    }

    public MessageWithButtonDialogBuilder setButtonColorGreen() {
        button.setColor(2);
        return this;
    }

    public MessageWithButtonDialogBuilder setButtonAction(Runnable action) {
        buttonAction = action;
        return this;
    }

    /**
     * The click handler reads buttonAction at click time, so the action runs first, then the
     * dialog is dismissed; build() also shows the dialog.
     */
    public Dialog build() {
        button.setOnClickListener(v -> {
            if (buttonAction != null) {
                buttonAction.run();
            }
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }
}
