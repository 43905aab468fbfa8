/*
 * Shows a dialog about another user's profile in one of four kinds, chosen by DialogType. The
 * companion's create stores a ProfileData and the DialogType in the fragment arguments, and lazy
 * properties read them back. DrawDialog turns the profile into a ProfileVo and the kind into a
 * DialogVO holding the message, labels and click actions. It then hands both to ProfileDialog,
 * which lays out the image, name, message and buttons. Every action ends with dismiss, and most
 * first navigate through transitionManager, so the arguments must be set through create before the
 * dialog is drawn.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import app.base.DialogVO
import app.base.ProfileVo
import app.ui.components.DialogFilledButton
import app.ui.components.DialogLinkButton
import app.ui.components.DialogVO.ProfileDialogVO
import app.ui.components.FlatDialogSurface
import app.delegates.ServiceDelegate
import app.graphics.AsyncPhoto
import profiles.renderName
import resources.ResourceIds
import resources.StringIds
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.MetricaRepository
import html.rememberHtmlAnnotatedString
import app.theme.AppTheme

/**
 * Диалог для отображения профиля пользователя.
 */
class UserProfileDialog : ComposeTransparentDialogFragmentBridge() {
    /**
     * Both services are looked up by class through ServiceDelegate; metricaRepository is used only
     * by the VIP_REQUIRE_FROM_SYMPATHY confirm action.
     */
    private val metricaRepository: MetricaRepository by ServiceDelegate(MetricaRepository::class.java)
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Read once, on first access, from the arguments bundle; requireArguments throws when no
     * bundle is attached, while a missing entry or one of another type becomes null through the
     * safe cast, and DrawDialog then draws nothing.
     */
    private val profileData: ProfileData? by lazy {
        requireArguments().getSerializable(ARG_PROFILE) as? ProfileData
    }
    /**
     * Same pattern as profileData; it is read by key ARG_TYPE, which create fills from its
     * dialogType parameter.
     */
    private val dialogType: DialogType? by lazy {
        requireArguments().getSerializable(ARG_TYPE) as? DialogType
    }

    /**
     * Lays out one column: a header image or avatar, the name, the message and up to two buttons.
     * The nested with scopes let profile come from ProfileDialogVO and message, pictureId, labels
     * and actions from dialogData. isPhoto only changes how the secondary button looks.
     */
    @Composable
    private fun ProfileDialog(
        profileDialog: ProfileDialogVO,
        isPhoto: Boolean = false
    ) {
        FlatDialogSurface(profileDialog) {
            with(profileDialog) {
                with(dialogData) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(top = 28.dp, bottom = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Without an avatar URL a full-width header image is drawn instead, and
                        // its 14dp bottom padding gives the gap before the name. No badge is drawn
                        // in this branch even when pictureId is set.
                        if (profile.avatarUrl == null) {
                            Image(
                                painter = painterResource(ResourceIds.res_dialog_header),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 14.dp),
                                contentScale = ContentScale.FillWidth
                            )
                        } else {
                            Box(
                                contentAlignment = Alignment.BottomCenter
                            ) {
                                AsyncPhoto(
                                    url = profile.avatarUrl,
                                    modifier = Modifier
                                        .size(132.dp)
                                        .clip(RoundedCornerShape(26.dp)),
                                    crossfade = false
                                )
                                // The Box aligns the badge to the photo's bottom centre, and
                                // offset moves it a further 12dp down without changing the Box's
                                // measured size.
                                if (pictureId != null) {
                                    Image(
                                        painter = painterResource(pictureId as Int),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(36.dp)
                                            .offset(y = 12.dp),
                                    )
                                }
                            }
                            // The spacer makes room for the badge overhang: 12dp offset plus the
                            // usual 14dp gap gives 26dp, while a plain photo keeps 14dp.
                            Spacer(modifier = Modifier.height(if (pictureId != null) 26.dp else 14.dp))
                        }
                        // The name's style is supplied as LocalTextStyle, the default that
                        // Material Text reads, rather than being passed to renderName as an
                        // argument.
                        CompositionLocalProvider(
                            LocalTextStyle provides TextStyle(
                                color = MaterialTheme.colors.onSurface,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.W500,
                                letterSpacing = 0.15.sp
                            )
                        ) {
                            renderName(
                                profile = profile,
                                showAge = false
                            )
                        }
                        Spacer(modifier = Modifier.height(14.dp))
                        // String and AnnotatedString messages share one centred style; a message
                        // of any other type draws nothing, because the when has no else branch.
                        if (message != null) {
                            val textStyle = TextStyle(
                                color = MaterialTheme.colors.onSurface,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W400,
                                textAlign = TextAlign.Center,
                                lineHeight = 22.sp
                            )
                            when (message) {
                                is String -> Text(
                                    text = message,
                                    modifier = Modifier.fillMaxWidth(),
                                    style = textStyle
                                )
                                is AnnotatedString -> Text(
                                    text = message,
                                    modifier = Modifier.fillMaxWidth(),
                                    style = textStyle
                                )
                            }
                        }
                        // The primary button appears only when both its action and its label are
                        // set. Every kind built in DrawDialog sets both, along with both secondary
                        // fields, so each dialog shown here has two buttons.
                        if (doneAction != null && doneLabel != null) {
                            Spacer(modifier = Modifier.height(24.dp))
                            DialogFilledButton(
                                text = doneLabel,
                                onClick = doneAction
                            )
                        }
                        // When the secondary button is absent, the 10dp spacer in the else branch
                        // keeps some space at the bottom of the column.
                        if (extAction != null && extLabel != null) {
                            Spacer(modifier = Modifier.height(8.dp))
                            // Only the PHOTO kind passes isPhoto, which turns its secondary button
                            // into a tonal filled button; the other kinds show a link-style
                            // button.
                            if (isPhoto)
                                DialogFilledButton(
                                    text = extLabel,
                                    tonal = true,
                                    onClick = extAction
                                )
                            else
                                DialogLinkButton(
                                    text = extLabel,
                                    onClick = extAction
                                )
                        } else Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }
        }
    }

