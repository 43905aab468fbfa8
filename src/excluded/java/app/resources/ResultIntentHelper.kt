/*
 * Writes and reads a PayResult under one extra key, so both sides must use these functions.
 */
package app.resources

import android.content.Intent

internal fun toIntent(yandexPayResult: PayResult): Intent {
    return Intent().apply {
        putExtra("result_key", yandexPayResult)
    }
}

internal fun fromIntent(result: Intent?): PayResult {
    // A null intent or a missing extra yields InternalError.
    return result?.getParcelableExtra<PayResult>("result_key") ?: PayResult.PayError.InternalError(
        "invalid intent parsing"
    )
}
