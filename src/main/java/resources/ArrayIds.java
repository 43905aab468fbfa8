package resources;

import ru.dalmenix.search.R;

// App array ids that callers read by name; each is the R value of its resource.
public final class ArrayIds {
    public static final int gender_items = R.array.gender_items;
    public static final int photo_filter_items = R.array.photo_filter_items;
}
