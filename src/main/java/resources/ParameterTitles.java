package resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class ParameterTitles {
    public static final int upload_all = R.string.upload_all;
    public static final int upload_selected = R.string.upload_selected;
}
