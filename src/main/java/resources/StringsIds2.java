/*
 * Holds string ids grouped by name prefix: city messages, email notification kinds, ringtone
 * choices and time ranges. Callers resolve them through the platform's resource lookup, and the
 * class has no state beyond these constants.
 */
package resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class StringsIds2 {
    public static final int city_empty_error = R.string.city_empty_error;
    public static final int city_not_changed_error = R.string.city_not_changed_error;
    public static final int city_not_selected_error = R.string.city_not_selected_error;
    public static final int city_saved = R.string.city_saved;
    public static final int email_new_comments = R.string.email_new_comments;
    public static final int email_new_messages = R.string.email_new_messages;
    public static final int email_new_profiles = R.string.email_new_profiles;
    public static final int email_new_sympathy = R.string.email_new_sympathy;
    public static final int email_other_events = R.string.email_other_events;
    public static final int ringtone_app_sound = R.string.ringtone_app_sound;
    public static final int ringtone_default = R.string.ringtone_default;
    public static final int time_range_all_day = R.string.time_range_all_day;
    /**
     * Whether time_range_format takes format arguments is decided by the string resource, not
     * here; this field holds only its id.
     */
    public static final int time_range_format = R.string.time_range_format;
}
