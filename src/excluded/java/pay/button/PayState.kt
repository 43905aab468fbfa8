/*
 * Four exclusive states for the button: nothing known, a last-used card only, an avatar only, or
 * both card and avatar.
 */
package pay.button

import android.graphics.drawable.Drawable
import checkout.LastUsedCard

sealed interface PayState {
    object Initial : PayState

    @JvmInline
    value class OnlyCard(val card: LastUsedCard) : PayState

    @JvmInline
    value class OnlyAvatar(val avatar: Drawable) : PayState

    data class Personalized(
        val card: LastUsedCard,
        val avatar: Drawable,
    ) : PayState
}
