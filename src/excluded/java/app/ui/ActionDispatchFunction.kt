/*
 * Bundles several unrelated one-argument lambdas into one class. The constructor's op picks the
 * branch and captured holds the value that branch closes over, while invoke casts its argument to
 * the type that branch expects. Op 0 returns a Boolean, ops 1 to 3 return Unit, and any other op
 * returns a new CardPaymentState.
 */
package app.ui

import android.graphics.BitmapShader
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toAndroidTileMode
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.InspectorInfo
import billing.cards.CardPaymentState
import payment.CardAction
import ru.dalmenix.search2.data.BalanceHistoryData
import app.core.n3_2

/**
 * Any op outside 0 to 3 reaches the last branch, so captured and arg must then be a
 * CardAction.SelectCard and a CardPaymentState, or the casts throw.
 */
class ActionDispatchFunction(private val op: Int, private val captured: Any?) : (Any?) -> Any? {
  override operator fun invoke(arg: Any?): Any? {
    when (op) {
      0 -> {
        // есть ли в списке запись с той же датой операции
        val history = captured as List<BalanceHistoryData>
        val data = arg as BalanceHistoryData
        return history.any { it.putDate == data.putDate }
      }
      1 -> {
        val target = captured as n3_2
        val change = arg as PointerInputChange
        target.e(change.positionChange())
        // Consuming the change after its position delta is passed to target.e keeps other pointer
        // handlers from acting on the same movement.
        change.consume()
        return Unit
      }
      2 -> {
        val offset = captured as Function1<*, *>
        val inspectorInfo = arg as InspectorInfo
        inspectorInfo.properties["offset"] = offset
        return Unit
      }
      3 -> {
        val bitmapState = captured as MutableState<ImageBitmap?>
        val drawScope = arg as DrawScope
        val bitmap = bitmapState.value
        // While the state holds no bitmap, nothing is drawn.
        if (bitmap != null) {
          // фон, замощённый картинкой
          val shader = BitmapShader(
            bitmap.asAndroidBitmap(),
            TileMode.Repeated.toAndroidTileMode(),
            TileMode.Repeated.toAndroidTileMode()
          )
          // The rectangle covers the whole draw area, and Repeated tiling on both axes repeats the
          // bitmap wherever the area is larger than the bitmap.
          drawScope.drawRect(ShaderBrush(shader), size = drawScope.size)
        }
        return Unit
      }
      else -> {
        val action = captured as CardAction
        val state = arg as CardPaymentState
        val cardsState = state.cardsState
        // If no card has the selected id, selectedCard becomes null rather than keeping the
        // previous selection.
        val card = cardsState.cards.firstOrNull { it.id == (action as CardAction.SelectCard).cardId }
        return state.copy(cardsState = cardsState.copy(selectedCard = card))
      }
    }
  }
}
