package resources;

import ru.dalmenix.search.R;

// App dimension ids that callers read by name; each is the R value of its resource.
public final class Dimens {
    public static final int social_counter_item_vertical_space2 = R.dimen.social_counter_item_vertical_space2;
}
