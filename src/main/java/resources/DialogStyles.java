package resources;

import ru.dalmenix.search.R;

// App resource ids that callers read by name; each is the R value of its resource.
public final class DialogStyles {
    public static final int custom_alert_dialog = R.style.custom_alert_dialog;
    public static final int dialogTheme = R.attr.dialogTheme;
    public static final int menuDialogTheme = R.style.menuDialogTheme;
}
