package res;

import ru.dalmenix.search.R;

// App colour ids that callers read by name; each is the R value of its resource.
public final class Colors {
    public static final int input_placeholder_text = R.color.input_placeholder_text;
}
