package app.resources;

import ru.dalmenix.search.R;

// App boolean ids that callers read by name; each is the R value of its resource.
public final class BoolResources {
    public static final int a = R.bool.a;
}
