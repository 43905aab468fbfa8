package resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class PluralsRes12 {
    public static final int delete_profile_button = R.string.delete_profile_button;
    public static final int delete_profile_button_removed = R.string.delete_profile_button_removed;
    public static final int delete_profile_notice = R.string.delete_profile_notice;
    public static final int delete_profile_notice_link = R.string.delete_profile_notice_link;
}
