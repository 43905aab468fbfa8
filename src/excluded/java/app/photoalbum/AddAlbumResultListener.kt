/*
 * Unpacks an album-creation result bundle and hands title, status and password to the
 * AlbumsFragment view model.
 */
package app.photoalbum

import android.os.Bundle
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus

class AddAlbumResultListener(
    val fragment: AlbumsFragment
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        // A missing title throws here, while password may be null.
        val title = result.getString("TITLE_ARG")!!
        val status = result.getSerializable("STATUS_ARG") as PhotoAlbumStatus
        val password = result.getString("PASSWORD_ARG")
        fragment.viewModel.createAlbum(title, status, password)
    }
}
