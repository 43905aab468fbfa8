package resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class Tr {
    public static final int common_action_search = R.string.common_action_search;
    public static final int common_members_not_found_choose_option = R.string.common_members_not_found_choose_option;
    public static final int common_members_not_found_choose_option_text = R.string.common_members_not_found_choose_option_text;
    public static final int common_reload = R.string.common_reload;
    public static final int requests_sent_screen_title = R.string.requests_sent_screen_title;
}
