/*
 * Shows one informational or upsell dialog, chosen by the view model's current promo type, as a
 * Compose UI function. Calling an instance reads promoType and message from DialogViewModel and
 * starts from a shared DialogData2 whose only button dismisses. Each promo type then overrides the
 * title, text, picture and buttons through copy. The finished data is wrapped in
 * DialogState.InfoState and handed to DialogHost. When promoType is null nothing is emitted, so no
 * dialog appears for that pass. Before building their data, a few types require a registered
 * AppFlavor and throw if none is set.
 */
package dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialog.DialogViewModel.PromoType
import app.dialog2.DialogData2
import app.dialog2.DialogState
import app.compose.profile.DialogHost
import flavor.AppFlavor
import ru.dalmenix.search.R

/**
 * Because the class implements the composable function type, a caller can invoke an instance
 * directly inside a composition. The view model is its only input and is kept for the object's
 * lifetime.
 */
class AccountSettingsFragment(
    private val viewModel: DialogViewModel
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Read once per pass. The same value drives both the null check and the branch choice
        // below, so the two cannot disagree within one composition.
        val promoType = viewModel.promoType.value
        if (promoType != null) {
            // The !! makes message a precondition: whenever promoType is set, message must hold a
            // non-null string, or this throws NullPointerException. ifBlank turns "" or "   " into
            // null, so the dialog then shows no extra text. This value survives only in the
            // branches that don't override message: GET_VIP_LIMITS, GET_VIP_VOICE_PLAY,
            // GET_VIP_TO_SEND_PHOTOS, GET_VIP_VOICE_RECORDING, GET_VIP_VOICE_MESSAGING and
            // BEST_AUTHOR_REWARDS.
            val message = viewModel.message.value!!.ifBlank { null }
            // Shared defaults: the extra message and an "I saw" button that closes the dialog
            val dialogData = DialogData2(
                message = message,
                closeDialogActionLink = viewModel::dismiss,
                dialogActionTitle = viewModel.getString(R.string.base_i_saw),
                dialogActionLink = viewModel::dismiss
            )
            // This when is an expression over the enum with no else, so the compiler requires a
            // branch for every PromoType, and adding a constant fails to build until it is mapped
            // here. Each branch copies dialogData, so any field a branch omits keeps the shared
            // default.
            val dialog = when (promoType) {
                PromoType.DAY_SERVICES -> dialogData.copy(
                    title = viewModel.getString(R.string.fragment_profile_day_information_title),
                    message = viewModel.getString(R.string.fragment_profile_day_information_text),
                    dialogPicture = R.drawable.pic_service_promo)
                PromoType.PROFILE_UP -> dialogData.copy(
                    title = viewModel.getString(R.string.profile_up_info_title),
                    message = viewModel.getString(R.string.profile_up_info_description),
                    dialogPicture = R.drawable.pic_service_to_top)
                // Shares its picture with PROFILE_UP but uses its own title and text strings.
                PromoType.TOP_INFO -> dialogData.copy(
                    title = viewModel.getString(R.string.clouds_top_subscribe_help_title),
                    message = viewModel.getString(R.string.clouds_top_subscribe_help_text),
                    dialogPicture = R.drawable.pic_service_to_top)
                PromoType.SYMPATHY_MALES -> dialogData.copy(
                    title = viewModel.getString(R.string.service_fast_fenbefen_for_male_caption),
                    message = viewModel.getString(R.string.service_fast_fenbefen_for_male_description),
                    dialogPicture = R.drawable.pic_service_smp)
                PromoType.SYMPATHY_FEMALES -> dialogData.copy(
                    title = viewModel.getString(R.string.service_fast_fenbefen_for_female_caption),
                    message = viewModel.getString(R.string.service_fast_fenbefen_for_female_description),
                    dialogPicture = R.drawable.pic_service_smp)
                // Both love types share the title and picture, and only the message differs. For
                // example, LOVE_FEMALE picks the _female text, while LOVE_MALE falls through to
                // the else arm and gets the _male text.
                PromoType.LOVE_MALE, PromoType.LOVE_FEMALE -> dialogData.copy(
                    title = viewModel.getString(R.string.heart_offer_description_message_title),
                    message = viewModel.getString(if (promoType == PromoType.LOVE_FEMALE) {
                        R.string.heart_offer_description_message_title_female
                    } else {
                        R.string.heart_offer_description_message_title_male
                    }),
                    dialogPicture = R.drawable.pic_dialog_love_proposal)
                PromoType.INVISIBLE -> dialogData.copy(
                    title = viewModel.getString(R.string.invisible_help_title),
                    message = viewModel.getString(R.string.invisible_help_description),
                    dialogPicture = R.drawable.pic_service_invisible)
                PromoType.WRITE_ME -> dialogData.copy(
                    title = viewModel.getString(R.string.service_write_me_caption),
                    message = viewModel.getString(R.string.service_write_me_description),
                    dialogPicture = R.drawable.pic_service_write_me)
                PromoType.CARD_NUMBER -> dialogData.copy(
                    title = viewModel.getString(R.string.billing_refill_card_help_number_header),
                    message = viewModel.getString(R.string.billing_refill_card_help_number_text),
                    dialogPicture = R.drawable.pic_card_number)
                PromoType.CARD_EXPIRATION_DATE -> dialogData.copy(
                    title = viewModel.getString(R.string.billing_refill_card_help_exp_date_header),
                    message = viewModel.getString(R.string.billing_refill_card_help_exp_date_text),
                    dialogPicture = R.drawable.pic_card_exp_date)
                PromoType.CARD_CVV -> dialogData.copy(
                    title = viewModel.getString(R.string.billing_refill_card_help_cvv_header),
                    message = viewModel.getString(R.string.billing_refill_card_help_cvv_text),
                    dialogPicture = R.drawable.pic_card_cvv)
                PromoType.PROFILE_PERSONAL_INFO -> dialogData.copy(
                    title = viewModel.getString(R.string.auth_activities_about_title),
                    message = viewModel.getString(R.string.auth_activities_about_text),
                    dialogPicture = R.drawable.pic_dialog_techsupport)
                // Sets no title, so the title stays whatever DialogData2 gives by default. The
                // message is picked by comparing promoType: PROFILE_DELETED takes the first string
                // and PROFILE_RESTORED takes the else arm.
                PromoType.PROFILE_DELETED, PromoType.PROFILE_RESTORED -> {
                    // Runs before the data is built. If no AppFlavor is registered, the exception
                    // leaves invoke during composition and no dialog is rendered.
                    checkAppFlavorRegistered()
                    dialogData.copy(
                        message = viewModel.getString(if (promoType ==
                            PromoType.PROFILE_DELETED
                            ) R.string.delete_profile_profile_deleted
                            else R.string.delete_profile_profile_restored),
                        dialogPicture = R.drawable.pic_dialog_comeback)
                }
                // Adds a second, reject button and also sets closeDialogActionLink explicitly. As
                // in the shared default, every action here ends in viewModel.dismiss().
                PromoType.AGE_RANGE_VIP -> {
                    dialogData.copy(
                        title = viewModel.getString(R.string.age_range_vip_dialog_title),
                        message = viewModel.getString(R.string.age_range_vip_dialog_text),
                        dialogPicture = R.drawable.pic_dialog_queen,
                        closeDialogActionLink = { viewModel.dismiss() },
                        dialogActionTitle = viewModel.getString(R.string.base_buy_vip),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.base_later),
                        rejectDialogActionLink = { viewModel.dismiss() }
                    )
                }
                // Keeps the view model's message, so the body text comes from outside this class,
                // or is absent when that message is blank.
                PromoType.GET_VIP_LIMITS -> {
                    dialogData.copy(
                        title = viewModel.getString(R.string.limits_text_title),
                        dialogPicture = R.drawable.pic_dialog_queen,
                        dialogActionTitle = viewModel.getString(R.string.base_buy_vip),
                        dialogActionLink = { viewModel.dismiss() }
                    )
                }
                // This is the two-button pattern most VIP branches follow: the main button is
                // retitled to buy VIP and a "later" reject button is added. Both buttons call
                // dismiss, whether written as a lambda or as a method reference.
                PromoType.GET_VIP_VOICE_PLAY -> {
                    dialogData.copy(
                        title = viewModel.getString(R.string.chat_voice_recording_limit_error_title),
                        dialogPicture = R.drawable.pic_dialog_queen,
                        dialogActionTitle = viewModel.getString(R.string.base_buy_vip),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.base_later),
                        rejectDialogActionLink = viewModel::dismiss
                    )
                }
                PromoType.GET_VIP_ON_VIDEO_CALL -> {
                    dialogData.copy(
                        title = viewModel.getString(R.string.call_base_dialog_header),
                        message = viewModel.getString(R.string.call_no_vip_dialog_text),
                        dialogPicture = R.drawable.pic_dialog_queen,
                        dialogActionTitle = viewModel.getString(R.string.base_buy_vip),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.base_later),
                        rejectDialogActionLink = viewModel::dismiss
                    )
                }
                PromoType.GET_VIP_TO_UNBLUR_PHOTO -> {
                    dialogData.copy(
                        title = viewModel.getString(R.string.conversation_activity_no_vip_error_title),
                        message = viewModel.getString(R.string.conversation_activity_no_vip_error_text),
                        dialogPicture = R.drawable.pic_dialog_queen,
                        dialogActionTitle = viewModel.getString(R.string.base_buy_vip),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.base_later),
                        rejectDialogActionLink = viewModel::dismiss
                    )
                }
                PromoType.GET_VIP_TO_SEND_PHOTOS -> {
                    dialogData.copy(
                        title = viewModel.getString(R.string.chat_photo_limit_error_title),
                        dialogPicture = R.drawable.pic_dialog_queen,
                        dialogActionTitle = viewModel.getString(R.string.base_buy_vip),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.base_later),
                        rejectDialogActionLink = viewModel::dismiss
                    )
                }
                PromoType.GET_VIP_VOICE_RECORDING -> {
                    dialogData.copy(
                        title = viewModel.getString(R.string.chat_photo_limit_error_title),
                        dialogPicture = R.drawable.pic_dialog_queen
                    )
                }
                // The reject button takes its title from vip_friendship_message_dialog_button
                // instead of the usual "later" text.
                PromoType.GET_VIP_VOICE_MESSAGING -> {
                    dialogData.copy(
                        title = viewModel.getString(R.string.vip_message_dialog_title),
                        dialogPicture = R.drawable.pic_dialog_queen,
                        dialogActionTitle = viewModel.getString(R.string.base_buy_vip),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.vip_friendship_message_dialog_button),
                        rejectDialogActionLink = { viewModel.dismiss() }
                    )
                }
                // Uses its own main button title and the photographer picture instead of the VIP
                // picture used by the upsell branches above.
                PromoType.GET_FRIEND_FOR_LIVE -> {
                    dialogData.copy(
                        title = viewModel.getString(R.string.conversation_activity_no_friend_error_title),
                        message = viewModel.getString(R.string.conversation_activity_no_friend_error_text),
                        dialogPicture = R.drawable.pic_dialog_photographer,
                        dialogActionTitle = viewModel.getString(R.string.conversation_activity_no_friend_error_button),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.base_later),
                        rejectDialogActionLink = viewModel::dismiss
                    )
                }
                // Sets a message but no title, so only the text and the stop picture identify this
                // dialog. The main button reuses the no-friend button title.
                PromoType.GET_VOICE_MESSAGE_LINK -> {
                    dialogData.copy(
                        message = viewModel.getString(R.string.chat_voice_recording_error_text),
                        dialogPicture = R.drawable.pic_stop,
                        dialogActionTitle = viewModel.getString(R.string.conversation_activity_no_friend_error_button),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.base_later),
                        rejectDialogActionLink = viewModel::dismiss
                    )
                }
                // Gated on a registered AppFlavor like the profile branches. It keeps the view
                // model's message as body text under the rewards title.
                PromoType.BEST_AUTHOR_REWARDS -> {
                    checkAppFlavorRegistered()
                    dialogData.copy(
                        title = viewModel.getString(R.string.best_authors_rewards_title),
                        dialogPicture = R.drawable.pic_dialog_reward,
                        dialogActionTitle = viewModel.getString(R.string.create_post_rules_become_author),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.base_later),
                        rejectDialogActionLink = viewModel::dismiss
                    )
                }
                PromoType.VIOLATOR -> {
                    dialogData.copy(
                        message = viewModel.getString(R.string.limits_violator),
                        dialogPicture = R.drawable.pic_dialog_secure
                    )
                }
                // The strings are gathered into locals before the copy. The title lookup runs
                // before the AppFlavor check, so the check decides only whether the dialog data
                // gets built, not whether that first lookup happens.
                PromoType.RATE_APP -> {
                    val title = viewModel.getString(R.string.fragment_rate_title)
                    checkAppFlavorRegistered()
                    val rateMessage = viewModel.getString(R.string.fragment_rate_app_google_play_suggest_text)
                    val laterTitle = viewModel.getString(R.string.base_later)
                    checkAppFlavorRegistered()
                    dialogData.copy(
                        title = title,
                        message = rateMessage,
                        dialogPicture = R.drawable.pic_dialog_thanks,
                        dialogActionTitle = viewModel.getString(R.string.fragment_rate_app_google_play_suggest_rate_button),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = laterTitle,
                        rejectDialogActionLink = viewModel::dismiss
                    )
                }
                // The title and message come from stringResource, which is composable and resolves
                // through the composition's resources. The button titles still go through
                // viewModel.getString. Both calls are allowed here because invoke is @Composable.
                PromoType.FORBID_SENDING_MORE_MESSAGES -> {
                    dialogData.copy(
                        title = stringResource(R.string.forbid_sending_more_messages_title),
                        message = stringResource(R.string.forbid_sending_more_messages_text),
                        dialogPicture = R.drawable.pic_dialog_queen,
                        closeDialogActionLink = { viewModel.dismiss() },
                        dialogActionTitle = viewModel.getString(R.string.base_buy_vip),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.base_later),
                        rejectDialogActionLink = { viewModel.dismiss() }
                    )
                }
                // Same layout as the other VIP upsells, with both button links written as lambdas
                // that call dismiss.
                PromoType.FORBID_PIN_WITHOUT_VIP -> {
                    dialogData.copy(
                        title = viewModel.getString(R.string.forbid_pin_without_vip_title),
                        message = viewModel.getString(R.string.forbid_pin_without_vip_text),
                        dialogPicture = R.drawable.pic_dialog_queen,
                        dialogActionTitle = viewModel.getString(R.string.base_buy_vip),
                        dialogActionLink = { viewModel.dismiss() },
                        rejectDialogActionTitle = viewModel.getString(R.string.base_later),
                        rejectDialogActionLink = { viewModel.dismiss() }
                    )
                }
            }

            // Reached only when promoType is non-null. The built data is wrapped as an info state
            // and rendered by DialogHost, so a pass with a null promoType emits no dialog at all.
            DialogHost(DialogState.InfoState(dialog))
        }
    }

    // Fails when no AppFlavor has been registered at application start
    private fun checkAppFlavorRegistered() {
        // AppFlavor.current is checked when a gated branch is composed, not when this class is
        // created. The object can therefore exist before registration, as long as registration
        // happens before one of those dialogs is shown.
        if (AppFlavor.current == null) {
            // The IllegalStateException is not caught in this class, so it propagates out of
            // invoke to whatever is running the composition.
            throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        }
    }
}
