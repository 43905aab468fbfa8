/*
 * No logic lives here: a final class with only static int fields, each copied from R.drawable.
 */
package app.resources;

import ru.dalmenix.search.R;

// App drawable ids that callers read by name; each is the R value of its resource.
public final class Drawables {
    /**
     * Four logo ids, one for each pairing of EN or RU with DARK or LIGHT in their names.
     */
    public static final int LOGO_EN_DARK = R.drawable.logo_en_dark;
    public static final int LOGO_EN_LIGHT = R.drawable.logo_en_light;
    public static final int LOGO_RU_DARK = R.drawable.logo_ru_dark;
    public static final int LOGO_RU_LIGHT = R.drawable.logo_ru_light;
    public static final int actionItemIcon = R.drawable.action_item_icon;
    /**
     * Button backgrounds come as a ByTheme id plus fixed Dark and Light ones; the subtitle
     * backgrounds below follow the same pattern.
     */
    public static final int buttonBackgroundByTheme = R.drawable.button_background_by_theme;
    public static final int buttonBackgroundDark = R.drawable.button_background_dark;
    public static final int buttonBackgroundLight = R.drawable.button_background_light;
    /**
     * Card item background and foreground are separate ids.
     */
    public static final int cardItemBackground = R.drawable.card_item_background;
    public static final int cardItemForeground = R.drawable.card_item_foreground;
    public static final int checkmarkIcon = R.drawable.checkmark_icon;
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int disclosureIcon = R.drawable.disclosure_icon;
    public static final int subtitleBackgroundByTheme = R.drawable.subtitle_background_by_theme;
    public static final int subtitleBackgroundDark = R.drawable.subtitle_background_dark;
    public static final int subtitleBackgroundLight = R.drawable.subtitle_background_light;
}
