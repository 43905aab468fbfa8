/*
 * Gives layout resources fixed Java names. Each field copies an R.layout id, and callers pass it
 * wherever a layout id is taken, such as LayoutInflater.inflate or setContentView. Names mix upper
 * case, camel case and snake case, and several differ from the resource they point at.
 */
package resources;

import ru.dalmenix.search.R;

// App layout ids that callers read by name; each is the R value of its resource.
public final class LayoutRes {
    /**
     * Renaming a layout file changes only the R reference on the right; the field name that
     * callers use can stay as it is.
     */
    public static final int FRAGMENT_BOUGHT_GIFTS = R.layout.fragment_bought_gifts;
    /**
     * TOOLBAR_TITLE, toolbarTitle and toolbar_title all hold R.layout.toolbar_title. They are
     * equal ints, so any edit to that layout reaches every user of all three names.
     */
    public static final int TOOLBAR_TITLE = R.layout.toolbar_title;
    public static final int commentsFooter = R.layout.comments_footer;
    public static final int commentsHeader = R.layout.comments_header;
    public static final int dialog_rate_app = R.layout.dialog_rate_app;
    public static final int dialog_shop_item = R.layout.dialog_shop_item;
    public static final int fragment_profile_day_information = R.layout.fragment_profile_day_information;
    public static final int fragment_restore_password_question = R.layout.fragment_restore_password_question;
    public static final int fragment_system_events = R.layout.fragment_system_events;
    public static final int fragment_user_gifts = R.layout.fragment_user_gifts;
    public static final int item_feed_author = R.layout.item_feed_author;
    public static final int item_feed_loading = R.layout.item_feed_loading;
    public static final int item_text_input = R.layout.item_text_input;
    public static final int item_title = R.layout.item_title;
    public static final int layout_fragment_action_bar_title = R.layout.layout_fragment_action_bar_title;
    public static final int layout_fragment_faq = R.layout.layout_fragment_faq;
    public static final int listDialog = R.layout.list_dialog;
    public static final int multiValueEditor = R.layout.multi_value_editor;
    public static final int removedProfileActivity = R.layout.removed_profile_activity;
    /**
     * storeBalanceItem and testAnswerItem point at item_store_balance and item_test_answer, where
     * the field name reverses the resource name. To trace a layout, search for the R reference
     * rather than the field name.
     */
    public static final int storeBalanceItem = R.layout.item_store_balance;
    public static final int storeCategoryItem = R.layout.store_category_item;
    public static final int storeCategoryListItem = R.layout.store_category_list_item;
    public static final int storeEmptyItem = R.layout.store_empty_item;
    public static final int storeSectionItem = R.layout.store_section_item;
    public static final int storeShopItem = R.layout.store_shop_item;
    public static final int testAnswerItem = R.layout.item_test_answer;
    public static final int testQuestionItem = R.layout.test_question_item;
    public static final int testResultItem = R.layout.test_result_item;
    public static final int textView = R.layout.text_view;
    public static final int toolbarTitle = R.layout.toolbar_title;
    public static final int toolbar_simple_title = R.layout.toolbar_simple_title;
    public static final int toolbar_title = R.layout.toolbar_title;
    public static final int top_subscription_header = R.layout.top_subscription_header;
}
