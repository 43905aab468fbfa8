/*
 * Picks and shows a dialog for a failed call request, based on the first error code inside a
 * TaborErrorException. The host must be an Activity or a Fragment, since it supplies the Context.
 * Known codes open a dialog through the given FragmentManager, most of them only when profile data
 * is passed. Any other code, or a throwable that carries no error, goes to the TransitionManager
 * from ServiceLocator.
 */
package ru.dalmenix.search2.data.exceptions

import android.app.Activity
import android.content.Context

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.dialog.CallErrorContent
import ru.dalmenix.search2.dialogs.CallPermissionCreateDialog
import dialog.CardBrand
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import ru.dalmenix.search2.dialogs.CallPermissionForbidDialog
import ru.dalmenix.search2.dialogs.NotFriendDialog

import app.transition.TransitionManager

import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.utils.utils.ServiceLocator

object CallErrorDialogByException {

    fun show(fragmentOrActivity: Any, throwable: Throwable, profileData: ProfileData? = null, parentFragmentManager: FragmentManager) {
        val isActivity = fragmentOrActivity is Activity
        // A host that is neither an Activity nor a Fragment returns here, and nothing is shown.
        val context = if (isActivity) fragmentOrActivity as Context else if (fragmentOrActivity is Fragment) fragmentOrActivity.requireContext() else return
        // Any other throwable type gives a null error and a null code, so it falls into the else
        // branch.
        val error = (throwable as? TaborErrorException)?.error
        val resultErrorCode = error?.firstErrorCode
        val transitionManager = ServiceLocator.getService(TransitionManager::class.java)
        when (resultErrorCode) {
            103 -> {
                // Without profile data, code 103 shows nothing, and the same holds for 105, 1020,
                // 1021 and 102.
                profileData?.let { callProfile ->
                    val id = callProfile.id
                    // A missing profile name falls back to an empty name.
                    val name = callProfile.profileInfo?.name ?: ""
                    CallPermissionCreateDialog().apply {
                        arguments = bundleOf("USER_ID_ARG" to id, "USER_NAME_ARG" to name)
                    }.show(parentFragmentManager, null)
                }
            }
            105 -> {
                profileData?.let { callProfile ->
                    CallPermissionForbidDialog().apply {
                        arguments = bundleOf("NAME_ARG" to (callProfile.profileInfo?.name ?: ""))
                    }.show(parentFragmentManager, null)
                }
            }
            // Codes 1020 and 1021 open the same dialog.
            1020 -> {
                profileData?.let { callProfile ->
                    CallErrorContent().show(parentFragmentManager, null)
                }
            }
            107 -> {
                // Code 107 is shown even when profileData is null.
                InfoDialogFragment.create(InfoDialogFragment.DialogType.VIP_CALL, "").show(parentFragmentManager, null)
            }
            1021 -> {
                profileData?.let { callProfile ->
                    CallErrorContent().show(parentFragmentManager, null)
                }
            }
            102 -> {
                profileData?.let { callProfile ->
                    NotFriendDialog.create(
                        callProfile.id,
                        context.getString(R.string.call_permission_forbid_dialog_header),
                        context.getString(R.string.call_not_friend_dialog_title),
                        context.getString(R.string.call_not_friend_dialog_details)
                    ).show(parentFragmentManager, null)
                }
            }
            104 -> {
                // Code 104 also does not need profile data.
                CardBrand().show(parentFragmentManager, null)
            }
            else -> {
                // The error passed on here may be null when the throwable was not a
                // TaborErrorException.
                if (isActivity) {
                    transitionManager.showActivityError(fragmentOrActivity, error)
                } else if (fragmentOrActivity is Fragment) {
                    transitionManager.showFragmentError(fragmentOrActivity, error)
                }
            }
        }
    }

}
