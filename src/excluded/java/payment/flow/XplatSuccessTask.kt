/*
 * Builds an AvatarModel.Account from the XplatAccount's uid, name and two optional avatar
 * addresses, and passes it to the AvatarLoadHandler as a success Result.
 */
package payment.flow

import android.net.Uri
import checkout.model.AvatarModel
import checkout.ui.AvatarLoadHandler
import checkout.XplatAccount

class XplatSuccessTask(
    private val target: AvatarLoadHandler,
    private val xplat: XplatAccount
) : () -> Unit {

    override fun invoke() {
        val displayName = xplat.name
        // A null address leaves its Uri null. The low-dpi address fills the hdpi field and the
        // high-dpi address fills the xhdpi field.
        val defaultAvatarUrlHdpi = xplat.lodpiUrl?.let(Uri::parse)
        val defaultAvatarUrlXhdpi = xplat.hidpiUrl?.let(Uri::parse)
        val xplatItem = AvatarModel.Account(
            _id = xplat.uid,
            displayName = displayName,
            defaultAvatarUrlHdpi = defaultAvatarUrlHdpi,
            defaultAvatarUrlXhdpi = defaultAvatarUrlXhdpi
        )
        val result = Result.success(xplatItem)
        target(result)
    }
}
