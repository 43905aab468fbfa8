/*
 * Keeps notification preferences in memory and saves them as JSON through SharedDataService under
 * the class name. A time-of-day window and an on/off flag for each SettingType exist twice, keyed
 * by a boolean for the application's active and inactive state; the sound URI is kept per
 * SettingType only. The constructor fills in defaults and then restore overwrites them with saved
 * values. Every setter calls store, which writes the full state again.
 */
package ru.dalmenix.search;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.util.Pair;

import java.util.HashMap;

import org.joda.time.LocalTime;
import org.quanotro.Range;
import org.quanotro.utils.SharedDataService;
import org.quanotro.utils.safejson.SafeJsonObject;

public class NotificationsSettings {
    /**
     * Key false is the inactive state and true the active one; both start as 00:00:00 to 23:59:59.
     */
    private final HashMap<Boolean, Range<LocalTime>> applicationActiveTimeRangeHash = new HashMap<>();
    /**
     * Keyed by (type, isActive); Pair compares by value, so a new Pair built for a lookup finds
     * the stored entry.
     */
    private final HashMap<Pair<SettingType, Boolean>, Boolean> isNotificationEnabledHash = new HashMap<>();
    private final HashMap<SettingType, Uri> eventSoundUriHash = new HashMap<>();
    private final SharedDataService sharedDataService;

