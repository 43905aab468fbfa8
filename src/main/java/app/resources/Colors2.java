package app.resources;

import ru.dalmenix.search.R;

// App colour ids that callers read by name; each is the R value of its resource.
public final class Colors2 {
    public static final int link = R.color.link;
}
