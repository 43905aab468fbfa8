/*
 * Shows a one-off informational dialog whose title, text, image and buttons are picked by a Type
 * value, with optional free text supplied by the caller. newInstance puts the type and text into
 * the fragment arguments, the lazy properties read them back, and DrawDialog builds a default
 * DialogVO and replaces fields per type before passing it to InfoDialogSurface. Callers assign
 * onDone and onClose after creating the dialog; these are plain fields, held only in memory and
 * not in the arguments. onClose can come from onCancel and from some button handlers, and onDone
 * only from certain positive buttons.
 */
package ru.dalmenix.search2.presentation.ui.dialogs

import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import ru.dalmenix.search2.presentation.ui.DialogVO
import ru.dalmenix.search2.presentation.ui.MainTheme
import ru.dalmenix.search2.presentation.ui.components.DialogDataVO
import ru.dalmenix.search2.presentation.ui.components.InfoDialogSurface
import app.transition.TransitionManager

class InfoDialog : ComposeTransparentDialogFragmentBridge() {

    /**
     * Read once, on first access. It is null when the argument is missing or is not a Type, and
     * then DrawDialog renders nothing.
     */
    private val dialogType: Type? by lazy { requireArguments().getSerializable(ARG_TYPE) as? Type }

    /**
     * Falls back to an empty string when ARG_TEXT is absent, so DrawDialog never sees null here.
     */
    private val dialogText: String by lazy { requireArguments().getString(ARG_TEXT, "") }

    /**
     * Called only by the positive button of VIP_SEARCH, PHOTO_FRIENDSHIP and VOICE_FRIENDSHIP,
     * always before dismiss(). For VIP_SEARCH it runs before the VIP screen is opened.
     */
    var onDone: (() -> Unit)? = null

    /**
     * Resolved through ServiceDelegate. It is used only inside button click handlers, to open the
     * VIP screen or post creation, so nothing is looked up while the dialog is only drawn.
     */
    protected val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Called from onCancel for every type. It is also called from the dismiss and negative actions
     * of VIP_SEARCH and from the negative button of VIP_FRIENDSHIP. The other button actions only
     * call dismiss() and do not call it.
     */
    var onClose: (() -> Unit)? = null

