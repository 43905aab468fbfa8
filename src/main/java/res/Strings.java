package res;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class Strings {
    public static final int action_mode_title = R.string.action_mode_title;
    public static final int message_hint = R.string.message_hint;
    public static final int stickers_per_line = R.string.stickers_per_line;
    public static final int text_copied = R.string.text_copied;
}
