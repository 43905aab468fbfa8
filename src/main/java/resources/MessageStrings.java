package resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class MessageStrings {
    public static final int postAddedToFavorites = R.string.postAddedToFavorites;
    public static final int postRemovedFromFavorites = R.string.postRemovedFromFavorites;
}
