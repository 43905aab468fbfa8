/*
 * Edits notification preferences for one of two modes and stores every change in the shared
 * NotificationsSettings service right away. The mode is the boolean argument set by the factory
 * methods. The view is filled from that service with a time-range text, a sound text and five
 * switches, and each switch writes its own SettingType back for the same mode when toggled. A time
 * range is picked through TimeRangeDialog, whose result returns through onActivityResult. A sound
 * is picked from a two-item dialog and applies to the Message type only.
 */
package ru.dalmenix.search.activities.settings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import org.joda.time.LocalTime;
import org.quanotro.Range;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.NotificationsSettings;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.MainFragment;
import ru.dalmenix.search.activities.dialogs.TimeRangeDialog;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public class SettingsNotificationsFragment extends MainFragment {
    /**
     * Looked up once, when the fragment instance is constructed.
     */
    private final NotificationsSettings notificationsSettings = ServiceLocator.getService(NotificationsSettings.class);
    private static final String IS_ACTIVE_ARG = "IS_ACTIVE_ARG";
    /**
     * Request code that ties the time-range dialog's result to this fragment in onActivityResult.
     */
    private static final int TIME_RANGE_DIALOG_RC = 1;
    private boolean isActive;

    /**
     * Use these factories rather than the constructor: onCreate reads the flag from the arguments
     * and throws a NullPointerException if none were set.
     */
    public static SettingsNotificationsFragment createForActive() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ACTIVE_ARG, true);
        final SettingsNotificationsFragment fragment = new SettingsNotificationsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SettingsNotificationsFragment createForInActive() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ACTIVE_ARG, false);
        final SettingsNotificationsFragment fragment = new SettingsNotificationsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = getArguments().getBoolean(IS_ACTIVE_ARG);
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.settings_notifications_fragment, container, false);
        final TextView timeRangeTextView = view.findViewById(R.id.time_range_text);
        final TextView soundTextView = view.findViewById(R.id.sound_text);
        final SwitcherWidget messagesView = view.findViewById(R.id.messagesView);
        final SwitcherWidget guestsView = view.findViewById(R.id.guestsView);
        final SwitcherWidget sympathyView = view.findViewById(R.id.fenbefenView);
        final SwitcherWidget eventsView = view.findViewById(R.id.eventsView);
        final SwitcherWidget systemView = view.findViewById(R.id.systemView);
        setTimeRangeText(timeRangeTextView, notificationsSettings.getTimeRange(isActive));
        // The sound label always reflects the Message type's sound, the only one the sound picker
        // changes.
        setSoundText(soundTextView, notificationsSettings.getNotificationSound(NotificationsSettings.SettingType.Message));
        messagesView.setChecked(notificationsSettings.isNotificationEnabled(NotificationsSettings.SettingType.Message, isActive));
        guestsView.setChecked(notificationsSettings.isNotificationEnabled(NotificationsSettings.SettingType.Guest, isActive));
        sympathyView.setChecked(notificationsSettings.isNotificationEnabled(NotificationsSettings.SettingType.Sympathy, isActive));
        eventsView.setChecked(notificationsSettings.isNotificationEnabled(NotificationsSettings.SettingType.Event, isActive));
        systemView.setChecked(notificationsSettings.isNotificationEnabled(NotificationsSettings.SettingType.System, isActive));
        // Each toggle is saved at once for the current mode; there is no separate save step.
        messagesView.setOnCheckListener(isChecked -> notificationsSettings.setNotificationEnabled(NotificationsSettings.SettingType.Message, isChecked, isActive));
        guestsView.setOnCheckListener(isChecked -> notificationsSettings.setNotificationEnabled(NotificationsSettings.SettingType.Guest, isChecked, isActive));
        sympathyView.setOnCheckListener(isChecked -> notificationsSettings.setNotificationEnabled(NotificationsSettings.SettingType.Sympathy, isChecked, isActive));
        eventsView.setOnCheckListener(isChecked -> notificationsSettings.setNotificationEnabled(NotificationsSettings.SettingType.Event, isChecked, isActive));
        systemView.setOnCheckListener(isChecked -> notificationsSettings.setNotificationEnabled(NotificationsSettings.SettingType.System, isChecked, isActive));
        timeRangeTextView.setOnClickListener(selectTimeRangeListener);
        soundTextView.setOnClickListener(selectSoundListener);
        // Active mode hides the four switches other than messages, together with their divider
        // views, leaving messages, time range and sound visible.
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
        // On Android 8.0 (API 26) and later, the sound row and its divider are hidden in the
        // inactive mode only; on earlier versions both modes show it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isActive) {
            view.findViewById(R.id.soundLayout).setVisibility(View.GONE);
            view.findViewById(R.id.soundDelimiterView).setVisibility(View.GONE);
        }
        return view;
    }

    private void setSoundText(final TextView soundTextView, final Uri soundUri) {
        // Any sound other than the system default notification sound gets the special label, so a
        // custom URI set elsewhere is shown the same way as the bundled one.
        if (!soundUri.equals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))) {
            soundTextView.setText(R.string.settings_notifications_sound_special);
        } else {
            soundTextView.setText(R.string.settings_notifications_sound_default);
        }
    }

    private void playSound(final Uri soundUri) {
        // getRingtone can return null when the URI cannot be resolved to a playable ringtone, in
        // which case nothing is heard.
        final Ringtone ringtone = RingtoneManager.getRingtone(getContext(), soundUri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only the time-range request with an OK result is handled; a cancelled dialog leaves the
        // stored range and the text unchanged.
        if (requestCode == TIME_RANGE_DIALOG_RC)
            if (resultCode == Activity.RESULT_OK) {
                final Range<LocalTime> timeRange = TimeRangeDialog.getTimeFromData(data);
                notificationsSettings.setTimeRange(timeRange, isActive);
                // The range is saved even when the view is gone; only the label refresh needs the
                // view.
                if (getView() != null) {
                    setTimeRangeText(getView().findViewById(R.id.time_range_text), timeRange);
                }
            }
    }

    private void setTimeRangeText(final TextView timeRangeTextView, final Range<LocalTime> timeRange) {
        // Only exactly 00:00:00 to 23:59:59 counts as a full day; a range from 22:30 to 08:00, or
        // one ending at 23:59:00, goes through the format string as HH:mm values.
        if (timeRange.getLower().equals(new LocalTime(0, 0, 0)) && timeRange.getUpper().equals(new LocalTime(23, 59, 59))) {
            timeRangeTextView.setText(R.string.settings_notifications_time_range_full_day);
        } else {
            timeRangeTextView.setText(String.format(getString(R.string.settings_notifications_time_range_format), timeRange.getLower().toString("HH:mm"), timeRange.getUpper().toString("HH:mm")));
        }
    }

    private View.OnClickListener selectTimeRangeListener = view -> {
        final TimeRangeDialog dialog = TimeRangeDialog.create(notificationsSettings.getTimeRange(isActive));
        // Setting this fragment as target with TIME_RANGE_DIALOG_RC routes the dialog's result
        // back into onActivityResult above.
        dialog.setTargetFragment(this, TIME_RANGE_DIALOG_RC);
        dialog.show(getFragmentManager(), null);
    };

    private View.OnClickListener selectSoundListener = view -> {
        // Item order matters: index 0 is the special label and index 1 is the default, matching
        // the which check below.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new String[]{getString(R.string.settings_notifications_sound_special), getString(R.string.settings_notifications_sound_default)});
        new AlertDialog.Builder(getContext())
                .setAdapter(adapter, (dialog, which) -> {
                    if (getView() != null) {
                        final TextView soundTextView = getView().findViewById(R.id.sound_text);
                        final Uri uri;
                        if (which == 0) {
                            // Builds an android.resource URI pointing at the raw resource
                            // income_message_global inside this app's own package.
                            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getContext().getPackageName() + "/raw/income_message_global");
                        } else {
                            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        }
                        notificationsSettings.setNotificationSound(NotificationsSettings.SettingType.Message, uri);
                        setSoundText(soundTextView, uri);
                        // The chosen sound plays once as a preview, after it has been saved and
                        // labelled.
                        playSound(uri);
                    }
                })
                .create()
                .show();
    };
}
