/*
 * Shows five email notification switches in a RecyclerView and keeps them in step with the server.
 * Each onResume fetches the current settings. On success it marks them loaded, shows the list,
 * copies the command's values into the switches and only then attaches the change listener;
 * onPause removes the listener again. Any switch change sends one Put command carrying the current
 * state of all five switches, with a no-op callback. A failure with error 101 replaces the list
 * with an error view whose button opens the email change settings, and other failures go to
 * ScreenNavigator.
 */
package app.settings;

import app.call.EmailSettingsAdapter;
import app.call.NoOpCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutRes2;
import resources.ResourceIds2;
import resources.StringsIds2;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.settings.GetSettingsEmailNotificationsCommand;
import ru.dalmenix.search2.client.commands.settings.PutSettingsEmailNotificationsCommand;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

import app.services.ScreenNavigator;

public class EmailNotificationsFragment extends TouchBaseFragment {
    private final ScreenNavigator errorHandler = ServiceLocator.getService(ScreenNavigator.class);
    private final CoreTaborClient client = ServiceLocator.getService(CoreTaborClient.class);
    /**
     * Set by the first successful load and never cleared afterwards; until then saveSetting sends
     * nothing.
     */
    private boolean settingsLoaded = false;
    private View errorView;
    private RecyclerView recyclerView;
    /**
     * Handles returned by addSwitch, kept so that every save can read all five states.
     */
    private EmailSettingsAdapter.SettingSwitch messagesSwitch;
    private EmailSettingsAdapter.SettingSwitch profilesSwitch;
    private EmailSettingsAdapter.SettingSwitch commentsSwitch;
    private EmailSettingsAdapter.SettingSwitch sympathySwitch;
    private EmailSettingsAdapter.SettingSwitch otherEventsSwitch;

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes2.fragment_email_notifications, container, false);
        EmailSettingsAdapter adapter = new EmailSettingsAdapter();
        // The order of the addSwitch calls sets the order of the rows in the list.
        messagesSwitch = adapter.addSwitch(getString(StringsIds2.email_new_messages));
        profilesSwitch = adapter.addSwitch(getString(StringsIds2.email_new_profiles));
        commentsSwitch = adapter.addSwitch(getString(StringsIds2.email_new_comments));
        sympathySwitch = adapter.addSwitch(getString(StringsIds2.email_new_sympathy));
        otherEventsSwitch = adapter.addSwitch(getString(StringsIds2.email_other_events));
        errorView = root.findViewById(ResourceIds2.email_error_view);
        recyclerView = root.findViewById(ResourceIds2.settings_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        root.findViewById(ResourceIds2.email_error_button).setOnClickListener(this::onErrorActionClick);
        return root;
    }

    private void onErrorActionClick(View view) {
        errorHandler.openEmailChangeSettings(getActivity());
    }

    /**
     * The payload is rebuilt from every switch's isChecked. Unchecking comments, for example,
     * resends messages, profiles, sympathy and other events unchanged, with comments set to false.
     */
    private void saveSetting(EmailSettingsAdapter.SettingSwitch setting, boolean value) {
        if (settingsLoaded) {
            PutSettingsEmailNotificationsCommand command = new PutSettingsEmailNotificationsCommand();
            command.setNewMessagesEnabled(messagesSwitch.isChecked());
            command.setNewProfilesEnabled(profilesSwitch.isChecked());
            command.setNewCommentsEnabled(commentsSwitch.isChecked());
            command.setNewSympathyEnabled(sympathySwitch.isChecked());
            command.setOtherEventsEnabled(otherEventsSwitch.isChecked());
            client.request(this, command, new NoOpCallback());
        }
    }

    private void attachSwitchListeners() {
        // The load can finish after the view is destroyed; in that case no listener is attached.
        if (getView() == null) {
            return;
        }
        ((EmailSettingsAdapter) recyclerView.getAdapter()).setOnSwitchChangedListener((setting, selected) -> saveSetting(setting, selected));
    }

    @Override
    public void onPause() {
        // Clearing the listener here and attaching it again only after onResume has applied the
        // server values means no listener is set while those setChecked calls run.
        super.onPause();
        ((EmailSettingsAdapter) recyclerView.getAdapter()).setOnSwitchChangedListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same command object carries the response: after success its getters hold the server
        // values read below.
        GetSettingsEmailNotificationsCommand command = new GetSettingsEmailNotificationsCommand();
        request(command, true, new CoreTaborClient.BaseCallback() {
            @Override
            public void onSuccess() {
                // The flag is set before the switches are updated, and the listener is attached
                // last.
                settingsLoaded = true;
                errorView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                messagesSwitch.setChecked(command.isNewMessagesEnabled());
                profilesSwitch.setChecked(command.isNewProfilesEnabled());
                commentsSwitch.setChecked(command.isNewCommentsEnabled());
                sympathySwitch.setChecked(command.isNewSympathyEnabled());
                otherEventsSwitch.setChecked(command.isOtherEventsEnabled());
                attachSwitchListeners();
            }

            @Override
            public void onFailure(TaborError error) {
                // Error 101 gets the in-place error view instead of the general error display.
                if (error.hasError(101)) {
                    errorView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    errorHandler.showFragmentTaborError(EmailNotificationsFragment.this, error);
                }
            }
        });
    }
}
