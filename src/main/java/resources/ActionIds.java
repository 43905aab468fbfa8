package resources;

import ru.dalmenix.search.R;

// App drawable ids that callers read by name; each is the R value of its resource.
public final class ActionIds {
    public static final int directoryMenuIcon = R.drawable.directory_menu_icon;
}
