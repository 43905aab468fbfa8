/*
 * Shows one of a fixed set of info and upsell dialogs, picked by a DialogType enum and drawn with
 * Compose. DialogFactory.create stores the type and an optional text in the fragment arguments.
 * The two lazy fields read them back, and DrawDialog turns them into a DialogVO: it builds a
 * default "OK, dismiss" dialog and then overrides title, text, picture and buttons per type. The
 * caller can set positiveAction and negativeAction after create. Cancel and close paths run the
 * first, and purchase or confirm paths run the second, depending on the type.
 */
package ru.dalmenix.search2.dialogs

import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import app.ui.components.ModernDialogSurface
import app.delegates.ServiceDelegate
import app.delegates.StoreFlavor
import app.delegates.VariantSelector
import app.base.DialogVO
import resources.AppIntegrations
import resources.ResourceIds
import resources.ResourceIds3
import app.transition.TransitionManager
import app.theme.AppTheme

/**
 * Open so subclasses can reuse the per-type dialogs. The dialog surface itself comes from the
 * bridge base class, which only calls DrawDialog here.
 */
open class InfoDialogFragment : ComposeTransparentDialogFragmentBridge() {
    /**
     * Read on first use, which is the first composition. requireArguments throws if the fragment
     * was built without create. A missing or non-enum value gives null, and DrawDialog then draws
     * nothing.
     */
    private val dialogType by lazy {
        requireArguments().getSerializable("ARG_TYPE") as? DialogType
    }
    /**
     * Defaults to "" when absent. Blank text later becomes a null message, so "" and "   " behave
     * the same.
     */
    private val dialogText by lazy {
        requireArguments().getString("ARG_TEXT", "")
    }

    /**
     * Both callbacks live only on this instance and are not in the arguments bundle. A fragment
     * recreated from its arguments starts with both null, and every call site uses ?.invoke, so
     * null simply skips the callback.
     */
    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null

    /**
     * Used only by the upsell and author-reward done actions to navigate away before dismissing.
     */
    protected val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Back press or an outside touch counts like the cancel button for the types that use
     * positiveAction. The callback runs before the base class finishes cancelling.
     */
    override fun onCancel(dialog: DialogInterface) {
        positiveAction?.invoke()
        super.onCancel(dialog)
    }

