package resources;

import ru.dalmenix.search.R;

// App drawable ids that callers read by name; each is the R value of its resource.
public final class CanonicalIds {
    public static final int PICTURE_ACH_TRAFFIC_VIOLATION = R.drawable.picture_ach_traffic_violation;
    public static final int PICTURE_ACH_WARNING_3 = R.drawable.picture_ach_warning_3;
}
