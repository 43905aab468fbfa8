/*
 * Carries 3-D Secure redirect values; only TermUrl may be null.
 */
package refill

import java.io.Serializable

data class Billing3DSRedirectData(
    val AcsUrl: String,
    val TermUrl: String?,
    val PaReq: String,
    val MD: Long,
) : Serializable
