/*
 * Classifies a pixel width, converted to dp, as SMALL below 240, MEDIUM from 240 to 300 inclusive,
 * otherwise LARGE.
 */
package pay.button

import util.pxToDp

internal enum class ButtonSize {
    SMALL, MEDIUM, LARGE;

    companion object {
        fun forWidth(widthInPx: Int): ButtonSize {
            val widthInDp = pxToDp(widthInPx)
            return when {
                widthInDp < 240 -> SMALL
                widthInDp in 240f..300f -> MEDIUM
                else -> LARGE
            }
        }
    }
}
