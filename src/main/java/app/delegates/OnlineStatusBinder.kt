/*
 * Maps a profile's online status to a device icon on an ImageView and hides the view when the
 * profile is offline.
 */
package app.delegates

import android.view.View
import android.widget.ImageView
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.OnlineStatus

/**
 * Shows the icon of the device a profile is online from; Offline hides the icon.
 */
object OnlineStatusBinder {

    @JvmStatic
    fun bindStatus(imageView: ImageView, status: OnlineStatus) {
        if (status == OnlineStatus.Offline) {
            imageView.visibility = View.GONE
            return
        }
        // The view is made visible again because an earlier offline bind may have hidden this same
        // view.
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(
            when (status) {
                OnlineStatus.Web -> R.drawable.ic_status_online_pc
                OnlineStatus.Mobile -> R.drawable.ic_status_online_phone
                OnlineStatus.Android -> R.drawable.ic_status_online_android
                OnlineStatus.Ios -> R.drawable.ic_status_online_ios
                // The when must cover every status to serve as an expression; Offline never
                // reaches it because of the early return.
                OnlineStatus.Offline -> R.drawable.ic_status_offline
            }
        )
    }
}
