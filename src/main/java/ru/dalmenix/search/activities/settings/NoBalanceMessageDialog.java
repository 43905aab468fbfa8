/*
 * Shows a dialog saying the balance is too low, with the given balance and a refill button, and
 * returns the dialog after showing it.
 */
package ru.dalmenix.search.activities.settings;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search.widgets.TaborDialogBuilder;

public class NoBalanceMessageDialog {
	public static Dialog show(Activity activity, long balance, Runnable onClick) {
		final View contentView = LayoutInflater.from(activity).inflate(R.layout.need_balance_message_dialog, null);
		final TextView notEnoughBalanceTextView = contentView.findViewById(R.id.not_enough_text);
		final Button fillupBalanceButton = contentView.findViewById(R.id.fillup_balance_button);

		final TaborDialogBuilder builder = new TaborDialogBuilder(activity);
		builder.setTitle(R.string.no_balance_message_dialog_title);
		builder.setContent(contentView);

		// The dialog is built before the listener so the click can dismiss it. The callback runs
		// first, then the dialog closes.
		final Dialog dialog = builder.build();
		// The raw number is shown as is, so 15 becomes "15".
		notEnoughBalanceTextView.setText(String.valueOf(balance));
		fillupBalanceButton.setOnClickListener(v -> {
			onClick.run();
			dialog.dismiss();
		});
		dialog.show();
		return dialog;
	}
}