    @Composable
    override fun DrawDialog() {
        AppTheme {
            // A missing or non-DialogType ARG_TYPE leaves the dialog empty instead of throwing;
            // the return leaves only the AppTheme lambda.
            val type = dialogType ?: return@AppTheme
            val profileData = profileData
            // remember is keyed on profileData, so the ProfileVo conversion runs again only when a
            // different ProfileData instance arrives. A null profile ends the theme lambda early,
            // just as a missing type does.
            val profile = remember(profileData) {
                profileData?.let { ProfileVo().fromProfileData(it, false) }
            } ?: return@AppTheme
            // The when is used as an expression over the enum, so it must be exhaustive, and a new
            // DialogType constant will not compile until it gets a branch here.
            val dialogData =
                when (type) {
                    // The message formats profile.name into the HTML string. Confirm opens the VIP
                    // screen, and the secondary action opens the message thread for profile.id. In
                    // each action the navigation call runs before dismiss.
                    DialogType.SYMPATHY -> {
                        DialogVO(
                            message = rememberHtmlAnnotatedString(
                                html = stringResource(StringIds.res_2131887637_vip_sympathy_message, profile.name)
                            ),
                            closeAction = ::dismiss,
                            doneLabel = stringResource(StringIds.res_2131886258_cmp_dialog_action_ok),
                            doneAction = {
                                transitionManager.openVip(requireActivity(), false)
                                dismiss()
                            },
                            extLabel = stringResource(StringIds.res_2131888887_vip_sympathy_open_chat_action),
                            extAction = {
                                transitionManager.openProfileMessages(requireActivity(), profile.id)
                                dismiss()
                            }
                        )
                    }
                    // The text depends on gender: Gender.Female picks the female string, and any
                    // other value, such as Male, falls to the general one. Confirm opens the
                    // photo-add popup with 0L, and the secondary button, labelled with the shared
                    // OK string, opens the VIP screen.
                    DialogType.PHOTO ->
                        DialogVO(
                            message = rememberHtmlAnnotatedString(
                                html = stringResource(when(profile.gender) {
                                    Gender.Female -> StringIds.res_2131887632_vip_companion_opened_photo_female
                                    else -> StringIds.res_2131887633_vip_companion_opened_photo
                                })
                            ),
                            pictureId = ResourceIds.res_photo_badge,
                            closeAction = ::dismiss,
                            doneLabel = stringResource(StringIds.res_2131888930_vip_photo_open_companion_action),
                            doneAction = {
                                transitionManager.openPhotosAddPopup(requireActivity(), 0L)
                                dismiss()
                            },
                            extLabel = stringResource(StringIds.res_2131886258_cmp_dialog_action_ok),
                            extAction = {
                                transitionManager.openVip(requireActivity(), false)
                                dismiss()
                            }
                        )
                    // This kind uses a three-way gender choice: Female, Male, or a generic string
                    // for any other value. Its secondary button, labelled cancel, only dismisses.
                    DialogType.MESSAGE ->
                        DialogVO(
                            message = rememberHtmlAnnotatedString(
                                html = stringResource(when(profile.gender) {
                                    Gender.Female -> StringIds.res_2131887640_vip_message_from_female
                                    Gender.Male -> StringIds.res_2131887641_vip_message_from_male
                                    else -> StringIds.res_2131887642_vip_message
                                })
                            ),
                            pictureId = ResourceIds.res_message_badge,
                            closeAction = ::dismiss,
                            doneLabel = stringResource(StringIds.res_2131886258_cmp_dialog_action_ok),
                            doneAction = {
                                transitionManager.openVip(requireActivity(), false)
                                dismiss()
                            },
                            extLabel = stringResource(StringIds.res_2131886264_cmp_dialog_action_cancel),
                            extAction = ::dismiss
                        )
                    // The message here does not include the name. The confirm action reports a
                    // metrics event before opening the VIP screen and then dismisses.
                    DialogType.VIP_REQUIRE_FROM_SYMPATHY -> {
                        DialogVO(
                            message = rememberHtmlAnnotatedString(
                                html = stringResource(StringIds.res_2131887638_vip_sympathy_message_no_vip)
                            ),
                            closeAction = ::dismiss,
                            doneLabel = stringResource(StringIds.res_2131886258_cmp_dialog_action_ok),
                            doneAction = {
                                metricaRepository.photosSympathyVipButton()
                                transitionManager.openVip(requireActivity(), false)
                                dismiss()
                            },
                            extLabel = stringResource(StringIds.res_2131886264_cmp_dialog_action_cancel),
                            extAction = ::dismiss
                        )
                    }
                }
            // The profile and the chosen DialogVO are wrapped together, and isPhoto is derived
            // from the kind so only PHOTO gets the tonal secondary button.
            ProfileDialog(
                profileDialog = ProfileDialogVO(
                    dialogData = dialogData,
                    profile = profile
                ),
                isPhoto = type == DialogType.PHOTO
            )
        }
    }

    /**
     * Kinds are stored in the arguments bundle as Serializable values, and Java enum serialization
     * is by constant name. Renaming a constant therefore breaks reading back arguments saved under
     * the old name, while adding one also needs a branch in DrawDialog.
     */
    enum class DialogType {
        PHOTO,
        MESSAGE,
        VIP_REQUIRE_FROM_SYMPATHY,
        SYMPATHY
    }

    companion object {
        /**
         * Attaching the values as fragment arguments lets them survive re-creation of the
         * fragment. bundleOf stores each value by its runtime type, and both end up as the
         * Serializable entries that the lazy readers expect.
         */
        fun create(profileData: ProfileData, dialogType: DialogType): UserProfileDialog {
            return UserProfileDialog().apply {
                arguments = bundleOf(
                    ARG_PROFILE to profileData,
                    ARG_TYPE to dialogType
                )
            }
        }

        /**
         * Аргумент с данными профиля пользователя.
         * Ожидаемый тип данных: [ProfileData].
         */
        private const val ARG_PROFILE = "ARG_PROFILE"

        /**
         * Аргумент для хранения информации о виде показываемого диалогового окна.
         * Ожидаемый тип данных: [DialogType].
         */
        private const val ARG_TYPE = "ARG_TYPE"
    }
}
