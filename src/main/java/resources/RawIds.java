package resources;

import ru.dalmenix.search.R;

// App raw ids that callers read by name; each is the R value of its resource.
public final class RawIds {
    public static final int receiveCallAnimation = R.raw.receive_call_animation;
}
