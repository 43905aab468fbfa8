/*
 * Loads the user's email notification switches from the server each time the screen resumes, and
 * saves all of them whenever one is toggled. A successful load shows the list with the server
 * values and only then attaches the toggle listener. An error with code 101 shows the confirmation
 * block instead; its button opens the email settings screen. The listener is removed on pause, so
 * toggles are sent only after a fresh load.
 */
package ru.dalmenix.search.activities.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.settings.GetSettingsEmailNotificationsCommand;
import ru.dalmenix.client.commands.settings.PutSettingsEmailNotificationsCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.adapters.BooleanAdapter;
import ru.dalmenix.search.adapters.IgnoreCallback;
import ru.dalmenix.search.services.TransitionManager;

public class SettingsEmailNotificationsFragment extends SettingsFragment {
	private final TransitionManager transitionManager = (TransitionManager) ServiceLocator.getService(TransitionManager.class);
	private final CoreTaborClient coreTaborClient = ServiceLocator.getService(CoreTaborClient.class);
	private View confirmationLayout;
	private RecyclerView settingsList;
	private BooleanAdapter.Item newMessagesItem;
	private BooleanAdapter.Item newProfilesItem;
	private BooleanAdapter.Item newCommentsItem;
	private BooleanAdapter.Item newSympathyItem;
	private BooleanAdapter.Item otherEventsItem;
	private boolean emailExisting = false;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.settings_email_notifications_fragment, container, false);
		// The five items are kept in fields so the load can set them and each save can read them.
		BooleanAdapter adapter = new BooleanAdapter();
		newMessagesItem = adapter.addItem(getString(R.string.settings_email_new_messages));
		newProfilesItem = adapter.addItem(getString(R.string.settings_email_new_profiles));
		newCommentsItem = adapter.addItem(getString(R.string.settings_email_new_comments));
		newSympathyItem = adapter.addItem(getString(R.string.settings_email_new_sympathy));
		otherEventsItem = adapter.addItem(getString(R.string.settings_email_other_events));
		confirmationLayout = view.findViewById(R.id.confirmation_layout);
		settingsList = view.findViewById(R.id.settings_list);
		settingsList.setLayoutManager(new LinearLayoutManager(getContext()));
		settingsList.setAdapter(adapter);
		(view.findViewById(R.id.emailConfirmView))
				.setOnClickListener((view2) -> {
					transitionManager.openSettingsEmail(getActivity());
				});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		final GetSettingsEmailNotificationsCommand command = new GetSettingsEmailNotificationsCommand();
		requestCommand(command, true, new CoreTaborClient.BaseCallback() {
			@Override
			public void onSuccess() {
				// Values are set before the listener is attached, so filling in the server data
				// does not send a save back.
				emailExisting = true;
				confirmationLayout.setVisibility(View.GONE);
				settingsList.setVisibility(View.VISIBLE);
				newMessagesItem.setEnabled(command.isNewMessagesEnabled());
				newProfilesItem.setEnabled(command.isNewProfilesEnabled());
				newCommentsItem.setEnabled(command.isNewCommentsEnabled());
				newSympathyItem.setEnabled(command.isNewSympathyEnabled());
				otherEventsItem.setEnabled(command.isOtherEventsEnabled());
				setupListener();
			}

			@Override
			public void onFailure(final TaborError error) {
				// Any other error opens the shared error screen and leaves the current visibility
				// unchanged.
				if (error.hasError(101)) {
					confirmationLayout.setVisibility(View.VISIBLE);
					settingsList.setVisibility(View.GONE);
				} else {
					transitionManager.openTaborError(SettingsEmailNotificationsFragment.this, error);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		((BooleanAdapter) settingsList.getAdapter()).setOnItemCheckedListener(null);
	}

	private void setupListener() {
		// Skipped if the view was destroyed before the response arrived.
		if (getView() == null) {
			return;
		}
		((BooleanAdapter) settingsList.getAdapter()).setOnItemCheckedListener((item, isChecked) -> {
			// emailExisting turns true only after a successful load. All five flags are sent each
			// time, not just the one toggled.
			if (emailExisting) {
				final PutSettingsEmailNotificationsCommand command = new PutSettingsEmailNotificationsCommand();
				command.setNewMessagesEnabled(newMessagesItem.isEnabled());
				command.setNewProfilesEnabled(newProfilesItem.isEnabled());
				command.setNewCommentsEnabled(newCommentsItem.isEnabled());
				command.setNewSympathyEnabled(newSympathyItem.isEnabled());
				command.setOtherEventsEnabled(otherEventsItem.isEnabled());
				// An IgnoreCallback is passed, and this fragment does nothing with the result.
				coreTaborClient.request(this, command, new IgnoreCallback());
			}
		});
	}
}
