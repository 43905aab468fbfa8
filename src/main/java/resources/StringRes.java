package resources;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class StringRes {
    public static final int png_feed_add_photos_hint_without_limit = R.string.png_feed_add_photos_hint_without_limit;
    public static final int png_feed_adding_post_text_hint = R.string.png_feed_adding_post_text_hint;
    public static final int png_feed_posts_add_photo_hint_today = R.string.png_feed_posts_add_photo_hint_today;
    public static final int post_hint = R.string.post_hint;
}
