package resources;

import ru.dalmenix.search.R;

// App drawable ids that callers read by name; each is the R value of its resource.
public final class DialogImageRes {
    public static final int IC_DIALOG_CLOSE_MALE = R.drawable.ic_dialog_close_male;
}
