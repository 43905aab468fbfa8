/*
 * Callback that receives a redirect URI during auth and a final success flag.
 */
package app.payment

import app.promise.RedirectUri

interface AuthCallback {
    fun onRedirect(uri: RedirectUri)

    fun onComplete(success: Boolean)
}
