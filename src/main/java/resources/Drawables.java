/*
 * Holds a different set of drawable ids from res.Drawables despite the same class name, so the
 * import decides which set a caller gets. Each field is a static final copy of its R value, and
 * any missing drawable stops the class from compiling.
 */
package resources;

import ru.dalmenix.search.R;

// App drawable ids that callers read by name; each is the R value of its resource.
public final class Drawables {
    public static final int album_empty = R.drawable.album_empty;
    public static final int album_friends = R.drawable.album_friends;
    public static final int album_private = R.drawable.album_private;
    /**
     * From here the field names are in camel case and need not match the resource name; copyIcon
     * is copy_icon.
     */
    public static final int copyIcon = R.drawable.copy_icon;
    public static final int dialogImage = R.drawable.dialog_image;
    public static final int empty_screen_lower = R.drawable.empty_screen_lower;
    /**
     * The blocked call icon and its variant are two separate drawables.
     */
    public static final int ic_calls_blocked = R.drawable.ic_calls_blocked;
    public static final int ic_calls_blocked_variant = R.drawable.ic_calls_blocked_variant;
    public static final int ic_inbox = R.drawable.ic_inbox;
    public static final int ic_interest = R.drawable.ic_interest;
    public static final int ic_star = R.drawable.ic_star;
    /**
     * The five icon_reason drawables sit together, one for each of harassment, horror, invader,
     * porn and spam.
     */
    public static final int icon_reason_harassment = R.drawable.icon_reason_harassment;
    public static final int icon_reason_horror = R.drawable.icon_reason_horror;
    public static final int icon_reason_invader = R.drawable.icon_reason_invader;
    public static final int icon_reason_porn = R.drawable.icon_reason_porn;
    public static final int icon_reason_spam = R.drawable.icon_reason_spam;
    public static final int ideaMessageIcon = R.drawable.idea_message_icon;
    public static final int registration_phone_info_icon = R.drawable.registration_phone_info_icon;
    public static final int selectAllIcon = R.drawable.select_all_icon;
    /**
     * The four tb_exit_new drawables sit together, one each for event, guests, message and
     * sympathy.
     */
    public static final int tb_exit_new_event = R.drawable.tb_exit_new_event;
    public static final int tb_exit_new_guests = R.drawable.tb_exit_new_guests;
    public static final int tb_exit_new_message = R.drawable.tb_exit_new_message;
    public static final int tb_exit_new_sympathy = R.drawable.tb_exit_new_sympathy;
    public static final int tb_st_unlock_profile = R.drawable.tb_st_unlock_profile;
    /**
     * Names run in ASCII order throughout, which is why telegramIcon comes last.
     */
    public static final int telegramIcon = R.drawable.telegram_icon;
}
