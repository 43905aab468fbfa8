/*
 * Shows the loaded captcha bitmap and hides the progress view. It touches views, so it must run on
 * the UI thread.
 */
package vkui

import android.graphics.Bitmap
import android.view.View
import com.vk.api.sdk.ui.VKCaptchaActivity

class CaptchaImageUpdater(val activity: VKCaptchaActivity, val bitmap: Bitmap) : Runnable {
    override fun run() {
        activity.image.setImageBitmap(bitmap)
        activity.progress.visibility = View.GONE
    }
}
