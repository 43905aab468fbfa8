package app.resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class EnvStrings {
    public static final int a = R.string.a;
    public static final int b = R.string.b;
}
