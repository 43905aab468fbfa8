/*
 * Action carrying an Android Uri; CardAddFlow sends one parsed from the redirect.
 */
package app.payment.card

import android.net.Uri

class UriResult(
    val uri: Uri
) : Action
