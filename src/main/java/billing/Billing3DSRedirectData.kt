/*
 * Serializable holder for 3-D Secure redirect fields: ACS URL, TermUrl, PaReq, MD.
 */
package billing

import java.io.Serializable

data class Billing3DSRedirectData(
    val AcsUrl: String,
    val TermUrl: String?,
    val PaReq: String,
    val MD: Long,
) : Serializable
