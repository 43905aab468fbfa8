package resources;

import ru.dalmenix.search.R;

// App drawable ids that callers read by name; each is the R value of its resource.
public final class Resources {
    public static final int rate_app_dialog_icon = R.drawable.rate_app_dialog_icon;
}
