/*
 * Shows and edits notification preferences for one of two modes chosen by the IS_ACTIVE_ARG
 * argument, reading each value from NotificationsSettings with that mode flag. onCreate stores the
 * flag and hooks TimeRangeListener to the dialog request key before any view exists.
 * onCreateContentView inflates the layout, fills the time range, the sound label and six switches,
 * attaches their listeners, hides rows the mode does not offer, and then watches the current
 * profile to reveal the calls switch. The two click-listener fields are built with the fragment
 * object, so they exist before the view assigns them.
 */
package app.settings;

import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.joda.time.LocalTime;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.repositories.NotificationsSettings;
import ru.dalmenix.search2.repositories.ProfilesRepository;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.SwitcherWidget;

import app.dialog.TimeRangeDialogFragment;
import app.ui4.BaseFragment;

public class NotificationsSettingsFragment extends BaseFragment {
    /**
     * Both services are fetched from ServiceLocator when the fragment object is constructed, not
     * in onCreate.
     */
    public final NotificationsSettings notificationsSettings = (NotificationsSettings) ServiceLocator.getService(NotificationsSettings.class);
    public final ProfilesRepository profileRepository = (ProfilesRepository) ServiceLocator.getService(ProfilesRepository.class);

    /**
     * Set in onCreate and read again by TimeRangeClickListener; every isEnabled and getTimeRange
     * call in this class passes it.
     */
    public boolean isActive;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, or this throws NullPointerException; a Bundle without
        // the key yields false, the inactive mode.
        isActive = getArguments().getBoolean("IS_ACTIVE_ARG");
        // Passes the dialog's REQUEST_KEY, this fragment and a TimeRangeListener to the parent
        // fragment manager. TimeRangeClickListener shows the dialog on that same parent manager.
        getParentFragmentManager().i0(TimeRangeDialogFragment.REQUEST_KEY, this,
            new TimeRangeListener(this));
    }

    @Nullable
    @Override
    public final View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_notifications_fragment, container, false);
        TextView timeRangeText = view.findViewById(R.id.time_range_text);
        TextView soundText = view.findViewById(R.id.sound_text);
        SwitcherWidget messagesSwitcher = view.findViewById(R.id.messagesView);
        SwitcherWidget guestsSwitcher = view.findViewById(R.id.guestsView);
        SwitcherWidget fenbefenSwitcher = view.findViewById(R.id.fenbefenView);
        SwitcherWidget eventsSwitcher = view.findViewById(R.id.eventsView);
        SwitcherWidget systemSwitcher = view.findViewById(R.id.systemView);
        SwitcherWidget callsSwitcher = view.findViewById(R.id.callsView);
        View callsDelimiter = view.findViewById(R.id.callsDelimiterView);
        // The calls switch stays hidden until the profile turns out to allow outgoing calls
        callsSwitcher.setVisibility(View.GONE);
        callsDelimiter.setVisibility(View.GONE);
        setTimeRangeText(timeRangeText, notificationsSettings.getTimeRange(isActive));

        NotificationsSettings.NotificationType soundType = NotificationsSettings.NotificationType.Message;
        // The label depends only on the Message type's URI: any URI other than the system default
        // notification sound shows the special string. getSoundUri must not return null, or equals
        // throws.
        if (!notificationsSettings.getSoundUri(soundType).equals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))) {
            soundText.setText(R.string.settings_notifications_sound_special);
        } else {
            soundText.setText(R.string.settings_notifications_sound_default);
        }

        // Each switch starts from the stored value for its type in the current mode, and the
        // listeners are attached only after all six are set.
        messagesSwitcher.setChecked(notificationsSettings.isEnabled(NotificationsSettings.NotificationType.Message, isActive));
        guestsSwitcher.setChecked(notificationsSettings.isEnabled(NotificationsSettings.NotificationType.Guest, isActive));
        fenbefenSwitcher.setChecked(notificationsSettings.isEnabled(NotificationsSettings.NotificationType.Sympathy, isActive));
        eventsSwitcher.setChecked(notificationsSettings.isEnabled(NotificationsSettings.NotificationType.Event, isActive));
        systemSwitcher.setChecked(notificationsSettings.isEnabled(NotificationsSettings.NotificationType.System, isActive));
        callsSwitcher.setChecked(notificationsSettings.isEnabled(NotificationsSettings.NotificationType.Calls, isActive));

        messagesSwitcher.setOnCheckListener(new NotificationSwitchListener(this));
        guestsSwitcher.setOnCheckListener(new GuestNotificationSwitchListener(this));
        fenbefenSwitcher.setOnCheckListener(new SympathyNotificationSwitchListener(this));
        eventsSwitcher.setOnCheckListener(new EventNotificationSwitchListener(this));
        systemSwitcher.setOnCheckListener(new SystemNotificationSwitchListener(this));
        callsSwitcher.setOnCheckListener(new CallsNotificationSwitchListener(this));

        timeRangeText.setOnClickListener(timeRangeClickListener);
        soundText.setOnClickListener(soundClickListener);

        // Active mode only offers message and call settings plus the sound choice
        if (isActive) {
            view.findViewById(R.id.guestsView).setVisibility(View.GONE);
            view.findViewById(R.id.guestsDelimiterView).setVisibility(View.GONE);
            view.findViewById(R.id.fenbefenView).setVisibility(View.GONE);
            view.findViewById(R.id.fenbefenDelimiterView).setVisibility(View.GONE);
            view.findViewById(R.id.eventsView).setVisibility(View.GONE);
            view.findViewById(R.id.eventsDelimiterView).setVisibility(View.GONE);
            view.findViewById(R.id.systemView).setVisibility(View.GONE);
            view.findViewById(R.id.systemDelimiterView).setVisibility(View.GONE);
        }

        // Inactive mode keeps the four type rows but hides the sound row and its divider, so each
        // mode hides exactly one group.
        if (!isActive) {
            view.findViewById(R.id.soundLayout).setVisibility(View.GONE);
            view.findViewById(R.id.soundDelimiterView).setVisibility(View.GONE);
        }

        // Passes getViewLifecycleOwner() and a CallVisibilityObserver to f on the current
        // profile's data. The observer only ever turns the hidden calls switch and divider
        // visible.
        profileRepository.getProfile(profileRepository.authorizationRepository.getCurrentProfileId()).f(getViewLifecycleOwner(), new CallVisibilityObserver(callsSwitcher, callsDelimiter));

        return view;
    }

    /**
     * Shows the full-day string only when b equals 00:00:00 and c equals 23:59:59 with zero
     * milliseconds. Otherwise both ends are formatted as HH:mm, so b = 22:00 and c = 08:00 fill
     * the format string with "22:00" and "08:00".
     */
    public final void setTimeRangeText(TextView textView, kn.g_2 timeRangeData) {
        if(timeRangeData.b.equals(new LocalTime(0,0,0)) && timeRangeData.c.equals(new LocalTime(23,59,59))) {
            textView.setText(R.string.settings_notifications_time_range_full_day);
        } else {
            textView.setText(String.format(getString(R.string.settings_notifications_time_range_format),
                    ((LocalTime) timeRangeData.b).toString("HH:mm"),
                    ((LocalTime) timeRangeData.c).toString("HH:mm")));
        }
    }

    /**
     * One instance each, built with the fragment and assigned again every time the content view is
     * created.
     */
    public final SoundChoiceClickListener soundClickListener = new SoundChoiceClickListener(this);

    public final TimeRangeClickListener timeRangeClickListener = new TimeRangeClickListener(this);
}
