package resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class StringResources {
    public static final int goto_settings = R.string.goto_settings;
    public static final int modal_continue = R.string.modal_continue;
    public static final int modal_retry = R.string.modal_retry;
    public static final int store_category_newest = R.string.store_category_newest;
    public static final int store_category_popular = R.string.store_category_popular;
    public static final int store_category_postcards = R.string.store_category_postcards;
    public static final int store_category_vip = R.string.store_category_vip;
}
