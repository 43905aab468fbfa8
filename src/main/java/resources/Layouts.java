/*
 * A further table of layout ids by Java name, built the same way as LayoutRes and with no state or
 * methods. A layout may appear in both tables, as toolbar_title does, and then both fields hold
 * the same id.
 */
package resources;

import ru.dalmenix.search.R;

// App layout ids that callers read by name; each is the R value of its resource.
public final class Layouts {
    public static final int BEST_AUTHORS_FRAGMENT = R.layout.fragment_best_authors;
    /**
     * Upper-case and lower-case names sit together here. The case carries no meaning; every field
     * is a plain int constant.
     */
    public static final int TOOLBAR_TEXT = R.layout.toolbar_text;
    public static final int activity_blocked_profile2 = R.layout.activity_blocked_profile2;
    public static final int activity_exit2 = R.layout.activity_exit2;
    public static final int activity_service_payment = R.layout.activity_service_payment;
    /**
     * activity_service_vip_settings points at service_vip_settings_activity, with the words in
     * another order. The field name alone therefore does not give the layout file.
     */
    public static final int activity_service_vip_settings = R.layout.service_vip_settings_activity;
    public static final int delete_reason = R.layout.delete_reason;
    public static final int delete_reason_item = R.layout.delete_reason_item;
    public static final int dialogQuestionHint = R.layout.dialog_question_hint;
    public static final int fragmentRegistrationCode = R.layout.fragment_registration_code;
    public static final int fragment_interest_feed = R.layout.fragment_interest_feed;
    public static final int fragment_registration2_phone = R.layout.fragment_registration2_phone;
    public static final int fragment_service_order = R.layout.fragment_service_order;
    public static final int item_profile = R.layout.item_profile;
    public static final int photo_comments_footer = R.layout.photo_comments_footer;
    public static final int photo_comments_header = R.layout.photo_comments_header;
    public static final int question_dialog_confirm2 = R.layout.question_dialog_confirm2;
    public static final int service_search_top_content = R.layout.service_search_top_content;
    public static final int social_counter_item2 = R.layout.social_counter_item2;
    public static final int social_counter_separator2 = R.layout.social_counter_separator2;
    public static final int t_item_system_event = R.layout.t_item_system_event;
    public static final int toolbar_title = R.layout.toolbar_title;
    /**
     * userNameRow maps to user_name_row; the camel-case fields drop the underscores of the
     * resource name.
     */
    public static final int userNameRow = R.layout.user_name_row;
}
