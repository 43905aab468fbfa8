package resources;

import ru.dalmenix.search.R;

// App view id ids that callers read by name; each is the R value of its resource.
public final class ViewIds {
    public static final int cancel = R.id.cancel;
    public static final int container = R.id.container;
    public static final int editText = R.id.editText;
    public static final int fragment_container = R.id.fragmentContainer;
    public static final int hideCheck = R.id.hideCheck;
    public static final int profile_widget = R.id.profile_widget;
    public static final int radioGroup = R.id.radioGroup;
    public static final int submit = R.id.submit;
}
