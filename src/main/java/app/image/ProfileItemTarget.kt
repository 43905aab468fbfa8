/*
 * Shows an avatar on a ProfileItemWidget and drives its loading flag. setPrepare clears the avatar
 * and turns loading on. setData and setError both turn loading off: setData sets the bitmap and
 * setError clears it.
 */
package app.image

import android.graphics.Bitmap
import ru.dalmenix.search2.widgets.ProfileItemWidget

class ProfileItemTarget(private val profileItem: ProfileItemWidget) : ImageTarget() {
    override fun setData(bitmap: Bitmap) {
        profileItem.setAvatar(bitmap)
        profileItem.setIsLoading(false)
    }

    override fun setError() {
        profileItem.setAvatar(null)
        profileItem.setIsLoading(false)
    }

    override fun setPrepare() {
        profileItem.setAvatar(null)
        profileItem.setIsLoading(true)
    }
}
