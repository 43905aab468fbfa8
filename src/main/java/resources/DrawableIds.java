/*
 * Exposes drawable ids as static final ints copied from R, so callers get exactly the value R
 * holds, and a drawable that is renamed or removed stops this class from compiling. Field names
 * may differ from the resource name, as with closeIcon for close_icon.
 */
package resources;

import ru.dalmenix.search.R;

// App drawable ids that callers read by name; each is the R value of its resource.
public final class DrawableIds {
    /**
     * Names run in ASCII order, so the camel case names come before the snake case ones that share
     * their prefix.
     */
    public static final int closeIcon = R.drawable.close_icon;
    public static final int helpIcon = R.drawable.help_icon;
    public static final int icActionClose = R.drawable.ic_action_close;
    public static final int icPanelClose = R.drawable.ic_panel_close;
    public static final int icPanelOpen = R.drawable.ic_panel_open;
    public static final int icSend = R.drawable.ic_send;
    public static final int icSendActive = R.drawable.ic_send_active;
    public static final int ic_attachment = R.drawable.ic_attachment;
    public static final int ic_close = R.drawable.ic_close;
    public static final int moneyInfoGift = R.drawable.money_info_gift;
    public static final int moneyInfoService = R.drawable.money_info_service;
    public static final int moneyInfoServiceMint = R.drawable.money_info_service_mint;
    public static final int removedProfileIllustration = R.drawable.removed_profile_illustration;
    public static final int sympathyLimitImage = R.drawable.sympathy_limit_image;
}
