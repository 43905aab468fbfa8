package resources;

import ru.dalmenix.search.R;

// App colour ids that callers read by name; each is the R value of its resource.
public final class Colors {
    public static final int text_80 = R.color.text_80;
}
