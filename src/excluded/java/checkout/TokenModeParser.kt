/*
 * Maps a JSON string to a TokenMode, upper-casing it in the default locale; names other than
 * PAN_ONLY and CLOUD_TOKEN give null, and a non-string item throws at the !!.
 */
package checkout

import app.async.JsonKind
import app.async.JsonString
import app.async.ValueBase
import java.util.Locale

object TokenModeParser : (ValueBase) -> TokenMode? {
    override fun invoke(json: ValueBase): TokenMode? {
        val item = if (json.kind == JsonKind.STRING) json as JsonString else null
        val value = item!!.value.uppercase(Locale.getDefault())
        return when (value) {
            "PAN_ONLY" -> TokenMode.PAN_ONLY
            "CLOUD_TOKEN" -> TokenMode.CLOUD_TOKEN
            else -> null
        }
    }
}
