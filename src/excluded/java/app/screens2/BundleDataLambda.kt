/*
 * Adapts two callbacks to one two-argument function. The public constructors fix kind, so each
 * instance is bound to either a ChatScreenState or an AlbumsFragment. Kind 0 reruns the screen's
 * flag update with the composer passed as the first argument. Kind 1 reads a result Bundle passed
 * as the second argument and starts an album update coroutine on the view model's scope.
 */
package app.screens2

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.photoalbum.AlbumInputUpdate
import app.photoalbum.AlbumsFragment
import app.compose4.ComposeChangedFlags
import app.coroutines.CoroutineLauncher

class BundleDataLambda private constructor(
    val kind: Int,
    val target: Any
) : Function2<Any, Any, Unit> {
    constructor(p0: app.screens2.ChatScreenState, changed: Int) : this(0, p0)

    constructor(p0: app.photoalbum.AlbumsFragment) : this(1, p0)

    override fun invoke(first: Any, second: Any) {
        when (kind) {
            0 -> {
                val owner = target as app.screens2.ChatScreenState
                val composer = first as app.runtime.Composer
                owner.updateFlags(ComposeChangedFlags.update(1), composer)
            }
            else -> {
                val owner = target as AlbumsFragment
                val result = second as Bundle
                var albumId: Long? = null
                val parameters = result.getBundle("ARGUMENTS_EXTRA")
                if (parameters != null) {
                    // Bundle.getLong returns 0 when the key is missing, so albumId is null only
                    // when the nested arguments bundle itself is absent.
                    albumId = parameters.getLong("ALBUM_ID_ARG")
                }
                val photoUri = result.getString(
                    "INPUT_EXTRA"
                )
                // If either value is missing, the result is dropped without any update.
                if (albumId != null && photoUri != null) {
                    val viewModel = owner.getViewModel()
                    val scope = viewModel.viewModelScope
                    CoroutineLauncher.launch(
                        scope,
                        null,
                        null,
                        AlbumInputUpdate(viewModel, albumId, photoUri, null),
                        3
                    )
                }
            }
        }
    }
}
