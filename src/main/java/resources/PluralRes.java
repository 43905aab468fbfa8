package resources;

import ru.dalmenix.search.R;

// App plurals ids that callers read by name; each is the R value of its resource.
public final class PluralRes {
    public static final int files_count = R.plurals.files_count;
    public static final int imagesCount = R.plurals.imagesCount;
    public static final int postsLeftToday = R.plurals.postsLeftToday;
    public static final int questions = R.plurals.questions;
}
