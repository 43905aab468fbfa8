/*
 * Builds and shows a dialog whose single button always opens the VIP screen through
 * TransitionManager and then closes the dialog; the title, text and header are set fluently before
 * build().
 */
package ru.dalmenix.search.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.R;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.widgets.TaborDialogBuilder;

public class NoVipErrorDialogBuilder {

    private final TransitionManager transitionManager = (TransitionManager) ServiceLocator.getService(TransitionManager.class);
    private final TextView title;
    private final TextView text;
    private final View view;
    private final TaborDialogBuilder builder;
    private final Runnable buttonAction;

    public NoVipErrorDialogBuilder(Activity activity) {
        this.builder = new TaborDialogBuilder(activity);
        // The action is fixed here and captures the activity, so no setter can replace it.
        buttonAction = () -> transitionManager.openVip(activity, false);
        view = LayoutInflater.from(activity).inflate(R.layout.no_vip_error_dialog, null);
        title = view.findViewById(butterknife.R.id.title);
        text = view.findViewById(R.id.text);
        this.builder.setContent(view);
    }

    public NoVipErrorDialogBuilder setHeader(int resId) {
        builder.setTitle(resId);
        return this;
    }

    public NoVipErrorDialogBuilder setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public NoVipErrorDialogBuilder setTitle(String string) {
        title.setText(string);
        return this;
    }

    public NoVipErrorDialogBuilder setText(int resId) {
        text.setText(resId);
        return this;
    }

    public Dialog build() {
        // The button is wired after builder.build() because its handler needs the created Dialog
        // to dismiss it.
        Dialog dialog = builder.build();
        view.findViewById(R.id.get_vip_button).setOnClickListener(v -> {
            buttonAction.run();
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }
}
