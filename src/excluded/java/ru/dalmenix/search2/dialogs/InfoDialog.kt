/*
 * Shows a one-screen information dialog whose title, text, picture and buttons are chosen by a
 * Type enum value read from the fragment arguments. newInstance stores the type and an optional
 * text in a Bundle, and the lazy properties read them back on first use. DrawDialog builds a
 * shared default DialogVO with a single dismiss button, then copies and overrides it per type
 * before handing it to InfoDialogSurface inside MainTheme. Callers may set onClose and onDone
 * after creation, but only some types invoke them, plus onCancel for back or outside-touch
 * cancellation.
 */
package ru.dalmenix.search2.dialogs

import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import ru.dalmenix.search.R
import ru.dalmenix.search.VendorUtils
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.Vendor
import ru.dalmenix.search2.core_ui.components.DialogDataVO
import ru.dalmenix.search2.core_ui.components.InfoDialogSurface
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import app.transition.TransitionManager

/**
 * Диалог для показа иформации
 */
open class InfoDialog : ComposeTransparentDialogFragmentBridge() {
    /**
     * Типы диалога
     */
    enum class Type {
        /**
         * Статус Промо
         */
        PROMO_PROFILE,

        /**
         * Услуга поднятия в ТОПе
         */
        SEARCH_TOP,

        /**
         * Услуга нет в ТОП поднятия в ТОПе
         */
        SEARCH_TOP_CLOUDS,

        /**
         * Услуга быстрых симпатий для мужчин
         */
        LIKES_MALE,

        /**
         * Услуга быстрых симпатий для женщин
         */
        LIKES_FEMALE,

        /**
         * Услуга предложений подружиться для мужчин
         */
        LOVE_MALE,

        /**
         * Услуга предложений подружиться для женщин
         */
        LOVE_FEMALE,

        /**
         * Услуга невидимка
         */
        INVISIBLE,

        /**
         * Услуга Напиши мне
         */
        WRITE_ME,

        /**
         * Занесение № карты
         */
        CARD_NUMBER,

        /**
         * Занесение даты окончания срока действия карты
         */
        CARD_TIME,

        /**
         * Занесение кода безопасности
         */
        CARD_CODE,

        /**
         * Интернет угрозы
         */
        NET_SECURITY,

        /**
         * Анкета была удалена
         */
        PROFILE_DELETED,

        /**
         * Анкета была восстановлена
         */
        PROFILE_RESTORED,

        /**
         * Возрастной диапазон показан только VIP
         */
        VIP_SEARCH,

        /**
         * Только VIP может писать сообщения из поиска
         */
        VIP_MESSAGE,

        /**
         * Только VIP может отослать голосовое сообщение
         */
        VIP_VOICE,

        /**
         * Только VIP может звонить
         */
        VIP_CALL,

        /**
         * Значок фото/текстовых сообщений только для VIP
         */
        VIP_TEXT_PHOTO_NOT,

        /**
         * Значок фото/текстовых сообщений только для VIP, но лимит исчерпан
         */
        VIP_TEXT_PHOTO_LIMIT,

        /**
         * Только VIP может отсылать предложения дружбы
         */
        VIP_FRIENDSHIP,

        /**
         * Отправка фото доступна только друзьям
         */
        PHOTO_FRIENDSHIP,

        /**
         * Голосовые сообщения доступны только друзьям
         */
        VOICE_FRIENDSHIP,

        /**
         * Стать автором и получать вознаграждение
         */
        AUTHOR_REWARD,

        /**
         * Спасибо за оценку приложения
         */
        RATE_THANKS
    }

    /**
     * Дополнительное событие при закрытии диалога
     */
    var onClose: (() -> Unit)? = null

    /**
     * Дополнительное событие при нажатии на кнопку (когда она есть)
     */
    var onDone: (() -> Unit)? = null

    /**
     * Дополнительный текст
     */
    private val dialogText: String by lazy {
        // Read once per instance on first access; requireArguments throws if the fragment was
        // created without newInstance, and a missing key falls back to the empty string.
        requireArguments().getString(ARG_TEXT, "")
    }

    /**
     * Тип диалога
     */
    private val dialogType: Type? by lazy {
        // The safe cast yields null when the key is absent or holds something other than a Type,
        // and DrawDialog then draws nothing inside the theme. bundleOf stores the enum as a
        // Serializable, which is why it is read back with getSerializable.
        requireArguments().getSerializable(ARG_TYPE) as? Type
    }

