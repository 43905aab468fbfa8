package res;

import ru.dalmenix.search.R;

// App string ids that callers read by name; each is the R value of its resource.
public final class StringIds {
    public static final int app_maintenance_cancel_button = R.string.app_maintenance_cancel_button;
    public static final int app_maintenance_main_title = R.string.app_maintenance_main_title;
    public static final int app_maintenance_ready_button = R.string.app_maintenance_ready_button;
    public static final int calls_change_permission_forbidden_message = R.string.calls_change_permission_forbidden_message;
    public static final int general_ok = R.string.general_ok;
}