    @Composable
    override fun DrawDialog() {
        MainTheme {
            // The early return leaves the MainTheme lambda, not the whole fragment. The dialog
            // stays shown with an empty body.
            val type = dialogType ?: return@MainTheme
            // A blank caller text becomes null, so "  " and "" both give no text. Types that set
            // text = text show this value; most other types replace it with a string resource.
            val text = dialogText.ifBlank { null }
            // Default used by every type: one "i saw" positive button and a dismiss action, both
            // of which only close the dialog. A branch keeps these unless its copy call overrides
            // them.
            val dialogViewObject = DialogVO(
                text = text,
                onDismiss = { dismiss() },
                buttonTextPositive = getString(R.string.base_i_saw),
                onClickButtonPositive = { dismiss() },
            ).run {
                // The when is used as an expression, so it must cover every Type. Adding a
                // constant to the enum will not compile until a branch is added here.
                when (type) {
                    Type.PROMO_PROFILE -> copy(
                        title = getString(R.string.fragment_profile_day_information_title),
                        text = getString(R.string.fragment_profile_day_information_text),
                        image = R.drawable.pic_service_promo,
                    )
                    Type.LIKES_FEMALE -> copy(
                        title = getString(R.string.service_fast_fenbefen_for_female_caption),
                        text = getString(R.string.service_fast_fenbefen_for_female_description),
                        image = R.drawable.pic_service_smp,
                    )
                    Type.LIKES_MALE -> copy(
                        title = getString(R.string.service_fast_fenbefen_for_male_caption),
                        text = getString(R.string.service_fast_fenbefen_for_male_description),
                        image = R.drawable.pic_service_smp,
                    )
                    Type.SEARCH_TOP_CLOUDS -> copy(
                        title = getString(R.string.clouds_top_subscribe_help_title),
                        text = getString(R.string.clouds_top_subscribe_help_text),
                        image = R.drawable.pic_service_to_top,
                    )
                    Type.SEARCH_TOP -> copy(
                        title = getString(R.string.profile_up_info_title),
                        text = getString(R.string.profile_up_info_description),
                        image = R.drawable.pic_service_to_top,
                    )
                    Type.INVISIBLE -> copy(
                        title = getString(R.string.invisible_help_title),
                        text = getString(R.string.invisible_help_description),
                        image = R.drawable.pic_service_invisible,
                    )
                    Type.WRITE_ME -> copy(
                        title = getString(R.string.service_write_me_caption),
                        text = getString(R.string.service_write_me_description),
                        image = R.drawable.pic_service_write_me,
                    )
                    // Both love types share the title and image. Only the body text differs:
                    // LOVE_FEMALE takes the female string and LOVE_MALE falls to the male one.
                    Type.LOVE_MALE, Type.LOVE_FEMALE -> copy(
                        title = getString(R.string.heart_offer_description_message_title),
                        text = getString(if (type == Type.LOVE_FEMALE) R.string.heart_offer_description_message_title_female else R.string.heart_offer_description_message_title_male),
                        image = R.drawable.pic_dialog_love_proposal,
                    )
                    Type.NET_SECURITY -> copy(
                        title = getString(R.string.auth_activities_about_title),
                        text = getString(R.string.auth_activities_about_text),
                        image = R.drawable.pic_dialog_secure,
                    )
                    Type.CARD_NUMBER -> copy(
                        title = getString(R.string.billing_refill_card_help_number_header),
                        text = getString(R.string.billing_refill_card_help_number_text),
                        image = R.drawable.pic_card_number,
                    )
                    Type.CARD_TIME -> copy(
                        title = getString(R.string.billing_refill_card_help_exp_date_header),
                        text = getString(R.string.billing_refill_card_help_exp_date_text),
                        image = R.drawable.pic_card_exp_date,
                    )
                    Type.CARD_CODE -> copy(
                        title = getString(R.string.billing_refill_card_help_cvv_header),
                        text = getString(R.string.billing_refill_card_help_cvv_text),
                        image = R.drawable.pic_card_cvv,
                    )
                    // No title is set here, so these two types keep whatever title DialogVO holds
                    // from the base value. The text resource is chosen by the type.
                    Type.PROFILE_DELETED, Type.PROFILE_RESTORED -> copy(
                        text = getString(if (type == Type.PROFILE_DELETED) R.string.delete_profile_profile_deleted else R.string.delete_profile_profile_restored),
                        image = R.drawable.pic_dialog_comeback,
                    )
                    // VIP_SEARCH is the only type whose onDismiss also calls onClose, so closing
                    // it by dismissal, by "later" or by cancel all notify the caller. The positive
                    // path calls onDone first, then opens VIP without the false flag changed, then
                    // dismisses.
                    Type.VIP_SEARCH -> copy(
                        title = getString(R.string.age_range_vip_dialog_title),
                        text = getString(R.string.age_range_vip_dialog_text),
                        image = R.drawable.pic_dialog_queen,
                        onDismiss = { onClose?.invoke(); dismiss() },
                        buttonTextPositive = getString(R.string.base_buy_vip),
                        onClickButtonPositive = {
                            onDone?.invoke()
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        buttonTextNegative = getString(R.string.base_later),
                        onClickButtonNegative = { onClose?.invoke(); dismiss() },
                    )
                    // The body is the caller text, or null if it was blank. "Later" and dismissal
                    // only close the dialog and do not call onClose.
                    Type.VIP_MESSAGE -> copy(
                        title = getString(R.string.limits_text_title),
                        text = text,
                        image = R.drawable.pic_dialog_queen,
                        buttonTextPositive = getString(R.string.base_buy_vip),
                        onClickButtonPositive = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        buttonTextNegative = getString(R.string.base_later),
                        onClickButtonNegative = { dismiss() },
                    )
                    Type.VIP_VOICE -> copy(
                        title = getString(R.string.chat_voice_recording_limit_error_title),
                        text = text,
                        image = R.drawable.pic_dialog_queen,
                        buttonTextPositive = getString(R.string.base_buy_vip),
                        onClickButtonPositive = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        buttonTextNegative = getString(R.string.base_later),
                        onClickButtonNegative = { dismiss() },
                    )
                    // Unlike VIP_MESSAGE and VIP_VOICE, the body comes from a resource, so any
                    // caller text is ignored.
                    Type.VIP_CALL -> copy(
                        title = getString(R.string.call_base_dialog_header),
                        text = getString(R.string.call_no_vip_dialog_text),
                        image = R.drawable.pic_dialog_queen,
                        buttonTextPositive = getString(R.string.base_buy_vip),
                        onClickButtonPositive = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        buttonTextNegative = getString(R.string.base_later),
                        onClickButtonNegative = { dismiss() },
                    )
                    // Same button set as the other VIP branches, with both the title and the body
                    // taken from resources.
                    Type.VIP_TEXT_PHOTO_NOT -> copy(
                        title = getString(R.string.conversation_activity_no_vip_error_title),
                        text = getString(R.string.conversation_activity_no_vip_error_text),
                        image = R.drawable.pic_dialog_queen,
                        buttonTextPositive = getString(R.string.base_buy_vip),
                        onClickButtonPositive = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        buttonTextNegative = getString(R.string.base_later),
                        onClickButtonNegative = { dismiss() },
                    )
                    // Uses the caller text as the body, in the same way as VIP_MESSAGE and
                    // VIP_VOICE.
                    Type.VIP_TEXT_PHOTO_LIMIT -> copy(
                        title = getString(R.string.chat_photo_limit_error_title),
                        text = text,
                        image = R.drawable.pic_dialog_queen,
                        buttonTextPositive = getString(R.string.base_buy_vip),
                        onClickButtonPositive = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        buttonTextNegative = getString(R.string.base_later),
                        onClickButtonNegative = { dismiss() },
                    )
                    // The negative button has its own label and, unlike the other VIP branches,
                    // calls onClose before dismissing. This type is also the only one drawn
                    // centered.
                    Type.VIP_FRIENDSHIP -> copy(
                        title = getString(R.string.vip_message_dialog_title),
                        text = text,
                        image = R.drawable.pic_dialog_queen,
                        buttonTextPositive = getString(R.string.base_buy_vip),
                        onClickButtonPositive = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        buttonTextNegative = getString(R.string.vip_friendship_message_dialog_button),
                        onClickButtonNegative = {
                            onClose?.invoke()
                            dismiss()
                        },
                    )
                    // The positive button does no navigation of its own. It hands control to the
                    // caller through onDone and then closes.
                    Type.PHOTO_FRIENDSHIP -> copy(
                        title = getString(R.string.conversation_activity_no_friend_error_title),
                        text = getString(R.string.conversation_activity_no_friend_error_text),
                        image = R.drawable.pic_dialog_photographer,
                        buttonTextPositive = getString(R.string.conversation_activity_no_friend_error_button),
                        onClickButtonPositive = {
                            onDone?.invoke()
                            dismiss()
                        },
                        buttonTextNegative = getString(R.string.base_later),
                        onClickButtonNegative = { dismiss() },
                    )
                    // Shares the positive button label with PHOTO_FRIENDSHIP and the image with
                    // NET_SECURITY. Its positive button behaves the same way as
                    // PHOTO_FRIENDSHIP's.
                    Type.VOICE_FRIENDSHIP -> copy(
                        title = getString(R.string.chat_voice_recording_error_title),
                        text = getString(R.string.chat_voice_recording_error_text),
                        image = R.drawable.pic_dialog_secure,
                        buttonTextPositive = getString(R.string.conversation_activity_no_friend_error_button),
                        onClickButtonPositive = {
                            onDone?.invoke()
                            dismiss()
                        },
                        buttonTextNegative = getString(R.string.base_later),
                        onClickButtonNegative = { dismiss() },
                    )
                    // Opens post creation with this fragment as the host and 0 as the second
                    // argument, then closes. The body is the caller text.
                    Type.AUTHOR_REWARD -> copy(
                        title = getString(R.string.best_authors_rewards_title),
                        text = text,
                        image = R.drawable.pic_dialog_reward,
                        buttonTextPositive = getString(R.string.create_post_rules_become_author),
                        onClickButtonPositive = {
                            transitionManager.openPostCreate(this@InfoDialog, 0)
                            dismiss()
                        },
                        buttonTextNegative = getString(R.string.base_later),
                        onClickButtonNegative = { dismiss() },
                    )
                }
            }
            // Wraps the built DialogVO in InfoDialogVO. centered is true only for VIP_FRIENDSHIP.
            InfoDialogSurface(
                viewObject = DialogDataVO.InfoDialogVO(dialogViewObject),
                centered = type == Type.VIP_FRIENDSHIP,
            )
        }
    }

    /**
     * DialogFragment calls this when the dialog is cancelled, for example by back press. onClose
     * runs before the base handling, and for most types this is the only route to onClose.
     */
    override fun onCancel(dialog: DialogInterface) {
        onClose?.invoke()
        super.onCancel(dialog)
    }

    /**
     * Passed through the arguments Bundle as a Serializable value. Kotlin enums serialize by
     * constant name, so renaming a constant changes what stored arguments map to.
     */
    enum class Type {
        PROMO_PROFILE,
        SEARCH_TOP,
        SEARCH_TOP_CLOUDS,
        LIKES_MALE,
        LIKES_FEMALE,
        LOVE_MALE,
        LOVE_FEMALE,
        INVISIBLE,
        WRITE_ME,
        CARD_NUMBER,
        CARD_TIME,
        CARD_CODE,
        NET_SECURITY,
        PROFILE_DELETED,
        PROFILE_RESTORED,
        VIP_SEARCH,
        VIP_MESSAGE,
        VIP_VOICE,
        VIP_CALL,
        VIP_TEXT_PHOTO_NOT,
        VIP_TEXT_PHOTO_LIMIT,
        VIP_FRIENDSHIP,
        PHOTO_FRIENDSHIP,
        VOICE_FRIENDSHIP,
        AUTHOR_REWARD,
    }

    companion object {
        /**
         * Bundle keys shared by newInstance and the lazy readers, so the two sides must use the
         * same constants.
         */
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_TEXT = "ARG_TEXT"

        /**
         * The text defaults to an empty string, which DrawDialog turns into null. The callbacks
         * must be set on the returned instance, because they are not part of these arguments.
         */
        fun newInstance(dialogType: Type, dialogText: String = ""): InfoDialog {
            return InfoDialog().apply {
                arguments = bundleOf(
                    ARG_TYPE to dialogType,
                    ARG_TEXT to dialogText,
                )
            }
        }
    }
}
