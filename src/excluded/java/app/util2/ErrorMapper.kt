/*
 * Turns mobile backend error bodies into ApiError values tagged with the mobile_backend origin,
 * and normalizes other errors to the same origin. Its companion also holds static color helpers
 * that convert channels between sRGB and linear values and blend two ARGB colors.
 */
package app.util2

import app.async.ValueBase
import app.math.MathUtils
import app.text.MessageBuilder
import app.util.ResultUtils
import checkout.ApiError
import checkout.ApiErrorMapper
import checkout.ErrorOrigin
import checkout.ErrorSource
import checkout.PaymentError
import checkout.StatusResponse
import checkout.StatusResponseMapper

class ErrorMapper : ApiErrorMapper {
    override fun extractError(errorBody: ValueBase): ApiError? {
        // If the body does not parse as a StatusResponse, the method returns null instead of an
        // error.
        val data = ResultUtils.parse(errorBody, StatusResponseMapper)
        if (data.hasError()) return null
        val response = data.value as StatusResponse
        // Backend code 1004 is reported as an authorization failure
        val source: ErrorSource = when (response.code) {
            1004 -> {
                ErrorSource.authorization
            }
            else -> ErrorSource.unknown
        }
        // The message joins code, status, request and message, and uses the literal "empty
        // message" when the response message is null.
        return PaymentError(
            source,
            ErrorOrigin.mobile_backend,
            response.code,
            MessageBuilder.startMessage(response.code, "Mobile Backend Error: code - ", ", status - ")
                .append(response.status)
                .append(" in request ")
                .append(response.request)
                .append(": ")
                .append(response.message ?: "empty message")
                .toString()
        )
    }

    override fun mapError(apiError: ApiError): ApiError {
        // A PaymentError passes through unchanged; any other error is rebuilt with the same
        // source, code and message but with its origin forced to mobile_backend.
        if (apiError is PaymentError) return apiError
        return ApiError(
            apiError.source,
            ErrorOrigin.mobile_backend,
            apiError.code,
            apiError.message
        )
    }

    override fun errorFromBody(body: ValueBase): ApiError? {
        // Returns null for every body.
        return null
    }

    companion object {
        @JvmStatic
        fun srgbToLinear(value: Float): Float {
            if (value <= 0.04045f) {
                return value / 12.92f
            }
            return Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
        }

        @JvmStatic
        fun linearToSrgb(value: Float): Float {
            if (value <= 0.0031308f) {
                return value * 12.92f
            }
            return (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
        }

        // Blends two ARGB colors, interpolating the color channels in linear space
        @JvmStatic
        fun blendColors(startColor: Int, fraction: Float, endColor: Int): Int {
            // Equal colors return startColor for any fraction, and a fraction of 0 or below
            // returns it too.
            if (startColor == endColor || fraction <= 0f) {
                return startColor
            }
            if (fraction >= 1f) {
                return endColor
            }
            val startAlpha = (startColor shr 24 and 0xff) / 255f
            val startRed = srgbToLinear((startColor shr 16 and 0xff) / 255f)
            val startGreen = srgbToLinear((startColor shr 8 and 0xff) / 255f)
            val startBlue = srgbToLinear((startColor and 0xff) / 255f)
            val endRed = srgbToLinear((endColor shr 16 and 0xff) / 255f)
            val endGreen = srgbToLinear((endColor shr 8 and 0xff) / 255f)
            val endBlue = srgbToLinear((endColor and 0xff) / 255f)
            // Alpha is passed to interpolate as a plain 0..1 fraction, while the colour channels
            // were first converted to linear values.
            val alpha = MathUtils.interpolate((endColor shr 24 and 0xff) / 255f, startAlpha, fraction, startAlpha)
            val red = MathUtils.interpolate(endRed, startRed, fraction, startRed)
            val green = MathUtils.interpolate(endGreen, startGreen, fraction, startGreen)
            val blue = MathUtils.interpolate(endBlue, startBlue, fraction, startBlue)
            val redOut = linearToSrgb(red) * 255f
            val greenOut = linearToSrgb(green) * 255f
            val blueOut = linearToSrgb(blue) * 255f
            // Alpha 255 shifted left 24 sets the sign bit, so fully opaque results are negative
            // Ints, as usual for packed ARGB.
            val alphaBits = Math.round(alpha * 255f) shl 24
            val upperBits = Math.round(redOut) shl 16 or alphaBits or (Math.round(greenOut) shl 8)
            return Math.round(blueOut) or upperBits
        }
    }
}
