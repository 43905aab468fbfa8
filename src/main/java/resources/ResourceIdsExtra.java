package resources;

/**
 * Non-final like ResourceIds, so switch case labels cannot use them.
 */
public final class ResourceIdsExtra {
    public static int resExtraA = 2131427340;
    public static int resExtraB = 2131427341;
    public static int resExtraC = 2131427418;
    public static int resExtraD = 2131427419;
    public static int resExtraE = 2131427420;
}
