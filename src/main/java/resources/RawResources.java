package resources;

import ru.dalmenix.search.R;

// App raw ids that callers read by name; each is the R value of its resource.
public final class RawResources {
    public static final int loadingAnimation = R.raw.loading_animation;
}
