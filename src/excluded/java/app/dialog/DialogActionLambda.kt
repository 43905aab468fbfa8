/*
 * Adapts several two-argument callbacks to one class, choosing the behaviour by an integer kind
 * fixed at construction; the target is cast to whatever type that branch expects.
 */
package app.dialog

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import app.dialog2.DialogData
import app.dialog2.DialogState
import app.compose.profile.DialogHost
import app.profile.menu.UserProfileFragment
import ru.dalmenix.search.R

// Two-argument callback that dispatches on [kind] to one of several actions.
class DialogActionLambda private constructor(
    val kind: Int,
    val target: Any,
) : Function2<Any?, Any?, Any> {

    constructor(fragment: Fragment, kind: Int) : this(kind, fragment)

    /**
     * The passed kind is not stored; this constructor always yields kind 2, so invoke takes the
     * else branch.
     */
    constructor(content: j1.u_2, kind: Int) : this(2, content)

    override operator fun invoke(p1: Any?, p2: Any?): Any = when (this.kind) {
        0 -> {
            // Kind 0 needs a MessageDialogFragment target; any other fragment throws
            // ClassCastException here.
            val fragment = this.target as MessageDialogFragment
            val dialogData = DialogData(
                title = fragment.getString(R.string.maintenance_title),
                content = fragment.text.value,
                icon = R.drawable.pic_dialog_techsupport,
                confirmButton = fragment.getString(R.string.maintenance_update_button),
                onConfirmClick = fragment::updateRequest,
                cancelButton = fragment.getString(R.string.base_later),
                onCancelClick = fragment::dismiss,
                onDismissListener = fragment::dismiss
            )
            // Renders the built dialog data through DialogHost using the MultiStoreHost state.
            DialogHost(DialogState.MultiStoreHost(dialogData))
            Unit
        }
        1 -> {
            val fragment = this.target as UserProfileFragment
            p1 as String
            // Kind 1 opens the photo popup only when the Bundle flag is set, defaulting to false
            // when the key is absent.
            if ((p2 as Bundle).getBoolean("extra.ADD_PHOTO", false)) {
                fragment.transitionManager.openPhotosAddPopup(fragment.requireActivity(), 0L)
            }
            Unit
        }
        else -> {
            val content = this.target as j1.u_2
            val composer = p1 as Composer
            p2 as Int
            content.a(n1.w0_2.b(1), composer)
            Unit
        }
    }
}