    public NotificationsSettings(Context context, SharedDataService sharedDataService) {
        this.sharedDataService = sharedDataService;

        applicationActiveTimeRangeHash.put(false, new Range<>(new LocalTime(0, 0, 0), new LocalTime(23, 59, 59)));
        applicationActiveTimeRangeHash.put(true, new Range<>(new LocalTime(0, 0, 0), new LocalTime(23, 59, 59)));

        // Every type starts disabled in both states with the system default notification sound.
        // Message, Sympathy and System are then switched on in both states, which leaves Guest and
        // Event off.
        for (SettingType settingType : SettingType.values()) {
            isNotificationEnabledHash.put(new Pair<>(settingType, false), false);
            isNotificationEnabledHash.put(new Pair<>(settingType, true), false);
            eventSoundUriHash.put(settingType, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        isNotificationEnabledHash.put(new Pair<>(SettingType.Message, true), true);
        isNotificationEnabledHash.put(new Pair<>(SettingType.Sympathy, true), true);
        isNotificationEnabledHash.put(new Pair<>(SettingType.System, true), true);
        isNotificationEnabledHash.put(new Pair<>(SettingType.Message, false), true);
        isNotificationEnabledHash.put(new Pair<>(SettingType.Sympathy, false), true);
        isNotificationEnabledHash.put(new Pair<>(SettingType.System, false), true);

        // Message gets a sound from the app's own raw resource, built from the package name; the
        // other types keep the system default.
        Uri defaultMessageSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/income_message_global");
        eventSoundUriHash.put(SettingType.Message, defaultMessageSound);

        // Runs last so saved values override the defaults above; a flag or sound missing from the
        // saved data keeps its default.
        restore();
    }

    public Range<LocalTime> getTimeRange(boolean isActive) {
        Range<LocalTime> localTimeRange = applicationActiveTimeRangeHash.get(isActive);
        // Falls back to the full day when no range is stored for this state. A new Range with the
        // same bounds is returned instead of the stored object.
        if (localTimeRange == null) {
            localTimeRange = new Range<>(new LocalTime(0, 0, 0), new LocalTime(23, 59, 59));
        }

        return new Range<>(localTimeRange.getLower(), localTimeRange.getUpper());
    }

    public void setTimeRange(Range<LocalTime> timeRange, boolean isActive) {
        applicationActiveTimeRangeHash.put(isActive, timeRange);
        store();
    }

    public boolean isNotificationEnabled(SettingType settingType, boolean isActive) {
        Boolean isEnabled = isNotificationEnabledHash.get(new Pair<>(settingType, isActive));
        // A missing entry counts as enabled, although the constructor fills every (type, state)
        // pair.
        if (isEnabled == null) {
            isEnabled = true;
        }

        return isEnabled;
    }

    public void setNotificationEnabled(SettingType settingType, boolean isEnabled, boolean isActive) {
        isNotificationEnabledHash.put(new Pair<>(settingType, isActive), isEnabled);
        store();
    }

    /**
     * Checks the time window first: when getTimeRange(isActive) does not contain time, the result
     * is false whatever the type's flag says.
     */
    public boolean isNotificationEnabled(SettingType settingType, boolean isActive, LocalTime time) {
        if (!getTimeRange(isActive).contains(time)) {
            return false;
        }

        return isNotificationEnabled(settingType, isActive);
    }

    public Uri getNotificationSound(SettingType settingType) {
        Uri notificationSound = eventSoundUriHash.get(settingType);
        if (notificationSound == null) {
            notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        return notificationSound;
    }

    public void setNotificationSound(SettingType settingType, Uri uri) {
        eventSoundUriHash.put(settingType, uri);
        store();
    }

    /**
     * Builds one JSON object per state. It holds start_time and stop_time as milliseconds of the
     * day, for example 08:00 as 28800000, and for each type a boolean under its enum name plus its
     * sound URI under name + "_sound". The two objects go under "in_active" and "active".
     */
    public void store() {
        HashMap<Boolean, SafeJsonObject> settingsHash = new HashMap<>();

        settingsHash.put(false, new SafeJsonObject());
        settingsHash.put(true, new SafeJsonObject());

        // i = 0 gives the inactive state and i = 1 the active one.
        for (int i = 0; i <= 1; i++) {
            boolean isActive = i != 0;
            SafeJsonObject settingsJsonObject = settingsHash.get(isActive);

            settingsJsonObject.setInteger("start_time", getTimeRange(isActive).getLower().getMillisOfDay());
            settingsJsonObject.setInteger("stop_time", getTimeRange(isActive).getUpper().getMillisOfDay());

            for (SettingType settingType : SettingType.values()) {
                settingsJsonObject.setBoolean(settingType.name(), isNotificationEnabled(settingType, isActive));
                settingsJsonObject.setString(settingType.name() + "_sound", getNotificationSound(settingType).toString());
            }
        }

        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setObject("in_active", settingsHash.get(false));
        jsonObject.setObject("active", settingsHash.get(true));

        byte[] jsonBytes = jsonObject.toBytes();
        sharedDataService.saveBytes(this.getClass().getName(), jsonBytes);
    }

    public void restore() {
        if (!sharedDataService.hasBytes(this.getClass().getName())) {
            return;
        }

        byte[] bytes = sharedDataService.loadBytes(this.getClass().getName());

        SafeJsonObject jsonObject = new SafeJsonObject(bytes);

        HashMap<Boolean, SafeJsonObject> settingsHash = new HashMap<>();
        settingsHash.put(false, jsonObject.getJsonObject("in_active"));
        settingsHash.put(true, jsonObject.getJsonObject("active"));

        for (int i = 0; i <= 1; i++) {
            boolean isActive = i != 0;
            SafeJsonObject settingsJsonObject = settingsHash.get(isActive);

            // Each setter called here also calls store, so restoring writes the saved data again
            // several times, using the values just read.
            setTimeRange(new Range<>(LocalTime.fromMillisOfDay(settingsJsonObject.getInteger("start_time")), LocalTime.fromMillisOfDay(settingsJsonObject.getInteger("stop_time"))), isActive);

            for (SettingType settingType : SettingType.values()) {
                if (settingsJsonObject.hasName(settingType.name())) {
                    setNotificationEnabled(settingType, settingsJsonObject.getBoolean(settingType.name()), isActive);
                }

                if (settingsJsonObject.hasName(settingType.name() + "_sound")) {
                    setNotificationSound(settingType, Uri.parse(settingsJsonObject.getString(settingType.name() + "_sound")));
                }
            }
        }
    }

    /**
     * The enum names are the JSON keys, so renaming a constant loses its saved flag and sound.
     */
    public enum SettingType {
        Message, Guest, Sympathy, Event, System
    }
}
