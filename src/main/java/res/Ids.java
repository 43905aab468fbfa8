package res;

import ru.dalmenix.search.R;

// App view id ids that callers read by name; each is the R value of its resource.
public final class Ids {
    public static final int content_container = R.id.content_container;
    public static final int content_view = R.id.content_view;
}
