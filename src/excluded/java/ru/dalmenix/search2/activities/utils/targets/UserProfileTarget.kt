/*
 * Shows each stage of a bitmap load in a profile view's avatar: a placeholder drawable while
 * preparing, the bitmap once loaded, and no bitmap on error. The view is held through a weak
 * reference, so each stage does nothing once the view is gone.
 */
package ru.dalmenix.search2.activities.utils.targets

import android.graphics.Bitmap
import java.lang.ref.WeakReference
import ru.dalmenix.search.R
import ru.dalmenix.search.widgets.TaborUserProfileView

class UserProfileTarget(userProfileView: TaborUserProfileView) : BitmapTarget() {
    private val weakUserProfileView: WeakReference<TaborUserProfileView?> = WeakReference<TaborUserProfileView?>(userProfileView)

    private val userProfileView: TaborUserProfileView?
        get() = weakUserProfileView.get()

    override fun setPrepare() {
        userProfileView?.setAvatarResource(R.drawable.avatar_empty_dummy)
    }

    override fun setData(bitmap: Bitmap?) {
        userProfileView?.setAvatarBitmap(bitmap)
    }

    override fun setError() {
        userProfileView?.setAvatarBitmap(null)
    }
}
