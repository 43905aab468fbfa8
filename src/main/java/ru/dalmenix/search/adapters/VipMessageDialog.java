/*
 * Shows a titled dialog with the given message parsed as HTML and a single button that opens the
 * VIP screen and then dismisses the dialog. The content view is inflated before the dialog is
 * built, so the button lookup below finds it in that view. The shown dialog is returned to the
 * caller.
 */
package ru.dalmenix.search.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ru.dalmenix.search2.utils.utils.ServiceLocator;

import ru.dalmenix.search.R;
import app.transition.TransitionManager;
import ru.dalmenix.search.widgets.TaborDialogBuilder;

public class VipMessageDialog {
    public static Dialog show(final Activity activity, final String message) {
        final TransitionManager transitionManager = (TransitionManager) ServiceLocator.getService(TransitionManager.class);

        final View content = createContent(activity, message);
        final TaborDialogBuilder builder = new TaborDialogBuilder(activity);
        builder.setTitle(R.string.vip_message_dialog_title);
        builder.setContent(content);
        final Dialog dialog = builder.build();

        final View buyVipButton = content.findViewById(R.id.buy_vip_button);
        // openVip gets false as its second argument, as in the other VIP dialogs.
        buyVipButton.setOnClickListener(v -> {
            transitionManager.openVip(activity, false);
            dialog.dismiss();
        });

        dialog.show();

        return dialog;
    }

    private static View createContent(final Activity activity, final String message) {
        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated without a parent, so the root's layout parameters from the file are not used.
        final View content = layoutInflater.inflate(R.layout.vip_message_dialog, null);
        final TextView text = content.findViewById(R.id.text);
        text.setText(Html.fromHtml(message));
        return content;
    }
}
