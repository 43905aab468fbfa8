/*
 * Drives the avatar of a ProfileItemWidget. setPrepare clears the avatar and turns loading on.
 * setData or setError turns loading off and shows either the bitmap or no avatar. The widget is
 * held by a strong reference.
 */
package imageloading

import android.graphics.Bitmap
import ru.dalmenix.search2.widgets.ProfileItemWidget

class ProfileAvatarTarget(
        private val profileItemWidget: ProfileItemWidget
) : ImageTarget() {

    override fun setData(value: Bitmap) {
        profileItemWidget.setAvatar(value)
        profileItemWidget.setIsLoading(false)
    }

    override fun setError() {
        profileItemWidget.setAvatar(null)
        profileItemWidget.setIsLoading(false)
    }

    override fun setPrepare() {
        profileItemWidget.setAvatar(null)
        profileItemWidget.setIsLoading(true)
    }
}
