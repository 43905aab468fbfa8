package app.resources;

import ru.dalmenix.search.R;

// App integer ids that callers read by name; each is the R value of its resource.
public final class IntResources {
    public static final int a = R.integer.a;
}
