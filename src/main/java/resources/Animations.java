package resources;

import ru.dalmenix.search.R;

// App raw ids that callers read by name; each is the R value of its resource.
public final class Animations {
    public static final int typing = R.raw.typing;
}
