/*
 * Edits the notification preferences held by the NotificationSettings service, for one of two
 * modes chosen by the "IS_ACTIVE_ARG" argument. It covers per-type switches, a time range and, in
 * active mode only, the message sound. Every enabled-state and time-range call passes the mode
 * flag; the sound URI is keyed by type alone. Switch changes are written straight through. The
 * time range is picked in TimeRangeDialogFragment, and the result comes back through the listener
 * registered in onCreate rather than a return value. The sound is picked from a two-item dialog,
 * then saved, labelled and played. The calls row starts hidden and is revealed when the observed
 * profile allows outgoing calls.
 */
package app.settings;

import app.messages.NotificationSettings;
import ru.dalmenix.search2.repositories.ProfilesRepository;

import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import resources.LayoutRes2;
import resources.ResourceIds2;
import resources.StringsIds2;

import kotlin.ranges.ClosedRange;

import org.joda.time.LocalTime;

import ru.dalmenix.search2.activities.BaseTaborFragment;
import ru.dalmenix.search2.dialogs.TimeRangeDialogFragment;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public class NotificationSettingsFragment extends BaseTaborFragment {
    /**
     * Shared service that holds the settings; this fragment only reads and writes through it and
     * keeps no copy of the values.
     */
    private final NotificationSettings settings = ServiceLocator.getService(NotificationSettings.class);
    private ProfilesRepository profileRepository = ServiceLocator.getService(ProfilesRepository.class);
    private boolean active;

    /**
     * Build the fragment with these factories: onCreate reads the mode from the arguments bundle
     * and needs it present.
     */
    public static NotificationSettingsFragment newActiveInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_ACTIVE_ARG", true);
        NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NotificationSettingsFragment newInactiveInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_ACTIVE_ARG", false);
        NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each switch setter passes its type and the current mode flag, so toggling a switch in one
     * mode goes through a different call than in the other.
     */
    private void setMessageEnabled(boolean enabled) {
        settings.setNotificationEnabled(NotificationSettings.NotificationType.Message, enabled, active);
    }

    private void setGuestEnabled(boolean enabled) {
        settings.setNotificationEnabled(NotificationSettings.NotificationType.Guest, enabled, active);
    }

    private void setSympathyEnabled(boolean enabled) {
        settings.setNotificationEnabled(NotificationSettings.NotificationType.Sympathy, enabled, active);
    }

    private void setEventEnabled(boolean enabled) {
        settings.setNotificationEnabled(NotificationSettings.NotificationType.Event, enabled, active);
    }

    private void setSystemEnabled(boolean enabled) {
        settings.setNotificationEnabled(NotificationSettings.NotificationType.System, enabled, active);
    }

    private void setCallsEnabled(boolean enabled) {
        settings.setNotificationEnabled(NotificationSettings.NotificationType.Calls, enabled, active);
    }

    /**
     * The dialog is opened with the current range for this mode. The chosen range comes back later
     * through the REQUEST_KEY listener on the parent fragment manager.
     */
    private void showTimeRangePicker(View v) {
        TimeRangeDialogFragment.newInstance(settings.getActiveTimeRange(active)).show(getParentFragmentManager(), null);
    }

    private void onRingtoneChosen(DialogInterface dialog, int which) {
        if (getView() != null) {
            TextView selectedRings = getView().findViewById(ResourceIds2.ringtone_text);
            Uri newUri;
            if (which == 0) {
                newUri = Uri.parse("android.resource://" + getContext().getPackageName() + "/raw/income_message_global");
            } else {
                newUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            settings.setSoundUri(NotificationSettings.NotificationType.Message, newUri);
            updateRingtoneLabel(selectedRings, newUri);
            playRingtone(newUri);
        }
    }

    private void showRingtonePicker(View v) {
        // The item order must match onRingtoneChosen: index 0 is the app sound and index 1 the
        // default.
        ArrayAdapter<CharSequence> ringsListAdapter = new ArrayAdapter<>(
                getContext(),
                android.R.layout.simple_list_item_1,
                new String[]{getString(StringsIds2.ringtone_app_sound), getString(StringsIds2.ringtone_default)}
        );
        new AlertDialog.Builder(requireContext())
                .setAdapter(ringsListAdapter, (dialog, which) -> onRingtoneChosen(dialog, which))
                .create()
                .show();
    }

    /**
     * The range is saved even when there is no view; only the label update depends on the view
     * still existing.
     */
    private void onTimeRangeSelected(String r, Bundle bundle) {
        ClosedRange<LocalTime> newRange = TimeRangeDialogFragment.parseRange(bundle);
        settings.setActiveTimeRange(newRange, active);
        if (getView() != null) {
            TextView timeRangeTextView = getView().findViewById(ResourceIds2.time_range_text);
            updateTimeRangeLabel(timeRangeTextView, newRange);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments on every onCreate, so the mode is the same after the fragment is
        // recreated.
        active = getArguments().getBoolean("IS_ACTIVE_ARG");
        // Registered on the parent fragment manager because showTimeRangePicker shows the dialog
        // there. Passing this as the lifecycle owner limits delivery to while this fragment is
        // alive.
        getParentFragmentManager().setFragmentResultListener(TimeRangeDialogFragment.REQUEST_KEY, this,
                (r, bundle) -> onTimeRangeSelected(r, bundle));
    }

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes2.fragment_notification_settings, container, false);
        TextView timeRangeTextView = root.findViewById(ResourceIds2.time_range_text);
        TextView selectedRings = root.findViewById(ResourceIds2.ringtone_text);
        SwitcherWidget switchMessages = root.findViewById(ResourceIds2.messages_switch);
        SwitcherWidget switchGuests = root.findViewById(ResourceIds2.guests_switch);
        SwitcherWidget switchFenbefen = root.findViewById(ResourceIds2.fenbefen_switch);
        SwitcherWidget switchEvents = root.findViewById(ResourceIds2.events_switch);
        SwitcherWidget switchSystem = root.findViewById(ResourceIds2.system_switch);
        SwitcherWidget switchCalls = root.findViewById(ResourceIds2.calls_switch);
        View callsDelimiter = root.findViewById(ResourceIds2.calls_divider);
        // Both start hidden in either mode; the profile observer below is the only thing that
        // shows them.
        switchCalls.setVisibility(View.GONE);
        callsDelimiter.setVisibility(View.GONE);
        // Labels and switch states are set before any check listener is attached, so these initial
        // values are not written back through the setters.
        updateTimeRangeLabel(timeRangeTextView, settings.getActiveTimeRange(active));
        updateRingtoneLabel(selectedRings, settings.getSoundUri(NotificationSettings.NotificationType.Message));
        switchMessages.setChecked(settings.isNotificationEnabled(NotificationSettings.NotificationType.Message, active));
        switchGuests.setChecked(settings.isNotificationEnabled(NotificationSettings.NotificationType.Guest, active));
        // The Fenbefen switch reads and writes the Sympathy type.
        switchFenbefen.setChecked(settings.isNotificationEnabled(NotificationSettings.NotificationType.Sympathy, active));
        switchEvents.setChecked(settings.isNotificationEnabled(NotificationSettings.NotificationType.Event, active));
        switchSystem.setChecked(settings.isNotificationEnabled(NotificationSettings.NotificationType.System, active));
        switchCalls.setChecked(settings.isNotificationEnabled(NotificationSettings.NotificationType.Calls, active));
        switchMessages.setOnCheckListener(this::setMessageEnabled);
        switchGuests.setOnCheckListener(this::setGuestEnabled);
        switchFenbefen.setOnCheckListener(this::setSympathyEnabled);
        switchEvents.setOnCheckListener(this::setEventEnabled);
        switchSystem.setOnCheckListener(this::setSystemEnabled);
        switchCalls.setOnCheckListener(this::setCallsEnabled);
        timeRangeTextView.setOnClickListener(timeRangeClickListener);
        selectedRings.setOnClickListener(ringtoneClickListener);
        // Active mode keeps only the messages and calls rows, plus the time range and the sound.
        if (active) {
            root.findViewById(ResourceIds2.guests_switch).setVisibility(View.GONE);
            root.findViewById(ResourceIds2.guests_divider).setVisibility(View.GONE);
            root.findViewById(ResourceIds2.fenbefen_switch).setVisibility(View.GONE);
            root.findViewById(ResourceIds2.fenbefen_divider).setVisibility(View.GONE);
            root.findViewById(ResourceIds2.events_switch).setVisibility(View.GONE);
            root.findViewById(ResourceIds2.events_divider).setVisibility(View.GONE);
            root.findViewById(ResourceIds2.system_switch).setVisibility(View.GONE);
            root.findViewById(ResourceIds2.system_divider).setVisibility(View.GONE);
        }
        // The sound row is hidden in inactive mode, since it is shared by both modes and not kept
        // per mode.
        if (!active) {
            root.findViewById(ResourceIds2.ringtone_title).setVisibility(View.GONE);
            root.findViewById(ResourceIds2.ringtone_divider).setVisibility(View.GONE);
        }
        // The observer only ever reveals the calls row and never hides it again, even if a later
        // profile has canOutgoingCall false. It is bound to the view lifecycle.
        profileRepository.observeProfile(profileRepository.getCurrentUserId()).observe(getViewLifecycleOwner(), profile -> {
            if (profile.profileInfo.canOutgoingCall) {
                switchCalls.setVisibility(View.VISIBLE);
                callsDelimiter.setVisibility(View.VISIBLE);
            }
        });
        return root;
    }

    private void playRingtone(Uri uri) {
        // getRingtone can return null for a URI it cannot resolve; in that case no sound is
        // played.
        Ringtone ringtone = RingtoneManager.getRingtone(getContext(), uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * Any URI other than the system default notification sound, including the app's raw sound, is
     * labelled as the app sound.
     */
    private void updateRingtoneLabel(TextView label, Uri uri) {
        if (!uri.equals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))) {
            label.setText(StringsIds2.ringtone_app_sound);
        } else {
            label.setText(StringsIds2.ringtone_default);
        }
    }

    private void updateTimeRangeLabel(TextView textView, ClosedRange<LocalTime> range) {
        // "All day" is shown only for exactly 00:00:00 to 23:59:59. A range from 22:00 to 08:00 is
        // passed to time_range_format as "22:00" and "08:00". A range ending at 23:59:00 is not
        // all day and shows "00:00" and "23:59".
        if (range.getStart().equals(new LocalTime(0, 0, 0)) && range.getEndInclusive().equals(new LocalTime(23, 59, 59))) {
            textView.setText(StringsIds2.time_range_all_day);
        } else {
            String format = getString(StringsIds2.time_range_format);
            textView.setText(String.format(format, range.getStart().toString("HH:mm"), range.getEndInclusive().toString("HH:mm")));
        }
    }

    /**
     * Both listeners are built when the fragment is constructed, so they exist before
     * onCreateContentView attaches them.
     */
    private final View.OnClickListener timeRangeClickListener = view -> showTimeRangePicker(view);

    private final View.OnClickListener ringtoneClickListener = view -> showRingtonePicker(view);
}
