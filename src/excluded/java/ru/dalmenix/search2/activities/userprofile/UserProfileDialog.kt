/*
 * Shows a limit notice over a user's profile, picking the message, icon and buttons by the dialog
 * kind and the profile's gender. withArguments stores the profile and kind in the fragment
 * arguments, and the lazy properties read them back on first access. Content turns them into a
 * DialogVO, which goes to ProfileDialog with the profile state. The primary and secondary buttons
 * open a screen through the transition manager and then dismiss. If either argument is missing or
 * of the wrong type, nothing is drawn inside the theme.
 */
package ru.dalmenix.search2.activities.userprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import locator.ServiceLocator
import textutils.TextFactory
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.presentation.fragments.ComposableFragment
import ru.dalmenix.search2.presentation.ui.AppTheme
import ru.dalmenix.search2.presentation.ui.DialogState
import ru.dalmenix.search2.presentation.ui.DialogVO
import ru.dalmenix.search2.presentation.ui.ProfileUiState
import ru.dalmenix.search2.presentation.ui.components.ProfileDialog
import app.transition.TransitionManager

class UserProfileDialog : DialogFragment(), ComposableFragment {
    /**
     * The service is looked up only on first use, which happens inside the click callbacks; the
     * unchecked cast throws if the locator returns null or another type.
     */
    private val transitionManager: TransitionManager by lazy {
        ServiceLocator.getService(TransitionManager::class.java) as TransitionManager
    }

    /**
     * The safe cast gives null when arguments are absent or hold another type, and a null here
     * hides the dialog content.
     */
    private val profileData: ProfileData? by lazy {
        arguments?.getSerializable(ARG_PROFILE) as? ProfileData
    }

    private val dialogType: Type? by lazy {
        arguments?.getSerializable(ARG_TYPE) as? Type
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return createComposeView(requireContext())
    }

    @Composable
    override fun Content() {
        AppTheme {
            // Copied to a local so the when below can smart-cast it; a delegated property cannot
            // be smart-cast.
            val type = dialogType
            if (type != null) {
                // Keyed on profileData, which is lazy and so stays the same object, so the UI
                // state is built once rather than on every recomposition.
                val profileUiState =
                    remember(profileData) { profileData?.let { ProfileUiState().fromProfile(it) } }
                if (profileUiState != null) {
                    val vo = when (type) {
                        Type.PHOTO -> {
                            // Only Female gets the female text; any other gender, unknown
                            // included, falls to the male string.
                            val messageText = when (profileUiState.gender) {
                                Gender.Female -> R.string.limits_blank_photo_limited_female
                                else -> R.string.limits_blank_photo_limited_male
                            }.let {
                                TextFactory.createAnnotatedString(stringResource(it))
                            }
                            DialogVO(
                                message = messageText,
                                icon = R.drawable.ic_photo,
                                secondaryButtonText = stringResource(R.string.vip_photo_message_dialog_button),
                                primaryButtonText = stringResource(R.string.base_buy_vip),
                                onPrimaryClick = {
                                    transitionManager.openVip(requireActivity(), false)
                                    dismiss()
                                },
                                onDismiss = { dismiss() },
                                onSecondaryClick = {
                                    transitionManager.openPhotos(requireActivity(), 0L)
                                    dismiss()
                                }
                            )
                        }

                        Type.MESSAGE -> {
                            // Unlike the photo case, this one has a separate text for genders that
                            // are neither Male nor Female, and it has no secondary button.
                            val messageText = when (profileUiState.gender) {
                                Gender.Male -> R.string.limits_user_limited_male
                                Gender.Female -> R.string.limits_user_limited_female
                                else -> R.string.limits_user_limited_unknown
                            }.let {
                                TextFactory.createAnnotatedString(stringResource(it))
                            }
                            DialogVO(
                                message = messageText,
                                icon = R.drawable.ic_msg,
                                primaryButtonText = stringResource(R.string.base_buy_vip),
                                onPrimaryClick = {
                                    transitionManager.openVip(requireActivity(), false)
                                    dismiss()
                                },
                                onDismiss = { dismiss() }
                            )
                        }

                        // The VIP notice ignores gender and always uses one message.
                        Type.VIP -> {
                            DialogVO(
                                message = TextFactory.createAnnotatedString(stringResource(R.string.limits_sympathy_vip)),
                                icon = R.drawable.ic_vip,
                                primaryButtonText = stringResource(R.string.base_buy_vip),
                                onPrimaryClick = {
                                    transitionManager.openVip(requireActivity(), false)
                                    dismiss()
                                },
                                onDismiss = { dismiss() }
                            )
                        }
                    }
                    ProfileDialog(DialogState(profileUiState, vo))
                }
            }
        }
    }

    /**
     * Returns the same fragment for chaining. Call it before the fragment is shown, because the
     * lazy properties keep whatever they read first. The arguments bundle is kept when the
     * fragment is recreated.
     */
    fun withArguments(profileData: ProfileData, dialogType: Type) = apply {
        arguments = bundleOf(
            ARG_PROFILE to profileData,
            ARG_TYPE to dialogType
        )
    }

    /**
     * Enum values are Serializable, so they can go straight into the arguments bundle and be read
     * back with getSerializable.
     */
    enum class Type {
        PHOTO,
        MESSAGE,
        VIP
    }

    companion object {
        /**
         * Bundle keys shared by withArguments and the lazy readers; both sides must use the same
         * keys.
         */
        private const val ARG_PROFILE = "ARG_PROFILE"
        private const val ARG_TYPE = "ARG_TYPE"
    }
}
