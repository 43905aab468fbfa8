/*
 * Handles a one-argument callback whose meaning depends on kind: 0 takes the argument as a chosen
 * sticker, and any other kind takes it as an Animatable. element0 and element1 are cast
 * differently in each branch, so they must match kind.
 */
package chat

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import app.reflect.ChatIntent
import chatui.ChatBannerState
import ru.dalmenix.search2.data.StickerData

class StickerSelectHandler(
    private val kind: Int,
    private val element0: Any,
    private val element1: Any
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val onIntent = element0 as (ChatIntent) -> Unit
                val bannerState = element1 as MutableState<ChatBannerState>
                val sticker = p1 as StickerData
                // The banner state changes before the intent goes out, so closing starts within
                // the same call.
                bannerState.value = ChatBannerState.Closing
                onIntent(ChatIntent.StickerSelected(sticker))
            }
            else -> {
                val graphicsLayer = element0 as q2.b_2
                val animationState = element1 as m0.x_2
                val alpha = p1 as Animatable<*, *>
                graphicsLayer.e((alpha.value as Number).toFloat())
                animationState.c.invoke()
            }
        }
    }
}
