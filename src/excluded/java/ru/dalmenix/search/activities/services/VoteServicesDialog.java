/*
 * Builds a dialog that explains how to get more votes, lists a fixed set of services and offers a
 * button that opens the full services screen.
 */
package ru.dalmenix.search.activities.services;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.R;
import ru.dalmenix.search.adapters.ServicesAdapterBuilder;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search2.dialogs.TaborAlertDialog;

public class VoteServicesDialog extends DialogFragment {
	private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Inflated without a parent and handed to the alert dialog as its content. The padding is
		// zeroed below so the list reaches the dialog edges.
		final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.services_dialog, null);
		final TaborAlertDialog dialog = new TaborAlertDialog(getContext());
		dialog.setTitle(R.string.services_dialog_more_votes);
		dialog.setContent(contentView);
		dialog.setContentPadding(0, 0, 0, 0);
		dialog.setHeaderStyle(1);
		final TextView serviceText = contentView.findViewById(R.id.serviceText);
		serviceText.setVisibility(View.VISIBLE);
		serviceText.setText(R.string.services_dialog_how_to_increase_votes);
		(contentView.findViewById(R.id.showServicesButton)).setOnClickListener(v -> transitionManager.openServices(getActivity()));
		final RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
		Context context = getContext();
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(makeAdapter());
		return dialog;
	}

	private RecyclerView.Adapter makeAdapter() {
		// Unlike the services screen, this builder gets no prices and no balance row, so the list
		// is ready as soon as the dialog is created.
		return new ServicesAdapterBuilder(getActivity())
				.addItem(2)
				.addItem(3)
				.addItem(4)
				.addItem(1)
				.addItem(5)
				.build();
	}
}
