package resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class StringResourceIds {
    public static final int closedMessageText = R.string.closedMessageText;
}
