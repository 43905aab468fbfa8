/*
 * Packs several zero-argument suppliers into one class, and kind selects which computation invoke
 * runs on target.
 */
package app.photos.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModelProvider
import app.dialog.DeleteProfileDialogFragment
import app.dialog.DialogViewModel
import yads.tq3

class SwitchedSupplier(val kind: Int, val target: Any?) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // Kind 0 returns true once the list has scrolled past its first item.
        0 -> (target as LazyListState).firstVisibleItemIndex > 0
        1 -> {
            val fragment = target as DeleteProfileDialogFragment
            val provider = ViewModelProvider(
                fragment.viewModelStore,
                fragment.defaultViewModelProviderFactory,
                fragment.defaultViewModelCreationExtras
            )
            val modelClass = DialogViewModel::class
            val name = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // Builds the same key that ViewModelProvider's default lookup uses, so this returns
            // the fragment's existing DialogViewModel if one is already stored. Any other kind
            // casts target to tq3, and a target that does not match its kind throws
            // ClassCastException.
            provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass]
        }
        else -> tq3.x9(target as tq3)
    }
}