    @Composable
    override fun DrawDialog() {
        AppTheme {
            // Returns from the AppTheme lambda only, so an unknown type leaves an empty themed
            // composition rather than crashing.
            val currentDialogType = dialogType ?: return@AppTheme
            // Template every branch copies. Types that do not override message keep the caller's
            // dialogText, so create(VIP_LIMIT, "x") shows "x" under the VIP limit title. Close and
            // done both just dismiss unless a branch replaces them.
            val baseDialog = DialogVO(
                message = dialogText.takeIf { it.isNotBlank() },
                closeAction = ::dismiss,
                doneLabel = getString(ResourceIds3.dialogOk),
                doneAction = ::dismiss
            )
            // This when is an expression over an enum with no else. Adding a DialogType constant
            // fails compilation until it gets a branch here.
            val dialog = when (currentDialogType) {
                DialogType.PROMO_PROFILE -> baseDialog.copy(
                    title = getString(ResourceIds3.promoProfileTitle),
                    message = getString(ResourceIds3.promoProfileText),
                    pictureId = ResourceIds.promoProfileImage
                )

                DialogType.LIKES_FEMALE -> baseDialog.copy(
                    title = getString(ResourceIds3.likesFemaleTitle),
                    message = getString(ResourceIds3.likesFemaleText),
                    pictureId = ResourceIds.likesImage
                )

                DialogType.LIKES_MALE -> baseDialog.copy(
                    title = getString(ResourceIds3.likesMaleTitle),
                    message = getString(ResourceIds3.likesMaleText),
                    pictureId = ResourceIds.likesImage
                )

                DialogType.SEARCH_TOP_CLOUDS -> baseDialog.copy(
                    title = getString(ResourceIds3.searchTopCloudsTitle),
                    message = getString(ResourceIds3.searchTopCloudsText),
                    pictureId = ResourceIds.searchTopImage
                )

                DialogType.SEARCH_TOP -> baseDialog.copy(
                    title = getString(ResourceIds3.searchTopTitle),
                    message = getString(ResourceIds3.searchTopText),
                    pictureId = ResourceIds.searchTopImage
                )

                DialogType.INVISIBLE -> baseDialog.copy(
                    title = getString(ResourceIds3.invisibleTitle),
                    message = getString(ResourceIds3.invisibleText),
                    pictureId = ResourceIds.invisibleImage
                )

                DialogType.WRITE_ME -> baseDialog.copy(
                    title = getString(ResourceIds3.writeMeTitle),
                    message = getString(ResourceIds3.writeMeText),
                    pictureId = ResourceIds.writeMeImage
                )

                // Two constants share one title and picture. Only the text differs, picked by the
                // inner when.
                DialogType.LOVE_MALE,
                DialogType.LOVE_FEMALE -> baseDialog.copy(
                    title = getString(ResourceIds3.loveTitle),
                    message = getString(
                        when (currentDialogType) {
                            // The else branch can only be LOVE_MALE here, because the outer branch
                            // admits just these two constants.
                            DialogType.LOVE_FEMALE -> ResourceIds3.loveFemaleText
                            else -> ResourceIds3.loveMaleText
                        }
                    ),
                    pictureId = ResourceIds.loveImage
                )

                DialogType.NET_SECURITY -> baseDialog.copy(
                    title = getString(ResourceIds3.netSecurityTitle),
                    message = getString(ResourceIds3.netSecurityText),
                    pictureId = ResourceIds.netSecurityImage
                )

                DialogType.CARD_NUMBER -> baseDialog.copy(
                    title = getString(ResourceIds3.cardNumberTitle),
                    message = getString(ResourceIds3.cardNumberText),
                    pictureId = ResourceIds.cardNumberImage
                )

                DialogType.CARD_TIME -> baseDialog.copy(
                    title = getString(ResourceIds3.cardTimeTitle),
                    message = getString(ResourceIds3.cardTimeText),
                    pictureId = ResourceIds.cardTimeImage
                )

                DialogType.CARD_CODE -> baseDialog.copy(
                    title = getString(ResourceIds3.cardCodeTitle),
                    message = getString(ResourceIds3.cardCodeText),
                    pictureId = ResourceIds.cardCodeImage
                )

                // No title is set, so these keep whatever DialogVO has by default. The inner
                // when's else means PROFILE_RESTORED. The picture depends on
                // VariantSelector.isMintVariant(), true giving the Mint image.
                DialogType.PROFILE_DELETED,
                DialogType.PROFILE_RESTORED -> baseDialog.copy(
                    message = getString(
                        when (currentDialogType) {
                            DialogType.PROFILE_DELETED -> ResourceIds3.profileDeletedText
                            else -> ResourceIds3.profileRestoredText
                        }
                    ),
                    pictureId = when (VariantSelector.isMintVariant()) {
                        true -> ResourceIds.profileImageMint
                        else -> ResourceIds.profileImage
                    }
                )

                // The callback roles are fixed here: the close icon and the cancel button run
                // positiveAction, and the buy button runs negativeAction before opening the VIP
                // screen. Each path ends in dismiss, so the dialog closes whichever button is
                // tapped.
                DialogType.VIP_SEARCH -> baseDialog.copy(
                    title = getString(ResourceIds3.vipSearchTitle),
                    message = getString(ResourceIds3.vipSearchText),
                    pictureId = ResourceIds.vipImage,
                    closeAction = { positiveAction?.invoke(); dismiss() },
                    doneLabel = getString(ResourceIds3.buyVip),
                    doneAction = {
                        negativeAction?.invoke()
                        transitionManager.openVip(requireActivity(), false)
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.dialogCancel),
                    extAction = {
                        positiveAction?.invoke()
                        dismiss()
                    }
                )

                // Keeps the caller's text as its message, has no cancel button, and opens the VIP
                // screen without running either callback.
                DialogType.VIP_MESSAGE -> baseDialog.copy(
                    title = getString(ResourceIds3.vipMessageTitle),
                    pictureId = ResourceIds.vipImage,
                    doneLabel = getString(ResourceIds3.buyVip),
                    doneAction = {
                        transitionManager.openVip(requireActivity(), false)
                        dismiss()
                    }
                )

                // Same shape as VIP_CALL, but the message comes from dialogText instead of a
                // resource.
                DialogType.VIP_VOICE -> baseDialog.copy(
                    title = getString(ResourceIds3.vipVoiceTitle),
                    pictureId = ResourceIds.vipImage,
                    doneLabel = getString(ResourceIds3.buyVip),
                    doneAction = {
                        transitionManager.openVip(requireActivity(), false)
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.dialogCancel),
                    extAction = ::dismiss
                )

                DialogType.VIP_CALL -> baseDialog.copy(
                    title = getString(ResourceIds3.vipCallTitle),
                    message = getString(ResourceIds3.vipCallText),
                    pictureId = ResourceIds.vipImage,
                    doneLabel = getString(ResourceIds3.buyVip),
                    doneAction = {
                        transitionManager.openVip(requireActivity(), false)
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.dialogCancel),
                    extAction = ::dismiss
                )

                DialogType.VIP_TEXT_PHOTO_NOT -> baseDialog.copy(
                    title = getString(ResourceIds3.vipTextPhotoNotTitle),
                    message = getString(ResourceIds3.vipTextPhotoNotText),
                    pictureId = ResourceIds.vipImage,
                    doneLabel = getString(ResourceIds3.buyVip),
                    doneAction = {
                        transitionManager.openVip(requireActivity(), false)
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.dialogCancel),
                    extAction = ::dismiss
                )

                DialogType.VIP_TEXT_PHOTO_LIMIT -> baseDialog.copy(
                    title = getString(ResourceIds3.vipLimitTitle),
                    pictureId = ResourceIds.vipImage,
                    doneLabel = getString(ResourceIds3.buyVip),
                    doneAction = {
                        transitionManager.openVip(requireActivity(), false)
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.dialogCancel),
                    extAction = ::dismiss
                )

                // Only title and picture change, so it is a plain notice with the OK button and no
                // purchase path.
                DialogType.VIP_LIMIT -> baseDialog.copy(
                    title = getString(ResourceIds3.vipLimitTitle),
                    pictureId = ResourceIds.vipImage
                )

                // The skip button runs positiveAction and is drawn tonal. Buying opens the VIP
                // screen but runs neither callback, unlike VIP_SEARCH.
                DialogType.VIP_FRIENDSHIP -> baseDialog.copy(
                    title = getString(ResourceIds3.vipFriendshipTitle),
                    pictureId = ResourceIds.vipImage,
                    doneLabel = getString(ResourceIds3.buyVip),
                    doneAction = {
                        transitionManager.openVip(requireActivity(), false)
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.vipFriendshipSkip),
                    extAction = {
                        positiveAction?.invoke()
                        dismiss()
                    },
                    extTonal = true
                )

                // The confirm button runs negativeAction. Cancel only dismisses and runs no
                // callback.
                DialogType.PHOTO_FRIENDSHIP -> baseDialog.copy(
                    title = getString(ResourceIds3.photoFriendshipTitle),
                    message = getString(ResourceIds3.photoFriendshipText),
                    pictureId = ResourceIds.photoFriendshipImage,
                    doneLabel = getString(ResourceIds3.friendshipDone),
                    doneAction = {
                        negativeAction?.invoke()
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.dialogCancel),
                    extAction = ::dismiss
                )

                // Mirrors PHOTO_FRIENDSHIP but sets no title and uses its own text and picture.
                DialogType.VOICE_FRIENDSHIP -> baseDialog.copy(
                    message = getString(ResourceIds3.voiceFriendshipText),
                    pictureId = ResourceIds.voiceFriendshipImage,
                    doneLabel = getString(ResourceIds3.friendshipDone),
                    doneAction = {
                        negativeAction?.invoke()
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.dialogCancel),
                    extAction = ::dismiss
                )

                // The confirm button opens post creation with this fragment and 0 as arguments.
                // The picture follows the Mint variant check as in the profile branches.
                DialogType.AUTHOR_REWARD -> baseDialog.copy(
                    title = getString(ResourceIds3.authorRewardTitle),
                    pictureId = when (VariantSelector.isMintVariant()) {
                        true -> ResourceIds.authorRewardImageMint
                        else -> ResourceIds.authorRewardImage
                    },
                    doneLabel = getString(ResourceIds3.authorRewardDone),
                    doneAction = {
                        transitionManager.openCreatePost(this, 0)
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.dialogCancel),
                    extAction = ::dismiss
                )

                // Text-and-picture notice with the default OK button and no title override.
                DialogType.VIOLATOR_LIMIT -> baseDialog.copy(
                    message = getString(ResourceIds3.violatorLimitText),
                    pictureId = ResourceIds.violatorLimitImage
                )

                // Text and button label depend on AppIntegrations.analyticsProvider. These whens
                // have no else, so they compile only while GOOGLE and HUAWEI cover every
                // StoreFlavor value.
                DialogType.RATE_THANKS -> baseDialog.copy(
                    title = getString(ResourceIds3.rateThanksTitle),
                    message = when (AppIntegrations.analyticsProvider) {
                        StoreFlavor.GOOGLE -> getString(ResourceIds3.rateThanksGoogleText)
                        StoreFlavor.HUAWEI -> getString(ResourceIds3.rateThanksHuaweiText)
                    },
                    pictureId = ResourceIds.rateThanksImage,
                    doneLabel = when (AppIntegrations.analyticsProvider) {
                        StoreFlavor.GOOGLE -> getString(ResourceIds3.rateThanksGoogleButton)
                        StoreFlavor.HUAWEI -> getString(ResourceIds3.rateThanksHuaweiButton)
                    },
                    doneAction = {
                        val activity = activity
                        if (activity != null) {
                            // The review request is skipped when the fragment is no longer
                            // attached, since activity is read as nullable here. The dialog is
                            // still dismissed.
                            AppIntegrations.requestReview(activity)
                        }
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.dialogCancel),
                    extAction = ::dismiss
                )

                // Behaves like VIP_SEARCH with different texts. Its title and message use the
                // composable stringResource, while the labels use Fragment.getString. Both resolve
                // the same kind of string resource.
                DialogType.NEED_VIP_FOR_MORE_MESSAGES -> baseDialog.copy(
                    title = stringResource(ResourceIds3.needVipTitle),
                    message = stringResource(ResourceIds3.needVipText),
                    pictureId = ResourceIds.vipImage,
                    closeAction = { positiveAction?.invoke(); dismiss() },
                    doneLabel = getString(ResourceIds3.buyVip),
                    doneAction = {
                        negativeAction?.invoke()
                        transitionManager.openVip(requireActivity(), false)
                        dismiss()
                    },
                    extLabel = getString(ResourceIds3.dialogCancel),
                    extAction = {
                        positiveAction?.invoke()
                        dismiss()
                    }
                )
            }
            // Wraps the chosen DialogVO in the UI layer's InfoDialogVO, which is a different
            // DialogVO type from the imported app.base one.
            ModernDialogSurface(app.ui.components.DialogVO.InfoDialogVO(dialog))
        }
    }

    /**
     * Constants travel through the arguments Bundle as Serializable and are read back by the as?
     * cast in dialogType.
     */
    enum class DialogType {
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
        VIP_LIMIT,
        VIP_FRIENDSHIP,
        PHOTO_FRIENDSHIP,
        VOICE_FRIENDSHIP,
        AUTHOR_REWARD,
        VIOLATOR_LIMIT,
        RATE_THANKS,
        NEED_VIP_FOR_MORE_MESSAGES
    }

    /**
     * The only path shown here that fills the arguments the lazy fields require.
     */
    companion object DialogFactory {
        /**
         * Leaving dialogText at its default "" makes the message come from the chosen type's
         * resource, or no message for types that do not set one.
         */
        fun create(dialogType: DialogType, dialogText: String = ""): InfoDialogFragment {
            return InfoDialogFragment().apply {
                // The keys must match the ones read in dialogType and dialogText. A mismatch makes
                // dialogType null and the dialog empty.
                arguments = bundleOf("ARG_TYPE" to dialogType, "ARG_TEXT" to dialogText)
            }
        }
    }
}