    /**
     * Менеджер переходов в прилоложении
     */
    protected val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Runs on every recomposition and rebuilds the model each time; getString here resolves to the
     * fragment's method, since Type has no such member.
     */
    @Composable
    override fun DrawDialog() {
        MainTheme {
            // Inside run, this is the Type value, so comparisons such as this == Type.LOVE_FEMALE
            // test the type, and the fragment itself has to be named as this@InfoDialog.
            dialogType?.run {
                // Baseline shared by every branch: a blank dialogText becomes null, so "" or "   "
                // gives no extra text while "Hello" is passed through. The close action and the
                // single button both only dismiss, without calling the onClose or onDone
                // callbacks.
                val defaultVO = DialogVO(
                    text = dialogText.takeIf { dialogText.isNotBlank() },
                    onClose = { dismiss() },
                    buttonText = getString(R.string.base_i_saw),
                    onButtonClick = { dismiss() }
                )
                // Used as a value, this when must be exhaustive, so adding a Type constant fails
                // compilation until a branch is added here. Most branches replace text with a
                // string resource, so dialogText reaches the screen only for VIP_MESSAGE,
                // VIP_VOICE, VIP_TEXT_PHOTO_LIMIT, VIP_FRIENDSHIP and AUTHOR_REWARD.
                val model = when (this) {
                    // Plain informational branches such as this one keep the default single
                    // dismiss button and only swap title, text and picture.
                    Type.PROMO_PROFILE -> defaultVO.copy(
                        title = getString(R.string.fragment_profile_day_information_title),
                        text = getString(R.string.fragment_profile_day_information_text),
                        picture = R.drawable.pic_service_promo
                    )
                    Type.LIKES_FEMALE -> defaultVO.copy(
                        title = getString(R.string.service_fast_fenbefen_for_female_caption),
                        text = getString(R.string.service_fast_fenbefen_for_female_description),
                        picture = R.drawable.pic_service_smp
                    )
                    Type.LIKES_MALE -> defaultVO.copy(
                        title = getString(R.string.service_fast_fenbefen_for_male_caption),
                        text = getString(R.string.service_fast_fenbefen_for_male_description),
                        picture = R.drawable.pic_service_smp
                    )
                    Type.SEARCH_TOP_CLOUDS -> defaultVO.copy(
                        title = getString(R.string.clouds_top_subscribe_help_title),
                        text = getString(R.string.clouds_top_subscribe_help_text),
                        picture = R.drawable.pic_service_to_top
                    )
                    Type.SEARCH_TOP -> defaultVO.copy(
                        title = getString(R.string.profile_up_info_title),
                        text = getString(R.string.profile_up_info_description),
                        picture = R.drawable.pic_service_to_top
                    )
                    Type.INVISIBLE -> defaultVO.copy(
                        title = getString(R.string.invisible_help_title),
                        text = getString(R.string.invisible_help_description),
                        picture = R.drawable.pic_service_invisible
                    )
                    Type.WRITE_ME -> defaultVO.copy(
                        title = getString(R.string.service_write_me_caption),
                        text = getString(R.string.service_write_me_description),
                        picture = R.drawable.pic_service_write_me
                    )
                    // Both love types share the title and picture and differ only in the text
                    // resource chosen by the current type.
                    Type.LOVE_MALE, Type.LOVE_FEMALE -> defaultVO.copy(
                        title = getString(R.string.heart_offer_description_message_title),
                        text = getString(
                            if (this == Type.LOVE_FEMALE) R.string.heart_offer_description_message_title_female
                            else R.string.heart_offer_description_message_title_male
                        ),
                        picture = R.drawable.pic_dialog_love_proposal
                    )
                    Type.NET_SECURITY -> defaultVO.copy(
                        title = getString(R.string.auth_activities_about_title),
                        text = getString(R.string.auth_activities_about_text),
                        picture = R.drawable.pic_dialog_secure
                    )
                    Type.CARD_NUMBER -> defaultVO.copy(
                        title = getString(R.string.billing_refill_card_help_number_header),
                        text = getString(R.string.billing_refill_card_help_number_text),
                        picture = R.drawable.pic_card_number
                    )
                    Type.CARD_TIME -> defaultVO.copy(
                        title = getString(R.string.billing_refill_card_help_exp_date_header),
                        text = getString(R.string.billing_refill_card_help_exp_date_text),
                        picture = R.drawable.pic_card_exp_date
                    )
                    Type.CARD_CODE -> defaultVO.copy(
                        title = getString(R.string.billing_refill_card_help_cvv_header),
                        text = getString(R.string.billing_refill_card_help_cvv_text),
                        picture = R.drawable.pic_card_cvv
                    )
                    // Sets no title in the copy, so whatever DialogVO's title default is stays in
                    // place; only the text resource differs between deletion and restoration.
                    Type.PROFILE_DELETED, Type.PROFILE_RESTORED -> defaultVO.copy(
                        text = getString(
                            if (this == Type.PROFILE_DELETED) R.string.delete_profile_profile_deleted
                            else R.string.delete_profile_profile_restored
                        ),
                        picture = R.drawable.pic_dialog_comeback
                    )
                    // The only type that routes the close action through the onClose callback as
                    // well, and it does so for the secondary button too. The primary button fires
                    // onDone before opening the VIP screen and then dismisses.
                    Type.VIP_SEARCH -> defaultVO.copy(
                        title = getString(R.string.age_range_vip_dialog_title),
                        text = getString(R.string.age_range_vip_dialog_text),
                        picture = R.drawable.pic_dialog_queen,
                        onClose = {
                            onClose?.invoke()
                            dismiss()
                        },
                        buttonText = getString(R.string.base_buy_vip),
                        onButtonClick = {
                            onDone?.invoke()
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.base_later),
                        onSecondaryButtonClick = {
                            onClose?.invoke()
                            dismiss()
                        }
                    )
                    // Keeps the default text, so the message passed to newInstance is what appears
                    // under the title. For example, newInstance(Type.VIP_MESSAGE, "Hello") shows
                    // "Hello", while the default "" shows no text at all.
                    Type.VIP_MESSAGE -> defaultVO.copy(
                        title = getString(R.string.limits_text_title),
                        picture = R.drawable.pic_dialog_queen,
                        buttonText = getString(R.string.base_buy_vip),
                        onButtonClick = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.base_later),
                        onSecondaryButtonClick = { dismiss() }
                    )
                    // Same layout as VIP_MESSAGE with a different title; neither button touches
                    // onClose or onDone.
                    Type.VIP_VOICE -> defaultVO.copy(
                        title = getString(R.string.chat_voice_recording_limit_error_title),
                        picture = R.drawable.pic_dialog_queen,
                        buttonText = getString(R.string.base_buy_vip),
                        onButtonClick = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.base_later),
                        onSecondaryButtonClick = { dismiss() }
                    )
                    // Unlike VIP_MESSAGE, this type supplies its own text resource, so any
                    // dialogText given by the caller is ignored.
                    Type.VIP_CALL -> defaultVO.copy(
                        title = getString(R.string.call_base_dialog_header),
                        text = getString(R.string.call_no_vip_dialog_text),
                        picture = R.drawable.pic_dialog_queen,
                        buttonText = getString(R.string.base_buy_vip),
                        onButtonClick = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.base_later),
                        onSecondaryButtonClick = { dismiss() }
                    )
                    Type.VIP_TEXT_PHOTO_NOT -> defaultVO.copy(
                        title = getString(R.string.conversation_activity_no_vip_error_title),
                        text = getString(R.string.conversation_activity_no_vip_error_text),
                        picture = R.drawable.pic_dialog_queen,
                        buttonText = getString(R.string.base_buy_vip),
                        onButtonClick = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.base_later),
                        onSecondaryButtonClick = { dismiss() }
                    )
                    // Keeps dialogText like VIP_MESSAGE, letting the caller supply the message
                    // shown with this title.
                    Type.VIP_TEXT_PHOTO_LIMIT -> defaultVO.copy(
                        title = getString(R.string.chat_photo_limit_error_title),
                        picture = R.drawable.pic_dialog_queen,
                        buttonText = getString(R.string.base_buy_vip),
                        onButtonClick = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.base_later),
                        onSecondaryButtonClick = { dismiss() }
                    )
                    // The secondary button here calls onClose before dismissing, while the primary
                    // button opens VIP without calling onDone. This is also the only type for
                    // which InfoDialogSurface gets specBackVisibility set to true.
                    Type.VIP_FRIENDSHIP -> defaultVO.copy(
                        title = getString(R.string.vip_message_dialog_title),
                        picture = R.drawable.pic_dialog_queen,
                        buttonText = getString(R.string.base_buy_vip),
                        onButtonClick = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.vip_friendship_message_dialog_button),
                        onSecondaryButtonClick = {
                            onClose?.invoke()
                            dismiss()
                        }
                    )
                    // The primary button only calls onDone and dismisses. What follows is left
                    // entirely to the caller, so with no onDone set the button just closes the
                    // dialog.
                    Type.PHOTO_FRIENDSHIP -> defaultVO.copy(
                        title = getString(R.string.conversation_activity_no_friend_error_title),
                        text = getString(R.string.conversation_activity_no_friend_error_text),
                        picture = R.drawable.pic_dialog_photographer,
                        buttonText = getString(R.string.conversation_activity_no_friend_error_button),
                        onButtonClick = {
                            onDone?.invoke()
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.base_later),
                        onSecondaryButtonClick = { dismiss() }
                    )
                    // Same button wiring as PHOTO_FRIENDSHIP, sharing its button label but with
                    // its own title, text and picture.
                    Type.VOICE_FRIENDSHIP -> defaultVO.copy(
                        title = getString(R.string.chat_voice_recording_error_title),
                        text = getString(R.string.chat_voice_recording_error_text),
                        picture = R.drawable.pic_dialog_secure,
                        buttonText = getString(R.string.conversation_activity_no_friend_error_button),
                        onButtonClick = {
                            onDone?.invoke()
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.base_later),
                        onSecondaryButtonClick = { dismiss() }
                    )
                    // The fragment is passed explicitly as this@InfoDialog, because a bare this
                    // inside run would be the Type value.
                    Type.AUTHOR_REWARD -> defaultVO.copy(
                        title = getString(R.string.best_authors_rewards_title),
                        picture = R.drawable.pic_dialog_reward,
                        buttonText = getString(R.string.create_post_rules_become_author),
                        onButtonClick = {
                            transitionManager.openPostCreate(this@InfoDialog, 0)
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.base_later),
                        onSecondaryButtonClick = { dismiss() }
                    )
                    // Both text and button label depend on the vendor reported by VendorUtils.
                    // Each when is used as a value, so it has to be exhaustive over Vendor, and a
                    // new vendor constant needs a branch in both.
                    Type.RATE_THANKS -> defaultVO.copy(
                        title = getString(R.string.fragment_rate_title),
                        text = when (VendorUtils.getVendor()) {
                            Vendor.GOOGLE -> getString(R.string.fragment_rate_app_google_play_suggest_text)
                            Vendor.HUAWEI -> getString(R.string.fragment_rate_app_gallery_suggest_text)
                        },
                        picture = R.drawable.pic_dialog_secure,
                        buttonText = when (VendorUtils.getVendor()) {
                            Vendor.GOOGLE -> getString(R.string.fragment_rate_app_google_play_suggest_rate_button)
                            Vendor.HUAWEI -> getString(R.string.fragment_rate_app_gallery_suggest_rate_button)
                        },
                        onButtonClick = {
                            activity?.let {
                                VendorUtils.rateApp(it)
                            }
                            dismiss()
                        },
                        secondaryButtonText = getString(R.string.base_later),
                        onSecondaryButtonClick = { dismiss() }
                    )
                }
                // Wraps the per-type model for the shared surface composable; specBackVisibility
                // is the only per-type setting passed outside the model.
                InfoDialogSurface(
                    data = DialogDataVO.InfoDialogVO(model),
                    specBackVisibility = this == Type.VIP_FRIENDSHIP
                )
            }
        }
    }

    /**
     * Called when the dialog is cancelled by back press or outside touch rather than by a button,
     * so onClose runs here for every type, even those whose buttons never call it.
     */
    override fun onCancel(dialog: DialogInterface) {
        // onClose and onDone are plain fields and are not stored in the arguments. A fragment
        // recreated by the system therefore starts with both null, and this call then does
        // nothing.
        onClose?.invoke()
        super.onCancel(dialog)
    }

    companion object {
        /**
         * Ключ аргумента для текста сообщения
         */
        const val ARG_TEXT = "ARG_TEXT"

        /**
         * Ключ аргумента для типа диалога
         */
        const val ARG_TYPE = "ARG_TYPE"

        /**
         * Построение диалога
         *
         * @param dialogType тип диалога
         * @param dialogText текст для разновидности диалога
         */
        fun newInstance(dialogType: Type, dialogText: String = ""): InfoDialog {
            val dialog = InfoDialog()
            // Both keys are always written, so a dialog made here never hits the null-type path
            // and always has a non-null text. The empty default is later turned into null by the
            // blank check in DrawDialog.
            dialog.arguments = bundleOf(
                ARG_TYPE to dialogType,
                ARG_TEXT to dialogText
            )
            return dialog
        }
    }
}
