package qd;

import ru.dalmenix.search.R;

// App view id ids that callers read by name; each is the R value of its resource.
public final class ViewIds {
    public static final int call_notification = R.id.call_notification;
    public static final int income_call_notification = R.id.income_call_notification;
}
